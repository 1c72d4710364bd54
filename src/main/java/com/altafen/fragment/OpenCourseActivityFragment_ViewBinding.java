/*
 * Wires OpenCourseActivityFragment's annotated views to the inflated layout and routes clicks on
 * seven of them to the fragment's onclick method. Each view is looked up by id as a required view
 * and cast to its field type. The clickable views are also stored in private fields so that unbind
 * can detach their listeners. unbind clears every view field, removes those listeners and then
 * drops target, so a second call throws IllegalStateException.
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

public class OpenCourseActivityFragment_ViewBinding<T extends OpenCourseActivityFragment> implements Unbinder {
  protected T target;

  /**
   * The seven private fields hold the clickable views in declaration order: all_relat,
   * required_relat, choosed_relat, to_choose_course, stuied_course, go_on and cancel_go_on. They
   * are kept only so unbind can remove each listener.
   */
  private View view2131165240;

  private View view2131165904;

  private View view2131165330;

  private View view2131166095;

  private View view2131166044;

  private View view2131165502;

  private View view2131165296;

  @UiThread
  public OpenCourseActivityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found once, cast into its field, stored for
    // unbind and then given a listener.
    View view;
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", ImageView.class);
    // The description names both the field and the method and is used in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.all_relat, "field 'allRelat' and method 'onclick'");
    target.allRelat = Utils.castView(view, R.id.all_relat, "field 'allRelat'", RelativeLayout.class);
    view2131165240 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks. All seven listeners forward to
    // the same onclick, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.required = Utils.findRequiredViewAsType(source, R.id.required, "field 'required'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.required_relat, "field 'requiredRelat' and method 'onclick'");
    target.requiredRelat = Utils.castView(view, R.id.required_relat, "field 'requiredRelat'", RelativeLayout.class);
    view2131165904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.choosed = Utils.findRequiredViewAsType(source, R.id.choosed, "field 'choosed'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choosed_relat, "field 'choosedRelat' and method 'onclick'");
    target.choosedRelat = Utils.castView(view, R.id.choosed_relat, "field 'choosedRelat'", RelativeLayout.class);
    view2131165330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_choose_course, "field 'toChooseCourse' and method 'onclick'");
    target.toChooseCourse = Utils.castView(view, R.id.to_choose_course, "field 'toChooseCourse'", TextView.class);
    view2131166095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views that take no clicks need only findRequiredViewAsType, which finds and casts in one
    // step.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.stuied_course, "field 'stuiedCourse' and method 'onclick'");
    target.stuiedCourse = Utils.castView(view, R.id.stuied_course, "field 'stuiedCourse'", TextView.class);
    view2131166044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_on, "field 'goOn' and method 'onclick'");
    target.goOn = Utils.castView(view, R.id.go_on, "field 'goOn'", TextView.class);
    view2131165502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_go_on, "field 'cancelGoOn' and method 'onclick'");
    target.cancelGoOn = Utils.castView(view, R.id.cancel_go_on, "field 'cancelGoOn'", LinearLayout.class);
    view2131165296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.goOnLinear = Utils.findRequiredViewAsType(source, R.id.go_on_linear, "field 'goOnLinear'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.all = null;
    target.tag1 = null;
    target.allRelat = null;
    target.required = null;
    target.tag2 = null;
    target.requiredRelat = null;
    target.choosed = null;
    target.tag3 = null;
    target.choosedRelat = null;
    target.toChooseCourse = null;
    target.recyclerview = null;
    target.none = null;
    target.stuiedCourse = null;
    target.goOn = null;
    target.cancelGoOn = null;
    target.goOnLinear = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer hold the fragment through their callbacks.
    view2131165240.setOnClickListener(null);
    view2131165240 = null;
    view2131165904.setOnClickListener(null);
    view2131165904 = null;
    view2131165330.setOnClickListener(null);
    view2131165330 = null;
    view2131166095.setOnClickListener(null);
    view2131166095 = null;
    view2131166044.setOnClickListener(null);
    view2131166044 = null;
    view2131165502.setOnClickListener(null);
    view2131165502 = null;
    view2131165296.setOnClickListener(null);
    view2131165296 = null;

    // Clearing target last marks the binding as unbound for the guard above.
    this.target = null;
  }
}
