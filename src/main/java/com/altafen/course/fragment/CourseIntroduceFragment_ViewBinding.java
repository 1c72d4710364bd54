/*
 * Butter Knife binding for CourseIntroduceFragment: the constructor looks up six views in source
 * by id and assigns them to the fragment's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType throws when a view is absent or of another type, so the layout must
 * contain all six.
 */
package com.altafen.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollListView;
import com.tencent.smtt.sdk.WebView;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.course_buy_btn = Utils.findRequiredViewAsType(source, R.id.course_buy_btn, "field 'course_buy_btn'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacher_list_view, "field 'teacherListView'", NoScrollListView.class);
    target.buy_layout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buy_layout'", LinearLayout.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.None = Utils.findRequiredViewAsType(source, R.id.none, "field 'None'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.course_buy_btn = null;
    target.webView = null;
    target.teacherListView = null;
    target.buy_layout = null;
    target.courseTitle = null;
    target.None = null;

    // Dropping the reference means the binding no longer holds the fragment.
    this.target = null;
  }
}
