/*
 * Shows a paged list of system messages in a RecyclerView with pull-to-refresh and load-more.
 * getList posts a signed request carrying currentPage to Address.USER_LETTER and, on success,
 * appends the returned letters to the shared list and notifies the adapter. Refresh clears the
 * list and resets the page to 1, while load-more first increments the page. A failed request rolls
 * the page back, so the next load-more asks for the same page. initComponent must create list and
 * listAdapter before getList runs, because the response handler appends to both.
 */
package com.altafen.app;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.SysMessageListAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.all_read)
    TextView allRead;

    /**
     * Backing list shared with listAdapter; getList appends to it and onRefresh clears it, so it
     * must stay the same instance the adapter was built with.
     */
    private List<EntityPublic> list;
    private SysMessageListAdapter listAdapter;
    /**
     * 1-based page number sent as page.currentPage. It is incremented before a load-more request
     * and decremented on failure, so after any finished request it matches the last page that
     * loaded.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initComponent() {
        titleText.setText(R.string.system_notice);
        list = new ArrayList<>();
        listAdapter = new SysMessageListAdapter(list, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 垂直
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0);
        listView.addItemDecoration(decoration);
        listView.setAdapter(listAdapter);

    }

    @Override
    protected void initData() {
        // The loading indicator shown here is dismissed in both the error and the response
        // callbacks of getList.
        showLoading(this);
        getList();

    }

    private void getList() {
        try {
            Map<String, String> map = new HashMap<>();
            // addSign sees only the empty map; page.currentPage is put into the returned map after
            // signing.
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.USER_LETTER + "?" + params + "---------------" + "系统消息");
            OkHttpUtils.post().params(params).url(Address.USER_LETTER).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Undoes the increment made by onLoadmore so that a later load-more retries
                    // this page; page 1 is never decremented.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    IToast.makeText(MessageActivity.this, "获取数据失败，请重试");
                }

                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            // Clears the launcher icon badge count once messages have been
                            // fetched.
                            ShortcutBadger.removeCount(MessageActivity.this);
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity page = entity.getEntity().getPage();
                            // Example: with totalPageSize 3, pages 1 and 2 leave load-more enabled
                            // and page 3 disables it; a total of 0 also disables it on page 1.
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            List<EntityPublic> list = entity.getEntity().getLetterList();
                            // An empty page leaves both the list and the adapter untouched.
                            if (list.size() == 0) {

                            } else {
                                // Qualified with MessageActivity.this because the local variable
                                // list shadows the field.
                                MessageActivity.this.list.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(MessageActivity.this, entity.getMessage());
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
        // Passing this makes the activity's own onRefresh and onLoadmore handle both gestures.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a 2000 ms delay the list is cleared and page 1 is requested again; the refresh
        // spinner keeps running until getList's callback calls finishRefresh.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageActivity.this.list.clear();
                listAdapter.notifyDataSetChanged();
                currentPage = 1;
                getList();
            }
        }, 2 * 1000);
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // The page is incremented inside the delayed runnable, so the increment and the request
        // both happen 2000 ms after the gesture.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getList();
            }
        }, 2 * 1000);
    }

    @OnClick(R.id.back_layout)
    public void onclick(View view) {
        if (view.getId() == R.id.back_layout) {
            finish();
        }
    }

    @OnClick({R.id.back_layout, R.id.all_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
  

}
