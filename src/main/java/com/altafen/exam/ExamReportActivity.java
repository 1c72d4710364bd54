/*
 * Shows the report for one exam attempt, identified by the "recordId" extra. initComponent reads
 * the id and attaches a grid adapter over questionList, and initData posts the signed report
 * request. On success the callback fills in the paper name, score and summary line and appends the
 * questions so the grid redraws. Tapping a grid cell opens LookParserActivity at that question's
 * index, and the look_parser view opens it at index 0. Both pass the same recordId, so the
 * analysis screen loads the same attempt.
 */
package com.altafen.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.EntityExam;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.exam.adapter.ReportAdapter;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 考试报告：得分、答对题数、用时和每题对错，点题号或“查看解析”看答案解析
 */
public class ExamReportActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.report_score)
    TextView reportScore;
    @BindView(R.id.report_info)
    TextView reportInfo;
    @BindView(R.id.report_grid_view)
    NoScrollGridView reportGridView;

    /**
     * Defaults to 0 when the extra is missing, and the request is still sent with that value.
     */
    private int recordId;
    /**
     * Shared with reportAdapter and filled only in the response callback, so the grid stays empty
     * until a successful reply arrives.
     */
    private List<EntityExam> questionList = new ArrayList<>();
    private ReportAdapter reportAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_exam_report;
    }

    @Override
    protected void initComponent() {
        recordId = getIntent().getIntExtra("recordId", 0);
        titleText.setText("考试报告");
        reportAdapter = new ReportAdapter(this, questionList);
        reportGridView.setAdapter(reportAdapter);
    }

    @Override
    protected void initData() {
        getReport();
    }

    /*
     * 获取考试报告
     * */
    private void getReport() {
        try {
            showLoading(this);
            // The signature parameters are built first and recordId is added to the map after
            // signing.
            Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
            params.put("recordId", String.valueOf(recordId));
            ILog.i(Address.EXAM_REPORT + "?" + params + "--------------- 考试报告");
            OkHttpUtils.post().params(params).url(Address.EXAM_REPORT).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network failure only the loading dialog closes: no message is shown and
                    // the report fields keep their layout defaults.
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    // Exceptions here are caught and ignored, so a reply without an entity or
                    // paper leaves the screen as it was.
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            // The header data comes from the paper object, and the per-question
                            // data comes separately from getQuestionList below.
                            EntityExam record = response.getEntity().getPaper();
                            titleText.setText(record.getPaperName());
                            // MessageFormat puts the user's score into {0} and the total into {1};
                            // for example, 85 and 100 give "85分 / 总分100分".
                            reportScore.setText(MessageFormat.format("{0}分 / 总分{1}分", record.getUserScore(), record.getScore()));
                            // The code treats testTime as seconds: 125 shows as 2分5秒, using
                            // integer division and the remainder by 60.
                            int time = record.getTestTime();
                            reportInfo.setText("共" + record.getQstCount() + "题，答对" + record.getCorrectNum() + "题，用时"
                                    + time / 60 + "分" + time % 60 + "秒");
                            // A null question list skips the grid update, but the score and
                            // summary already set stay visible.
                            if (response.getEntity().getQuestionList() != null) {
                                // Appends to the same list object the adapter holds, then notifies
                                // the adapter so the grid draws one cell per question.
                                questionList.addAll(response.getEntity().getQuestionList());
                                reportAdapter.notifyDataSetChanged();
                            }
                        } else {
                            IToast.makeText(ExamReportActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void addListener() {
        // The activity itself is passed as the listener, which works because its base type is an
        // AdapterView.OnItemClickListener; onItemClick below receives the taps.
        reportGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position equals the question's index in questionList, and LookParserActivity
        // uses it as its starting page.
        lookParser(position);
    }

    @OnClick(R.id.look_parser)
    public void lookAll() {
        lookParser(0);
    }

    /**
     * Both entry points come through here; position is the page index the analysis pager opens on.
     */
    private void lookParser(int position) {
        Intent intent = new Intent(this, LookParserActivity.class);
        intent.putExtra("recordId", recordId);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @OnClick(R.id.back_layout)
    public void back() {
        finish();
    }
}
