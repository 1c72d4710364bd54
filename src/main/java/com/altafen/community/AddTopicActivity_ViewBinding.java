/*
 * Connects AddTopicActivity to its layout: the constructor looks up each required view by id,
 * casts it and stores it in the activity's field, and gives the five clickable views a listener
 * that forwards to onViewClicked. Those clickable views are also kept in the view fields so unbind
 * can detach their listeners. unbind clears the activity's fields, the listeners and the target,
 * and can run only once per binding.
 */
package com.altafen.community;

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

import com.altafen.app.R;

import io.github.yedaxia.richeditor.RichTextEditor;

public class AddTopicActivity_ViewBinding<T extends AddTopicActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  protected T target;

  private View view2131165225;

  private View view2131165842;

  private View view2131165326;

  private View view2131165224;

  private View view2131165293;

  @UiThread
  public AddTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131165293 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread has
    // finished handling the first, so a quick double tap on publish reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", TextView.class);
    view2131165842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in a view
    // field.
    target.groupPic = Utils.findRequiredViewAsType(source, R.id.group_pic, "field 'groupPic'", ImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_group, "field 'chooseGroup' and method 'onViewClicked'");
    target.chooseGroup = Utils.castView(view, R.id.choose_group, "field 'chooseGroup'", LinearLayout.class);
    view2131165326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewTitle = Utils.findRequiredViewAsType(source, R.id.et_new_title, "field 'etNewTitle'", EditText.class);
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richEditor'", RichTextEditor.class);
    target.contentNew = Utils.findRequiredViewAsType(source, R.id.content_new, "field 'contentNew'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onViewClicked'");
    target.addPic = Utils.castView(view, R.id.add_pic, "field 'addPic'", ImageView.class);
    view2131165225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_express, "field 'addExpress' and method 'onViewClicked'");
    target.addExpress = Utils.castView(view, R.id.add_express, "field 'addExpress'", ImageView.class);
    view2131165224 = view;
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
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel = null;
    target.publish = null;
    target.groupPic = null;
    target.groupName = null;
    target.chooseGroup = null;
    target.etNewTitle = null;
    target.richEditor = null;
    target.contentNew = null;
    target.addPic = null;
    target.addExpress = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    view2131165293.setOnClickListener(null);
    view2131165293 = null;
    view2131165842.setOnClickListener(null);
    view2131165842 = null;
    view2131165326.setOnClickListener(null);
    view2131165326 = null;
    view2131165225.setOnClickListener(null);
    view2131165225 = null;
    view2131165224.setOnClickListener(null);
    view2131165224 = null;

    this.target = null;
  }
}
