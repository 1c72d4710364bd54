/*
 * Connects MyCommunityActivity's @BindView fields and @OnClick handler to views under a given root
 * view, and undoes this in unbind. The constructor looks up each id as a required view, casts it
 * to the field's type, and gives back_layout and mine_group_more debounced click listeners that
 * both call onViewClicked. Those two views are kept in fields so unbind can remove their
 * listeners. unbind then nulls every bound field and the target.
 */
package com.altafen.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommunityActivity_ViewBinding<T extends MyCommunityActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from this view.
     */
    private View backLayoutView;
    private View mineGroupMoreView;

    @UiThread
    public MyCommunityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        backLayoutView = view;
        // DebouncingOnClickListener drops repeated taps that come in quick succession, so
        // onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_group_more, "field 'mineGroupMore' and method 'onViewClicked'");
        target.mineGroupMore = Utils.castView(view, R.id.mine_group_more, "field 'mineGroupMore'", TextView.class);
        mineGroupMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mineGroupRyNull = Utils.findRequiredViewAsType(source, R.id.mine_group_ry_null, "field 'mineGroupRyNull'", TextView.class);
        target.mineGroupRy = Utils.findRequiredViewAsType(source, R.id.mine_group_ry, "field 'mineGroupRy'", RecyclerView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backLayout = null;
        target.titleText = null;
        target.rightImage = null;
        target.rightText = null;
        target.rightLayout = null;
        target.mineGroupMore = null;
        target.mineGroupRyNull = null;
        target.mineGroupRy = null;
        target.listView = null;
        target.nullText = null;
        target.refreshLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        mineGroupMoreView.setOnClickListener(null);
        mineGroupMoreView = null;

        this.target = null;
    }
}
