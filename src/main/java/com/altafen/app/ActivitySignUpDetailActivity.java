/*
 * Shows one activity plan (image, name, begin and end time, sign-up count, description) for the
 * planId passed in, with a sign-up button whose label and enabled state follow status. The status
 * from the intent is shown first; getDetail then posts a signed request and, on success, fills the
 * views and replaces status with the server's value. Tapping sign-up while status is 0 opens
 * ActivitySignUpActivity for a result, and a result code of 2 for request 1 reloads the detail.
 */
package com.altafen.app;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.SignUpDetailEntity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 成长任务（活动）报名详情，报名填写见 ActivitySignUpActivity
 */
public class ActivitySignUpDetailActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.sign_up)
    TextView signUp;
    private int planId;
    //status 状态：0报名 1已结束 2已报名 3审核中 4人数已满
    private int status;
    /**
     * Indexed by status, so the order must match the status codes listed above.
     */
    private String[] statusText = {"报名", "已结束", "已报名", "审核中", "人数已满"};

    @Override
    protected int initContentView() {
        return R.layout.activity_activity_sign_up_detail;
    }

    @Override
    protected void initComponent() {
        titleText.setText("报名详情");
        // Both extras default to 0 when absent, which for status means the button starts enabled.
        planId = getIntent().getIntExtra("planId", 0);
        status = getIntent().getIntExtra("status", 0);
        showStatus();
    }

    @Override
    protected void initData() {
        getDetail();
    }

    @Override
    protected void addListener() {

    }

    private void showStatus() {
        // An out-of-range status leaves the label unchanged but still disables the button, since
        // only 0 enables it.
        if (status >= 0 && status < statusText.length) {
            signUp.setText(statusText[status]);
        }
        signUp.setEnabled(status == 0);
    }

    private void getDetail() {
        try {
            showLoading(this);
            // SignUtil adds its signing fields to a fresh map, then planId is added as a string
            // parameter.
            Map<String, String> map = SignUtil.getInstance().addSign(new HashMap<String, String>());
            map.put("planId", String.valueOf(planId));
            ILog.i(Address.SIGN_UP_DETAIL + "?" + map + "--------------- 报名详情");
            OkHttpUtils.post().params(map).url(Address.SIGN_UP_DETAIL).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error only the loading dialog is closed; the views keep their
                    // earlier contents.
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            SignUpDetailEntity plan = entity.getEntity().getPlanDto();
                            GlideUtil.loadSignUpImage(ActivitySignUpDetailActivity.this, Address.IMAGE_NET + plan.getPlanUrl(), img);
                            title.setText(plan.getName());
                            time.setText(plan.getBeginTime() + " - " + plan.getEndTime());
                            // Reads as enrolled over limit, for example 已报名 12 / 50.
                            count.setText("已报名 " + plan.getEnrlmtCount() + " / " + plan.getLimitApplyPeople());
                            // Html.fromHtml turns the HTML description into styled text; a null
                            // description leaves the view as it was.
                            if (plan.getDescription() != null) {
                                description.setText(Html.fromHtml(plan.getDescription()));
                            }
                            // The server's status overrides the one from the intent, so the button
                            // reflects the latest state.
                            status = plan.getStatus();
                            showStatus();
                        } else {
                            IToast.makeText(ActivitySignUpDetailActivity.this, entity.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.back_layout, R.id.sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sign_up:
                // Checked again here in addition to the disabled state that showStatus sets.
                if (status == 0) {
                    Intent intent = new Intent(this, ActivitySignUpActivity.class);
                    intent.putExtra("planId", planId);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from request 1 triggers a reload so the new status and count appear.
        if (requestCode == 1 && resultCode == 2) {
            getDetail();
        }
    }
}
