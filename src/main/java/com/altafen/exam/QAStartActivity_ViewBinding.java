/*
 * Connects QAStartActivity to its layout. The constructor finds each bound view by id, casts it to
 * its field's type and stores it on the target; four of those views also get click listeners that
 * call back, showSheet, submit and hide. It keeps those four views so that unbind can later clear
 * every field and listener. unbind works once: it nulls the target, and a second call throws.
 */
package com.altafen.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollGridView;

/**
 * The activity whose fields and click methods are connected by this binding.
 */
public class QAStartActivity_ViewBinding<T extends QAStartActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views, kept only so unbind can remove their listeners.
   */
  private View backLayoutClick;
  private View rightImageClick;
  private View qaStartClick;
  private View sheetLayoutClick;

  @UiThread
  public QAStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string argument names the field for the error raised when the view cannot be found or
    // cast.
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.currentQuestionPosition = Utils.findRequiredViewAsType(source, R.id.current_question_position, "field 'currentQuestionPosition'", TextView.class);
    target.totalQuestionPosition = Utils.findRequiredViewAsType(source, R.id.total_question_position, "field 'totalQuestionPosition'", TextView.class);
    target.currentQuestionsPosition = Utils.findRequiredViewAsType(source, R.id.current_questions_position, "field 'currentQuestionsPosition'", TextView.class);
    target.totalQuestionsPosition = Utils.findRequiredViewAsType(source, R.id.total_questions_position, "field 'totalQuestionsPosition'", TextView.class);
    // A view that both fills a field and takes a click is found once, cast into the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'back'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutClick = view;
    // The debouncing listener filters rapid repeated clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'showSheet'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSheet();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.qa_start, "field 'qaStart' and method 'submit'");
    target.qaStart = Utils.castView(view, R.id.qa_start, "field 'qaStart'", TextView.class);
    qaStartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sheet_layout, "field 'sheetLayout' and method 'hide'");
    target.sheetLayout = Utils.castView(view, R.id.sheet_layout, "field 'sheetLayout'", LinearLayout.class);
    sheetLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    target.sheetGridView = Utils.findRequiredViewAsType(source, R.id.sheet_grid_view, "field 'sheetGridView'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, after the target has been cleared, throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds its views.
    target.questionType = null;
    target.currentQuestionPosition = null;
    target.totalQuestionPosition = null;
    target.currentQuestionsPosition = null;
    target.totalQuestionsPosition = null;
    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.viewPager = null;
    target.qaStart = null;
    target.sheetLayout = null;
    target.sheetGridView = null;

    // Listeners are removed so the views no longer hold the activity through these callbacks.
    backLayoutClick.setOnClickListener(null);
    backLayoutClick = null;
    rightImageClick.setOnClickListener(null);
    rightImageClick = null;
    qaStartClick.setOnClickListener(null);
    qaStartClick = null;
    sheetLayoutClick.setOnClickListener(null);
    sheetLayoutClick = null;

    // Clearing target marks this binding as used up for the check above.
    this.target = null;
  }
}
