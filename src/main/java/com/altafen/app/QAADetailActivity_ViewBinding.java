/*
 * Connects a QAADetailActivity to its layout's views. The constructor finds every required view
 * under source, type-checks it and stores it in the matching target field. For the back layout and
 * the like icon it also attaches a click listener that calls the target's onViewClicked. Those two
 * views are kept in private fields so that unbind can detach their listeners, then null all
 * eighteen target view fields and its own target reference, and unbind may run only once per
 * binding.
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

import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QAADetailActivity_ViewBinding<T extends QAADetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the back layout; the other private view
   * field does the same for the like icon.
   */
  private View view2131165262;

  private View view2131166187;

  @UiThread
  public QAADetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the given description when the id is not
    // in source, so a layout missing any of these views fails during binding.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    // Both listeners route to onViewClicked, which tells the two views apart by their id; the
    // debouncing wrapper filters rapid repeat clicks before forwarding.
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
    target.qusetionerHead = Utils.findRequiredViewAsType(source, R.id.qusetioner_head, "field 'qusetionerHead'", ImageView.class);
    target.questionerName = Utils.findRequiredViewAsType(source, R.id.questioner_name, "field 'questionerName'", TextView.class);
    target.questionTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'questionTime'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.lookCount = Utils.findRequiredViewAsType(source, R.id.look_count, "field 'lookCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onViewClicked'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", ImageView.class);
    view2131166187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.compentCount = Utils.findRequiredViewAsType(source, R.id.compent_count, "field 'compentCount'", TextView.class);
    target.commentListview = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", NoScrollListView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'title'", TextView.class);
    // The edit text and the comment icon get only a field here; their listeners are set by the
    // activity itself in addListener.
    target.editText = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'editText'", EditText.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of touching a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.qusetionerHead = null;
    target.questionerName = null;
    target.questionTime = null;
    target.question = null;
    target.lookCount = null;
    target.zan = null;
    target.compentCount = null;
    target.commentListview = null;
    target.nullText = null;
    target.title = null;
    target.editText = null;
    target.comment = null;
    target.refreshLayout = null;

    // The listeners capture the target, so they are removed before the views are dropped, leaving
    // no path from a view back to the finished activity.
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131166187.setOnClickListener(null);
    view2131166187 = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
