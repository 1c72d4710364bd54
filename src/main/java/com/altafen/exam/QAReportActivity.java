/*
 * Shows the score for one questionnaire record. The record id and the page title come in as the
 * "recordId" and "name" extras; initData posts a signed request for the record's report and writes
 * the returned score into the score view, or toasts the server message when the request is not
 * successful.
 */
package com.altafen.exam;

import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 问卷报告：问卷名与评分
 */
public class QAReportActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.score)
    TextView score;

    /**
     * Record whose report is fetched; 0 when the extra is missing.
     */
    private int recordId;

    @Override
    protected int initContentView() {
        return R.layout.activity_qa_report;
    }

    @Override
    protected void initComponent() {
        recordId = getIntent().getIntExtra("recordId", 0);
        titleText.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {
        getReport();
    }

    /**
     * 获取问卷评分
     */
    private void getReport() {
        try {
            showLoading(this);
            Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
            params.put("recordId", String.valueOf(recordId));
            ILog.i(Address.TESTING_PAPER_RECORD_REPORT + "?" + params + "--------------- 问卷报告");
            OkHttpUtils.post().params(params).url(Address.TESTING_PAPER_RECORD_REPORT).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only the loading dialog is closed on a network error; the score view keeps
                    // whatever it showed before.
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    // Any exception while reading the response is caught and dropped after the
                    // dialog has been closed.
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            // The score is wrapped in a font tag so only the number takes color
                            // #FF8400; a score of 85 reads 您的评分为85分 with just 85 colored.
                            score.setText(Html.fromHtml("您的评分为<font color='#FF8400'>" + response.getEntity().getScore() + "</font>分"));
                        } else {
                            IToast.makeText(QAReportActivity.this, response.getMessage());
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
    }

    @OnClick(R.id.back_layout)
    public void back() {
        finish();
    }
}
