/*
 * Binds ExamReportActivity's annotated views from a root view and attaches its click handlers,
 * following the ButterKnife binding pattern. The constructor looks up each required view and casts
 * it to the field's type. It wires back_layout to back() and look_parser to lookAll() through
 * debouncing listeners, and keeps those two views so that unbind can detach the listeners. unbind
 * clears every field and listener and may run only once.
 */
package com.altafen.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.altafen.widget.NoScrollGridView;

public class ExamReportActivity_ViewBinding<T extends ExamReportActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a second unbind into an
   * IllegalStateException.
   */
  protected T target;

  private View backLayoutView;

  private View lookParserView;

  @UiThread
  public ExamReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backLayout field and the back() click, so the description names
    // both in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'back'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.reportScore = Utils.findRequiredViewAsType(source, R.id.report_score, "field 'reportScore'", TextView.class);
    target.reportInfo = Utils.findRequiredViewAsType(source, R.id.report_info, "field 'reportInfo'", TextView.class);
    target.reportGridView = Utils.findRequiredViewAsType(source, R.id.report_grid_view, "field 'reportGridView'", NoScrollGridView.class);
    // look_parser has no field, only the lookAll method, so its view is kept solely so its
    // listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.look_parser, "method 'lookAll'");
    lookParserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.reportScore = null;
    target.reportInfo = null;
    target.reportGridView = null;

    // Removing the listeners stops the stored views from keeping a reference to the target after
    // unbinding.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    lookParserView.setOnClickListener(null);
    lookParserView = null;

    this.target = null;
  }
}
