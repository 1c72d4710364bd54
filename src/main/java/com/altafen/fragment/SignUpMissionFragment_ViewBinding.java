/*
 * Butter Knife view binding for SignUpMissionFragment. The constructor looks up the list and
 * empty-state views in the inflated layout and writes them into the fragment's fields, and unbind
 * clears those fields again.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;

public class SignUpMissionFragment_ViewBinding<T extends SignUpMissionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SignUpMissionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is of
    // another class, so a layout change surfaces here.
    target.trainCourseListView = Utils.findRequiredViewAsType(source, R.id.train_course_listview, "field 'trainCourseListView'", RecyclerView.class);
    target.None = Utils.findRequiredViewAsType(source, R.id.none, "field 'None'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with an exception, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.trainCourseListView = null;
    target.None = null;

    this.target = null;
  }
}
