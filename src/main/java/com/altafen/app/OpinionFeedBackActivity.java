package com.altafen.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class OpinionFeedBackActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected int initContentView() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    protected void initComponent() {
        titleText.setText("意见反馈");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    private void submitFeedback() {
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            IToast.makeText(this, "请输入反馈内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map = SignUtil.getInstance().addSign(map);
        map.put("content", content);
        ILog.i(Address.FEEDBACK + "?" + map + "--------------- 意见反馈");
        showLoading(this);
        OkHttpUtils.post().params(map).url(Address.FEEDBACK).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                IToast.makeText(OpinionFeedBackActivity.this, "提交失败");
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                IToast.makeText(OpinionFeedBackActivity.this, response.getMessage());
                if (response.isSuccess()) {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.back_layout, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit:
                submitFeedback();
                break;
        }
    }
}
