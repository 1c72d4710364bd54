/*
 * Connects MyCollectActivity's annotated view fields and its onclick method to the inflated
 * layout, and undoes that in unbind. The constructor finds each required view by id inside source,
 * casts it to the field's type and assigns it to target. Four of those views—back_layout, edit,
 * all_select and delect—also get a DebouncingOnClickListener that forwards to target.onclick, and
 * are kept in fields so unbind can detach them. unbind nulls every bound field and listener and
 * then target, so a second call throws IllegalStateException.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.utils.TListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as its already-unbound check.
   */
  protected T target;

  /**
   * Holds the back_layout view so unbind can remove its listener; the next three fields do the
   * same for edit, all_select and delect.
   */
  private View view2131165262;

  private View view2131165449;

  private View view2131165242;

  private View view2131165424;

  @UiThread
  public MyCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and its message includes the
    // description naming the field and method bound here.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onclick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the clicked view to
    // onclick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onclick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    view2131165449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_select, "field 'allSelect' and method 'onclick'");
    target.allSelect = Utils.castView(view, R.id.all_select, "field 'allSelect'", TextView.class);
    view2131165242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delect, "field 'delect' and method 'onclick'");
    target.delect = Utils.castView(view, R.id.delect, "field 'delect'", TextView.class);
    view2131165424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.courseListView = Utils.findRequiredViewAsType(source, R.id.course_listview, "field 'courseListView'", TListView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target and the stored views are already null after
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.nullText = null;
    target.edit = null;
    target.allSelect = null;
    target.delect = null;
    target.courseListView = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.linear = null;
    target.refreshLayout = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165449.setOnClickListener(null);
    view2131165449 = null;
    view2131165242.setOnClickListener(null);
    view2131165242 = null;
    view2131165424.setOnClickListener(null);
    view2131165424 = null;

    this.target = null;
  }
}
