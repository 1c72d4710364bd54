/*
 * Shows one answered exam question with its solution. initData reads an EntityExam and a position
 * from the fragment arguments, renders the question text as HTML and then picks a layout by
 * question type. Types 6 and 7 show the user's free-text answer. Every other type shows an option
 * list, the correct answer and the user's answer, styled green or red by the entity's status. For
 * a non-null entity, the analysis text is shown last.
 */
package com.altafen.exam.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntityExam;
import com.altafen.exam.LookParserActivity;
import com.altafen.exam.adapter.ExamItemAdapter;
import com.altafen.widget.NoScrollListView;

import java.text.MessageFormat;

public class ParserFragment extends BaseVisibleFragment {

    @BindView(R.id.question_name)
    TextView questionName;

    @BindView(R.id.option_list_view)
    NoScrollListView optionListView;
    @BindView(R.id.option_answer_layout)
    LinearLayout option_answer_layout;
    @BindView(R.id.option_right_answer)
    TextView optionRightAnswer;
    @BindView(R.id.my_answer_layout)
    LinearLayout myAnswerLayout;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.right_image)
    ImageView rightImage;

    @BindView(R.id.discuss_answer_layout)
    LinearLayout discuss_answer_layout;
    @BindView(R.id.discuss_answer)
    TextView discussAnswer;

    @BindView(R.id.question_parser_layout)
    LinearLayout questionParserLayout;
    @BindView(R.id.question_parser)
    TextView questionParser;

    /**
     * Created only for option-based questions; types 6 and 7 never build it.
     */
    private ExamItemAdapter optionsAdapter;
    //试题位置
    private int position;
    private String answer = "";
    //试题类型
    private int qstType;

    private LookParserActivity activity;
    private EntityExam entity;

    @Override
    protected int initContentView() {
        return R.layout.fragment_parser;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {
        try {
            // The arguments must carry a Serializable "entity". A missing bundle throws inside the
            // try, so nothing is rendered. A null entity returns before any view is touched, so
            // the layout keeps its defaults.
            Bundle arguments = getArguments();
            entity = (EntityExam) arguments.getSerializable("entity");
            position = arguments.getInt("position", 0);

            if (entity == null) {
                return;
            }

            //试题内容
            questionName.setText(Html.fromHtml(entity.getQstContent()));
            qstType = entity.getQstType();
            // Types 6 and 7 take identical steps: the option list and correct-answer block are
            // hidden, and the user's text answer is shown, or "无" when it is null or empty.
            if (qstType == 6) {
                optionListView.setVisibility(View.GONE);

                discuss_answer_layout.setVisibility(View.VISIBLE);
                discussAnswer.setVisibility(View.VISIBLE);
                option_answer_layout.setVisibility(View.GONE);

                String userAnswer = entity.getUserAnswer();
                if (TextUtils.isEmpty(userAnswer)) {
                    discussAnswer.setText("无");
                } else {
                    discussAnswer.setText(userAnswer);
                }
            } else if (qstType == 7) {
                optionListView.setVisibility(View.GONE);

                discuss_answer_layout.setVisibility(View.VISIBLE);
                discussAnswer.setVisibility(View.VISIBLE);
                option_answer_layout.setVisibility(View.GONE);

                String userAnswer = entity.getUserAnswer();
                if (TextUtils.isEmpty(userAnswer)) {
                    discussAnswer.setText("无");
                } else {
                    discussAnswer.setText(userAnswer);
                }
            } else {
                discuss_answer_layout.setVisibility(View.GONE);
                discussAnswer.setVisibility(View.GONE);
                option_answer_layout.setVisibility(View.VISIBLE);
                optionListView.setVisibility(View.VISIBLE);

                optionsAdapter = new ExamItemAdapter(getActivity(), entity, answer);
                optionListView.setAdapter(optionsAdapter);

                //试题答案
                String isAsr = entity.getIsAsr();
                if (TextUtils.isEmpty(isAsr)) {
                    optionRightAnswer.setText("正确答案 : 无");
                } else {
                    optionRightAnswer.setText(MessageFormat.format("正确答案 : {0}", isAsr));
                }

                //用户答案
                String userAnswer = entity.getUserAnswer();
                // An empty user answer is styled as wrong. Otherwise status 0 gets the green right
                // style and any other status the red wrong style, with the user's answer shown in
                // both cases.
                if (TextUtils.isEmpty(userAnswer)) {
                    myAnswerLayout.setBackgroundResource(R.drawable.exam_parser_my_err_bg);
                    myAnswer.setText("您的答案 : 无");
                    myAnswer.setTextColor(Color.parseColor("#f16b6f"));
                    rightImage.setBackgroundResource(R.drawable.exam_parser_err);
                } else {
                    // 试题状态 0 = 正确，其他 = 错
                    if (entity.getStatus() == 0) {
                        myAnswerLayout.setBackgroundResource(R.drawable.exam_parser_my_right_bg);
                        myAnswer.setText(MessageFormat.format("你的答案 : {0}", userAnswer));
                        myAnswer.setTextColor(Color.parseColor("#34c569"));
                        rightImage.setBackgroundResource(R.drawable.exam_parser_ok);
                    } else {
                        myAnswerLayout.setBackgroundResource(R.drawable.exam_parser_my_err_bg);
                        myAnswer.setText(MessageFormat.format("你的答案 : {0}", userAnswer));
                        myAnswer.setTextColor(Color.parseColor("#f16b6f"));
                        rightImage.setBackgroundResource(R.drawable.exam_parser_err);
                    }
                }
            }

            //试题解析
            questionParserLayout.setVisibility(View.VISIBLE);
            // The analysis is rendered from HTML, falling back to "无" when it is null or empty.
            if (TextUtils.isEmpty(entity.getQstAnalyze())) {
                questionParser.setText("无");
            } else {
                questionParser.setText(Html.fromHtml(entity.getQstAnalyze()));
            }
            // Set only when rendering reaches this point without an exception.
            mHasLoadedOnce = true;
        } catch (Exception e) {
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LookParserActivity; any other host makes this cast throw
        // ClassCastException when the fragment attaches.
        activity = (LookParserActivity) context;
    }

}
