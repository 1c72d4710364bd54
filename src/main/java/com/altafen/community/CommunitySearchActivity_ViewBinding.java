/*
 * Connects CommunitySearchActivity's annotated fields to views in a layout and routes clicks on
 * four of them to its onViewClicked. The constructor looks up each id in source through Utils,
 * whose description strings name the field and method for its error when a required view is absent
 * or of the wrong type. The four clickable views are also kept in fields of this class so unbind
 * can detach their listeners. unbind nulls every bound field, removes those listeners and clears
 * target, so a second call throws IllegalStateException.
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
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets the same binding fill the fields of any subclass of the activity.
 */
public class CommunitySearchActivity_ViewBinding<T extends CommunitySearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131165261;

  private View view2131165970;

  private View view2131165977;

  private View view2131165978;

  @UiThread
  public CommunitySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131165261 = view;
    // DebouncingOnClickListener suppresses a click that arrives while a previous one is still
    // pending, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step by findRequiredViewAsType.
    target.edGroup = Utils.findRequiredViewAsType(source, R.id.ed_group, "field 'edGroup'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", ImageView.class);
    view2131165970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupSearchRecord = Utils.findRequiredViewAsType(source, R.id.group_search_record, "field 'groupSearchRecord'", TextView.class);
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.list_view1, "field 'listView1'", NoScrollListView.class);
    target.nullText1 = Utils.findRequiredViewAsType(source, R.id.null_text1, "field 'nullText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_more_group, "field 'searchMoreGroup' and method 'onViewClicked'");
    target.searchMoreGroup = Utils.castView(view, R.id.search_more_group, "field 'searchMoreGroup'", LinearLayout.class);
    view2131165977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicSearchRecord = Utils.findRequiredViewAsType(source, R.id.topic_search_record, "field 'topicSearchRecord'", TextView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.list_view2, "field 'listView2'", NoScrollListView.class);
    target.nullText2 = Utils.findRequiredViewAsType(source, R.id.null_text2, "field 'nullText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_more_topic, "field 'searchMoreTopic' and method 'onViewClicked'");
    target.searchMoreTopic = Utils.castView(view, R.id.search_more_topic, "field 'searchMoreTopic'", LinearLayout.class);
    view2131165978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.listView3 = Utils.findRequiredViewAsType(source, R.id.list_view3, "field 'listView3'", NoScrollListView.class);
    target.listView4 = Utils.findRequiredViewAsType(source, R.id.list_view4, "field 'listView4'", NoScrollListView.class);
    target.nullText3 = Utils.findRequiredViewAsType(source, R.id.null_text3, "field 'nullText3'", TextView.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.edGroup = null;
    target.searchCancel = null;
    target.groupSearchRecord = null;
    target.listView1 = null;
    target.nullText1 = null;
    target.searchMoreGroup = null;
    target.topicSearchRecord = null;
    target.listView2 = null;
    target.nullText2 = null;
    target.searchMoreTopic = null;
    target.refreshLayout = null;
    target.linear1 = null;
    target.listView3 = null;
    target.listView4 = null;
    target.nullText3 = null;
    target.linear2 = null;

    // Removing the listeners drops the anonymous listeners that hold target, so the views no
    // longer refer to the activity.
    view2131165261.setOnClickListener(null);
    view2131165261 = null;
    view2131165970.setOnClickListener(null);
    view2131165970 = null;
    view2131165977.setOnClickListener(null);
    view2131165977 = null;
    view2131165978.setOnClickListener(null);
    view2131165978 = null;

    this.target = null;
  }
}
