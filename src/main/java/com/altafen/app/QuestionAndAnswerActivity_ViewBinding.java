/*
 * Connects QuestionAndAnswerActivity's annotated fields to views in its layout and routes clicks
 * on back_layout and toQuestion to its onclick method. The constructor looks up each view in
 * source by id and fails at once if a view is missing or has the wrong type. unbind clears those
 * fields and listeners again, and it may be called only once per binding.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QuestionAndAnswerActivity_ViewBinding<T extends QuestionAndAnswerActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Held so that unbind can remove the click listener from the back_layout view.
   */
  private View view2131165262;

  /**
   * Held so that unbind can remove the click listener from the toQuestion view.
   */
  private View view2131166094;

  @UiThread
  public QuestionAndAnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onclick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.toQuestion, "field 'toQuestion' and method 'onclick'");
    target.toQuestion = Utils.castView(view, R.id.toQuestion, "field 'toQuestion'", LinearLayout.class);
    view2131166094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.homeSearchLayout = Utils.findRequiredViewAsType(source, R.id.home_search_layout, "field 'homeSearchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.question = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.toQuestion = null;
    target.searchEditText = null;
    target.homeSearchLayout = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity, along
    // with the cleared view fields.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131166094.setOnClickListener(null);
    view2131166094 = null;

    // Cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}
