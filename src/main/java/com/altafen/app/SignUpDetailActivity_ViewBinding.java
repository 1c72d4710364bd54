/*
 * Connects SignUpDetailActivity's annotated view fields and click handler to the views inside a
 * given root view, and later disconnects them. The constructor looks up each id, checks the view's
 * type and stores it on the target activity. The three clickable views also get listeners that
 * forward to onViewClicked. unbind clears those fields and listeners, and it can run only once per
 * instance.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SignUpDetailActivity_ViewBinding<T extends SignUpDetailActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Views that carry listeners are kept so that unbind can detach the listeners installed here.
   */
  private View backLayoutView;

  private View signUpClickView;

  private View cancelSignUpClickView;

  @UiThread
  public SignUpDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing, it fails here with the quoted field and method
    // names in the message instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before assigning it.
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers use the combined find-and-cast form.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.coursePic = Utils.findRequiredViewAsType(source, R.id.course_pic, "field 'coursePic'", ImageView.class);
    target.courseCount = Utils.findRequiredViewAsType(source, R.id.course_count, "field 'courseCount'", TextView.class);
    target.examCount = Utils.findRequiredViewAsType(source, R.id.exam_count, "field 'examCount'", TextView.class);
    target.juanCount = Utils.findRequiredViewAsType(source, R.id.juan_count, "field 'juanCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onViewClicked'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", TextView.class);
    signUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.allCount = Utils.findRequiredViewAsType(source, R.id.all_count, "field 'allCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_sign_up, "field 'cancelSignUp' and method 'onViewClicked'");
    target.cancelSignUp = Utils.castView(view, R.id.cancel_sign_up, "field 'cancelSignUp'", TextView.class);
    cancelSignUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signUpLinear = Utils.findRequiredViewAsType(source, R.id.sign_up_linear, "field 'signUpLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to these views.
    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.time = null;
    target.coursePic = null;
    target.courseCount = null;
    target.examCount = null;
    target.juanCount = null;
    target.signUp = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.count = null;
    target.allCount = null;
    target.cancelSignUp = null;
    target.signUpLinear = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    signUpClickView.setOnClickListener(null);
    signUpClickView = null;
    cancelSignUpClickView.setOnClickListener(null);
    cancelSignUpClickView = null;

    // Cleared last; this is the marker checked at the top of unbind.
    this.target = null;
  }
}
