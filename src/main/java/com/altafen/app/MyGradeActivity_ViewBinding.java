/*
 * Binds MyGradeActivity's view fields to views in a given root view, wires its two clickable views
 * to onViewClicked, and undoes all of this in unbind. The constructor looks up each id with Utils
 * helpers, which fail when a required view is missing or has another type, and it keeps the
 * clickable views so unbind can remove their listeners. unbind may run only once, because it
 * clears target and a second call throws.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MyGradeActivity_ViewBinding<T extends MyGradeActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on the back view, like viewGradeRule
   * below.
   */
  private View viewBack;

  private View viewGradeRule;

  /**
   * Runs on the UI thread. source is the root view, which must hold every id looked up below.
   */
  @UiThread
  public MyGradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error message if the view is absent. findRequiredView
    // plus castView is used here because the raw View is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks and forwards the rest to
    // onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grade_rule, "field 'gradeRule' and method 'onViewClicked'");
    target.gradeRule = Utils.castView(view, R.id.grade_rule, "field 'gradeRule'", TextView.class);
    viewGradeRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.paiming = Utils.findRequiredViewAsType(source, R.id.paiming, "field 'paiming'", TextView.class);
    target.paimingMiaoshu = Utils.findRequiredViewAsType(source, R.id.paiming_miaoshu, "field 'paimingMiaoshu'", TextView.class);
    target.liear = Utils.findRequiredViewAsType(source, R.id.liear, "field 'liear'", LinearLayout.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.allGrade = Utils.findRequiredViewAsType(source, R.id.all_grade, "field 'allGrade'", TextView.class);
    target.yearGrade = Utils.findRequiredViewAsType(source, R.id.year_grade, "field 'yearGrade'", TextView.class);
    target.monthGrade = Utils.findRequiredViewAsType(source, R.id.month_grade, "field 'monthGrade'", TextView.class);
    target.askGrade = Utils.findRequiredViewAsType(source, R.id.ask_grade, "field 'askGrade'", TextView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.fotter = Utils.findRequiredViewAsType(source, R.id.fotter, "field 'fotter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.title = null;
    target.gradeRule = null;
    target.paiming = null;
    target.paimingMiaoshu = null;
    target.liear = null;
    target.linear1 = null;
    target.allGrade = null;
    target.yearGrade = null;
    target.monthGrade = null;
    target.askGrade = null;
    target.none = null;
    target.recyclerview = null;
    target.fotter = null;
    target.refreshLayout = null;
    target.rank = null;

    // Listeners are removed before the references are dropped; nulling first would leave no handle
    // to detach them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGradeRule.setOnClickListener(null);
    viewGradeRule = null;

    this.target = null;
  }
}
