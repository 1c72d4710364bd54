/*
 * Binds CourseDetailsActivity's seven view fields by id and routes clicks on three of them to its
 * onViewClicked method. The constructor looks up each view, keeps the clickable ones in private
 * fields and attaches debouncing listeners. unbind nulls the activity's fields, removes those
 * listeners and can run only once.
 */
package com.altafen.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.videoplayer.player.IjkVideoView;
import com.altafen.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listeners from the same views; one per clickable
     * view: img, detailBack and addCourse, in that order.
     */
    private View view2131165577;
    private View view2131165431;
    private View view2131165223;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    @UiThread
    public CourseDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'videoView'", IjkVideoView.class);
        target.detailCourseImg = Utils.findRequiredViewAsType(source, R.id.detail_courseImg, "field 'detailCourseImg'", ImageView.class);
        View view;
        // The view is found once and cast into the field, so the listener goes on the very view
        // the activity holds.
        view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
        target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
        view2131165577 = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled. All three listeners call the same onViewClicked, which has to tell the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
        target.detailBack = Utils.castView(view, R.id.detail_back, "field 'detailBack'", LinearLayout.class);
        view2131165431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.add_course, "field 'addCourse' and method 'onViewClicked'");
        target.addCourse = Utils.castView(view, R.id.add_course, "field 'addCourse'", TextView.class);
        view2131165223 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoView = null;
        target.detailCourseImg = null;
        target.img = null;
        target.detailBack = null;
        target.magicIndicator = null;
        target.viewPager = null;
        target.addCourse = null;

        // Removing the listeners drops their captured reference to the activity before the view
        // references are cleared.
        view2131165577.setOnClickListener(null);
        view2131165577 = null;
        view2131165431.setOnClickListener(null);
        view2131165431 = null;
        view2131165223.setOnClickListener(null);
        view2131165223 = null;

        this.target = null;
    }
}
