/*
 * Binds SignUpProfileFragment's single required view, which is looked up under the id web_view and
 * cast to TextView. unbind sets it and the target to null and throws if the bindings were already
 * cleared.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;

public class SignUpProfileFragment_ViewBinding<T extends SignUpProfileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SignUpProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view under web_view must be a TextView or a subclass of it, because the lookup checks
    // the type when it casts.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
