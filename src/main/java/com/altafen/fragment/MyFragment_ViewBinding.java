/*
 * Binds four required MyFragment views: the user head image, the name and group text, and the
 * my_entries layout. Each lookup throws if its view is missing or has another type. unbind sets
 * all four fields and the target to null, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userGroup = Utils.findRequiredViewAsType(source, R.id.user_group, "field 'userGroup'", TextView.class);
    // No click handlers are attached in this binding, so unbind has no listeners to detach.
    target.myEntries = Utils.findRequiredViewAsType(source, R.id.my_entries, "field 'myEntries'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userHead = null;
    target.userName = null;
    target.userGroup = null;
    target.myEntries = null;

    this.target = null;
  }
}
