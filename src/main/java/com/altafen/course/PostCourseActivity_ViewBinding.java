/*
 * Finds each view of a PostCourseActivity layout inside a source view, casts it to the expected
 * widget type and stores it in the matching field of the target activity. Eight of those views
 * also get click listeners that all forward to the target's onViewClicked. The constructor does
 * all of the wiring, and unbind undoes it: it nulls every target field, detaches the eight
 * listeners and drops the target reference. The calls must run in that order, constructor then a
 * single unbind, on the UI thread.
 */
package com.altafen.course;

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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Implements the Butter Knife Unbinder so the activity can keep this object and release its views
 * later; the type parameter lets a subclass of PostCourseActivity reuse the same bindings.
 */
public class PostCourseActivity_ViewBinding<T extends PostCourseActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects a second call.
   */
  protected T target;

  /**
   * Each of these eight view fields keeps one clickable view so unbind can remove its listener
   * after the target's own fields have been nulled; each is assigned exactly once in the
   * constructor.
   */
  private View view2131165262;

  private View view2131165240;

  private View view2131165904;

  private View view2131165330;

  private View view2131166044;

  private View view2131165502;

  private View view2131165296;

  private View view2131165327;

  @UiThread
  public PostCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This one local is reused for every clickable view: it is found, cast into the target field,
    // saved in its view field and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method with the clicked view, so onViewClicked must
        // branch on that view's id to know which control was tapped.
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.post = Utils.findRequiredViewAsType(source, R.id.post, "field 'post'", TextView.class);
    target.allCourse = Utils.findRequiredViewAsType(source, R.id.all_course, "field 'allCourse'", TextView.class);
    target.overRequiredCourse = Utils.findRequiredViewAsType(source, R.id.over_required_course, "field 'overRequiredCourse'", TextView.class);
    target.overChoosedCourse = Utils.findRequiredViewAsType(source, R.id.over_choosed_course, "field 'overChoosedCourse'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.all_relat, "field 'allRelat' and method 'onViewClicked'");
    target.allRelat = Utils.castView(view, R.id.all_relat, "field 'allRelat'", RelativeLayout.class);
    view2131165240 = view;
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
    view2131165904 = view;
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
    view2131165330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list is only bound here; its adapter and layout manager are left to the activity.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.stuied_course, "field 'stuiedCourse' and method 'onViewClicked'");
    target.stuiedCourse = Utils.castView(view, R.id.stuied_course, "field 'stuiedCourse'", TextView.class);
    view2131166044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // goOn and cancelGoOn are separate clickable views inside the goOnLinear container bound just
    // below.
    view = Utils.findRequiredView(source, R.id.go_on, "field 'goOn' and method 'onViewClicked'");
    target.goOn = Utils.castView(view, R.id.go_on, "field 'goOn'", TextView.class);
    view2131165502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_go_on, "field 'cancelGoOn' and method 'onViewClicked'");
    target.cancelGoOn = Utils.castView(view, R.id.cancel_go_on, "field 'cancelGoOn'", LinearLayout.class);
    view2131165296 = view;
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
    view2131165327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers are bound without listeners; the activity toggles them to show the empty or
    // filled course states.
    target.zeroCourse = Utils.findRequiredViewAsType(source, R.id.zero_course, "field 'zeroCourse'", LinearLayout.class);
    target.noneCourse = Utils.findRequiredViewAsType(source, R.id.none_course, "field 'noneCourse'", LinearLayout.class);
    target.course_count_linear = Utils.findRequiredViewAsType(source, R.id.course_count_linear, "field 'course_count_linear'", LinearLayout.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", LinearLayout.class);
    target.haveCourse = Utils.findRequiredViewAsType(source, R.id.have_course, "field 'haveCourse'", LinearLayout.class);
    target.allRequiredCourse = Utils.findRequiredViewAsType(source, R.id.all_required_course, "field 'allRequiredCourse'", TextView.class);
    target.allChoosedCourse = Utils.findRequiredViewAsType(source, R.id.all_choosed_course, "field 'allChoosedCourse'", TextView.class);
    // The footer and refresh layout come from the SmartRefresh library and are cast to their
    // concrete classes, so the layout must declare exactly these types.
    target.fotter = Utils.findRequiredViewAsType(source, R.id.fotter, "field 'fotter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version so the fields and
   * listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any use of these fields in the activity sees null, so unbind should
    // come only once the views are no longer needed.
    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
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
    target.fotter = null;
    target.refreshLayout = null;

    // Listeners are removed through the saved view fields because the matching target fields are
    // already null at this point; clearing them also drops each listener's hold on the target.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165240.setOnClickListener(null);
    view2131165240 = null;
    view2131165904.setOnClickListener(null);
    view2131165904 = null;
    view2131165330.setOnClickListener(null);
    view2131165330 = null;
    view2131166044.setOnClickListener(null);
    view2131166044 = null;
    view2131165502.setOnClickListener(null);
    view2131165502 = null;
    view2131165296.setOnClickListener(null);
    view2131165296 = null;
    view2131165327.setOnClickListener(null);
    view2131165327 = null;

    // Clearing target last is what makes a repeated unbind hit the guard at the top.
    this.target = null;
  }
}
