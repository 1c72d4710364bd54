/*
 * Renders one exam question taken from the arguments Bundle (entity and position) and reports the
 * user's answer to the hosting ExamStartActivity. initData picks the input by qstType: 6 shows
 * free text, 7 shows fill-in blanks, and any other type shows selectable options. Option taps,
 * text edits and blank edits all end in upDateAnswer. That method formats the current answer for
 * the type and stores it with this question's position through activity.setAnswerList.
 */
package com.altafen.exam.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.altafen.exam.ExamStartActivity;
import com.altafen.exam.adapter.OptionsAdapter;
import com.altafen.exam.adapter.TianKongAdapter;
import com.altafen.utils.ClickUtil;
import com.altafen.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends BaseVisibleFragment {

    @BindView(R.id.question_name)
    TextView questionName;
    @BindView(R.id.option_list_view)
    NoScrollListView optionListView;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.tiankong_recycler)
    NoScrollListView tiankongRecycler;

    private int qstType;
    private EntityExam entity;
    private OptionsAdapter optionsAdapter;
    private TianKongAdapter tianKongAdapter;

    /**
     * Concatenated optOrder values of the chosen options, such as "AC"; empty means nothing is
     * chosen.
     */
    private String answer = "";
    private List<EntityExam> tiankong_list = new ArrayList<>();

    private int position;
    private ExamStartActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is attached to any other activity type.
        activity = (ExamStartActivity) context;
    }


    @Override
    protected void initData() {
        try {
            Bundle bundle = getArguments();
            // A null Bundle throws here and is caught below; a null entity returns early, leaving
            // the views unconfigured.
            entity = (EntityExam) bundle.getSerializable("entity");
            position = bundle.getInt("position", 0);
            if (entity == null) return;
            questionName.setText(Html.fromHtml(entity.getQstContent()));
            qstType = entity.getQstType();


            if (qstType == 6) {
                editText.setVisibility(View.VISIBLE);
                optionListView.setVisibility(View.GONE);
                tiankongRecycler.setVisibility(View.GONE);
            } else if (qstType == 7) {//填空
                editText.setVisibility(View.GONE);
                optionListView.setVisibility(View.GONE);
                tiankongRecycler.setVisibility(View.VISIBLE);
                tiankong_list = entity.getOptionList();

                // Blanks are reset on every initData, so earlier input stored on these entities is
                // not reported.
                for (int i = 0; i < tiankong_list.size(); i++) {
                    tiankong_list.get(i).setEditText("");//每次初始化为空
                }
                tianKongAdapter = new TianKongAdapter(getActivity(), entity.getOptionList());
                tiankongRecycler.setAdapter(tianKongAdapter);
                // When the adapter invokes ShuaXin, the joined answer is recomputed and sent to
                // the activity.
                tianKongAdapter.setShuaXin(new TianKongAdapter.ShuaXin() {
                    @Override
                    public void onClick() {
                        upDateAnswer();
                    }
                });


            } else {
                tiankongRecycler.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                optionListView.setVisibility(View.VISIBLE);
                // The adapter receives the answer at creation and again through setAnswer on each
                // tap, to mark the chosen options.
                optionsAdapter = new OptionsAdapter(getActivity(), entity, answer);
                optionListView.setAdapter(optionsAdapter);
            }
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
                upDateAnswer();//当界面文字改变的时候
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Repeated fast taps are dropped through ClickUtil.
            if (ClickUtil.isFastClick()) return;
            String optOrder = entity.getOptionList().get(position).getOptOrder();//选项顺序
            // Types 1 and 3 toggle a single choice: tapping the chosen option clears it, and
            // tapping another replaces it.
            if (qstType == 1 || qstType == 3) {//单选 判断
                if (answer.equals(optOrder)) {
                    answer = "";
                } else {
                    answer = optOrder;
                }
            } else if (qstType == 2||qstType==5) {//多选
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


    /**
     * 删除选中的多余
     *
     * @param qArray
     * @param del
     */
    public String del(String qArray, String del) {
        // Removes each character of qArray that occurs anywhere in del: del("ABC", "B") gives
        // "AC".
        String result = "";
        for (int i = 0; i < qArray.length(); i++) {
            if (!del.contains("" + qArray.charAt(i))) {
                result += qArray.charAt(i);
            }
        }
        return result;
    }

    /**
     * 当可用  当选择答案之后;更新答案
     */
    public void upDateAnswer() {
        String chooseResultString = null;
        // Multiple choice is sent comma-separated, free text as typed, blanks joined with '&', and
        // other types as the raw answer.
        if (qstType == 2|| qstType==5) {
            chooseResultString = add(answer, ",");
        } else if (qstType == 6) {
            chooseResultString = editText.getText().toString();
        }else if(qstType==7){
            // Blanks "x" and "y" give "x&y"; with no blanks the result stays null.
            for (int i = 0; i < tiankong_list.size(); i++) {
                if(i==0){
                    chooseResultString=tiankong_list.get(0).getEditText();
                }else {
                    if(i!=0){
                        chooseResultString=chooseResultString+"&"+tiankong_list.get(i).getEditText();
                    }
                }
            }
        }else {
            chooseResultString = answer;
        }

        activity.setAnswerList(position, chooseResultString);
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
        // Null or empty input becomes ""; a single character is returned unchanged.
        if (qArray.length() <= 1) return qArray;
        String result = "";
        // Prefixes each character with the separator, then drops the first character. add("ABC",
        // ",") builds ",A,B,C" and returns "A,B,C"; removing exactly one character matches a
        // one-character separator.
        for (int i = 0; i < qArray.length(); i++) {
            result += add + qArray.charAt(i);
        }
        return result.substring(1);
    }

    @Override
    protected void initComponent() {
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_question;
    }

}
