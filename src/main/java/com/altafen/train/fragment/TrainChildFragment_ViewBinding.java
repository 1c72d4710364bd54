/*
 * Binds the views of TrainChildFragment the same way: list_view, refreshLayout and none are looked
 * up by id in the source view and assigned to the target's fields. unbind nulls them again and
 * drops the target.
 */
package com.altafen.train.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrainChildFragment_ViewBinding<T extends com.altafen.train.fragment.TrainChildFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TrainChildFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception when the layout lacks the id or the view has a
        // different class.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice; the second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.refreshLayout = null;
        target.none = null;

        this.target = null;
    }
}
