/*
 * Shows a paged list of exams, either exams still in progress (type 1) or finished exam records
 * (type 2), inside a pull-to-refresh layout. initComponent builds the list and adapter. initData,
 * onResume, onRefresh and onLoadmore then set currentPage and call the fetch method that matches
 * type. Its callbacks append the returned page to examList and redraw the adapter. Every reset
 * sets page 1 and clears the list before fetching, because all paths share currentPage and
 * examList. Tapping a row opens the exam start screen or, for finished records, the report screen.
 */
package com.altafen.exam.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.ExamListAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntityExam;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.exam.ExamReportActivity;
import com.altafen.exam.ExamStartActivity;
import com.altafen.utils.Address;
import com.altafen.utils.DateUtil;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ExamFragment extends BaseVisibleFragment {
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private ExamListAdapter examListAdapter;
    /**
     * Created once and handed to the adapter; later pages are appended to this same list, and
     * every change is followed by notifyDataSetChanged.
     */
    private List<EntityExam> examList;

    /***
     * 列表当前页
     */
    private int currentPage = 1;

    /***
     * 考试类型
     * 1、正在考试  2、已经考完
     */
    private int type;

    /**
     * Must be called before initComponent, because the adapter gets the int value of type when it
     * is built. If type is left at 0, neither fetch branch matches and no list is requested.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_exam;
    }

    @Override
    protected void initComponent() {

        examList = new ArrayList<>();

        examListAdapter = new ExamListAdapter(getActivity(), examList, type);
        listView.setAdapter(examListAdapter);

    }

    @Override
    protected void initData() {
        // Starts from page 1 with an empty list so the first response is not appended to stale
        // rows; both fetch callbacks call cancelLoading to close the dialog shown here.
        currentPage = 1;
        examList.clear();
        examListAdapter.notifyDataSetChanged();
        showLoading(getActivity());

        if (type == 1) {
            getExamingList();
        } else if (type == 2) {
            getExamedList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 on return to the fragment, but only when mHasLoadedOnce (set by the fetch
        // callbacks after a successful response) and the base-class isPrepared and isVisible flags
        // are all true; this path shows no loading dialog.
        if (mHasLoadedOnce && isPrepared && isVisible) {
            currentPage = 1;
            examList.clear();
            examListAdapter.notifyDataSetChanged();
            if (type == 1) {
                getExamingList();
            } else if (type == 2) {
                getExamedList();
            }
        }
    }

    /***
     * 获取正在考试列表
     ***/
    private void getExamingList() {
        try {
            // The page number and status are put into the map returned by addSign; status 1
            // selects exams still in progress.
            Map<String, String> map = new HashMap<String, String>();
            Map<String, String> addSign = SignUtil.getInstance().addSign(map);
            //当前页
            addSign.put("page.currentPage", String.valueOf(currentPage));
            addSign.put("status", String.valueOf(1));
            OkHttpUtils.post().params(addSign).url(Address.USER_EXAM_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request undoes the increment made by onLoadmore. For example, a
                    // failed load of page 3 leaves currentPage at 2, so the next load-more asks
                    // for page 3 again; page 1 is never lowered.
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            //分页加载数据
                            PageEntity page = entity.getEntity().getPage();
                            // Marks load-more finished once the last page has arrived: with
                            // getTotalPageSize 3, pages 1 and 2 keep it open and page 3 closes it.
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // A null paper list adds no rows and makes nullText the list's empty
                            // view.
                            if (entity.getEntity().getPaperList() != null) {
                                examList.addAll(entity.getEntity().getPaperList());
                                examListAdapter.notifyDataSetChanged();
                            } else {
                                listView.setEmptyView(nullText);
                            }
                            mHasLoadedOnce = true;
                        } else {
                            // A server-reported failure is handled like a network error: both
                            // indicators stop as failed and the page increment is undone; in
                            // addition, the empty view is set.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            listView.setEmptyView(nullText);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /***
     * 获取已考完列表
     ***/
    private void getExamedList() {
        try {
            // Same request shape as getExamingList, but posts status 2 to EXAM_RECORD_LIST and
            // reads getRecordList instead of getPaperList.
            Map<String, String> map = new HashMap<String, String>();
            Map<String, String> addSign = SignUtil.getInstance().addSign(map);
            //当前页
            addSign.put("page.currentPage", String.valueOf(currentPage));
            addSign.put("status", String.valueOf(2));
            OkHttpUtils.post().params(addSign).url(Address.EXAM_RECORD_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            //分页加载数据
                            PageEntity page = entity.getEntity().getPage();
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // Unlike the in-progress list, a null record list leaves the empty
                            // view unchanged.
                            if (entity.getEntity().getRecordList() != null) {
                                examList.addAll(entity.getEntity().getRecordList());
                                examListAdapter.notifyDataSetChanged();
                            }
                            mHasLoadedOnce = true;
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            // On a server-reported failure this list also shows the server's
                            // message as a toast.
                            IToast.makeText(getActivity(), entity.getMessage());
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
        // The fragment itself is passed as the listener, so the onRefresh, onLoadmore and
        // onItemClick methods below receive these events.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (type == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ExamStartActivity.class);
                // The row's id goes to the start screen as paperId; the record branch sends the
                // same id as recordId.
                intent.putExtra("paperId", examList.get(position).getId());
                startActivity(intent);
            } else if (type == 2) {

                // For finished records, a non-empty publishTime later than the current clock
                // blocks the report and shows a wait message; an empty publishTime opens the
                // report at once. Any exception in this handler is caught, and then no screen is
                // opened.
                String publishTime = examList.get(position).getPublishTime();
                if (TextUtils.isEmpty(publishTime)) {

                } else {
                    if (DateUtil.getDateTimeFormat(publishTime).getTime() > System.currentTimeMillis()) {
                        IToast.makeText(getActivity(), "该报告未到查看日期，请等待通知");
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.setClass(getActivity(), ExamReportActivity.class);
                intent.putExtra("recordId", examList.get(position).getId());
                startActivity(intent);
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a 2000 ms delay the list is cleared and page 1 is fetched again; the refresh ends
        // when the fetch callbacks call finishRefresh.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                examList.clear();
                examListAdapter.notifyDataSetChanged();

                if (type == 1) {
                    getExamingList();
                } else if (type == 2) {
                    getExamedList();
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // After the same 2000 ms delay, currentPage is advanced before fetching, so the request
        // asks for the next page and the callbacks append it.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;

                if (type == 1) {
                    getExamingList();
                } else if (type == 2) {
                    getExamedList();
                }
            }
        }, 2000);
    }
}
