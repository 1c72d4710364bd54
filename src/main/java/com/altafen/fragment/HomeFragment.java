/*
 * Home tab: loads banner entries from the home index endpoint and shows each one as a clickable
 * image in a ViewFlipper, and sends taps on the entry row to their screens. initData starts the
 * request. The response callback builds one ImageView per banner, loads it through GlideUtil, and
 * on tap opens BannerDetailActivity with the banner's title and full URL. addListener gives every
 * child of home_entries the same click listener, and onClick chooses the screen by the child's id.
 */
package com.altafen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.altafen.app.BannerDetailActivity;
import com.altafen.app.HomeSearchActivity;
import com.altafen.app.InformationActivity;
import com.altafen.app.MineWenKuActivity;
import com.altafen.app.QuestionAndAnswerActivity;
import com.altafen.app.R;
import com.altafen.app.ZhuangTiSignUpActivity;
import com.altafen.base.BaseFragment;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicListEntity;
import com.altafen.entity.PublicListEntityCallback;
import com.altafen.exam.ExamListActivity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页：轮播图（点开看详情）和各个页面的入口
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.banner_flipper)
    ViewFlipper bannerFlipper;
    @BindView(R.id.home_entries)
    LinearLayout homeEntries;

    @Override
    protected int initContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {
        getBanner();
    }

    @Override
    protected void addListener() {
        // Every direct child gets the same listener, so a new entry needs only a view in
        // home_entries and a case in onClick; a child whose id has no case does nothing when
        // tapped.
        for (int i = 0; i < homeEntries.getChildCount(); i++) {
            homeEntries.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * 首页轮播图
     */
    private void getBanner() {
        // Only the signature parameters are sent, because the banner request takes no other
        // arguments.
        Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
        ILog.i(Address.HOME_INDEX + "?" + params + "--------------- 首页");
        OkHttpUtils.post().params(params).url(Address.HOME_INDEX).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                // isAdded stops the callback from building views when the reply arrives after the
                // fragment has left its activity, when getActivity would return null.
                if (response.isSuccess() && isAdded()) {
                    // final lets the anonymous listener below capture each banner, so every image
                    // opens its own banner's detail.
                    for (final EntityPublic banner : response.getEntity()) {
                        ImageView image = new ImageView(getActivity());
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The image path from the server is appended to Address.IMAGE_NET, and the
                        // detail url gets the same prefix in the click handler.
                        GlideUtil.loadImage(getActivity(), Address.IMAGE_NET + banner.getImageUrl(), image);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                                intent.putExtra("title", banner.getTitle());
                                intent.putExtra("url", Address.IMAGE_NET + banner.getUrl());
                                startActivity(intent);
                            }
                        });
                        // Images are added in response order, and that becomes the flipping order.
                        bannerFlipper.addView(image);
                    }
                    // Flipping starts even when the response had no banners, in which case the
                    // flipper has nothing to show.
                    bannerFlipper.startFlipping();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search: openActivity(HomeSearchActivity.class); break;
            case R.id.home_news: openActivity(InformationActivity.class); break;
            case R.id.home_question: openActivity(QuestionAndAnswerActivity.class); break;
            case R.id.home_sign_up: openActivity(ZhuangTiSignUpActivity.class); break;
            case R.id.home_library: openActivity(MineWenKuActivity.class); break;
            case R.id.home_exam: openActivity(ExamListActivity.class); break;
            // Questionnaires reuse ExamListActivity, so a plain Intent is built here to carry the
            // qa extra set to true.
            case R.id.home_questionnaire: startActivity(new Intent(getActivity(), ExamListActivity.class).putExtra("qa", true)); break;
        }
    }
}
