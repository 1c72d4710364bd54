/*
 * Runs one exam attempt. On start it loads a paper's questions from the server, builds one
 * TestFragment per question in a ViewPager, and starts TimeIntentService, whose "update"
 * broadcasts keep the elapsed time in currentTime. questionList, answerList and fragmentList grow
 * together, so one pager index addresses a question, its answer slot and its page. An answer
 * passed to setAnswerList is stored at that index and posted to the server at once. Submitting
 * first checks that every slot is filled, then posts the whole paper with the elapsed time, and
 * finally fetches the score and shows it in a dialog that closes the activity.
 */
package com.altafen.exam;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.EntityExam;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.exam.adapter.AnswerAdapter;
import com.altafen.exam.fragment.TestFragment;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.ScreenUtil;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollGridView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 开始做题
 */

public class QAStartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Header label for the current question's type; the text ends with an opening parenthesis that
     * the per-type count below closes.
     */
    @BindView(R.id.question_type)
    TextView questionType;
    /**
     * Number of the current question within its own type, filled from the value
     * setQuestionPosition stored on the entity.
     */
    @BindView(R.id.current_question_position)
    TextView currentQuestionPosition;
    @BindView(R.id.total_question_position)
    TextView totalQuestionPosition;
    /**
     * Overall position of the current page and the total number of questions, independent of type.
     */
    @BindView(R.id.current_questions_position)
    TextView currentQuestionsPosition;
    @BindView(R.id.total_questions_position)
    TextView totalQuestionsPosition;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.qa_start)
    TextView qaStart;
    @BindView(R.id.sheet_layout)
    LinearLayout sheetLayout;
    @BindView(R.id.sheet_grid_view)
    NoScrollGridView sheetGridView;
    /**
     * One page per question, kept in the same order as questionList and answerList.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds only the most recent value passed to setAnswerList, so submitQuestion always sends the
     * extra text from the latest call.
     */
    private String otherAnswerContent = ""; //其他答案
    /**
     * Like otherAnswerContent, overwritten on each setAnswerList call and sent with the next
     * single-answer upload.
     */
    private String type = ""; //判断题型
    public int paperId;
    public int planId;
    private Dialog exitDialog;
    /**
     * Running counters that setQuestionPosition increments while parsing, giving each question its
     * 1-based number within its type.
     */
    private int danPositon;//记录单选题顺序
    private int duoPositon;//记录多选题顺序
    private int panPositon;//记录判断题顺序
    private int zhuPositon;//记录问答题顺序
    /**
     * Per-type totals counted by setQuestionSize before any question is numbered.
     */
    private int danSize;//记录单选题数量
    private int duoSize;//记录多选题数量
    private int panSize;//记录判断题数量
    private int budingPositon;//记录不定项选择题顺序
    private int budingSize;//记录不定项选择题数量
    private int zhuSize;//记录问答题数量
    private ViewPagerAdapter viewPagerAdapter;
    private List<EntityExam> questionList = new ArrayList<>();
    /**
     * Attempt id returned with the question list; it is sent with every single answer, with the
     * final submission, and when requesting the report.
     */
    private int recordId;
    /**
     * One string per question; an empty string means unanswered, and JudgeAnswer blocks submission
     * while any slot is empty.
     */
    private List<String> answerList = new ArrayList<>();
    private AnswerAdapter answerAdapter;
    /**
     * Latest elapsed-time value from the broadcast, sent as answerTime; it stays 0 until the first
     * broadcast and becomes -1 if a broadcast lacks the extra.
     */
    private int currentTime;
    private TimeBroadcastReceiver timeBroadcastReceiver;
    private Dialog submitdialog;
    private Dialog reportDialog;
    /**
     * Built in getIntentMessage, used to start the timer once questions load and to stop it in
     * onDestroy.
     */
    private Intent startIntent;

    @Override
    protected int initContentView() {
        return R.layout.activity_qa_details;
    }

    @Override
    protected void initComponent() {
        // Any exception here silently skips the remaining setup steps, including receiver
        // registration and the answer-sheet adapter.
        try {
            getIntentMessage();
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(R.drawable.aq_title_imag);
            ((TextView) findViewById(R.id.right_text)).setText("答题卡");
            //设置广播接收器
            timeBroadcastReceiver = new TimeBroadcastReceiver();
            // The receiver reacts only to the "update" action and is unregistered in onDestroy.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("update");
            registerReceiver(timeBroadcastReceiver, intentFilter);
            // The adapter is given answerList itself, so showSheet's notifyDataSetChanged shows
            // answers recorded since the sheet was last opened.
            answerAdapter = new AnswerAdapter(this, answerList);
            sheetGridView.setAdapter(answerAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * 获取上个页面传来的值
     */
    private void getIntentMessage() {
        // Missing extras fall back to 0, and that value is sent unchanged in every request.
        paperId = getIntent().getIntExtra("paperId", 0);
        planId = getIntent().getIntExtra("planId", 0);
        // Only builds the intent; the service starts after the paper loads, so timing begins with
        // the questions on screen.
        startIntent = new Intent(this, TimeIntentService.class);
    }

    @Override
    protected void initData() {
        // Loading the paper is the only data step; pages, header and timer all follow from its
        // response.
        getTestList();
    }

    /**
     * 获取试卷题目
     */
    private void getTestList() {
        // Posts the signed request; on success it stores recordId, sets the title from the paper
        // name, builds the pages and then starts the timer with totalTime 0. A failed response
        // shows the server message, and a network error is ignored.
        try {
            Map<String, String> params = new HashMap<>();
            // addSign's return value replaces the map, and paperId and planId are added after
            // signing.
            params = SignUtil.getInstance().addSign(params);
            params.put("paperId", String.valueOf(paperId));
            params.put("planId", String.valueOf(planId));
            ILog.i(Address.TESTING_TODO + "?" + params + "--------------- 問卷");
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Address.TESTING_TODO)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    recordId = response.getEntity().getRecordId();//记录提交问卷id
                                    titleText.setText(response.getEntity().getPaper().getName());
                                    List<EntityExam> entity = response.getEntity().getQuestionList();
                                    // Pages are built before the timer starts, so a parsing
                                    // exception stops the service from starting.
                                    parserQuestionList(entity);
                                    startIntent.putExtra("totalTime", 0);
                                    startService(startIntent);
                                } else {
                                    IToast.makeText(QAStartActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 解析问卷
     *
     * @param entity
     */
    private void parserQuestionList(List<EntityExam> entity) {
        try {
            // An empty list only shows a toast and continues, leaving the pager with no pages; a
            // null list makes setQuestionSize throw, and the catch ends parsing.
            if (entity == null || entity.isEmpty()) {
                IToast.makeText(QAStartActivity.this, "该试卷下无试题");
            }
            // Totals must exist before numbering, because setQuestionPosition copies the type
            // total onto each question as it goes.
            setQuestionSize(entity);
            for (int i = 0; i < entity.size(); i++) {
                // Example: types [1, 2, 1, 3] are numbered 1/2, 1/1, 2/2 and 1/1 within their
                // types.
                EntityExam questionEntity = setQuestionPosition(entity.get(i));
                questionList.add(questionEntity);
                // Adds an empty answer slot so answerList stays the same length and order as
                // questionList.
                answerList.add("");
                //创建fragment并且传值
                TestFragment fragment = new TestFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", questionEntity);
                // The index in questionList, which is also this question's index in answerList and
                // its pager position.
                bundle.putInt("position", questionList.size() - 1);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(viewPagerAdapter);
            // Fills the header for the first page, which does not arrive through onPageSelected
            // when the adapter is set.
            setTypeAndPosition(0);
        } catch (Exception e) {
        }
    }

    /**
     * 设置题型总数
     *
     * @param entity
     */
    private void setQuestionSize(List<EntityExam> entity) {
        // Only types 1, 2 and 3 are counted; any other type leaves all totals unchanged.
        for (EntityExam questionEntity : entity) {
            switch (questionEntity.getQstType()) {
                case 1: //单选
                    danSize++;
                    break;
                case 2: //多选
                    duoSize++;
                    break;
                case 3: //问答
                    zhuSize++;
                    break;
            }
        }
    }

    /**
     * 设置问题顺序
     *
     * @param entity
     */
    private EntityExam setQuestionPosition(EntityExam entity) {
        // Counters are incremented before assignment, so numbering starts at 1; other types are
        // returned with whatever position and size they already had.
        switch (entity.getQstType()) {
            case 1: //单选
                danPositon++;
                entity.setQuestionPosition(danPositon);
                entity.setQuestionSize(danSize);
                break;
            case 2: //多选
                duoPositon++;
                entity.setQuestionPosition(duoPositon);
                entity.setQuestionSize(duoSize);
                break;
            case 3: //问答
                zhuPositon++;
                entity.setQuestionPosition(zhuPositon);
                entity.setQuestionSize(zhuSize);
                break;
        }
        return entity;
    }

    /**
     * 设置题型,位置顺序
     */
    private void setTypeAndPosition(int position) {
        try {
            // Guards the get below when no questions were loaded.
            if (questionList.isEmpty())
                return;
            EntityExam questionEntity = questionList.get(position);
            switch (questionEntity.getQstType()) {
                case 1: //单选
                    questionType.setText("单选题 (");
                    break;
                case 2: //多选
                    questionType.setText("多选题 (");
                    break;
                case 3: //问答
                    questionType.setText("问答题 (");
                    break;
            }
            currentQuestionPosition.setVisibility(View.VISIBLE);
            totalQuestionPosition.setVisibility(View.VISIBLE);
            currentQuestionPosition.setText(MessageFormat.format("{0}", questionEntity.getQuestionPosition()));
            // Example: the second of three single-choice questions, fifth of ten overall, shows
            // "单选题 (" "2" "/3)" and "5" "/10".
            totalQuestionPosition.setText("/" + questionEntity.getQuestionSize() + ")");
            // The overall position is the pager index plus one.
            currentQuestionsPosition.setText(MessageFormat.format("{0}", position + 1));
            totalQuestionsPosition.setText(MessageFormat.format("/{0}", questionList.size()));
        } catch (Exception e) {
        }
    }

    @Override
    protected void addListener() {
        // Page changes drive the header, and taps on answer-sheet cells go to onItemClick.
        viewPager.addOnPageChangeListener(this);
        sheetGridView.setOnItemClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step with whichever page is now shown, whether reached by swiping or
        // by setCurrentItem.
        setTypeAndPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.qa_start)
    public void submit() {
        showSubmitPaperDialog();
    }

    @OnClick(R.id.sheet_layout)
    public void hide() {
        sheetLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.right_image)
    public void showSheet() {
        // Toggles the answer sheet; the same image both opens and closes it.
        if (sheetLayout.getVisibility() == View.VISIBLE) {
            sheetLayout.setVisibility(View.GONE);
        } else {
            // Refreshes the cells from answerList before the sheet becomes visible.
            answerAdapter.notifyDataSetChanged();
            sheetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 答题页item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Grid cell indexes match question indexes, so the pager jumps straight to the tapped
            // question.
            viewPager.setCurrentItem(position);
            sheetLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.back_layout)
    public void back() {
        // The title-bar back button and the system back key both lead to the same exit
        // confirmation.
        showExitDialog();
    }

    /**
     * 点击系统按钮监听
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 退出提示框
     */
    private void showExitDialog() {
        try {
            // The dialog is built once and reused on later presses.
            if (exitDialog == null) {
                exitDialog = new Dialog(QAStartActivity.this, R.style.custom_dialog);
                WindowManager.LayoutParams layoutParams = exitDialog.getWindow().getAttributes();
                // Stretches the dialog to the full screen width.
                layoutParams.width = ScreenUtil.getInstance(QAStartActivity.this).getScreenWidth();
                exitDialog.getWindow().setAttributes(layoutParams);
                exitDialog.getWindow().setGravity(Gravity.CENTER);
                exitDialog.setContentView(R.layout.dialog_show);
                TextView title = (TextView) exitDialog.findViewById(R.id.dialog_title);
                TextView confirm = (TextView) exitDialog.findViewById(R.id.dialog_confirm);
                TextView cancel = (TextView) exitDialog.findViewById(R.id.dialog_cancel);
                title.setText("是否退出交卷");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without submitting; onDestroy then stops the timer and
                        // unregisters the receiver.
                        finish();

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
            }
            exitDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 提交试卷时显示框
     */
    private void showSubmitPaperDialog() {
        try {
            // Built once and reused, like the exit dialog.
            if (submitdialog == null) {
                submitdialog = new Dialog(QAStartActivity.this, R.style.custom_dialog);
                WindowManager.LayoutParams layoutParams = submitdialog.getWindow().getAttributes();
                layoutParams.width = ScreenUtil.getInstance(QAStartActivity.this).getScreenWidth();
                submitdialog.getWindow().setAttributes(layoutParams);
                submitdialog.getWindow().setGravity(Gravity.CENTER);
                submitdialog.setContentView(R.layout.dialog_show);
                TextView title = (TextView) submitdialog.findViewById(R.id.dialog_title);
                TextView confirm = (TextView) submitdialog.findViewById(R.id.dialog_confirm);
                TextView cancel = (TextView) submitdialog.findViewById(R.id.dialog_cancel);
                title.setText("是否交卷");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the completeness check, so a toast about
                        // missing answers is not hidden behind it.
                        submitdialog.dismiss();
                        JudgeAnswer();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitdialog.dismiss();
                    }
                });
            }
            submitdialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 判断全部题是否提交相应答案
     */
    public void JudgeAnswer() {
        // Collects the 1-based numbers of unanswered questions and remembers the last one's index.
        // Example: with slots 1 and 4 empty, the message lists "2  5  " and the pager moves to
        // index 4.
        String positionList = "";
        int position = 0;
        for (int i = 0; i < questionList.size(); i++) {
            // Loops over questionList's size; answerList has the same length because both grow
            // together in parserQuestionList.
            if (answerList.get(i).equals("")) {
                positionList = positionList + (i + 1) + "  ";
                position = i;
            }
        }
        if (positionList.equals("")) {
            submitPaper();
        } else {
            IToast.makeText(QAStartActivity.this, "请完成必填题第" + positionList + "题,再提交");
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 设置选择好的答案
     *
     * @param position
     * @param answer
     */
    public void setAnswerList(int position, String answer, String otherAnswerContent, String type) {
        // Extra text and type are stored in fields and read by submitQuestion just below.
        this.otherAnswerContent = otherAnswerContent;
        this.type = type;
        // Remove followed by add at the same index replaces the slot and keeps the list size
        // unchanged.
        answerList.remove(position);
        answerList.add(position, answer);
        submitQuestion(position);
    }

    /**
     * 提交答案
     *
     * @param position
     */
    public void submitQuestion(int position) {
        // Empty answers are not uploaded, so clearing a slot only changes local state.
        String answer = answerList.get(position);
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        EntityExam questionEntity = questionList.get(position);
        try {
            Map<String, String> params = new HashMap<>();
            params = SignUtil.getInstance().addSign(params);
            params.put("paperId", String.valueOf(paperId));
            params.put("qstId", String.valueOf(questionEntity.getId()));
            params.put("userAnswer", answer);
            params.put("planId", String.valueOf(planId));
            params.put("paperRecordId", String.valueOf(recordId));
            // Type and scoring type are taken from the question entity at this index, not from the
            // caller.
            params.put("qstType", String.valueOf(questionEntity.getQstType())); //题型类型(1.单选 2.多选 3.问答）
            params.put("qstScoreType", String.valueOf(questionEntity.getQstScoreType())); //题目评分类型
            params.put("otherContent", otherAnswerContent);//其他答案
            params.put("type", type);//判断题型
            ILog.i(Address.TESTING_QUESTION_RECORD_UPDATE + "?" + params + "--------------- 单提");
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Address.TESTING_QUESTION_RECORD_UPDATE)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                // A non-success response only shows the server message and keeps
                                // the local answer in place.
                                if (response.isSuccess()) {
                                    Logger.d("上传成功");
                                } else {
                                    IToast.makeText(QAStartActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure clears the slot, so JudgeAnswer reports the
                            // question as unanswered until it is answered again.
                            answerList.set(position, "");
                            IToast.makeText(QAStartActivity.this, "提交失败");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 提交整份试卷
     */
    public void submitPaper() {
        // Sends the final submission and, only if the JSON "success" field is true, requests the
        // report.
        try {
            Map<String, String> params = new HashMap<>();
            params = SignUtil.getInstance().addSign(params);
            params.put("paperId", String.valueOf(paperId));
            params.put("paperRecordId", String.valueOf(recordId));//试卷纪录id
            params.put("planId", String.valueOf(planId));
            // Uses whatever elapsed time the last broadcast delivered.
            params.put("answerTime", String.valueOf(currentTime));//答题时间
            ILog.i(Address.TESTING_PAPER_RECORD_UPDATE + "?" + params + "--------------- 全提");
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Address.TESTING_PAPER_RECORD_UPDATE)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            IToast.makeText(QAStartActivity.this, "提交失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // Invalid JSON or a missing "success" key throws and is caught, so
                                // no message is shown.
                                JSONObject jsonObject = new JSONObject(response);
                                boolean result = jsonObject.getBoolean("success");
                                if (result) {
                                    getReport();
                                } else {
                                    IToast.makeText(QAStartActivity.this, "提交失败");
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 查看提交完的试卷
     */
    public void getReport() {
        // Asks for the score of this attempt by recordId and hands the returned entity to
        // showReportDialog.
        try {
            Map<String, String> params = new HashMap<>();
            params = SignUtil.getInstance().addSign(params);
            params.put("recordId", String.valueOf(recordId)); //问卷记录id
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Address.TESTING_PAPER_RECORD_REPORT)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    showReportDialog(response.getEntity());
                                } else {
                                    IToast.makeText(QAStartActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 显示成绩
     *
     * @param entityPublic
     */
    private void showReportDialog(EntityPublic entityPublic) {
        // A missing entity means no dialog and no automatic close.
        if (entityPublic == null)
            return;
        try {
            // A new dialog is created on every call, unlike the exit and submit dialogs.
            reportDialog = new Dialog(QAStartActivity.this, R.style.custom_dialog);
            WindowManager.LayoutParams layoutParams = reportDialog.getWindow().getAttributes();
            layoutParams.width = ScreenUtil.getInstance(QAStartActivity.this).getScreenWidth();
            reportDialog.getWindow().setAttributes(layoutParams);
            reportDialog.getWindow().setGravity(Gravity.CENTER);
            reportDialog.setContentView(R.layout.dialog_show);
            TextView title = (TextView) reportDialog.findViewById(R.id.dialog_title);
            TextView confirm = (TextView) reportDialog.findViewById(R.id.dialog_confirm);
            TextView cancel = (TextView) reportDialog.findViewById(R.id.dialog_cancel);
            // The divider and the cancel button are hidden so the dialog has a single confirm
            // button.
            View view = reportDialog.findViewById(R.id.dialog_line);
            view.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the dialog and then the activity.
                    reportDialog.dismiss();
                    finish();
                }
            });
            // The score is placed inside HTML markup so it renders in its own colour.
            title.setText(Html.fromHtml("您的评分为<font color='#FF8400'>" + entityPublic.getScore() + "</font>分"));
            reportDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver can be null if initComponent failed before creating it.
        if (timeBroadcastReceiver != null) {
            unregisterReceiver(timeBroadcastReceiver);
        }
        // Stops the timer whether or not it was started.
        if (startIntent != null) {
            stopService(startIntent);
        }
    }

    /**
     * 广播接收器
     */
    public class TimeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "update" broadcasts carry the elapsed time.
            if ("update".equals(intent.getAction())) {
                // A broadcast without the extra stores -1.
                currentTime = intent.getIntExtra("currentTime", -1);
            }
        }
    }
}
