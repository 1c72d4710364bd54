/*
 * Shows a two-column grid of courses fetched page by page from the open-course address, filtered
 * by a status value the host sets through setType. Each resume or pull-to-refresh clears the
 * shared list, resets to page 1 and requests again, while load-more raises the page number before
 * requesting. The request callback appends results to the same list the adapter reads, tells the
 * refresh layout whether more pages remain, and on failure steps the page number back so that page
 * is asked for again next time.
 */
package com.altafen.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.PostCourseAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：公开课
 */
public class OpenCourseFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter; every successful load appends to it, so it is cleared
     * before any request for page 1.
     */
    private List<EntityPublic> courseList = new ArrayList<>();

    @BindView(R.id.list_view)
    RecyclerView listView;

    @BindView(R.id.fotter)
    ClassicsFooter fotter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.none)
    TextView none;

    /**
     * 1-based number of the page to request; load-more raises it first and the failure paths lower
     * it back.
     */
    private int currentPage = 1;

    /**
     * Total page count from the last successful response, compared with currentPage to decide
     * whether load-more stays on.
     */
    private int page;

    /**
     * Sent as the status parameter; stays 0 unless setType runs before a request.
     */
    private int type;

    private PostCourseAdapter postCourseAdapter;

    @Override
    protected int initContentView() {
        return R.layout.fragment_open_course;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {
        postCourseAdapter = new PostCourseAdapter(courseList,getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        listView.setLayoutManager(manager);
        // Turns off nested scrolling for the grid, leaving scrolling to its parent layout.
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(postCourseAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume: the list is cleared and the adapter told first, so the new page
        // 1 is not appended after old items; this relies on initData having created the adapter.
        courseList.clear();
        postCourseAdapter.notifyDataSetChanged();
        currentPage = 1;
        getCourseList();
    }

    private void getCourseList(){
        try {
            HashMap<String,String> map = new HashMap<>();
            // The signing helper returns the map that is sent; status and page are put into it
            // after addSign returns.
            Map params = SignUtil.getInstance().addSign(map);
            params.put("status",String.valueOf(type));
            params.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.OPEN_COURSE + "?" + params + "--------------- 公开课");
            OkHttpUtils.post().params(params).url(Address.OPEN_COURSE)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        if (entity.isSuccess()){
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            // For example currentPage 2 with a total of 2 turns load-more off,
                            // while currentPage 1 with a total of 3 leaves it on.
                            page = entity.getEntity().getPage().getTotalPageSize();

                            if (currentPage >= page) {
                                refreshLayout.setLoadmoreFinished(true); //数据加载完毕
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }

                            // Appends rather than replaces, so pages build up in order as
                            // load-more advances.
                            courseList.addAll(entity.getEntity().getCourseList());
                            postCourseAdapter.notifyDataSetChanged();
                            // The empty view appears only when the whole list is empty, not when
                            // just the latest page brought nothing.
                            if (courseList.size() != 0) {
                                listView.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Undoes the increment made by onLoadmore so the same page is
                            // requested again; page 1 is never lowered.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                    }catch (Exception e){}

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    IToast.makeText(getActivity(), "获取数据失败，请重试");
                }
            });
         }catch (Exception e){}
    }


    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Waits 2000 ms, then clears the list and reloads from page 1.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                currentPage = 1;
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances before requesting; if the request fails the callbacks step it back.
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }

    /**
     * Takes effect on the next request, so it must be called before the fragment resumes to shape
     * the first load.
     */
    public void setType(int type) {
        this.type = type;
    }
}
