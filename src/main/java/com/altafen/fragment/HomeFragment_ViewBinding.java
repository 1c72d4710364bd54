/*
 * Binds HomeFragment's banner ViewFlipper and its entry LinearLayout from the root view; both
 * views are required. unbind sets both fields and the target to null, and calling it twice throws
 * IllegalStateException.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altafen.app.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerFlipper = Utils.findRequiredViewAsType(source, R.id.banner_flipper, "field 'bannerFlipper'", ViewFlipper.class);
    target.homeEntries = Utils.findRequiredViewAsType(source, R.id.home_entries, "field 'homeEntries'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerFlipper = null;
    target.homeEntries = null;

    this.target = null;
  }
}
