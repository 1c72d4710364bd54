/*
 * Connects TopicDetailAcivity's view fields to the views of an inflated layout, and clears them
 * again later. The constructor looks up each id in source, casts the view to the field's type and
 * stores it in the target, and Utils fails when a required view is missing. The like and share
 * views also get debounced click listeners that forward to onViewClicked. unbind nulls every field
 * and removes those two listeners, and it can succeed only once per binding.
 */
package com.altafen.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

/**
 * T lets this binding serve TopicDetailAcivity or any subclass of it.
 */
public class TopicDetailAcivity_ViewBinding<T extends TopicDetailAcivity> implements Unbinder {
    /**
     * Held until unbind runs; a null target marks the binding as already cleared.
     */
    protected T target;

    /**
     * These views are kept so that unbind can detach the click listeners set in the constructor.
     */
    private View topicZanView;
    private View topicShareView;

    /**
     * Must run on the UI thread; the bound fields of target are all assigned before the
     * constructor returns, so the activity can use them right after binding.
     */
    @UiThread
    public TopicDetailAcivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string becomes part of the error raised when the id is missing or has
        // the wrong type.
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        target.publisherName = Utils.findRequiredViewAsType(source, R.id.publisher_name, "field 'publisherName'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.browseCount = Utils.findRequiredViewAsType(source, R.id.browse_count, "field 'browseCount'", TextView.class);
        target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
        target.zanCount = Utils.findRequiredViewAsType(source, R.id.zan_count, "field 'zanCount'", TextView.class);
        target.topicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContent'", WebView.class);
        target.commentListview = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", NoScrollListView.class);
        target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
        View view;
        // Looked up as a plain View first, so the same instance can be cast for the field and also
        // kept for its listener.
        view = Utils.findRequiredView(source, R.id.topic_zan, "field 'topicZan' and method 'onViewClicked'");
        target.topicZan = Utils.castView(view, R.id.topic_zan, "field 'topicZan'", ImageView.class);
        topicZanView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap on like reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topic_share, "field 'topicShare' and method 'onViewClicked'");
        target.topicShare = Utils.castView(view, R.id.topic_share, "field 'topicShare'", ImageView.class);
        topicShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is cleared, so the activity no longer refers to these
        // views.
        target.backLayout = null;
        target.titleText = null;
        target.rightImage = null;
        target.rightText = null;
        target.rightLayout = null;
        target.topicTitle = null;
        target.head = null;
        target.publisherName = null;
        target.time = null;
        target.browseCount = null;
        target.from = null;
        target.zanCount = null;
        target.topicContent = null;
        target.commentListview = null;
        target.nullText = null;
        target.commentEdit = null;
        target.commentNum = null;
        target.loading = null;
        target.topicZan = null;
        target.topicShare = null;
        target.refreshLayout = null;

        // The listeners are removed before the stored views are released.
        topicZanView.setOnClickListener(null);
        topicZanView = null;
        topicShareView.setOnClickListener(null);
        topicShareView = null;

        // Clearing target arms the check at the top of unbind.
        this.target = null;
    }
}
