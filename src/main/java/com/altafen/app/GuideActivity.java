/*
 * Shows three full-screen guide images in a ViewPager and leaves through the enter button.
 * Pressing enter records that the guide has been seen; if the screen was opened with type about it
 * simply closes, otherwise it goes to LoginActivity when no token is stored and to MainActivity
 * when one is, closing itself.
 */
package com.altafen.app;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.login.LoginActivity;

/**
 * 引导页：首次启动时由启动页打开（进入后不再显示），“关于我们”里可再次查看（extra "type" = "about"）
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.enter)
    TextView enter;

    /**
     * The page count and page order both come from this array.
     */
    private int[] images = new int[]{R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three};

    @Override
    protected int initContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initComponent() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(images[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.enter)
    public void onViewClicked() {
        // Written before the type check, so viewing the guide from about also marks it as seen;
        // apply saves the value in the background.
        getSharedPreferences("isFirst", MODE_PRIVATE).edit().putBoolean("isFirst", false).apply();
        if ("about".equals(getIntent().getStringExtra("type"))) {
            finish();
            return;
        }
        String token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        if (TextUtils.isEmpty(token)) {
            openActivityAndCloseThis(LoginActivity.class);
        } else {
            openActivityAndCloseThis(MainActivity.class);
        }
    }
}
