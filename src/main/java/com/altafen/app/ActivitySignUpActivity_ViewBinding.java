/*
 * Butter Knife binding for ActivitySignUpActivity. The constructor finds six views by id and
 * assigns them to the activity's fields. Clicks on back and sign_up go through debounced listeners
 * to the single onViewClicked(View), which tells them apart by view id. unbind clears those
 * fields, detaches both listeners and nulls the target, so it may run only once.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Generated code from Butter Knife. Do not modify!
public class ActivitySignUpActivity_ViewBinding<T extends ActivitySignUpActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View backClickTarget;

  private View signUpClickTarget;

  @UiThread
  public ActivitySignUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the message names the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws if the id is missing or if the view is not of the given class.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onViewClicked'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", TextView.class);
    signUpClickTarget = view;
    // This debounce works on top of the ClickUtil.isFastClick check inside the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.img = null;
    target.title = null;
    target.time = null;
    target.recyclerview = null;
    target.signUp = null;

    // Listeners are detached so the views no longer hold inner classes that reference the
    // activity.
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
    signUpClickTarget.setOnClickListener(null);
    signUpClickTarget = null;

    this.target = null;
  }
}
