/*
 * Connects MineWenKuActivity's view fields to the views in its layout by id and wires six of those
 * views to its selectOrder click handler. The constructor looks each view up in source and casts
 * it to the field's type; Utils.findRequiredView fails when an id is missing. unbind later nulls
 * every field, detaches the click listeners and clears target, so it can succeed only once. The
 * click-bound views are kept in private fields so unbind can remove their listeners.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineWenKuActivity_ViewBinding<T extends MineWenKuActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View backLayoutView;

  private View rightImageView;

  private View subjectTitleLayoutView;

  private View orderTitleLayoutView;

  private View courseCoverImageView;

  private View viewImageView;

  /**
   * Must run on the UI thread. Each clickable view is both assigned to its activity field and
   * stored here for unbind.
   */
  @UiThread
  public MineWenKuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'selectOrder'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The listener passes each click to doClick, which forwards the tapped view to selectOrder;
    // selectOrder then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'selectOrder'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder(p0);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.subjectTitleText = Utils.findRequiredViewAsType(source, R.id.subject_title_text, "field 'subjectTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subject_title_layout, "field 'subjectTitleLayout' and method 'selectOrder'");
    target.subjectTitleLayout = Utils.castView(view, R.id.subject_title_layout, "field 'subjectTitleLayout'", LinearLayout.class);
    subjectTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder(p0);
      }
    });
    target.orderTitleText = Utils.findRequiredViewAsType(source, R.id.order_title_text, "field 'orderTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_title_layout, "field 'orderTitleLayout' and method 'selectOrder'");
    target.orderTitleLayout = Utils.castView(view, R.id.order_title_layout, "field 'orderTitleLayout'", LinearLayout.class);
    orderTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder(p0);
      }
    });
    target.pdfRecycler = Utils.findRequiredViewAsType(source, R.id.course_list_view, "field 'pdfRecycler'", RecyclerView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.course_cover_image, "field 'courseCoverImage' and method 'selectOrder'");
    target.courseCoverImage = Utils.castView(view, R.id.course_cover_image, "field 'courseCoverImage'", ImageView.class);
    courseCoverImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder(p0);
      }
    });
    target.oneSubjectListView = Utils.findRequiredViewAsType(source, R.id.one_subject_list_view, "field 'oneSubjectListView'", RecyclerView.class);
    target.subjectLayout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subjectLayout'", LinearLayout.class);
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
    target.recyclerOne = Utils.findRequiredViewAsType(source, R.id.recycler_one, "field 'recyclerOne'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_image, "field 'viewImage' and method 'selectOrder'");
    // view_image is bound as a plain View, so no cast is needed.
    target.viewImage = view;
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder(p0);
      }
    });
    target.sortLinear = Utils.findRequiredViewAsType(source, R.id.sort_linear, "field 'sortLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.subjectTitleText = null;
    target.subjectTitleLayout = null;
    target.orderTitleText = null;
    target.orderTitleLayout = null;
    target.pdfRecycler = null;
    target.nullText = null;
    target.refreshLayout = null;
    target.courseCoverImage = null;
    target.oneSubjectListView = null;
    target.subjectLayout = null;
    target.radio0 = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radioGroup = null;
    target.orderLayout = null;
    target.recyclerOne = null;
    target.viewImage = null;
    target.sortLinear = null;

    // Listeners are removed through the stored views rather than through target, since target's
    // fields were just nulled.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    subjectTitleLayoutView.setOnClickListener(null);
    subjectTitleLayoutView = null;
    orderTitleLayoutView.setOnClickListener(null);
    orderTitleLayoutView = null;
    courseCoverImageView.setOnClickListener(null);
    courseCoverImageView = null;
    viewImageView.setOnClickListener(null);
    viewImageView = null;

    // Clearing target releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
