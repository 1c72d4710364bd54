/*
 * Connects ExamStartActivity to its layout. The constructor finds each required view by id in the
 * source view, casts it to the field's type and assigns it to the target. The back layout, blank
 * overlay and card submit button get debounced click listeners that call onViewClicked. unbind
 * clears every field and detaches those three listeners, and a second call throws.
 */
package com.altafen.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollGridView;

public class ExamStartActivity_ViewBinding<T extends ExamStartActivity> implements Unbinder {
  protected T target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131165262;

  private View view2131165763;

  private View view2131166002;

  @UiThread
  public ExamStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout; the
    // description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    // DebouncingOnClickListener passes the click to doClick only when the click is not debounced,
    // so rapid taps on one of these views trigger onViewClicked at most once in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views need no listener, so they are found and cast in one call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.currentQuestionPosition = Utils.findRequiredViewAsType(source, R.id.current_question_position, "field 'currentQuestionPosition'", TextView.class);
    target.totalQuestionPosition = Utils.findRequiredViewAsType(source, R.id.total_question_position, "field 'totalQuestionPosition'", TextView.class);
    target.currentQuestionsPosition = Utils.findRequiredViewAsType(source, R.id.current_questions_position, "field 'currentQuestionsPosition'", TextView.class);
    target.totalQuestionsPosition = Utils.findRequiredViewAsType(source, R.id.total_questions_position, "field 'totalQuestionsPosition'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.null_view, "field 'nullView' and method 'onViewClicked'");
    target.nullView = view;
    view2131165763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sheetLayout = Utils.findRequiredViewAsType(source, R.id.sheet_layout, "field 'sheetLayout'", LinearLayout.class);
    target.sheetGridView = Utils.findRequiredViewAsType(source, R.id.sheet_grid_view, "field 'sheetGridView'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.sheet_submit, "field 'sheetSubmit' and method 'onViewClicked'");
    target.sheetSubmit = Utils.castView(view, R.id.sheet_submit, "field 'sheetSubmit'", TextView.class);
    view2131166002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list order follows the ids listed in BindViews: index 0 is the answer card checkbox and
    // index 1 is the submit checkbox, which the activity relies on.
    target.checkBoxList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sheet_button, "field 'checkBoxList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'checkBoxList'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the second call throws instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightText = null;
    target.questionType = null;
    target.currentQuestionPosition = null;
    target.totalQuestionPosition = null;
    target.currentQuestionsPosition = null;
    target.totalQuestionsPosition = null;
    target.viewPager = null;
    target.nullView = null;
    target.sheetLayout = null;
    target.sheetGridView = null;
    target.sheetSubmit = null;
    target.checkBoxList = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the target.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165763.setOnClickListener(null);
    view2131165763 = null;
    view2131166002.setOnClickListener(null);
    view2131166002 = null;

    // Clearing the target marks this binding as used up for the check at the start of unbind.
    this.target = null;
  }
}
