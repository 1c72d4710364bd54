package com.altafen.app;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.IntegerRankAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicListEntity;
import com.altafen.entity.PublicListEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 积分排行
 */
public class IntegerRankActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.null_text)
    TextView nullText;

    private List<EntityPublic> list = new ArrayList<>();
    private IntegerRankAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_integer_rank;
    }

    @Override
    protected void initComponent() {
        titleText.setText("积分排行");
        adapter = new IntegerRankAdapter(list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.group_divider, 0));
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading(this);
        Map<String, String> map = new HashMap<>();
        map = SignUtil.getInstance().addSign(map);
        ILog.i(Address.INTEGER_RANK + "?" + map + "--------------- 积分排行");
        OkHttpUtils.post().params(map).url(Address.INTEGER_RANK).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                cancelLoading();
                if (response.isSuccess()) {
                    if (response.getEntity() != null) {
                        list.addAll(response.getEntity());
                    }
                    adapter.notifyDataSetChanged();
                    nullText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    IToast.makeText(IntegerRankActivity.this, response.getMessage());
                }
            }
        });
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
