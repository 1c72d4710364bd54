/*
 * Shows a paged, pull-to-refresh list of questions whose title matches the text passed in as the
 * "text" extra. getQuestionAnswerList posts signed parameters with currentPage and the search text
 * to the question list address, then appends each returned page to data_list, which the adapter
 * displays. currentPage is shared state: refresh resets it to 1, load-more increments it, and both
 * error paths roll it back. Refresh and load-more each wait two seconds before fetching. Tapping a
 * row opens QAADetailActivity with that question's id.
 */
package com.altafen.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.AllQuestionAndAnswerAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.QuestionAndAnswer;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//问答搜索
public class QuestionAndAnswerSearchActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener {


    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.search_result_list_view)
    NoScrollListView searchResultListView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.search_result_layout)
    LinearLayout searchResultLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list shared with the adapter. After changing it, call notifyDataSetChanged so the
     * list view redraws.
     */
    private List<QuestionAndAnswer> data_list;
    private AllQuestionAndAnswerAdapter allQuestionAndAnswerAdapter;
    private String searchText;
    /**
     * One-based number of the page most recently requested.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_question_and_answer_search;
    }

    @Override
    protected void initData() {
        // Requests page 1 using searchText and data_list. initComponent sets both, so it must
        // already have run.
        getQuestionAnswerList();

    }

    @Override
    protected void initComponent() {

        titleText.setText(R.string.search);
        data_list = new ArrayList<>();
        allQuestionAndAnswerAdapter = new AllQuestionAndAnswerAdapter(this, data_list);
        searchResultListView.setAdapter(allQuestionAndAnswerAdapter);
        // nullText is shown in place of the list whenever the adapter has no rows.
        searchResultListView.setEmptyView(nullText);

        // Is null if the extra is missing, and String.valueOf in the request then sends the text
        // "null" as the title.
        searchText = getIntent().getStringExtra("text");

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getQuestionAnswerList() {
        try {
            Map<String, String> params = new HashMap<>();
            // The page number and title are added after signing, to the map that addSign returns.
            params = SignUtil.getInstance().addSign(params);
            params.put("page.currentPage", String.valueOf(currentPage));
            params.put("title", String.valueOf(searchText));
            OkHttpUtils.post().params(params).url(Address.QUESTION_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Undoes the increment made by onLoadmore so that the next load-more asks for
                    // the same page again. Page 1 is never lowered below 1.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    IToast.makeText(QuestionAndAnswerSearchActivity.this, "获取数据失败，请重试");
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity page = response.getEntity().getPage();
                            // Example: with totalPageSize 3, pages 1 and 2 leave load-more
                            // enabled, and page 3 disables it.
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            if (response.getEntity().getAnswerList() != null) {
                                // Results are appended, not replaced. onRefresh clears the list
                                // before asking for page 1, so a refresh does not duplicate rows.
                                data_list.addAll(response.getEntity().getAnswerList());
                            }
                            allQuestionAndAnswerAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // A failure reported by the server rolls back the page the same way a
                            // network error does, and shows the server's message.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(QuestionAndAnswerSearchActivity.this, response.getMessage());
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

        refreshLayout.setOnRefreshListener(this);//设置监听刷新

        refreshLayout.setOnLoadmoreListener(this);//设置监听加载更多

        searchResultListView.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try{
            Intent intent = new Intent();
            intent.setClass(QuestionAndAnswerSearchActivity.this, QAADetailActivity.class);
            // position indexes data_list directly, which lines up because the adapter was built on
            // this same list. Any exception here is caught, and the tap then does nothing.
            intent.putExtra("id", data_list.get(position).getId());
            startActivity(intent);
        }catch (Exception e){

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After two seconds, empties the list, resets to page 1 and fetches again. The adapter is
        // notified at once, so the old rows disappear before the new ones arrive.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {

                data_list.clear();
                allQuestionAndAnswerAdapter.notifyDataSetChanged();
                currentPage = 1;
                getQuestionAnswerList();

            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // After two seconds, asks for the next page. onError and the failure branch undo this
        // increment if the request fails.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = currentPage + 1;
                getQuestionAnswerList();

            }
        }, 2000);
    }
}
