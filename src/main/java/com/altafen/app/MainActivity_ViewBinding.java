/*
 * Binds MainActivity's view fields to the views found under a source view, and clears them again
 * in unbind. The constructor looks up each id with findRequiredViewAsType, which throws if the
 * view is missing or has the wrong type, and assigns the result to the target. unbind nulls those
 * same fields and then the stored target, so each binding can be cleared only once.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same activity; it is set to null at the end of unbind, and that
   * null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.home_button, "field 'homeButton'", RadioButton.class);
    target.taskButton = Utils.findRequiredViewAsType(source, R.id.task_button, "field 'taskButton'", RadioButton.class);
    target.courseButton = Utils.findRequiredViewAsType(source, R.id.course_button, "field 'courseButton'", RadioButton.class);
    target.communityButton = Utils.findRequiredViewAsType(source, R.id.community_button, "field 'communityButton'", RadioButton.class);
    target.myButton = Utils.findRequiredViewAsType(source, R.id.my_button, "field 'myButton'", RadioButton.class);
    target.liveButton = Utils.findRequiredViewAsType(source, R.id.live_button, "field 'liveButton'", RadioButton.class);
    // buttonList repeats the lookups for the home, course, my and community buttons, in that
    // order, so it holds the same view objects as those single fields; the task and live buttons
    // are not in it.
    target.buttonList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.home_button, "field 'buttonList'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.course_button, "field 'buttonList'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.my_button, "field 'buttonList'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.community_button, "field 'buttonList'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.messageCount = null;
    target.fragmentLayout = null;
    target.homeButton = null;
    target.taskButton = null;
    target.courseButton = null;
    target.communityButton = null;
    target.myButton = null;
    target.liveButton = null;
    target.buttonList = null;

    this.target = null;
  }
}
