/*
 * Renders the plan's description as formatted HTML text in a TextView, only once. setData takes
 * the description when present and posts a message, and the handler converts it with Html.fromHtml
 * and then sets mHasLoadedOnce. Any later setData therefore changes des but not what is shown.
 */
package com.altafen.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.app.R;
import com.altafen.app.SignUpDetailActivity;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntitySignUpPublic;

public class SignUpProfileFragment extends BaseVisibleFragment implements SignUpDetailActivity.OnActivityDataChangeCallBack {

    @BindView(R.id.web_view)
    TextView webView;
    /**
     * Starts as an empty paragraph, so the first render has something to parse when the plan has
     * no description.
     */
    private String des = "<p></p>";
    private boolean mHasLoadedOnce = false;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mHasLoadedOnce) return;
                webView.setText(Html.fromHtml(des));
                mHasLoadedOnce = true;
            }
        }
    };
    private int type;

    @Override
    protected void initComponent() {
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_sign_up_profile;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void setData(EntitySignUpPublic esup) {
        if (esup == null) {
            return;
        }
        // Assumes getPlan() returns a plan whenever esup is non-null. A null description keeps the
        // previous des.
        if (esup.getPlan().getDescription() != null) {
            des = esup.getPlan().getDescription();
        }
        handler.sendEmptyMessage(1);
    }
}
