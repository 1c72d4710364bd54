/*
 * Wires ParserFragment's eleven view fields to views looked up by id in the inflated layout, and
 * clears them again. The constructor stores the fragment as target and fills each field with
 * findRequiredViewAsType. Its string argument names the field in the error raised when a view is
 * missing or has the wrong type. unbind nulls the same eleven fields and then target, so it works
 * once per binding; a second call finds target null and throws IllegalStateException.
 */
package com.altafen.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollListView;

public class ParserFragment_ViewBinding<T extends ParserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ParserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every id here must exist in the source layout, including the option and discussion blocks
    // that initData may hide later, since each one is looked up as required.
    target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
    target.optionListView = Utils.findRequiredViewAsType(source, R.id.option_list_view, "field 'optionListView'", NoScrollListView.class);
    target.option_answer_layout = Utils.findRequiredViewAsType(source, R.id.option_answer_layout, "field 'option_answer_layout'", LinearLayout.class);
    target.optionRightAnswer = Utils.findRequiredViewAsType(source, R.id.option_right_answer, "field 'optionRightAnswer'", TextView.class);
    target.myAnswerLayout = Utils.findRequiredViewAsType(source, R.id.my_answer_layout, "field 'myAnswerLayout'", LinearLayout.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.my_answer, "field 'myAnswer'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.discuss_answer_layout = Utils.findRequiredViewAsType(source, R.id.discuss_answer_layout, "field 'discuss_answer_layout'", LinearLayout.class);
    target.discussAnswer = Utils.findRequiredViewAsType(source, R.id.discuss_answer, "field 'discussAnswer'", TextView.class);
    target.questionParserLayout = Utils.findRequiredViewAsType(source, R.id.question_parser_layout, "field 'questionParserLayout'", LinearLayout.class);
    target.questionParser = Utils.findRequiredViewAsType(source, R.id.question_parser, "field 'questionParser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the null check and the field clearing below act on
    // the same reference before this.target is dropped.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionName = null;
    target.optionListView = null;
    target.option_answer_layout = null;
    target.optionRightAnswer = null;
    target.myAnswerLayout = null;
    target.myAnswer = null;
    target.rightImage = null;
    target.discuss_answer_layout = null;
    target.discussAnswer = null;
    target.questionParserLayout = null;
    target.questionParser = null;

    this.target = null;
  }
}
