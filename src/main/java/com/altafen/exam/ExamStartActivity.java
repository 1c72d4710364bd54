/*
 * Runs a timed exam screen for a paper under a plan. initData fetches the paper with a signed
 * POST, turns each section's questions into one flat run of pages, and starts TimeIntentService
 * with the allowed minutes. The activity keeps three parallel lists (questions, answers,
 * fragments) that share one global index. Each answer a question page reports through
 * setAnswerList is uploaded on its own. The service's "update" broadcasts drive the countdown, and
 * its "complete" broadcast forces a final submit. The answer card, the submit checkbox and the
 * back key each open their own panel or lazily built dialog.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.EntityExam;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.exam.adapter.AnswerAdapter;
import com.altafen.exam.fragment.QuestionFragment;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.ScreenUtil;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollGridView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity listens to page changes to refresh the question header, and to its two checkboxes
 * to open the answer card or the submit dialog.
 */
public class ExamStartActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.back_layout)
    LinearLayout     backLayout;
    @BindView(R.id.title_text)
    TextView         titleText;
    @BindView(R.id.right_text)
    TextView         rightText;
    @BindView(R.id.question_type)
    TextView         questionType;
    @BindView(R.id.current_question_position)
    TextView         currentQuestionPosition;
    @BindView(R.id.total_question_position)
    TextView         totalQuestionPosition;
    @BindView(R.id.current_questions_position)
    TextView         currentQuestionsPosition;
    @BindView(R.id.total_questions_position)
    TextView         totalQuestionsPosition;
    @BindView(R.id.view_pager)
    ViewPager        viewPager;
    @BindView(R.id.null_view)
    View             nullView;
    @BindView(R.id.sheet_layout)
    LinearLayout     sheetLayout;
    @BindView(R.id.sheet_grid_view)
    NoScrollGridView sheetGridView;
    @BindView(R.id.sheet_submit)
    TextView         sheetSubmit;
    @BindViews({R.id.sheet_button, R.id.submit_button})
    List<CheckBox>   checkBoxList;

    /**
     * Both ids come from the launching intent and default to 0 when the extras are absent.
     */
    private int paperId, planId;
    /**
     * Answer record id returned by the exam info request; it stays 0 until that response succeeds,
     * and both upload calls send it.
     */
    private int                            recordId;
    /**
     * Allowed time in minutes; every use multiplies it by 60 to get seconds.
     */
    private int                            replyTime;//考试时间
    /**
     * Elapsed seconds last reported by the timer service; a manual submit sends this value as the
     * time taken.
     */
    private int                            currentTime;
    /**
     * fragmentList, questionList and answerList are filled together in parserPaperMiddleList, so
     * index i in each refers to the same question and to ViewPager page i.
     */
    private List<Fragment>                 fragmentList = new ArrayList<>();
    private List<EntityExam>               questionList = new ArrayList<>();
    /**
     * An empty string marks a question as unanswered; submitQuestion skips empty answers.
     */
    private List<String>                   answerList = new ArrayList<>();
    private ViewPagerAdapter               viewPagerAdapter;
    private Dialog                         dialog, exitDialog;
    private TimeBroadcastReceiver          timeBroadcastReceiver;
    private Intent                         startIntent;
    /**
     * Built on answerList itself, so answers written into that list show up on the card after
     * notifyDataSetChanged.
     */
    private AnswerAdapter answerAdapter;
    @Override
    protected int initContentView() {
        return R.layout.activity_exam_start;
    }

    @Override
    protected void initComponent() {
        getIntentMessage();
        rightText.setBackgroundResource(R.drawable.exam_time_bg);
        rightText.setVisibility(View.VISIBLE);
        //广播
        timeBroadcastReceiver = new TimeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Both actions are expected from TimeIntentService: "update" carries elapsed seconds, and
        // "complete" ends the exam.
        filter.addAction("update");
        filter.addAction("complete");
        registerReceiver(timeBroadcastReceiver, filter);
        //答题卡
        answerAdapter = new AnswerAdapter(this, answerList);
        sheetGridView.setAdapter(answerAdapter);
    }

    /*
     * 接收消息并封装
     * */
    private void getIntentMessage() {
        paperId = getIntent().getIntExtra("paperId", 0);
        planId = getIntent().getIntExtra("planId", 0);
        // Kept as a field so the success callback can add the time limit before starting the
        // service, and onDestroy can stop the same service.
        startIntent = new Intent(this, TimeIntentService.class);
    }

    @Override
    protected void initData() {
        getExamPageList();
    }

    /*
     * 获取考试信息，并开始计时
     * */
    private void getExamPageList() {
        try {
            showLoading(this);
            // SignUtil adds its signing entries to the map first; the request parameters are added
            // after that.
            Map params = SignUtil.getInstance().addSign(new HashMap<String, String>());
            params.put("ot", "PLAN");
            params.put("oId", String.valueOf(planId));
            params.put("paperId", String.valueOf(paperId));

            ILog.i(Address.EXAM_INFO + "?" + params + "--------------- 试卷");
            OkHttpUtils.post().params(params)
                             .url(Address.EXAM_INFO)
                             .build()
                             .execute(new PublicEntityCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     cancelLoading();
                                 }

                                 @Override
                                 public void onResponse(PublicEntity response, int id) {
                                     try {
                                         cancelLoading();
                                         if (response.isSuccess()) {
                                             // The record id, title and time limit are read before
                                             // the questions are parsed, because later uploads
                                             // depend on recordId.
                                             recordId = response.getEntity().getRecordId();
                                             titleText.setText(response.getEntity().getPaper().getName());
                                             replyTime = response.getEntity().getPaper().getReplyTime();
                                             // Shows the full limit before any tick arrives, for
                                             // example replyTime 90 gives 5400 seconds, shown as
                                             // "01:30:00".
                                             rightText.setText(secondsToStr(replyTime * 60));
                                             parserPaperMiddleList(response.getEntity().getPaperMiddleList());
                                             // The countdown starts only after a successful load;
                                             // on error or failure the service is never started.
                                             startIntent.putExtra("totalTime", replyTime);
                                             startService(startIntent);
                                         } else {
                                             IToast.makeText(ExamStartActivity.this, response.getMessage());
                                         }
                                     } catch (Exception e) {
                                     }
                                 }
                             });
        } catch (Exception e) {
        }
    }

    /*
     * 解析试卷内容
     * */
    private void parserPaperMiddleList(List<EntityExam> baseList) {
        try {
            // An empty or missing list only shows a toast here.
            if (baseList == null || baseList.isEmpty()) {
                IToast.makeText(this, "该试卷下无试题");
            }
            for (int i = 0; i < baseList.size(); i++) {
                List<EntityExam> list = baseList.get(i).getQstMiddleList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        EntityExam exam = list.get(j);
                        // questionPosition is 1-based within its own section and questionSize is
                        // that section's length; the header uses both, while the overall counter
                        // uses the global index.
                        exam.setQuestionPosition(j + 1);
                        exam.setQuestionSize(list.size());
                        questionList.add(exam);
                        // Each question gets a matching empty answer slot, so answerList.size() -
                        // 1 is the global index of the question just added.
                        answerList.add("");
                        QuestionFragment fragment = new QuestionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", exam);
                        // Global index handed to the page, for example with sections of 3 and 2
                        // questions the fourth page gets 3; the page is expected to pass this
                        // index back to setAnswerList.
                        bundle.putInt("position", answerList.size() - 1);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    }
                }
            }
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(viewPagerAdapter);
            // Fills the header for the first page, because onPageSelected does not fire for the
            // page shown on first load.
            setTypeAndPosition(0);
        } catch (Exception e) {
        }
    }

    /*
     * 根据题目位置设置试题显示的类型和位置
     * */
    private void setTypeAndPosition(int position) {
        // Guards against a paper with no questions, where get(0) would throw.
        if (questionList.isEmpty()) {
            return;
        }
        EntityExam exam = questionList.get(position);
        // Type codes 1, 2, 3, 5, 6 and 7 map to labels; any other code, including 4, leaves the
        // previous label text in place.
        switch (exam.getQstType()) {
            case 1:
                questionType.setText("单选题 (");
                break;
            case 2:
                questionType.setText("多选题 (");
                break;
            case 3:
                questionType.setText("判断题 (");
                break;
            case 5:
                questionType.setText("不定项选择题 (");
                break;
            case 6:
                questionType.setText("主观题 (");
                break;
            case 7:
                questionType.setText("填空题 (");
                break;
            default:
                break;
        }
        currentQuestionPosition.setVisibility(View.VISIBLE);
        totalQuestionPosition.setVisibility(View.VISIBLE);
        // With sections of 3 and 2 questions, page index 3 shows "(1/2)" for its section and "4/5"
        // overall.
        currentQuestionPosition.setText(MessageFormat.format("{0}", exam.getQuestionPosition()));
        totalQuestionPosition.setText("/" + exam.getQuestionSize() + ")");
        currentQuestionsPosition.setText(MessageFormat.format("{0}", position + 1));
        totalQuestionsPosition.setText(MessageFormat.format("/{0}", questionList.size()));
    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(this);
        checkBoxList.get(0).setOnCheckedChangeListener(this);
        checkBoxList.get(1).setOnCheckedChangeListener(this);
        sheetGridView.setOnItemClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change redraws the type label and both counters from questionList.
        setTypeAndPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checkboxes act as toggle buttons: only the checking edge opens something. Code elsewhere
        // resets them with setChecked(false), which calls back here and returns at this point.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sheet_button:
                // Refreshes the grid from answerList before showing it, so answers given since the
                // last open appear.
                answerAdapter.notifyDataSetChanged();
                sheetLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_button:
                showSubmitPaperDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            viewPager.setCurrentItem(position);
            sheetLayout.setVisibility(View.GONE);
            // Unchecking the card button lets the next tap check it again and reopen the card.
            checkBoxList.get(0).setChecked(false);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.null_view, R.id.back_layout, R.id.sheet_submit})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.null_view:
                    sheetLayout.setVisibility(View.GONE);
                    checkBoxList.get(0).setChecked(false);
                    break;
                case R.id.back_layout:
                    showExitDialog();
                    break;
                case R.id.sheet_submit:
                    // The answer card's own submit button submits at once, without the
                    // confirmation dialog.
                    submitPaper(false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /*
     * 交卷
     * */
    private void showSubmitPaperDialog() {
        try {
            // The dialog is built once and reused; its listeners read the dialog field when
            // clicked.
            if (dialog == null) {
                dialog = new Dialog(this, R.style.custom_dialog);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = ScreenUtil.getInstance(this).getScreenWidth();
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(R.layout.dialog_show);
                TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
                TextView dialogConfirm = (TextView) dialog.findViewById(R.id.dialog_confirm);
                TextView dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
                dialogTitle.setText("是否交卷");
                dialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Both buttons uncheck the submit checkbox; otherwise a later tap would
                        // uncheck it and be ignored by onCheckedChanged.
                        checkBoxList.get(1).setChecked(false);
                        submitPaper(false);
                    }
                });
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkBoxList.get(1).setChecked(false);
                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it asks for confirmation first, and confirming finishes
        // without submitting.
        showExitDialog();
    }

    /*
     * 退出
     * */
    private void showExitDialog() {
        try {
            // Built once and reused in the same way as the submit dialog.
            if (exitDialog == null) {
                exitDialog = new Dialog(this, R.style.custom_dialog);
                WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
                params.width = ScreenUtil.getInstance(this).getScreenWidth();
                exitDialog.getWindow().setAttributes(params);
                exitDialog.getWindow().setGravity(Gravity.CENTER);
                exitDialog.setContentView(R.layout.dialog_show);
                TextView dialogTitle = (TextView) exitDialog.findViewById(R.id.dialog_title);
                TextView dialogConfirm = (TextView) exitDialog.findViewById(R.id.dialog_confirm);
                TextView dialogCancel = (TextView) exitDialog.findViewById(R.id.dialog_cancel);
                dialogTitle.setText("是否退出");
                dialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing runs onDestroy, which unregisters the receiver and stops the
                        // timer service; nothing is submitted.
                        finish();
                    }
                });
                dialogCancel.setOnClickListener(new View.OnClickListener() {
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
     * Replaces the answer at a global index, like answerList.set, and then uploads it at once.
     */
    public void setAnswerList(int position, String answer) {
        answerList.remove(position);
        answerList.add(position, answer);
        submitQuestion(position);
    }

    /*
     * 提交单个题
     * */
    public void submitQuestion(int position) {
        String userAnswer = answerList.get(position);
        // Clearing an answer to "" updates the list but sends nothing to the server.
        if (TextUtils.isEmpty(userAnswer)) {
            return;
        }
        EntityExam exam = questionList.get(position);
        try {
            Map params = SignUtil.getInstance().addSign(new HashMap<String, String>());
            params.put("paperId", String.valueOf(paperId));
            params.put("qstId", String.valueOf(exam.getQstId()));
            params.put("userAnswer", userAnswer);
            params.put("paperRecordId", String.valueOf(recordId));
            params.put("paperMiddleId", String.valueOf(exam.getPaperMiddleId()));

            ILog.i(Address.EXAM_QUESTION_RECORD_UPDATE + "?" + params + "--------------- 单提");
            OkHttpUtils.post().params(params)
                             .url(Address.EXAM_QUESTION_RECORD_UPDATE)
                             .build()
                             .execute(new PublicEntityCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     // On a network error the slot is reset to empty, so the
                                     // answer card shows the question as unanswered again.
                                     answerList.set(position, "");
                                     IToast.makeText(ExamStartActivity.this, "提交失败");
                                 }

                                 @Override
                                 public void onResponse(PublicEntity response, int id) {
                                     try {
                                         if (response.isSuccess()) {
                                             Logger.d("上传成功");
                                         } else {
                                             IToast.makeText(ExamStartActivity.this, response.getMessage());
                                         }
                                     } catch (Exception e) {
                                     }
                                 }
                             });
        } catch (Exception e) {
        }
    }

    /*
     * 提交试卷
     * */
    public void submitPaper(boolean isTimeUp) {
        try {
            Map params = SignUtil.getInstance().addSign(new HashMap<String, String>());
            params.put("recordId", String.valueOf(recordId));
            // A timeout reports the full limit in seconds; a manual submit reports the elapsed
            // seconds from the last "update" broadcast.
            if (isTimeUp) {
                params.put("testTime", String.valueOf(replyTime * 60));
            } else {
                params.put("testTime", String.valueOf(currentTime));
            }

            ILog.i(Address.EXAM_PAPER_RECORD_SUBMIT + "?" + params + "--------------- 考试");
            OkHttpUtils.post().params(params)
                             .url(Address.EXAM_PAPER_RECORD_SUBMIT)
                             .build()
                             .execute(new PublicEntityCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     IToast.makeText(ExamStartActivity.this, "提交失败");
                                 }

                                 @Override
                                 public void onResponse(PublicEntity response, int id) {
                                     try {
                                         if (response.isSuccess()) {
                                             // On success the screen closes and a "刷新" string
                                             // event is posted on the default EventBus for any
                                             // subscriber that lists exams.
                                             finish();
                                             IToast.makeText(ExamStartActivity.this, "提交成功");
                                             EventBus.getDefault().post("刷新");
                                         } else {
                                             IToast.makeText(ExamStartActivity.this, response.getMessage());
                                         }
                                     } catch (Exception e) {
                                     }
                                 }
                             });
        } catch (Exception e) {
        }
    }

    /*
     * 将秒数转换为时间字符串
     */
    public String secondsToStr(int seconds) {
        // Splits the seconds into parts; for example 3725 gives hh 1, mm 2, ss 5, shown as
        // "01:02:05".
        int hh = seconds / 3600;
        int mm = (seconds - hh * 3600) / 60;
        int ss = (seconds - hh * 3600) - mm * 60;
        String timeStr;

        // The hours part is left out when it is zero, so 125 seconds shows as "02:05"; minutes and
        // seconds are always padded to two digits.
        if (hh <= 0) {
            timeStr = "";
        } else if (hh < 10) {
            timeStr = "0" + hh + ":";
        } else {
            timeStr = hh + ":";
        }

        if (mm < 10) {
            timeStr += "0" + mm + ":";
        } else {
            timeStr += mm + ":";
        }

        if (ss < 10) {
            timeStr += "0" + ss;
        } else {
            timeStr += ss;
        }
        return timeStr;
    }

    /*
     * 广播更新计时
     * */
    public class TimeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update".equals(action)) {
                // -1 is the default when the extra is absent; the field is assigned before the
                // check, and only the display is skipped.
                currentTime = intent.getIntExtra("currentTime", -1);
                if (currentTime != -1) {
                    // Remaining time is the limit in seconds minus elapsed seconds, for example
                    // 5400 - 600 = 4800, shown as "01:20:00".
                    rightText.setText(secondsToStr(replyTime*60 - currentTime));
                }
            }
            // The display is set to "00:00" and the paper is submitted with the full limit as its
            // time.
            if ("complete".equals(action)) {
                rightText.setText(secondsToStr(0));
                submitPaper(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in initComponent and has to be unregistered here, or the
        // destroyed activity would leak.
        if (timeBroadcastReceiver != null) {
            unregisterReceiver(timeBroadcastReceiver);
        }
        if (startIntent != null) {
            // Stopping the service ends the countdown, so no later broadcast reaches this
            // activity.
            stopService(startIntent);
        }
    }
}
