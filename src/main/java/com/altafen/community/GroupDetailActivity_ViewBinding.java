/*
 * Connects GroupDetailActivity's annotated view fields to views found in the source layout and
 * routes clicks on four of them to onViewClicked, then undoes all of it in unbind. Each required
 * lookup throws when its id is absent or its view has the wrong type, naming the field in the
 * message. The four clickable views are kept in fields so unbind can clear their listeners, and
 * target being null marks the bindings as already cleared.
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

/**
 * Holds the activity from construction until unbind; the type parameter lets a subclass of
 * GroupDetailActivity be bound the same way.
 */
public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
    protected T target;

    /**
     * view2131165474 keeps the exit_group view, view2131165995 the send_topic view, view2131165622
     * the join_status view and view2131165621 the join_group view, for listener removal in unbind.
     */
    private View view2131165474;
    private View view2131165995;
    private View view2131165622;
    private View view2131165621;

    @UiThread
    public GroupDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // Clickable views are found and cast in two steps so the same View can also be stored and
        // given a listener; plain fields use findRequiredViewAsType, which does both at once.
        View view = Utils.findRequiredView(source, R.id.exit_group, "field 'exitGroup' and method 'onViewClicked'");
        target.exitGroup = Utils.castView(view, R.id.exit_group, "field 'exitGroup'", ImageView.class);
        view2131165474 = view;
        // Butter Knife's debouncing listener drops a tap that follows another one too quickly, so
        // a double tap on any bound view reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.groupPic = Utils.findRequiredViewAsType(source, R.id.group_pic, "field 'groupPic'", ImageView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.focusCount = Utils.findRequiredViewAsType(source, R.id.focus_count, "field 'focusCount'", TextView.class);
        target.topicCount = Utils.findRequiredViewAsType(source, R.id.topic_count, "field 'topicCount'", TextView.class);
        target.groupIntroud = Utils.findRequiredViewAsType(source, R.id.group_introud, "field 'groupIntroud'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", RecyclerView.class);
        View view2 = Utils.findRequiredView(source, R.id.join_status, "field 'joinStatus' and method 'onViewClicked'");
        target.joinStatus = Utils.castView(view2, R.id.join_status, "field 'joinStatus'", TextView.class);
        view2131165622 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.send_topic, "field 'sendTopic' and method 'onViewClicked'");
        target.sendTopic = Utils.castView(view3, R.id.send_topic, "field 'sendTopic'", LinearLayout.class);
        view2131165995 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.join_group, "field 'joinGroup' and method 'onViewClicked'");
        target.joinGroup = Utils.castView(view4, R.id.join_group, "field 'joinGroup'", LinearLayout.class);
        view2131165621 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field leaves the activity with no view references after unbind.
        target.back = null;
        target.exitGroup = null;
        target.groupPic = null;
        target.groupName = null;
        target.focusCount = null;
        target.topicCount = null;
        target.groupIntroud = null;
        target.listview = null;
        target.joinStatus = null;
        target.sendTopic = null;
        target.refreshLayout = null;
        target.joinGroup = null;
        target.nullText = null;

        // Each listener is removed before its view reference is dropped.
        view2131165474.setOnClickListener(null);
        view2131165474 = null;
        view2131165622.setOnClickListener(null);
        view2131165622 = null;
        view2131165995.setOnClickListener(null);
        view2131165995 = null;
        view2131165621.setOnClickListener(null);
        view2131165621 = null;

        this.target = null;
    }
}
