/*
 * Connects a PersonalInformationActivity to the views of its inflated layout. The constructor
 * looks up each required view under source and stores it in a field of the target. For nine of
 * those views it also attaches a click listener that calls back into the target. The views that
 * carry a listener are also kept in the private view fields, so that unbind can detach their
 * listeners, then null the target's view fields and its own target reference. Construction must
 * come before unbind, and unbind may run only once.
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

/**
 * Generic over T so a subclass of PersonalInformationActivity can be bound too; every assignment
 * goes through the view fields that T inherits.
 */
public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which unbind checks
   * before doing anything else.
   */
  protected T target;

  /**
   * Each of these view fields keeps one view that received a click listener, only so unbind can
   * remove that listener later; views bound without a listener are not kept here.
   */
  private View view2131165817;

  private View view2131165270;

  private View view2131165751;

  private View view2131165262;

  private View view2131165316;

  private View view2131165997;

  private View view2131165315;

  private View view2131165268;

  private View view2131166152;

  @UiThread
  public PersonalInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the given description when the id is
    // absent from source, so a layout lacking any of these views fails here at bind time rather
    // than later with a null field.
    view = Utils.findRequiredView(source, R.id.personal_image, "field 'userHeadImage' and method 'changeUserHead'");
    // castView checks that the found view is an ImageView and throws otherwise; the same found
    // view is reused for the listener below instead of being looked up twice.
    target.userHeadImage = Utils.castView(view, R.id.personal_image, "field 'userHeadImage'", ImageView.class);
    view2131165817 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding; this one calls
    // changeUserHead, while the layouts below all share the target's onClick, which receives the
    // clicked view and can tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserHead();
      }
    });
    // Plain display fields get no listener, so they are found and type-checked in one call and are
    // not kept in a private view field.
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickNameLayout, "field 'nickNameLayout' and method 'onClick'");
    target.nickNameLayout = Utils.castView(view, R.id.nickNameLayout, "field 'nickNameLayout'", LinearLayout.class);
    view2131165751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    view2131165997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'onClick'");
    target.changePassword = Utils.castView(view, R.id.change_password, "field 'changePassword'", LinearLayout.class);
    view2131165316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myPosition = Utils.findRequiredViewAsType(source, R.id.my_position, "field 'myPosition'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.bindingPhoneText = Utils.findRequiredViewAsType(source, R.id.binding_phone_text, "field 'bindingPhoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.binding_phone_layout, "field 'bindingPhoneLayout' and method 'onClick'");
    target.bindingPhoneLayout = Utils.castView(view, R.id.binding_phone_layout, "field 'bindingPhoneLayout'", LinearLayout.class);
    view2131165270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindingEmailText = Utils.findRequiredViewAsType(source, R.id.binding_email_text, "field 'bindingEmailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.binding_email_layout, "field 'bindingEmailLayout' and method 'onClick'");
    target.bindingEmailLayout = Utils.castView(view, R.id.binding_email_layout, "field 'bindingEmailLayout'", LinearLayout.class);
    view2131165268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_my_photo, "field 'changeMyPhoto' and method 'onClick'");
    target.changeMyPhoto = Utils.castView(view, R.id.change_my_photo, "field 'changeMyPhoto'", LinearLayout.class);
    view2131165315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound for its click only: the target gets no field for it, so unbind nulls no
    // target field for it but still clears its listener.
    view = Utils.findRequiredView(source, R.id.user_name_layout, "method 'onClick'");
    view2131166152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails loudly here instead of
    // dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the activity drop its references to the views, so code that
    // touches them after unbind sees null.
    target.userHeadImage = null;
    target.userNickname = null;
    target.userName = null;
    target.userSex = null;
    target.nickNameLayout = null;
    target.sexLayout = null;
    target.backLayout = null;
    target.changePassword = null;
    target.myPosition = null;
    target.titleText = null;
    target.bindingPhoneText = null;
    target.bindingPhoneLayout = null;
    target.bindingEmailText = null;
    target.bindingEmailLayout = null;
    target.changeMyPhoto = null;

    // The anonymous listeners hold the target, so each is removed before the stored view is
    // dropped; otherwise a view could keep calling into, and keep alive, a finished activity.
    view2131165817.setOnClickListener(null);
    view2131165817 = null;
    view2131165751.setOnClickListener(null);
    view2131165751 = null;
    view2131165997.setOnClickListener(null);
    view2131165997 = null;
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165316.setOnClickListener(null);
    view2131165316 = null;
    view2131165270.setOnClickListener(null);
    view2131165270 = null;
    view2131165268.setOnClickListener(null);
    view2131165268 = null;
    view2131165315.setOnClickListener(null);
    view2131165315 = null;
    view2131166152.setOnClickListener(null);
    view2131166152 = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
