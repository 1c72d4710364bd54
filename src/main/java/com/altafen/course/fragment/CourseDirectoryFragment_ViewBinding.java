/*
 * Finds the expandable list by id in the fragment's root view, stores it in
 * CourseDirectoryFragment's field and clears that field on unbind. A missing view throws at bind
 * time, and a second unbind throws.
 */
package com.altafen.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;

public class CourseDirectoryFragment_ViewBinding<T extends CourseDirectoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDirectoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;

    // Setting target to null is what makes a second unbind fail above.
    this.target = null;
  }
}
