/*
 * Binds the views of the teacher detail layout to TeacherDetailActivity's fields and sends
 * back-layout clicks to its onclick method along with the clicked view. The constructor resolves
 * each required id under the root view, casts it to the field's type, and keeps the back-layout
 * view so its listener can later be removed. unbind nulls all thirteen bound fields, detaches that
 * listener and clears target, so a second call throws IllegalStateException.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherDetailActivity_ViewBinding<T extends TeacherDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because target.backLayout is already null by the time unbind detaches the
   * click listener.
   */
  private View view2131165262;

  @UiThread
  public TeacherDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back layout is both a field and a click source, so it is found once and reused for the
    // cast and for the listener.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onclick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, because onclick decides what to do by switching on its
        // id.
        target.onclick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.teacherLevel = Utils.findRequiredViewAsType(source, R.id.teacher_level, "field 'teacherLevel'", TextView.class);
    target.introd = Utils.findRequiredViewAsType(source, R.id.introd, "field 'introd'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.teacherCourseNum = Utils.findRequiredViewAsType(source, R.id.teacherCourseNum, "field 'teacherCourseNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    // The refresh layout must be bound here for the activity to register its refresh and load-more
    // listeners on it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.teacherImage = null;
    target.teacherName = null;
    target.teacherLevel = null;
    target.introd = null;
    target.textView = null;
    target.teacherCourseNum = null;
    target.listView = null;
    target.refreshLayout = null;

    // Runs after the check above; once target has been cleared, this field is null as well.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;

    this.target = null;
  }
}
