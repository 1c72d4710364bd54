/*
 * Shows the score and teacher remark for one homework record. BaseActivity drives it through its
 * hooks. initContentView tints the status bar and picks the layout, initComponent reads the intent
 * extras and sets the title, and initData sends the report request. The request posts the signed
 * parameters plus the record id. On success it fills the score and remark views, and otherwise it
 * shows the server's message as a toast. Network errors and exceptions in these steps leave the
 * screen unchanged.
 */
package com.altafen.app;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeWorkReportActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.remark)
    TextView remark;
    /**
     * Taken from the "id" extra; 0 when the extra is absent, and that value is still sent as the
     * record id.
     */
    private int recordId;
    /**
     * Read from the intent but not used by any request in this class.
     */
    private int planId;
    private String name;


    @Override
    protected int initContentView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_3BA6F6));
        return R.layout.activity_home_work_report;
    }

    @Override
    protected void initData() {
        getReport();
    }

    @Override
    protected void initComponent() {
        try {
            getIntentMessage();
            // If reading the extras or setting the title throws, the exception is dropped and the
            // title keeps whatever the layout gave it.
            titleText.setText(name);
        } catch (Exception e) {
        }

    }

    private void getIntentMessage() {
        recordId = getIntent().getIntExtra("id", 0);
        planId = getIntent().getIntExtra("planId", 0);
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void addListener() {

    }

    public void getReport() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // recordId is put into the map returned by addSign after signing, so it is not among
            // the values addSign received.
            Map<String, String> signedParams = SignUtil.getInstance().addSign(params);
            signedParams.put("recordId", String.valueOf(recordId));
            ILog.i(Address.HOMEWORK_REPORT + "?" + signedParams + "--------------- 作业");
            OkHttpUtils.post().params(signedParams).url(Address.HOMEWORK_REPORT).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity publicEntity, int i) {
                    try {
                        if (publicEntity.isSuccess()) {
                            // If getScore returns a number, MessageFormat formats it with the
                            // locale's grouping, so a score of 1234 would show as "1,234" rather
                            // than "1234".
                            score.setText(MessageFormat.format("{0}", publicEntity.getEntity().getScore()));
                            // The comment text is parsed as HTML, so tags in it become styled text
                            // instead of appearing literally.
                            remark.setText(Html.fromHtml(publicEntity.getEntity().getComment()));
                        } else {
                            // A server-side failure is reported with the message the server sent,
                            // not with a fixed text.
                            IToast.makeText(HomeWorkReportActivity.this, publicEntity.getMessage());
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onError(Call call, Exception e, int i) {

                }
            });
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.back_layout)
    public void back() {
        finish();
    }
}
