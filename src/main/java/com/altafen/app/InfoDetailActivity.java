package com.altafen.app;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.tencent.smtt.sdk.WebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 资讯详情：文章正文（html）显示在网页控件里
 */
public class InfoDetailActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.web_view)
    WebView webView;

    private int id;
    private String name;

    @Override
    protected int initContentView() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initComponent() {
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        titleText.setText(name);
    }

    @Override
    protected void initData() {
        getDetail();
    }

    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map = SignUtil.getInstance().addSign(map);
        map.put("id", String.valueOf(id));
        ILog.i(Address.INFOR_DETAIL + "?" + map + "--------------- 资讯详情");
        OkHttpUtils.post().params(map).url(Address.INFOR_DETAIL).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                loading.setText("加载失败");
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                if (response.isSuccess()) {
                    loading.setVisibility(View.GONE);
                    webView.loadDataWithBaseURL(Address.IMAGE_NET, response.getEntity().getContent(), "text/html", "utf-8", null);
                } else {
                    loading.setText(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.back_layout, R.id.right_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.right_image:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, name);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                break;
        }
    }
}
