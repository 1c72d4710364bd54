/*
 * ButterKnife view binding for CourseCommentFragment: the constructor finds each annotated view in
 * the source layout, throwing if a required one is missing or of the wrong type, and fills the
 * fragment's fields. The share and collect images get debounced click listeners that call
 * onViewClicked and collect. unbind nulls the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.altafen.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseCommentFragment_ViewBinding<T extends CourseCommentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the share image's click listener.
   */
  private View view2131165998;

  private View view2131165343;

  @UiThread
  public CourseCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.comment_list_view, "field 'listView'", NoScrollListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'editText'", EditText.class);
    // The message text names the field and method and is used in the exception if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.share_image, "field 'shareImage' and method 'onViewClicked'");
    target.shareImage = Utils.castView(view, R.id.share_image, "field 'shareImage'", ImageView.class);
    view2131165998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_image, "field 'collectImage' and method 'collect'");
    target.collectImage = Utils.castView(view, R.id.collect_image, "field 'collectImage'", ImageView.class);
    view2131165343 = view;
    // DebouncingOnClickListener drops repeated taps that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the id check in collect matches.
        target.collect(p0);
      }
    });
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.editText = null;
    target.shareImage = null;
    target.collectImage = null;
    target.commentNum = null;
    target.nullText = null;
    target.refreshLayout = null;

    view2131165998.setOnClickListener(null);
    view2131165998 = null;
    view2131165343.setOnClickListener(null);
    view2131165343 = null;

    this.target = null;
  }
}
