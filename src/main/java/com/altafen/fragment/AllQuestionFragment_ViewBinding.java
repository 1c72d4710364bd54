/*
 * Binds three required views of AllQuestionFragment from the given root: a NoScrollListView list,
 * an empty-state TextView and a SmartRefreshLayout. unbind sets those fields and the target to
 * null, and a second call throws IllegalStateException because target is already null.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllQuestionFragment_ViewBinding<T extends AllQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    // The empty-state text here uses the id null_text, while AdviceFragment's binding looks it up
    // under none, so each layout must use its own id.
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.nullText = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
