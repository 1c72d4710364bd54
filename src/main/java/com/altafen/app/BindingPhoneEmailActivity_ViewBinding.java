/*
 * Connects BindingPhoneEmailActivity's annotated fields to views found in the given source view.
 * Clicks on the back, get-code and confirm views all go to its single onclick, which tells them
 * apart by view id. Each clickable view is kept in a field so unbind can remove its listener.
 * unbind also nulls every bound field and may run only once.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindingPhoneEmailActivity_ViewBinding<T extends BindingPhoneEmailActivity> implements Unbinder {
  protected T target;

  /**
   * Back view, kept for unbind; the next two fields hold the get-code and confirm views for the
   * same reason.
   */
  private View view2131165262;

  private View view2131165498;

  private View view2131165361;

  @UiThread
  public BindingPhoneEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if back_layout is absent from source; the quoted text names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onclick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    // The debouncing listener folds rapid repeated taps into one, so a double tap does not send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_Edit, "field 'inputEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode_button, "field 'getCodeButton' and method 'onclick'");
    // Bound as a TextView, matching the field type, because the countdown only changes its text.
    target.getCodeButton = Utils.castView(view, R.id.getCode_button, "field 'getCodeButton'", TextView.class);
    view2131165498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Confirm is cast to Button, so the layout view with this id must be a Button or a subclass of
    // it.
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onclick'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    view2131165361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeat call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.titleText = null;
    target.inputEdit = null;
    target.codeEdit = null;
    target.getCodeButton = null;
    target.confirmButton = null;
    target.messageLayout = null;

    // Listeners are removed in the order they were set, and each view field is then nulled.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165498.setOnClickListener(null);
    view2131165498 = null;
    view2131165361.setOnClickListener(null);
    view2131165361 = null;
  }
}
