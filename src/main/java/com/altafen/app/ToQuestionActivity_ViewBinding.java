/*
 * Binds ToQuestionActivity's views and routes clicks on the finish image and on the submit text to
 * the same onViewClicked method, which tells them apart by view id. The constructor looks up each
 * required id under the root view; the two clickable views are found once, cast to their field
 * types and also kept in this binding. unbind nulls the nine bound fields, removes both click
 * listeners and clears target, and throws IllegalStateException if it is called again.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ToQuestionActivity_ViewBinding<T extends ToQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Finish image, kept so its listener can be removed after target.finish has been nulled.
   */
  private View view2131165488;

  /**
   * Submit view, kept for the same reason as the finish image.
   */
  private View view2131166045;

  @UiThread
  public ToQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back layout is bound as a plain field only; no click listener is attached to it here.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", ImageView.class);
    view2131165488 = view;
    // A debounced listener; the clicked view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sub, "field 'sub' and method 'onViewClicked'");
    target.sub = Utils.castView(view, R.id.sub, "field 'sub'", TextView.class);
    view2131166045 = view;
    // Same handler as the finish image; the id of the clicked view decides between closing and
    // submitting.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.finish = null;
    target.edTitle = null;
    target.edContent = null;
    target.sub = null;

    // Listeners are removed through this binding's own fields because the target's matching fields
    // were nulled just above.
    view2131165488.setOnClickListener(null);
    view2131165488 = null;
    view2131166045.setOnClickListener(null);
    view2131166045 = null;

    this.target = null;
  }
}
