/*
 * Butter Knife binding for ChangePasswordActivity. The constructor finds each field's view by ID
 * in the source view. For the back and save controls it also installs click listeners that forward
 * to the activity's onClick. Those two views are kept in fields so unbind can remove their
 * listeners as well as clear the activity's view fields.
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

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener installed on it.
   */
  private View backLayoutView;

  private View passwordPreserveView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are split here because the same view is also needed untyped for the
    // listener; the quoted text names the field and method in any failure.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener drops quick repeat taps, so one tap on a control produces one call
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.passwordResumeLoad = Utils.findRequiredViewAsType(source, R.id.password_resumeLoad, "field 'passwordResumeLoad'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_preserve, "field 'passwordPreserve' and method 'onClick'");
    target.passwordPreserve = Utils.castView(view, R.id.password_preserve, "field 'passwordPreserve'", Button.class);
    passwordPreserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.passwordResumeLoad = null;
    target.passwordPreserve = null;

    // Removing the listeners keeps later clicks from reaching an activity whose view fields are
    // already null.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    passwordPreserveView.setOnClickListener(null);
    passwordPreserveView = null;

    this.target = null;
  }
}
