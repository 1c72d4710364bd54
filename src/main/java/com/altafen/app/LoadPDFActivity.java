package com.altafen.app;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.course.video.CourseProgressService;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 查看PDF：online 在线打开，offline 下载到本地后打开；课程的PDF课时记一次学习
 */
public class LoadPDFActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    private String url;
    private String type;
    private String name;
    private int courseId;
    private int kpointId;

    @Override
    protected int initContentView() {
        return R.layout.activity_load_pdf;
    }

    @Override
    protected void initComponent() {
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        courseId = getIntent().getIntExtra("courseId", 0);
        kpointId = getIntent().getIntExtra("kpointId", 0);
        titleText.setText(name);
    }

    @Override
    protected void initData() {
        if (courseId != 0) {
            Intent intent = new Intent(this, CourseProgressService.class);
            intent.putExtra("courseId", String.valueOf(courseId));
            intent.putExtra("kpointId", String.valueOf(kpointId));
            intent.putExtra("breakpoint", "0");
            intent.putExtra("time", 1);
            intent.putExtra("kpointName", name);
            startService(intent);
        }
        File dir = "offline".equals(type) ? new File(Environment.getExternalStorageDirectory(), "zhongqing/pdf")
                : new File(getCacheDir(), "pdf");
        File file = new File(dir, name + ".pdf");
        if ("offline".equals(type) && file.exists()) {
            load(file);
            return;
        }
        showLoading(this);
        OkHttpUtils.get().url(Address.IMAGE_NET + url).build().execute(new FileCallBack(dir.getAbsolutePath(), file.getName()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                IToast.makeText(LoadPDFActivity.this, "文件加载失败");
            }

            @Override
            public void onResponse(File response, int id) {
                cancelLoading();
                load(response);
            }
        });
    }

    private void load(File file) {
        pdfView.fromFile(file)
                .defaultPage(0)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        IToast.makeText(LoadPDFActivity.this, "文件加载失败");
                    }
                })
                .load();
    }

    @Override
    protected void addListener() {
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        finish();
    }
}
