/*
 * Binds the many views of HomeSearchActivity for ButterKnife: the search box and history list, the
 * course result list, the subject and order pickers, the media-type radios, the refresh layout and
 * the empty-state texts. Five views get click listeners: clear_history, cancel_img and
 * search_cancel all pass the clicked view to onViewClicked, while subject_title_layout calls
 * selectSubject and order_title_layout calls selectOrder. unbind nulls every bound field, detaches
 * the five listeners and clears target; calling it twice throws.
 */
package com.altafen.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSearchActivity_ViewBinding<T extends HomeSearchActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views only so unbind can detach their listeners; views
   * without clicks are not kept here.
   */
  private View clearHistoryView;

  private View cancelImgView;

  private View searchCancelView;

  private View subjectTitleLayoutView;

  private View orderTitleLayoutView;

  @UiThread
  public HomeSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, holding one view long enough to cast it, store it
    // and attach its listener.
    View view;
    // Views without a click handler are looked up and cast in a single findRequiredViewAsType
    // call, which throws if the id is absent or the view is of another type.
    target.courseCoverImage = Utils.findRequiredViewAsType(source, R.id.course_cover_image, "field 'courseCoverImage'", ImageView.class);
    target.courseListView = Utils.findRequiredViewAsType(source, R.id.course_list_view, "field 'courseListView'", RecyclerView.class);
    target.edGroup = Utils.findRequiredViewAsType(source, R.id.ed_group, "field 'edGroup'", EditText.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    // Clickable views take two steps, findRequiredView and then castView, so the same View can
    // also be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'onViewClicked'");
    target.clearHistory = Utils.castView(view, R.id.clear_history, "field 'clearHistory'", TextView.class);
    clearHistoryView = view;
    // Each listener is a DebouncingOnClickListener, so quick repeat taps are dropped;
    // onViewClicked receives the view and can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerHis = Utils.findRequiredViewAsType(source, R.id.recycler_his, "field 'recyclerHis'", ListView.class);
    target.layoutSearchCourse = Utils.findRequiredViewAsType(source, R.id.layout_search_course, "field 'layoutSearchCourse'", RelativeLayout.class);
    target.GuanJianText = Utils.findRequiredViewAsType(source, R.id.guan_jian_text, "field 'GuanJianText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'cancelImg' and method 'onViewClicked'");
    target.cancelImg = Utils.castView(view, R.id.cancel_img, "field 'cancelImg'", ImageView.class);
    cancelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // search_cancel, like clear_history and cancel_img, routes to onViewClicked, which must handle
    // all three ids.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zuijinSearch = Utils.findRequiredViewAsType(source, R.id.zuijin_search, "field 'zuijinSearch'", LinearLayout.class);
    target.subjectTitleText = Utils.findRequiredViewAsType(source, R.id.subject_title_text, "field 'subjectTitleText'", TextView.class);
    // The subject and order headers call no-argument methods, so the clicked view is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.subject_title_layout, "field 'subjectTitleLayout' and method 'selectSubject'");
    target.subjectTitleLayout = Utils.castView(view, R.id.subject_title_layout, "field 'subjectTitleLayout'", LinearLayout.class);
    subjectTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSubject();
      }
    });
    target.allRadio = Utils.findRequiredViewAsType(source, R.id.all_radio, "field 'allRadio'", RadioButton.class);
    target.imageRadio = Utils.findRequiredViewAsType(source, R.id.image_radio, "field 'imageRadio'", RadioButton.class);
    target.mp3Radio = Utils.findRequiredViewAsType(source, R.id.mp3_radio, "field 'mp3Radio'", RadioButton.class);
    target.videoRadio = Utils.findRequiredViewAsType(source, R.id.video_radio, "field 'videoRadio'", RadioButton.class);
    target.pdfRadio = Utils.findRequiredViewAsType(source, R.id.pdf_radio, "field 'pdfRadio'", RadioButton.class);
    target.courseRadio = Utils.findRequiredViewAsType(source, R.id.course_radio, "field 'courseRadio'", RadioGroup.class);
    target.sortLinear = Utils.findRequiredViewAsType(source, R.id.sort_linear, "field 'sortLinear'", LinearLayout.class);
    target.orderTitleText = Utils.findRequiredViewAsType(source, R.id.order_title_text, "field 'orderTitleText'", TextView.class);
    // order_title_layout mirrors subject_title_layout: it is stored for unbind and wired to
    // selectOrder.
    view = Utils.findRequiredView(source, R.id.order_title_layout, "field 'orderTitleLayout' and method 'selectOrder'");
    target.orderTitleLayout = Utils.castView(view, R.id.order_title_layout, "field 'orderTitleLayout'", LinearLayout.class);
    orderTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder();
      }
    });
    // radio1, radio2, radio3 and radioGroup get no listener here; they are only bound to fields.
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
    // The first-level subject list is bound as a RecyclerView and the second-level one as a
    // ListView.
    target.oneSubjectListView = Utils.findRequiredViewAsType(source, R.id.one_subject_list_view, "field 'oneSubjectListView'", RecyclerView.class);
    target.twoSubjectListView = Utils.findRequiredViewAsType(source, R.id.two_subject_list_view, "field 'twoSubjectListView'", ListView.class);
    target.subjectLayout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subjectLayout'", LinearLayout.class);
    // viewImage is found with findRequiredView and no cast, so the field is a plain View.
    target.viewImage = Utils.findRequiredView(source, R.id.view_image, "field 'viewImage'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the bindings were already cleared, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so a view added to the bindings must also
    // be cleared here or the activity keeps holding it.
    target.courseCoverImage = null;
    target.courseListView = null;
    target.edGroup = null;
    target.layoutHistory = null;
    target.clearHistory = null;
    target.recyclerHis = null;
    target.layoutSearchCourse = null;
    target.GuanJianText = null;
    target.cancelImg = null;
    target.searchCancel = null;
    target.zuijinSearch = null;
    target.subjectTitleText = null;
    target.subjectTitleLayout = null;
    target.allRadio = null;
    target.imageRadio = null;
    target.mp3Radio = null;
    target.videoRadio = null;
    target.pdfRadio = null;
    target.courseRadio = null;
    target.sortLinear = null;
    target.orderTitleText = null;
    target.orderTitleLayout = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radioGroup = null;
    target.orderLayout = null;
    target.oneSubjectListView = null;
    target.twoSubjectListView = null;
    target.subjectLayout = null;
    target.viewImage = null;
    target.refreshLayout = null;
    target.none = null;
    target.nullText = null;

    // Listeners are removed through the stored views before those references are dropped;
    // otherwise clicks on these views would still reach target after its fields are nulled.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    cancelImgView.setOnClickListener(null);
    cancelImgView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    subjectTitleLayoutView.setOnClickListener(null);
    subjectTitleLayoutView = null;
    orderTitleLayoutView.setOnClickListener(null);
    orderTitleLayoutView = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
