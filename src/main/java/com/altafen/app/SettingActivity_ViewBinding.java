/*
 * Wires the settings screen's views into the fields of a SettingActivity and routes clicks on five
 * of them to its single onViewClicked(View) method. The constructor looks up each view by id in
 * source and casts it to the field's type. For the clickable views it also keeps the view in a
 * private field here. Later, unbind uses those kept views to detach the listeners, after clearing
 * every activity field it set. The constructor must run once with the inflated layout before the
 * activity uses the fields, and unbind may run only once after that.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can still reach this view to remove its listener after target.backLayout has
   * been set to null.
   */
  private View viewBackLayout;

  private View viewClearData;

  private View viewFeedback;

  private View viewAbout;

  private View viewExitProgram;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    viewBackLayout = view;
    // All five listeners call the same onViewClicked(View), so the activity must tell the clicks
    // apart by the view passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four header views get no listener, so they need no kept view field for unbind.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_data, "field 'clearData' and method 'onViewClicked'");
    target.clearData = Utils.castView(view, R.id.clear_data, "field 'clearData'", RelativeLayout.class);
    viewClearData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", RelativeLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_program, "field 'exitProgram' and method 'onViewClicked'");
    target.exitProgram = Utils.castView(view, R.id.exit_program, "field 'exitProgram'", TextView.class);
    viewExitProgram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last; if this view is missing the lookup throws after the listeners above have already
    // been set.
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.clearData = null;
    target.feedback = null;
    target.about = null;
    target.exitProgram = null;
    target.data = null;

    // The anonymous listeners reference target, so removing them lets the views stop holding the
    // activity.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewClearData.setOnClickListener(null);
    viewClearData = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewExitProgram.setOnClickListener(null);
    viewExitProgram = null;

    this.target = null;
  }
}
