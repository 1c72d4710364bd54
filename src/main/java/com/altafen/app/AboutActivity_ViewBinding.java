/*
 * Butter Knife binding for AboutActivity. The constructor finds three views in the source view,
 * stores them in the activity's fields and attaches debounced click listeners that call
 * onViewClicked and welcome. unbind undoes all of this, so the order is construct once, then
 * unbind once; a second unbind throws IllegalStateException.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Generated code from Butter Knife. Do not modify!
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View backLayoutClickTarget;

  private View welcomeLayoutClickTarget;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutClickTarget = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.welcome_layout, "field 'welcomeLayout' and method 'welcome'");
    target.welcomeLayout = Utils.castView(view, R.id.welcome_layout, "field 'welcomeLayout'", LinearLayout.class);
    welcomeLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.welcome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.versionText = null;
    target.welcomeLayout = null;

    // Listeners are detached so the views no longer hold inner classes that reference the
    // activity.
    backLayoutClickTarget.setOnClickListener(null);
    backLayoutClickTarget = null;
    welcomeLayoutClickTarget.setOnClickListener(null);
    welcomeLayoutClickTarget = null;

    this.target = null;
  }
}
