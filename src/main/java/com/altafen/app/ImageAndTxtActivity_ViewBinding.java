/*
 * Binds the title bar, loading hint and X5 web view of an ImageAndTxtActivity layout into its
 * fields and routes taps on the back bar to the activity's onViewClicked method. The constructor
 * fails through Utils if any required id is missing or has the wrong class. unbind nulls the
 * fields, detaches the back bar's listener and then clears the target, so it can run only once.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class ImageAndTxtActivity_ViewBinding<T extends ImageAndTxtActivity> implements Unbinder {
  protected T target;

  private View backLayoutView;

  @UiThread
  public ImageAndTxtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back bar is looked up as a plain View first, so the same reference can both be cast for
    // the field and keep the click listener.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no arguments, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    // The cast target is the Tencent X5 WebView class, so the layout must declare that class at
    // this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.webView = null;
    target.loading = null;

    // Detached through the reference kept in this object, since the target's backLayout field is
    // already null at this point.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
