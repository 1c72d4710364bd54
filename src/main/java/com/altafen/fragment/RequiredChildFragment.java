/*
 * Shows a paged list of the user's courses filtered by a state value, with pull-to-refresh and
 * load-more. initComponent registers the fragment on EventBus and attaches an adapter over
 * courseList. initData reads companyId from shared preferences and requests page 1, and every
 * successful response appends its courses to courseList. Refresh clears the list and resets to
 * page 1, while load-more advances currentPage; both wait 2000 ms before requesting. An EventBus
 * string equal to "刷新" triggers a refresh, and onDestroy unregisters from EventBus.
 */
package com.altafen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.MyCourseAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.base.DemoApplication;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequiredChildFragment extends BaseFragment {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    /**
     * Sent as the request's "state" field; stays 0 unless setType is called before initData runs.
     */
    private int type;
    /**
     * Default of 1 is replaced by the stored "companyId" preference in initData.
     */
    private int companyId = 1;
    /**
     * Same list instance the adapter renders, so it is only mutated in place (addAll, clear) and
     * never reassigned.
     */
    private List<EntityPublic> courseList;
    private MyCourseAdapter courseListAdapter;
    /**
     * One-based page to request next; it is incremented before a load-more request and stepped
     * back when that request fails.
     */
    private int currentPage = 1;
    /**
     * Total page count reported by the last successful response, used to decide whether load-more
     * is still allowed.
     */
    private int page;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initComponent() {
        // Registration here is paired with unregister in onDestroy; onEveMain receives events only
        // between the two.
        EventBus.getDefault().register(this);
        courseList = new ArrayList<>();
        courseListAdapter = new MyCourseAdapter(courseList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // its parents.
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        listView.setAdapter(courseListAdapter);
    }

    @Override
    protected void initData() {
        companyId = DemoApplication.getInstance().iSharedPreferences.getInt("companyId");
        // The loading indicator is dismissed by cancelLoading in both the error and the response
        // callbacks.
        showLoading(getActivity());
        getCourseList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String message) {
        if (message.equals("刷新")) {
            onRefresh(refreshLayout);
        }
    }

    /**
     * Sends one POST for currentPage and appends the result. On success it updates load-more state
     * from the total page count. On failure it ends the refresh or load-more animation as
     * unsuccessful and rolls back currentPage. Exceptions raised while building or handling the
     * request are caught and ignored, leaving the UI as it was.
     */
    private void getCourseList() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Request fields are put into the map returned by addSign, which is the map actually
            // sent.
            Map myParams = SignUtil.getInstance().addSign(params);
            myParams.put("companyId", String.valueOf(companyId));
            myParams.put("companySellType", "INNER");
            myParams.put("state", String.valueOf(type));
            myParams.put("page.currentPage", String.valueOf(currentPage));

            ILog.i(Address.MINE_COURSE + "?" + myParams + "--------------- 必修课程");
            OkHttpUtils
                    .post()
                    .params(myParams)
                    .url(Address.MINE_COURSE)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Undoes the increment from onLoadmore: if loading page 3 fails,
                            // currentPage returns to 2, so the next load-more asks for page 3
                            // again. Page 1 is never decremented.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                cancelLoading();

                                if (response.isSuccess()) {
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    page = response.getEntity().getPage().getTotalPageSize();
                                    // Example: with 3 total pages, page 3 marks load-more
                                    // finished; page 2 leaves it open. A total of 0 also marks it
                                    // finished.
                                    if (currentPage >= page) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);

                                    }
                                    // Only a null course list shows the empty text; an empty but
                                    // non-null list keeps the list visible with no rows.
                                    if (response.getEntity().getCourseList() != null) {
                                        listView.setVisibility(View.VISIBLE);
                                        nullText.setVisibility(View.GONE);
                                        // Appends rather than replaces, so a refresh depends on
                                        // onRefresh clearing courseList before requesting.
                                        courseList.addAll(response.getEntity().getCourseList());
                                    } else {
                                        listView.setVisibility(View.GONE);
                                        nullText.setVisibility(View.VISIBLE);
                                    }
                                    courseListAdapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    listView.setVisibility(View.GONE);
                                    nullText.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                            }

                        }
                    });
        } catch (Exception e) {
        }

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_required_child;
    }

    @Override
    protected void addListener() {
        // The fragment itself is passed as both listeners, so onRefresh and onLoadmore below
        // receive the gestures.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // After 2000 ms the old rows are cleared and the adapter is notified before the request,
        // so stale items vanish even if the request then fails.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                courseList.clear();
                courseListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getCourseList();

            }
        }, 2000);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The parameter shadows the field of the same name; the delay is posted on the layout
        // passed in.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
