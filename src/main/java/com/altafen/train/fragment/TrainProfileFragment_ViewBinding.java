/*
 * Looks up TrainProfileFragment's web view, image and empty-state text by id and assigns them to
 * its fields, failing if any view is missing or has another type. unbind clears all three.
 */
package com.altafen.train.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.tencent.smtt.sdk.WebView;

public class TrainProfileFragment_ViewBinding<T extends TrainProfileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TrainProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.None = Utils.findRequiredViewAsType(source, R.id.none, "field 'None'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so calling it again throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.img = null;
    target.None = null;

    this.target = null;
  }
}
