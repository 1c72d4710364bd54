/*
 * Shows a training plan's description as HTML, or an empty-state image and text when there is no
 * description. initComponent and setData each post message 1 to the fragment's Handler; setData is
 * called through TrainDetailsActivity.OnActivityDataChangeCallBack. The handler reads the current
 * des and switches the visibility of the three views. If setData runs before the views are bound,
 * the handler skips the message because webView is null. initComponent then posts the message
 * again, so a description set earlier is still shown.
 */
package com.altafen.train.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntityTrainPublic;
import com.altafen.train.TrainDetailsActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 培训详情：计划简介
 */
public class TrainProfileFragment extends BaseVisibleFragment implements TrainDetailsActivity.OnActivityDataChangeCallBack {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.none)
    TextView None;
    /**
     * Latest description from setData; while it is null or empty, the empty state is shown.
     */
    private String des;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one handled, and it is ignored while webView is not yet bound.
            if (msg.what == 1 && webView != null) {
                if (TextUtils.isEmpty(des)) {
                    webView.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    None.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    None.setVisibility(View.GONE);
                    // With a null base URL, relative links inside the HTML have no base address to
                    // resolve against.
                    webView.loadDataWithBaseURL(null, des, "text/html", "utf-8", null);
                }
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.fragment_train_profile;
    }

    @Override
    protected void initComponent() {
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    public void setData(EntityTrainPublic data, int from) {
        // A null data or plan leaves the previous description and display unchanged.
        if (data == null || data.getPlan() == null) {
            return;
        }
        des = data.getPlan().getDescription();
        handler.sendEmptyMessage(1);
    }
}
