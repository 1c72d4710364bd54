/*
 * Shows the answer analysis for one exam record as a swipeable pager with one ParserFragment per
 * question. The record id and the starting question index arrive as Intent extras. initData posts
 * a signed request for the record, and the response builds the fragments, sets the pager adapter,
 * jumps to the starting index and writes a current/total counter into the title. The title is
 * written again on every page change through this activity's own OnPageChangeListener.
 */
package com.altafen.exam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.EntityExam;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.exam.fragment.ParserFragment;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 答案解析：每题一个 ParserFragment，从报告点的题开始
 */
public class LookParserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Exam record whose analysis is requested; 0 when the "recordId" extra is missing.
     */
    private int recordId;
    /**
     * Question index to open first, from the "position" extra, defaulting to 0.
     */
    private int position;
    /**
     * Fragments in question order; its size is the total shown in the title counter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_look_parser;
    }

    @Override
    protected void initComponent() {
        recordId = getIntent().getIntExtra("recordId", 0);
        position = getIntent().getIntExtra("position", 0);
        titleText.setText("答案解析");
    }

    @Override
    protected void initData() {
        getAnalysis();
    }

    /*
     * 获取试题解析
     * */
    private void getAnalysis() {
        try {
            showLoading(this);
            // recordId goes into the map returned by addSign, which is the one sent with the
            // request.
            Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
            params.put("recordId", String.valueOf(recordId));
            ILog.i(Address.EXAM_ANALYSIS + "?" + params + "--------------- 解析");
            OkHttpUtils.post().params(params).url(Address.EXAM_ANALYSIS).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            List<EntityExam> list = response.getEntity().getQuestionList();
                            // Each fragment receives its question as the serializable "entity"
                            // argument and its zero-based index as "position".
                            for (int i = 0; i < list.size(); i++) {
                                ParserFragment fragment = new ParserFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("entity", list.get(i));
                                bundle.putInt("position", i);
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                            }
                            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
                            viewPager.setCurrentItem(position);
                            // Called by hand because setCurrentItem raises no page-selected event
                            // when the item does not change, as with a starting index of 0, so the
                            // counter would otherwise stay unset.
                            onPageSelected(viewPager.getCurrentItem());
                        } else {
                            IToast.makeText(LookParserActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is one-based: index 2 of 10 questions shows 答案解析 (3/10).
        titleText.setText(MessageFormat.format("答案解析 ({0}/{1})", position + 1, fragmentList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick(R.id.back_layout)
    public void back() {
        finish();
    }
}
