/*
 * Binds the views of a CourseListFragment layout into the fragment's fields, wires their click
 * handling, and later undoes both. The constructor looks up each view by resource id under the
 * supplied root view, casts it to the field's type and stores it on the target. Five of those
 * views also get a debouncing click listener that forwards to the fragment's selectOrder, and the
 * binder keeps those five views in its own fields. unbind clears every target field, detaches the
 * five listeners and drops the target, so it can succeed only once per construction.
 */
package com.altafen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets any subclass of CourseListFragment be bound with this same field set,
 * and target is protected, so subclasses of this binder can read it.
 */
public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
    protected T target;
    /**
     * Holds the clickable right image so unbind can detach its listener; the four fields below
     * hold the other clickable views for the same reason.
     */
    private View rightImageView;
    private View subjectTitleLayoutView;
    private View orderTitleLayoutView;
    private View courseCoverImageView;
    private View viewImageView;

    @UiThread
    public CourseListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        View view;
        // Clickable views take two steps: a plain lookup kept as a View for the listener, then a
        // cast to the field's type. The description names both the field and the method, so a
        // failed lookup points at either use.
        view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'selectOrder'");
        target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
        rightImageView = view;
        // The debouncing listener ignores further clicks for a short time after one is accepted,
        // so rapid taps on these views do not call selectOrder twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same selectOrder with the clicked view, so that
                // method has to tell the views apart itself, for example by the view's id.
                target.selectOrder(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subject_title_layout, "field 'subjectTitleLayout' and method 'selectOrder'");
        target.subjectTitleLayout = Utils.castView(view, R.id.subject_title_layout, "field 'subjectTitleLayout'", LinearLayout.class);
        subjectTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOrder(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_title_layout, "field 'orderTitleLayout' and method 'selectOrder'");
        target.orderTitleLayout = Utils.castView(view, R.id.order_title_layout, "field 'orderTitleLayout'", LinearLayout.class);
        orderTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOrder(p0);
            }
        });
        target.subjectTitleText = Utils.findRequiredViewAsType(source, R.id.subject_title_text, "field 'subjectTitleText'", TextView.class);
        target.orderTitleText = Utils.findRequiredViewAsType(source, R.id.order_title_text, "field 'orderTitleText'", TextView.class);
        target.courseListView = Utils.findRequiredViewAsType(source, R.id.course_list_view, "field 'courseListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.course_cover_image, "field 'courseCoverImage' and method 'selectOrder'");
        target.courseCoverImage = Utils.castView(view, R.id.course_cover_image, "field 'courseCoverImage'", ImageView.class);
        courseCoverImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOrder(p0);
            }
        });
        target.subject_layout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subject_layout'", LinearLayout.class);
        target.oneSubjectListView = Utils.findRequiredViewAsType(source, R.id.one_subject_list_view, "field 'oneSubjectListView'", RecyclerView.class);
        target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radioButton2'", RadioButton.class);
        target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radioButton3'", RadioButton.class);
        target.recyclerOne = Utils.findRequiredViewAsType(source, R.id.recycler_one, "field 'recyclerOne'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.view_image, "field 'viewImage' and method 'selectOrder'");
        // viewImage is stored without a cast, so its field takes a plain View and any kind of view
        // under that id is accepted.
        target.viewImage = view;
        viewImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOrder(p0);
            }
        });
        target.sortLinear = Utils.findRequiredViewAsType(source, R.id.sort_linear, "field 'sortLinear'", LinearLayout.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.allRadio = Utils.findRequiredViewAsType(source, R.id.all_radio, "field 'allRadio'", RadioButton.class);
        target.videoRadio = Utils.findRequiredViewAsType(source, R.id.video_radio, "field 'videoRadio'", RadioButton.class);
        target.mp3Radio = Utils.findRequiredViewAsType(source, R.id.mp3_radio, "field 'mp3Radio'", RadioButton.class);
        target.imageRadio = Utils.findRequiredViewAsType(source, R.id.image_radio, "field 'imageRadio'", RadioButton.class);
        target.pdfRadio = Utils.findRequiredViewAsType(source, R.id.pdf_radio, "field 'pdfRadio'", RadioButton.class);
        // courseRadio is bound as a RadioGroup while the lines above bind RadioButtons; the cast
        // checks against the element the layout actually contains under that id.
        target.courseRadio = Utils.findRequiredViewAsType(source, R.id.course_radio, "field 'courseRadio'", RadioGroup.class);
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, instead of nulling fields on a
        // fragment that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the view fields lets the fragment object outlive its view hierarchy without
        // holding on to the views.
        target.backLayout = null;
        target.titleText = null;
        target.rightImage = null;
        target.subjectTitleLayout = null;
        target.orderTitleLayout = null;
        target.subjectTitleText = null;
        target.orderTitleText = null;
        target.courseListView = null;
        target.courseCoverImage = null;
        target.subject_layout = null;
        target.oneSubjectListView = null;
        target.orderLayout = null;
        target.radioGroup = null;
        target.nullText = null;
        target.refreshLayout = null;
        target.radioButton2 = null;
        target.radioButton3 = null;
        target.recyclerOne = null;
        target.viewImage = null;
        target.sortLinear = null;
        target.rightText = null;
        target.rightLayout = null;
        target.allRadio = null;
        target.videoRadio = null;
        target.mp3Radio = null;
        target.imageRadio = null;
        target.pdfRadio = null;
        target.courseRadio = null;
        target.radio1 = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target, and would otherwise keep the fragment reachable from the views.
        rightImageView.setOnClickListener(null);
        rightImageView = null;
        subjectTitleLayoutView.setOnClickListener(null);
        subjectTitleLayoutView = null;
        orderTitleLayoutView.setOnClickListener(null);
        orderTitleLayoutView = null;
        courseCoverImageView.setOnClickListener(null);
        courseCoverImageView = null;
        viewImageView.setOnClickListener(null);
        viewImageView = null;

        // Cleared last, so the guard at the top rejects any later call.
        this.target = null;
    }
}
