/*
 * Finds the PDF viewer by id in the fragment's root view, stores it in CourseFileFragment's field
 * and clears it on unbind. A missing view throws at bind time, and a second unbind throws.
 */
package com.altafen.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.github.barteksc.pdfviewer.PDFView;

public class CourseFileFragment_ViewBinding<T extends CourseFileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFileFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field stops the fragment from holding the viewer after its view is gone.
    target.pdfView = null;

    this.target = null;
  }
}
