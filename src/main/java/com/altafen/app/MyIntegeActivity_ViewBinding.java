/*
 * Binds MyIntegeActivity's view fields by id from a root view, hooks five clickable views to
 * onViewClicked, and reverses all of this in unbind. Each clickable view is fetched with
 * findRequiredView, cast into its field, remembered in a private view field and given a
 * DebouncingOnClickListener. The other views are fetched and typed in one step with
 * findRequiredViewAsType. unbind clears every target field, removes the five listeners and drops
 * target, so only one unbind is allowed.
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

public class MyIntegeActivity_ViewBinding<T extends MyIntegeActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null makes a later unbind throw.
   */
  protected T target;

  /**
   * Each of the five view fields below exists only so unbind can detach the listener it set on
   * that view.
   */
  private View viewBackLayout;

  private View viewIntegerRuler;

  private View viewJifenmingxi;

  private View viewJifenlipin;

  private View viewJifenpaihang;

  /**
   * Runs on the UI thread. Every lookup throws if its id is missing from source or has another
   * view type, so the layout must contain all of them.
   */
  @UiThread
  public MyIntegeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message for a missing or mistyped view.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    viewBackLayout = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.core = Utils.findRequiredViewAsType(source, R.id.core, "field 'core'", TextView.class);
    // Same pattern as back_layout: the raw View is kept because both the typed field and the
    // listener need it.
    view = Utils.findRequiredView(source, R.id.integer_ruler, "field 'integerRuler' and method 'onViewClicked'");
    target.integerRuler = Utils.castView(view, R.id.integer_ruler, "field 'integerRuler'", TextView.class);
    viewIntegerRuler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifenmingxi, "field 'jifenmingxi' and method 'onViewClicked'");
    target.jifenmingxi = Utils.castView(view, R.id.jifenmingxi, "field 'jifenmingxi'", LinearLayout.class);
    viewJifenmingxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifenlipin, "field 'jifenlipin' and method 'onViewClicked'");
    target.jifenlipin = Utils.castView(view, R.id.jifenlipin, "field 'jifenlipin'", LinearLayout.class);
    viewJifenlipin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifenpaihang, "field 'jifenpaihang' and method 'onViewClicked'");
    target.jifenpaihang = Utils.castView(view, R.id.jifenpaihang, "field 'jifenpaihang'", LinearLayout.class);
    viewJifenpaihang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in a single call, with no extra reference
    // kept.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.core = null;
    target.integerRuler = null;
    target.jifenmingxi = null;
    target.jifenlipin = null;
    target.jifenpaihang = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.nullText = null;

    // Listeners are detached before each reference is dropped; clearing the reference first would
    // leave no way to reach the view.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewIntegerRuler.setOnClickListener(null);
    viewIntegerRuler = null;
    viewJifenmingxi.setOnClickListener(null);
    viewJifenmingxi = null;
    viewJifenlipin.setOnClickListener(null);
    viewJifenlipin = null;
    viewJifenpaihang.setOnClickListener(null);
    viewJifenpaihang = null;

    this.target = null;
  }
}
