/*
 * Binds a PostCourseActivityFragment's layout views into its fields and routes clicks on seven of
 * those views to the fragment's single onViewClicked handler. The constructor looks up each
 * required view by id in the source tree and casts it to the field's widget type. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener later. unbind
 * nulls all thirty bound fields, removes the seven listeners and clears target. A second unbind
 * call therefore throws IllegalStateException.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostCourseActivityFragment_ViewBinding<T extends PostCourseActivityFragment> implements Unbinder {
  /**
   * Fragment whose fields this binding fills; set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here separately from the target's fields, because unbind nulls those
   * fields before it removes the listeners and still needs a reference to each view.
   */
  private View allRelatClickedView;

  private View requiredRelatClickedView;

  private View choosedRelatClickedView;

  private View stuiedCourseClickedView;

  private View goOnClickedView;

  private View cancelGoOnClickedView;

  private View chooseTypeClickedView;

  @UiThread
  public PostCourseActivityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.post = Utils.findRequiredViewAsType(source, R.id.post, "field 'post'", TextView.class);
    target.allCourse = Utils.findRequiredViewAsType(source, R.id.all_course, "field 'allCourse'", TextView.class);
    target.overRequiredCourse = Utils.findRequiredViewAsType(source, R.id.over_required_course, "field 'overRequiredCourse'", TextView.class);
    target.overChoosedCourse = Utils.findRequiredViewAsType(source, R.id.over_choosed_course, "field 'overChoosedCourse'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", ImageView.class);
    // Scratch variable reused for each clickable lookup, so each assignment must be stored in its
    // own ...ClickedView field before the next lookup overwrites it.
    View view;
    // Clickable views are found untyped first and then cast, so the plain View can be kept for
    // listener removal; the description names both the field and the method to make a failure
    // message point at either binding.
    view = Utils.findRequiredView(source, R.id.all_relat, "field 'allRelat' and method 'onViewClicked'");
    target.allRelat = Utils.castView(view, R.id.all_relat, "field 'allRelat'", RelativeLayout.class);
    allRelatClickedView = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // dispatched, so a fast double tap reaches onViewClicked once. The handler receives the
    // clicked view, so onViewClicked has to tell the seven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.required = Utils.findRequiredViewAsType(source, R.id.required, "field 'required'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.required_relat, "field 'requiredRelat' and method 'onViewClicked'");
    target.requiredRelat = Utils.castView(view, R.id.required_relat, "field 'requiredRelat'", RelativeLayout.class);
    requiredRelatClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.choosed = Utils.findRequiredViewAsType(source, R.id.choosed, "field 'choosed'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choosed_relat, "field 'choosedRelat' and method 'onViewClicked'");
    target.choosedRelat = Utils.castView(view, R.id.choosed_relat, "field 'choosedRelat'", RelativeLayout.class);
    choosedRelatClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Id and field keep the spelling stuied_course / stuiedCourse, and the layout must use exactly
    // this id.
    view = Utils.findRequiredView(source, R.id.stuied_course, "field 'stuiedCourse' and method 'onViewClicked'");
    target.stuiedCourse = Utils.castView(view, R.id.stuied_course, "field 'stuiedCourse'", TextView.class);
    stuiedCourseClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_on, "field 'goOn' and method 'onViewClicked'");
    target.goOn = Utils.castView(view, R.id.go_on, "field 'goOn'", TextView.class);
    goOnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_go_on, "field 'cancelGoOn' and method 'onViewClicked'");
    // cancel_go_on is cast to LinearLayout while go_on above is a TextView, so the layout's widget
    // types must match these classes or the cast fails.
    target.cancelGoOn = Utils.castView(view, R.id.cancel_go_on, "field 'cancelGoOn'", LinearLayout.class);
    cancelGoOnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goOnLinear = Utils.findRequiredViewAsType(source, R.id.go_on_linear, "field 'goOnLinear'", LinearLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_type, "field 'chooseType' and method 'onViewClicked'");
    target.chooseType = Utils.castView(view, R.id.choose_type, "field 'chooseType'", LinearLayout.class);
    chooseTypeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.zeroCourse = Utils.findRequiredViewAsType(source, R.id.zero_course, "field 'zeroCourse'", LinearLayout.class);
    target.noneCourse = Utils.findRequiredViewAsType(source, R.id.none_course, "field 'noneCourse'", LinearLayout.class);
    target.course_count_linear = Utils.findRequiredViewAsType(source, R.id.course_count_linear, "field 'course_count_linear'", LinearLayout.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", LinearLayout.class);
    target.haveCourse = Utils.findRequiredViewAsType(source, R.id.have_course, "field 'haveCourse'", LinearLayout.class);
    target.allRequiredCourse = Utils.findRequiredViewAsType(source, R.id.all_required_course, "field 'allRequiredCourse'", TextView.class);
    target.allChoosedCourse = Utils.findRequiredViewAsType(source, R.id.all_choosed_course, "field 'allChoosedCourse'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard for double unbind: target is only null after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old view hierarchy, so those views
    // are not held after unbinding.
    target.name = null;
    target.post = null;
    target.allCourse = null;
    target.overRequiredCourse = null;
    target.overChoosedCourse = null;
    target.all = null;
    target.tag1 = null;
    target.allRelat = null;
    target.required = null;
    target.tag2 = null;
    target.requiredRelat = null;
    target.choosed = null;
    target.tag3 = null;
    target.choosedRelat = null;
    target.recyclerview = null;
    target.stuiedCourse = null;
    target.goOn = null;
    target.cancelGoOn = null;
    target.goOnLinear = null;
    target.type = null;
    target.down = null;
    target.chooseType = null;
    target.zeroCourse = null;
    target.noneCourse = null;
    target.course_count_linear = null;
    target.none = null;
    target.haveCourse = null;
    target.allRequiredCourse = null;
    target.allChoosedCourse = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, so clearing it stops the view from keeping the
    // fragment reachable; the view reference is then dropped too.
    allRelatClickedView.setOnClickListener(null);
    allRelatClickedView = null;
    requiredRelatClickedView.setOnClickListener(null);
    requiredRelatClickedView = null;
    choosedRelatClickedView.setOnClickListener(null);
    choosedRelatClickedView = null;
    stuiedCourseClickedView.setOnClickListener(null);
    stuiedCourseClickedView = null;
    goOnClickedView.setOnClickListener(null);
    goOnClickedView = null;
    cancelGoOnClickedView.setOnClickListener(null);
    cancelGoOnClickedView = null;
    chooseTypeClickedView.setOnClickListener(null);
    chooseTypeClickedView = null;

    // Cleared last, after all fields and listeners, so the guard above trips only once the full
    // cleanup has run.
    this.target = null;
  }
}
