/*
 * Shows one question from the arguments Bundle inside QAStartActivity and reports the answer
 * through its four-argument setAnswerList. qstType 3 takes free text, debounced through a Handler
 * so that upDateAnswer runs 800 ms after the last edit. Any other type shows options, and taps
 * toggle an answer built from option names. upDateAnswer formats the answer by type and sends it
 * with this fragment's position.
 */
package com.altafen.exam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntityExam;
import com.altafen.exam.QAStartActivity;
import com.altafen.exam.adapter.TestOptionAdapter;
import com.altafen.utils.ClickUtil;
import com.altafen.widget.NoScrollListView;

public class TestFragment extends BaseVisibleFragment {


    @BindView(R.id.question_name)
    TextView questionName;

    @BindView(R.id.option_list_view)
    NoScrollListView optionListView;

    @BindView(R.id.edit_text)
    EditText editText;
    private int qstType;
    private EntityExam entity;
    private TestOptionAdapter optionsAdapter;
    private String answer = "";
    /**
     * Passed unchanged as the last argument of setAnswerList; it starts empty.
     */
    String type = "";
    private int position;
    private QAStartActivity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws unless the host is QAStartActivity.
        activity = (QAStartActivity) context;
    }


    @Override
    protected void initData() {
        try {
            Bundle bundle = getArguments();
            entity = (EntityExam) bundle.getSerializable("entity");
            position = bundle.getInt("position", 0);
            if (entity == null) return;
            questionName.setText(Html.fromHtml(entity.getQstContent()));
            qstType = entity.getQstType();

            if (qstType == 3) {
                editText.setVisibility(View.VISIBLE);
                optionListView.setVisibility(View.GONE);
            } else {
                editText.setVisibility(View.GONE);
                optionListView.setVisibility(View.VISIBLE);
                optionsAdapter = new TestOptionAdapter(getActivity(), entity, answer);
                optionListView.setAdapter(optionsAdapter);
            }
            // Set only after the views are configured; an exception above leaves it unset.
            mHasLoadedOnce = true;
        } catch (Exception e) {
        }
    }

    @Override
    protected void addListener() {
        optionListView.setOnItemClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending run and schedules a new one, so a burst of typing
                // gives one update 800 ms after the last change.
                if (delayRun != null) handler.removeCallbacks(delayRun);
                handler.postDelayed(delayRun, 800);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (ClickUtil.isFastClick()) return;
            // The answer is built from option names from getOptions, not from optOrder.
            String optOrder = entity.getOptions().get(position).getOptName();//选项名称
            // Single choice toggles: tapping the same option clears it, and tapping another
            // replaces it.
            if (qstType == 1) {//单选
                if (answer.equals(optOrder)) {
                    answer = "";
                } else {
                    answer = optOrder;
                }
            } else if (qstType == 2) {//多选
                if (answer.contains(optOrder)) {
                    answer = del(answer, optOrder);
                } else {
                    answer = answer + optOrder;
                }
            }

            optionsAdapter.setAnswer(answer);
            optionsAdapter.notifyDataSetChanged();
            upDateAnswer();
        } catch (Exception e) {

        }
    }


    /*******************EditText延时*********************/
    private Handler handler = new Handler();
    /**
     * handler is created on the thread that constructs the fragment, so delayRun runs on that
     * thread's looper.
     */
    private Runnable delayRun = new Runnable() {
        public void run() {
            upDateAnswer();//当界面文字改变的时候
        }
    };

    /**
     * 当可用  当选择答案之后;更新答案
     */
    public void upDateAnswer() {
        String chooseResultString = "";
        // Type 2 is sent comma-separated, type 3 as typed, and others as the raw answer; the third
        // argument is always empty.
        if (qstType == 2) {
            chooseResultString = add(answer, ",");
        } else if (qstType == 3) {
            chooseResultString = editText.getText().toString();
        } else {
            chooseResultString = answer;
        }
        activity.setAnswerList(position, chooseResultString,"",type);//设置答案
    }


    @Override
    protected void initComponent() {


    }

    /**
     * 删除选中的多余
     *
     * @param qArray
     * @param del
     */
    public String del(String qArray, String del) {
        // Keeps only the characters of qArray not found in del: del("ABC", "B") gives "AC".
        String result = "";
        for (int i = 0; i < qArray.length(); i++) {
            if (!del.contains("" + qArray.charAt(i))) {
                result += qArray.charAt(i);
            }
        }
        return result;
    }

    /**
     * 添加分隔符
     *
     * @param qArray
     * @param add
     * @return
     */
    public String add(String qArray, String add) {
        if (TextUtils.isEmpty(qArray)) {
            qArray = "";
        }
        // add("AB", ",") builds ",A,B" and returns "A,B"; empty or one-character input is returned
        // as is.
        if (qArray.length() <= 1) return qArray;
        String result = "";
        for (int i = 0; i < qArray.length(); i++) {
            result += add + qArray.charAt(i);
        }
        return result.substring(1);
    }


    @Override
    protected int initContentView() {
        return R.layout.fragment_question;
    }


}
