/*
 * Shows the user's certificates in a two-column grid that pages in from the server, and opens a
 * full-screen popup with the certificate image when a cell is tapped. initData builds the list,
 * adapter and grid and fires the first request. onRefresh and onLoadmore adjust currentPage and
 * call getCertificateList again. Its callback appends to cerList, updates the footer state and
 * switches between the grid and the empty view. cerList and currentPage are the shared state:
 * refresh clears the list and resets to page 1, while load-more raises the page before requesting.
 */
package com.altafen.app;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.CertificateAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.entity.CerEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.CustomPopWindow;
import com.altafen.utils.GlideUtil;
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

public class CertificateActivity extends BaseActivity {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.fotter)
    ClassicsFooter fotter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.none)
    TextView none;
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
    /**
     * Total page count from the last successful response; it is compared with currentPage to
     * decide whether more pages can be loaded.
     */
    private int page;
    /**
     * One-based number of the page last requested. It is raised before a load-more request and
     * lowered again if that request fails, so it keeps pointing at the last page actually loaded.
     */
    private int currentPage = 1;
    /**
     * Collects certificates across pages; the adapter is built on it, so each change here is
     * followed by notifyDataSetChanged.
     */
    private List<CerEntity> cerList;
    private CertificateAdapter certificateAdapter;

    @Override
    protected void initComponent() {


    }

    @Override
    protected void initData() {
        titleText.setText(R.string.my_certificate);
        cerList = new ArrayList<>();
        certificateAdapter = new CertificateAdapter(cerList, this);
        // Two spans per row, so certificates are laid out as a grid rather than a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CertificateActivity.this, 2);
        listView.setLayoutManager(gridLayoutManager);
        // Turns off the RecyclerView's own nested scrolling so the surrounding refresh layout
        // drives the scroll and pull gestures.
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(certificateAdapter);
        // The loading indicator stays up until one of the request callbacks calls cancelLoading.
        showLoading(CertificateActivity.this);
        getCertificateList();
    }

    /**
     * 获取我的证书
     */
    private void getCertificateList() {
        try {
            // Builds the signed parameter map and asks for page currentPage of the certificate
            // list; the results are appended to the pages already shown rather than replacing
            // them.
            HashMap<String, String> parameters = new HashMap<String, String>();
            Map<String, String> params = SignUtil.getInstance().addSign(parameters);
            params.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.MINE_CER + "?" + params + "--------------- 我的证书");
            OkHttpUtils.post().params(params).url(Address.MINE_CER).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // A failed request for a page above 1 rolls the counter back. For example, a
                    // load-more that moved 2 to 3 and failed returns to 2, so the next load-more
                    // asks for page 3 again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    IToast.makeText(CertificateActivity.this, "获取数据失败，请重试");
                }

                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            // Once the last page is loaded the footer stops offering more. With 3
                            // total pages, loading page 3 gives 3 >= 3 and disables load-more,
                            // while page 2 keeps it enabled.
                            page = entity.getEntity().getPage().getTotalPageSize();
                            if (currentPage >= page) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // A null certificate list hides the grid here, but the size check
                            // below settles the final state. If earlier pages already filled
                            // cerList, the grid is shown again; only an empty collected list
                            // leaves the empty view showing.
                            if (entity.getEntity().getCertList() != null) {
                                cerList.addAll(entity.getEntity().getCertList());
                                certificateAdapter.notifyDataSetChanged();
                            } else {
                                listView.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            }
                        /*当前页没有数据，列表为空*/
                            if (cerList.size() == 0) {
                                listView.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                            }
                        } else {
                            // A server-side failure stops both indicators and rolls the page back
                            // like a network error, but shows no toast.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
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
        return R.layout.activity_certificate;
    }

    @Override
    protected void addListener() {
        // Passing the activity as both listeners routes pull gestures to its onRefresh and
        // onLoadmore overrides.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Uses certificateAdapter, so this must run after initData has created it.
        certificateAdapter.setOnItemClickListener(new CertificateAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The tapped position indexes cerList directly, because that is the list the
                // adapter was built on.
                showPopTopWithDarkBg(cerList.get(position).getUrl());
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Kept as a field so the click listener wired in handleLogic can dismiss whichever popup is
     * current when it is clicked.
     */
    private CustomPopWindow mCustomPopWindow;

    private void showPopTopWithDarkBg(String url) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.certificate_pop, null);
        // Listeners are attached before mCustomPopWindow is assigned. This works because they read
        // the field only at click time, when it already holds this popup.
        handleLogic(contentView,url);
        // Full-screen popup that is dismissed by touching outside it, with the screen behind
        // dimmed to 0.4 alpha and the content centred.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBgDarkAlpha(0.4f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    private void handleLogic(View contentView,String url) {
        ImageView img = (ImageView) contentView.findViewById(R.id.img);
        // The stored certificate url is appended to the Address.IMAGE_NET prefix to form the image
        // address.
        GlideUtil.loadImage(this,Address.IMAGE_NET+ url,img);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click on either the item or the exit control closes the popup; exit also shows
                // a notice that sharing is still in development.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.item:
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.exit:
                        IToast.makeText(CertificateActivity.this,"分享功能正在开发中");
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.exit).setOnClickListener(listener);
        contentView.findViewById(R.id.item).setOnClickListener(listener);
    }
    @Override
    public void onRefresh(RefreshLayout layout) {
        // After a 2000 ms delay, the list is emptied and the page reset to 1 before requesting, so
        // the response replaces every row instead of adding to old pages.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                cerList.clear();
                certificateAdapter.notifyDataSetChanged();
                currentPage = 1;
                getCertificateList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        // After a 2000 ms delay, moves to the next page and requests it; the callback appends the
        // rows, or undoes the increment on failure.
        layout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getCertificateList();
            }
        }, 2000);
    }
}
