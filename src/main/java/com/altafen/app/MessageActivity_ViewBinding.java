/*
 * Connects MessageActivity's annotated fields and click handlers to the views under a source view,
 * and undoes all of it in unbind. A click on the back layout calls onclick and then onViewClicked,
 * while a click on all_read calls only onViewClicked. Both listeners are DebouncingOnClickListener
 * instances, which drop repeated clicks that arrive before the main thread re-enables them.
 */
package com.altafen.app;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back layout's click listener.
   */
  private View view2131165262;

  /**
   * Kept so unbind can remove the click listener on all_read.
   */
  private View view2131165239;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Uses the untyped lookup followed by castView because the same view also has to receive a
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout', method 'onclick', and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Order matters: onclick always runs before onViewClicked for each back click.
        target.onclick(clicked);
        target.onViewClicked(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.all_read, "field 'allRead' and method 'onViewClicked'");
    target.allRead = Utils.castView(view, R.id.all_read, "field 'allRead'", TextView.class);
    view2131165239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.listView = null;
    target.nullText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.refreshLayout = null;
    target.allRead = null;

    // Removing the listeners drops their reference to target, so the views no longer hold on to
    // the activity after unbind.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165239.setOnClickListener(null);
    view2131165239 = null;

    this.target = null;
  }
}
