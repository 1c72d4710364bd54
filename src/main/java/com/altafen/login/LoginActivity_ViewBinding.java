/*
 * Wires LoginActivity's six view fields from the inflated layout and sends clicks on
 * forgot_psw_text, loging_text, login_back_left_my and register_text to target.onclick.
 * register_text is bound only for its click, so the activity has no field for it. unbind clears
 * the activity's fields, detaches all four listeners and drops the target, and it throws if it
 * runs twice.
 */
package com.altafen.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps one clickable view so unbind can remove its listener. For
   * register_text, this is the only reference the binding has.
   */
  private View view2131165492;

  private View view2131165687;

  private View view2131165685;

  private View view2131165749;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.userName_edit, "field 'userNameEdit'", EditText.class);
    target.userPasswordEdit = Utils.findRequiredViewAsType(source, R.id.user_password_edit, "field 'userPasswordEdit'", EditText.class);
    // A missing or wrongly typed view throws at bind time, with the quoted field name in the
    // message.
    target.passwordImage = Utils.findRequiredViewAsType(source, R.id.password_image, "field 'passwordImage'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.forgot_psw_text, "field 'forgotPswText' and method 'onclick'");
    target.forgotPswText = Utils.castView(view, R.id.forgot_psw_text, "field 'forgotPswText'", TextView.class);
    view2131165492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loging_text, "field 'logingText' and method 'onclick'");
    target.logingText = Utils.castView(view, R.id.loging_text, "field 'logingText'", TextView.class);
    view2131165687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_left_my, "field 'loginBackLeft' and method 'onclick'");
    target.loginBackLeft = Utils.castView(view, R.id.login_back_left_my, "field 'loginBackLeft'", LinearLayout.class);
    view2131165685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // There is no castView call here, because the view is used only as a click source.
    view = Utils.findRequiredView(source, R.id.register_text, "method 'onclick'");
    view2131165749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws instead of dereferencing
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameEdit = null;
    target.userPasswordEdit = null;
    target.passwordImage = null;
    target.forgotPswText = null;
    target.logingText = null;
    target.loginBackLeft = null;

    // Listeners are detached after the fields are nulled, so the views no longer call into the
    // activity.
    view2131165492.setOnClickListener(null);
    view2131165492 = null;
    view2131165687.setOnClickListener(null);
    view2131165687 = null;
    view2131165685.setOnClickListener(null);
    view2131165685 = null;
    view2131165749.setOnClickListener(null);
    view2131165749 = null;

    this.target = null;
  }
}
