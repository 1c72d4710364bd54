/*
 * Connects AmendUserMessageActivity's annotated view fields to views found in the given source
 * view, and routes clicks on the back and save views to its onClick. The constructor looks up each
 * view by id and fails if one is missing. unbind clears every field and both listeners, and it may
 * run only once per binding.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AmendUserMessageActivity_ViewBinding<T extends AmendUserMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back view's click listener; view2131165953 does the same for the
   * save view.
   */
  private View view2131165262;

  private View view2131165953;

  @UiThread
  public AmendUserMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from source; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    // DebouncingOnClickListener folds rapid repeated clicks into one, so a quick double tap on
    // save sends a single update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_message, "field 'save_message' and method 'onClick'");
    target.save_message = Utils.castView(view, R.id.save_message, "field 'save_message'", TextView.class);
    view2131165953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changeEditText = Utils.findRequiredViewAsType(source, R.id.chenage_EditText, "field 'changeEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.messageLayout = null;
    target.title_text = null;
    target.save_message = null;
    target.changeEditText = null;

    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165953.setOnClickListener(null);
    view2131165953 = null;
  }
}
