/*
 * Finds the community screen's views inside a given root view and stores them in the fragment's
 * fields. It also routes clicks on eight of those views to the fragment's single onViewClicked
 * handler through debouncing listeners. The constructor does every lookup at once. unbind then
 * clears the fragment's fields, detaches the eight listeners and drops its own references, so it
 * must follow construction and can succeed only once per instance.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter allows a subclass of CommunityFragment to be bound. Its fields are assigned
 * directly, so they must be visible from this package.
 */
public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on this view. Each of the eight private view
   * fields pairs with one listener set in the constructor.
   */
  private View view2131165357;

  private View view2131165354;

  private View view2131165721;

  private View view2131165525;

  private View view2131165528;

  private View view2131165527;

  private View view2131165748;

  private View view2131165723;

  @UiThread
  public CommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.community_search, "field 'communitySearch' and method 'onViewClicked'");
    target.communitySearch = Utils.castView(view, R.id.community_search, "field 'communitySearch'", ImageView.class);
    view2131165357 = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners call the same method with the clicked view, so the fragment must
        // tell them apart by that view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_add, "field 'communityAdd' and method 'onViewClicked'");
    target.communityAdd = Utils.castView(view, R.id.community_add, "field 'communityAdd'", ImageView.class);
    view2131165354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_group_more, "field 'mineGroupMore' and method 'onViewClicked'");
    target.mineGroupMore = Utils.castView(view, R.id.mine_group_more, "field 'mineGroupMore'", TextView.class);
    view2131165721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list views only receive field assignments here; their adapters and contents are set
    // elsewhere.
    target.mineGroupRy = Utils.findRequiredViewAsType(source, R.id.mine_group_ry, "field 'mineGroupRy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hot_group_more, "field 'hotGroupMore' and method 'onViewClicked'");
    target.hotGroupMore = Utils.castView(view, R.id.hot_group_more, "field 'hotGroupMore'", TextView.class);
    view2131165525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hotGroupRy = Utils.findRequiredViewAsType(source, R.id.hot_group_ry, "field 'hotGroupRy'", RecyclerView.class);
    target.newTopic = Utils.findRequiredViewAsType(source, R.id.new_topic, "field 'newTopic'", TextView.class);
    // newView and hotView are typed as plain View with no cast, so any widget under those ids is
    // accepted.
    target.newView = Utils.findRequiredView(source, R.id.new_view, "field 'newView'");
    view = Utils.findRequiredView(source, R.id.new_relate, "field 'newRelate' and method 'onViewClicked'");
    target.newRelate = Utils.castView(view, R.id.new_relate, "field 'newRelate'", RelativeLayout.class);
    view2131165748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hotTopic = Utils.findRequiredViewAsType(source, R.id.hot_topic, "field 'hotTopic'", TextView.class);
    target.hotView = Utils.findRequiredView(source, R.id.hot_view, "field 'hotView'");
    view = Utils.findRequiredView(source, R.id.hot_relate, "field 'hotRelate' and method 'onViewClicked'");
    target.hotRelate = Utils.castView(view, R.id.hot_relate, "field 'hotRelate'", RelativeLayout.class);
    view2131165528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_group_ry_null, "field 'mineGroupRyNull' and method 'onViewClicked'");
    target.mineGroupRyNull = Utils.castView(view, R.id.mine_group_ry_null, "field 'mineGroupRyNull'", TextView.class);
    view2131165723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_group_ry_null, "field 'hotGroupRyNull' and method 'onViewClicked'");
    target.hotGroupRyNull = Utils.castView(view, R.id.hot_group_ry_null, "field 'hotGroupRyNull'", TextView.class);
    view2131165527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before this.target is cleared. That way the fields below
    // can still be reached, and any later call fails the null check.
    T target = this.target;
    // A second unbind throws here before it can reach the listener removal below, where it would
    // dereference the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from keeping its views alive after its layout is destroyed.
    target.communitySearch = null;
    target.communityAdd = null;
    target.mineGroupMore = null;
    target.mineGroupRy = null;
    target.hotGroupMore = null;
    target.hotGroupRy = null;
    target.newTopic = null;
    target.newView = null;
    target.newRelate = null;
    target.hotTopic = null;
    target.hotView = null;
    target.hotRelate = null;
    target.listView = null;
    target.nullText = null;
    target.refreshLayout = null;
    target.mineGroupRyNull = null;
    target.hotGroupRyNull = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captured target. The reference is then dropped so this binding no longer holds the view
    // either.
    view2131165357.setOnClickListener(null);
    view2131165357 = null;
    view2131165354.setOnClickListener(null);
    view2131165354 = null;
    view2131165721.setOnClickListener(null);
    view2131165721 = null;
    view2131165525.setOnClickListener(null);
    view2131165525 = null;
    view2131165748.setOnClickListener(null);
    view2131165748 = null;
    view2131165528.setOnClickListener(null);
    view2131165528 = null;
    view2131165723.setOnClickListener(null);
    view2131165723 = null;
    view2131165527.setOnClickListener(null);
    view2131165527 = null;
  }
}
