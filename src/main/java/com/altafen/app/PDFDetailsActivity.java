package com.altafen.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文库文档详情：在线查看 PDF（由知识库列表打开，extras: name, url）
 */
public class PDFDetailsActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected int initContentView() {
        return R.layout.activity_pdf_details;
    }

    @Override
    protected void initComponent() {
        titleText.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {
        showLoading(this);
        OkHttpUtils.get()
                .url(Address.IMAGE_NET + getIntent().getStringExtra("url"))
                .build()
                .execute(new Callback<InputStream>() {
                    @Override
                    public InputStream parseNetworkResponse(Response response, int id) throws Exception {
                        return new ByteArrayInputStream(response.body().bytes());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        IToast.makeText(PDFDetailsActivity.this, "文档加载失败");
                    }

                    @Override
                    public void onResponse(InputStream response, int id) {
                        cancelLoading();
                        pdfView.fromStream(response)
                                .defaultPage(0)
                                .onError(new OnErrorListener() {
                                    @Override
                                    public void onError(Throwable t) {
                                        IToast.makeText(PDFDetailsActivity.this, "文档加载失败");
                                    }
                                })
                                .scrollHandle(new DefaultScrollHandle(PDFDetailsActivity.this))
                                .load();
                    }
                });
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onClick(View view) {
        finish();
    }
}
