/*
 * Looks up the views of an OpenCourseActivity layout, stores them in the activity's fields, and
 * sends clicks on five of them to the activity's onclick method. The constructor does every lookup
 * and sets every listener in one pass, and unbind undoes both. unbind can run only once per
 * instance, because a second call finds the target cleared and throws.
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

import com.altafen.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The type parameter lets one binding serve OpenCourseActivity or any subclass, whose fields it
 * writes directly.
 */
public class OpenCourseActivity_ViewBinding<T extends OpenCourseActivity> implements Unbinder {
	protected T target;

	/**
	 * Each of these five fields keeps a view that was given a click listener, so unbind can detach
	 * that listener after it nulls the activity's own field.
	 */
	private View view2131165262;

	private View view2131166095;

	private View view2131166044;

	private View view2131165502;

	private View view2131165296;

	/**
	 * Every lookup is required: a missing id or a view of the wrong class makes the Utils call
	 * throw, with the field name in the message. The layout must therefore contain all twelve ids.
	 */
	@UiThread
	public OpenCourseActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onclick'");
		target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
		view2131165262 = view;
		// The debouncing listener drops clicks that come in quick succession, so onclick is not
		// run again for a rapid second tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
		target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
		target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
		// The local view variable is reused, so its value is copied into a field before the next
		// lookup overwrites it.
		view = Utils.findRequiredView(source, R.id.to_choose_course, "field 'toChooseCourse' and method 'onclick'");
		target.toChooseCourse = Utils.castView(view, R.id.to_choose_course, "field 'toChooseCourse'", TextView.class);
		view2131166095 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.stuied_course, "field 'stuiedCourse' and method 'onclick'");
		target.stuiedCourse = Utils.castView(view, R.id.stuied_course, "field 'stuiedCourse'", TextView.class);
		view2131166044 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.go_on, "field 'goOn' and method 'onclick'");
		target.goOn = Utils.castView(view, R.id.go_on, "field 'goOn'", TextView.class);
		view2131165502 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cancel_go_on, "field 'cancelGoOn' and method 'onclick'");
		target.cancelGoOn = Utils.castView(view, R.id.cancel_go_on, "field 'cancelGoOn'", LinearLayout.class);
		view2131165296 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		target.goOnLinear = Utils.findRequiredViewAsType(source, R.id.go_on_linear, "field 'goOnLinear'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws here instead of failing later on the already-null listener
		// fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.backLayout = null;
		target.titleText = null;
		target.magicIndicator = null;
		target.viewPager = null;
		target.rightImage = null;
		target.rightText = null;
		target.rightLayout = null;
		target.toChooseCourse = null;
		target.stuiedCourse = null;
		target.goOn = null;
		target.cancelGoOn = null;
		target.goOnLinear = null;

		// Removing the listeners stops the views from holding anonymous listeners that reference
		// the activity.
		view2131165262.setOnClickListener(null);
		view2131165262 = null;
		view2131166095.setOnClickListener(null);
		view2131166095 = null;
		view2131166044.setOnClickListener(null);
		view2131166044 = null;
		view2131165502.setOnClickListener(null);
		view2131165502 = null;
		view2131165296.setOnClickListener(null);
		view2131165296 = null;

		// Clearing target marks this binding as spent for the check at the top of unbind.
		this.target = null;
	}
}
