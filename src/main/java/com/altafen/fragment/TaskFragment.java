/*
 * Lists the current user's plans page by page, with pull-to-refresh and load-more, and shows an
 * empty-state message that depends on whether a login token is stored. initComponent builds the
 * adapter around trainList and shows a loading indicator. onResume, refresh and load-more all
 * adjust currentPage and call getTrainList, whose response hides the indicator and appends the
 * page to trainList. The token is read from shared preferences and only decides which empty-state
 * text appears.
 */
package com.altafen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.TrainChildListAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.base.DemoApplication;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.TaskEntity;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TaskFragment extends BaseFragment {


    @BindView(R.id.list_view)
    RecyclerView listView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
    @BindView(R.id.none)
    TextView none;

    private List<TaskEntity> trainList;
    private TrainChildListAdapter trainChildAdapter;
    /**
     * Re-read in onResume, so the empty-state text follows a login or logout made while the
     * fragment was not showing.
     */
    private String token;
	private int currentPage = 1;

    @Override
    protected void initComponent() {
        token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        trainList = new ArrayList<>();
        // onResume and the refresh path clear this same trainList instance instead of replacing
        // it, so the adapter keeps reading the list it was built with.
        trainChildAdapter = new TrainChildListAdapter(trainList, getActivity(), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.task_divider, 0));
        listView.setAdapter(trainChildAdapter);
        // The loading indicator is dismissed by cancelLoading in both the error and the response
        // callbacks.
        showLoading(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
    	trainList.clear();
		currentPage = 1;
        token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        getTrainList();
    }

    private void getTrainList() {
	    try {
        HashMap<String, String> params = new HashMap<>();
        final Map<String, String> map = SignUtil.getInstance().addSign(params);
        map.put("page.currentPage", String.valueOf(currentPage));
        // status and type are both fixed at 0 for this list; only the page number varies between
        // requests.
        map.put("status", String.valueOf(0));
        map.put("type", String.valueOf(0));
        ILog.i(Address.USER_PLAN_LIST + "?" + map + "--------------- 我的任务");
        OkHttpUtils.post().params(map).url(Address.USER_PLAN_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
	            try {
		            cancelLoading();
		            if (entity.isSuccess()) {
			            refreshLayout.finishRefresh(true);
			            refreshLayout.finishLoadmore(true);
			            PageEntity pageEntity = entity.getEntity().getPage();
			            // The last page disables load-more. With 2 total pages, currentPage 2
			            // stops it, while currentPage 1 leaves it on.
			            if (currentPage >= pageEntity.getTotalPageSize()){
				            refreshLayout.setLoadmoreFinished(true);
			            }else
			                 refreshLayout.setLoadmoreFinished(false);
			            // A null or empty page counts as no tasks: the list is hidden and the
			            // message is chosen by the stored token.
			            if (entity.getEntity().getPlanList() == null || entity.getEntity().getPlanList().size() == 0) {
				            listView.setVisibility(View.GONE);
				            none.setVisibility(View.VISIBLE);

				            // An empty token selects the first message, and any stored token
				            // selects the second.
				            if (TextUtils.isEmpty(token)) {
					            none.setText("登陆后，才能查看你的任务哟");
				            } else {
					            none.setText("目前暂无任务哟，去其他地方逛逛吧~");
				            }
			            } else {
				            listView.setVisibility(View.VISIBLE);
				            none.setVisibility(View.GONE);
					        // Results are appended, so after load-more the list holds every page
					        // fetched since currentPage was last reset to 1.
					        trainList.addAll(entity.getEntity().getPlanList());
				            trainChildAdapter.notifyDataSetChanged();
			            }
		            }
	            }catch (Exception e){
	            }
            }
        });
	    }catch (Exception e){
	    }
    }

	@Override
	protected void addListener() {
		refreshLayout.setOnRefreshListener(this);//刷新
		refreshLayout.setOnLoadmoreListener(this);//加载更多
	}

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_task;
    }


	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// After a 2000 ms delay the list is cleared and page 1 is requested again.
		this.refreshLayout.getLayout().postDelayed(new Runnable() {
			@Override
			public void run() {
				trainList.clear();
				currentPage = 1;
				getTrainList();
			}
		}, 2000);
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		refreshlayout.getLayout().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves to the next page before requesting it.
				currentPage++;
				getTrainList();
			}
		}, 2000);
	}
}
