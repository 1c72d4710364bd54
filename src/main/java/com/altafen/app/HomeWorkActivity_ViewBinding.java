/*
 * Binds the views of a HomeWorkActivity layout into the activity's fields and routes taps on three
 * of them to the activity's onViewClicked handler. The constructor looks up each view by id under
 * the given root. It fails through Utils when a required view is missing or has the wrong type. It
 * also keeps its own references to the three clickable views so that unbind can detach their
 * listeners. unbind clears the activity's fields, the listeners and then the target, so it works
 * once per binding and throws on a second call.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class HomeWorkActivity_ViewBinding<T extends HomeWorkActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it stays non-null until unbind, and null marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * Held here rather than read back from the target, because unbind nulls the target's fields
   * before it detaches listeners.
   */
  private View backLayoutView;

  private View buttonInputView;

  private View tijiaoView;

  @UiThread
  public HomeWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView then checks
    // that the view really is a LinearLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // All three clickable views share one onViewClicked(View) handler, and each passes itself in,
    // so the handler has to branch on the view it receives; the debouncing wrapper filters rapid
    // repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.homeWorkName = Utils.findRequiredViewAsType(source, R.id.home_work_name, "field 'homeWorkName'", TextView.class);
    target.homeWorkTime = Utils.findRequiredViewAsType(source, R.id.home_work_time, "field 'homeWorkTime'", TextView.class);
    // The cast is to the Tencent X5 WebView class, so the layout must declare that class at this
    // id or the binding throws.
    target.homeWorkWebview = Utils.findRequiredViewAsType(source, R.id.home_work_webview, "field 'homeWorkWebview'", WebView.class);
    target.edHomeWork = Utils.findRequiredViewAsType(source, R.id.ed_home_work, "field 'edHomeWork'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_input, "field 'buttonInput' and method 'onViewClicked'");
    target.buttonInput = Utils.castView(view, R.id.button_input, "field 'buttonInput'", TextView.class);
    buttonInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
    target.tijiao = Utils.castView(view, R.id.tijiao, "field 'tijiao'", TextView.class);
    tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind, or an unbind after a failed clear, fail loudly instead of
    // dereferencing nulls further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.homeWorkName = null;
    target.homeWorkTime = null;
    target.homeWorkWebview = null;
    target.edHomeWork = null;
    target.buttonInput = null;
    target.pic = null;
    target.tijiao = null;

    // Detaching listeners lets the views stop referencing this binding's anonymous handlers, which
    // capture the target.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    buttonInputView.setOnClickListener(null);
    buttonInputView = null;
    tijiaoView.setOnClickListener(null);
    tijiaoView = null;

    // Cleared last so that the guard at the top trips on any later call.
    this.target = null;
  }
}
