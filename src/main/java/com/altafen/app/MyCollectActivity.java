/*
 * Shows the courses returned by Address.COLLECT in a paged list with pull-to-refresh and
 * load-more, and lets each row be opened in CourseDetailsActivity or removed. initData posts a
 * signed request for page currtPage and appends the returned courses to course_list. The inner
 * MyCollectAdapter reads that same list object, so activity and adapter share one backing list.
 * onRefresh and deleCollect reset currtPage to 1 and clear the list before reloading, while
 * onLoadmore increments it; a failed load steps it back so the next attempt asks for the same page
 * again. editMode decides whether the row select icons and the linear bar are shown.
 */
package com.altafen.app;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.IToast;
import com.altafen.utils.PopupList;
import com.altafen.utils.SignUtil;
import com.altafen.utils.TListView;
import com.altafen.utils.TSlidLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.edit)
    TextView edit;//编辑
    @BindView(R.id.course_listview)
    TListView courseListView;
    @BindView(R.id.all_select)
    TextView allSelect;
    @BindView(R.id.delect)
    TextView delect;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over course_list itself, so any append or clear on course_list appears once
     * notifyDataSetChanged is called.
     */
    private MyCollectAdapter courseListAdapter;
    private List<EntityPublic> course_list;
    private List<EntityPublic> book_list;
    /**
     * Page number of the latest request. It starts at 1 and is rolled back by one after a failure,
     * but never below 1.
     */
    private int currtPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initComponent() {
        try {
            backLayout.setVisibility(View.VISIBLE);
            titleText.setText("我的收藏");

                // course_list has to exist before the adapter is built, because the adapter keeps
                // this exact reference (mList = list) rather than a copy.
                course_list = new ArrayList<EntityPublic>();
                book_list = new ArrayList<EntityPublic>();
                courseListAdapter = new MyCollectAdapter(course_list, this);
                courseListView.setAdapter(courseListAdapter);
                courseListView.setEmptyView(nullText);
            // Entry order matters: index 0 opens the course and index 1 deletes it, matching the
            // position checks in the long-press popup listener.
            popupMenuItemList.add(getString(R.string.look));
            popupMenuItemList.add(getString(R.string.delect));
        } catch (Exception e) {
        }
    }

    /**
     * Loads one page for currtPage and appends it to course_list. A caller that wants a fresh list
     * must first clear course_list and reset currtPage, as onRefresh and deleCollect do.
     */
    @Override
    protected void initData() {
        try {
            showLoading(this);
                HashMap<String, String> map = new HashMap<String, String>();
                Map<String, String> maps = SignUtil.getInstance().addSign(map);
                maps.put("page.currentPage", String.valueOf(currtPage));
                OkHttpUtils.post()
                        .params(maps)
                        .url(Address.COLLECT)
                        .build()
                        .execute(new PublicEntityCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A network error closes both the refresh and load-more indicators
                                // as failed. It then undoes a load-more's page advance: failing on
                                // page 3 leaves currtPage at 2, so the next load-more asks for 3
                                // again.
                                cancelLoading();
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadmore(false);
                                if (currtPage > 1) {
                                    currtPage--;
                                }
                            }

                            @Override
                            public void onResponse(PublicEntity response, int id) {
                                try {
                                    if (response.isSuccess()) {
                                        cancelLoading();

                                        refreshLayout.finishRefresh(true);
                                        refreshLayout.finishLoadmore(true);
                                        PageEntity pageEntity = response.getEntity().getPage();

                                        // Load-more is disabled once the requested page reaches
                                        // the server's total. With 4 pages, a response for page 4
                                        // turns it off, while a response for page 3 keeps it on.
                                        if (currtPage >= pageEntity.getTotalPageSize()) {
                                            refreshLayout.setEnableLoadmore(false);
                                        } else {
                                            refreshLayout.setEnableLoadmore(true);
                                        }
                                        // A null course list leaves course_list unchanged, but the
                                        // adapter is still notified below.
                                        if(response.getEntity().getFavouriteCourses()!=null) {
                                            course_list.addAll(response.getEntity().getFavouriteCourses());
                                        }
                                        courseListAdapter.notifyDataSetChanged();
                                    } else {
                                        // A non-success response is handled like a network error:
                                        // the indicators fail and currtPage is rolled back.
                                        cancelLoading();
                                        refreshLayout.finishRefresh(false);
                                        refreshLayout.finishLoadmore(false);
                                        if (currtPage > 1) {
                                            currtPage--;
                                        }
                                        courseListView.setEmptyView(nullText);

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
        // The activity itself is registered as refresh, load-more and item-click listener; the
        // overrides below supply the behaviour.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        courseListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        try {
            // Only taps on the course list act. The tapped position indexes course_list to get the
            // courseId, which is passed to CourseDetailsActivity under the key "courseId".
            if (parent.getId() == R.id.course_listview) {
                    Intent intent = new Intent();
                    intent.putExtra("courseId", course_list.get(position).getCourseId());
                    intent.setClass(this, CourseDetailsActivity.class);
                    startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload runs 2000 ms after the pull, posted on the refresh layout's view. The list is
        // cleared and currtPage reset only when it runs, so the old rows stay visible during the
        // delay.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                currtPage = 1;
                course_list.clear();
                courseListAdapter.notifyDataSetChanged();
                initData();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances the page 2000 ms later. If that request fails, initData steps currtPage back
        // down.
        refreshlayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                currtPage++;
                initData();
            }
        }, 2000);
    }

    /**
     * Mode 0 hides linear and the row select icons; mode 1 shows them. The edit view toggles
     * between the two modes.
     */
    int editMode = 0;
    @OnClick({R.id.back_layout, R.id.edit, R.id.all_select, R.id.delect})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.all_select:
                finish();
                break;
            case R.id.delect:
                finish();
                break;
            case R.id.edit: {
                if (editMode == 0) {
                    linear.setVisibility(View.VISIBLE);
                    edit.setText("取消");
                    editMode = 1;
                    // Notifying the adapter makes getView re-apply select-icon visibility to every
                    // visible row under the new mode.
                    courseListAdapter.notifyDataSetChanged();
                } else if (editMode == 1) {
                    linear.setVisibility(View.GONE);
                    edit.setText("编辑");
                    editMode = 0;
                    courseListAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    /**
     * Posts a signed request to remove the course with this courseId. Whatever the server answers,
     * onResponse reloads from page 1 and toasts the server's message. A network error leaves the
     * list as it is.
     */
    public void deleCollect(int courseId) {
        try {

                HashMap<String, String> map = new HashMap<String, String>();
                Map<String, String> maps = SignUtil.getInstance().addSign(map);
                maps.put("courseId", String.valueOf(courseId));
                OkHttpUtils.post()
                        .params(maps)
                        .url(Address.DELECT_COLLECT)
                        .build()
                        .execute(new PublicEntityCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(PublicEntity response, int id) {
                                try {
                                    // Same reset as onRefresh, but without the delay: page 1,
                                    // empty list, notify, then initData.
                                    currtPage = 1;
                                    course_list.clear();
                                    courseListAdapter.notifyDataSetChanged();
                                    initData();
                                    IToast.makeText(MyCollectActivity.this, response.getMessage());
                                } catch (Exception e) {
                                }
                            }
                        });

        } catch (Exception e) {
        }
    }

    /**
     * Reads mList, which is course_list itself, so it reflects the activity's appends and clears
     * after each notify.
     */
    public class MyCollectAdapter extends BaseAdapter {
        private List<EntityPublic> mList;
        Context context;

        public MyCollectAdapter(List<EntityPublic> list, Context context) {
            mList = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so a row's id changes when rows above it are removed.
            return position;
        }

        /**
         * Each new row is a slidmenuitem whose tsl holds the item_collect_course content and the
         * slidmenuright menu. These are inflated and combined only when convertView is null;
         * recycled views reuse them through the HolderView tag.
         */
        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            try {
                HolderView holder;
                if (convertView == null) {
                    holder = new HolderView();
                    convertView = View.inflate(MyCollectActivity.this, R.layout.slidmenuitem, null);
                    holder.tsl = (TSlidLayout) convertView.findViewById(R.id.tsl);
                    holder.content = View.inflate(MyCollectActivity.this, R.layout.item_collect_course, null);
                    holder.menu = View.inflate(MyCollectActivity.this, R.layout.slidmenuright, null);
                    holder.select = (ImageView) holder.content.findViewById(R.id.select);
                    holder.tsl.addItemAndMenu(holder.content, holder.menu);
                    convertView.setTag(holder);
                } else
                    holder = (HolderView) convertView.getTag();

                // Set on every bind, because a recycled view may now be showing a different
                // position.
                holder.tsl.pos = pos;
                final EntityPublic entity = mList.get(pos);

                    GlideUtil.loadImage(context, Address.IMAGE_NET + entity.getLogo(), (ImageView) holder.content.findViewById(R.id.course_image));
                    ((TextView) holder.content.findViewById(R.id.course_name)).setText(entity.getName());
                    ((TextView) holder.content.findViewById(R.id.collect_time)).setText(entity.getAddTime());

                // Listeners are attached again on each bind, so they capture this bind's entity
                // rather than the row the recycled view first showed.
                holder.menu.findViewById(R.id.menu_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleCollect(entity.getCourseId());
                        // After a delete from the swipe menu, open menus are hidden, since
                        // deleCollect will rebuild the list.
                        courseListView.hideAllMenuView();
                    }
                });

                holder.menu.findViewById(R.id.menu_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("courseId", entity.getCourseId());
                            intent.setClass(MyCollectActivity.this, CourseDetailsActivity.class);
                            startActivity(intent);
                    }
                });

                holder.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Opens a PopupList at the last raw touch point recorded by the touch
                        // listener below, using the shared popupMenuItemList entries.
                        new PopupList(view.getContext()).showPopupListWindow(view, pos, mRawX, mRawY, popupMenuItemList, new PopupList.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contextPosition, int position) {
                                if (position == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("courseId", entity.getCourseId());
                                    intent.setClass(MyCollectActivity.this, CourseDetailsActivity.class);
                                    startActivity(intent);
                                } else if (position == 1) {
                                    //删除
                                    deleCollect(entity.getCourseId());
                                }
                            }
                        });
                        // Returning true consumes the long press, so no click is delivered after
                        // the popup opens.
                        return true;
                    }
                });
                // Remember the touch position so the long-press popup opens there
                holder.content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mRawX = event.getRawX();
                        mRawY = event.getRawY();
                        // Returning false lets the touch continue to the long-click and swipe
                        // handling; this listener only records coordinates.
                        return false;
                    }
                });

                // Select icon visibility follows editMode and is applied on every bind, so
                // recycled rows pick up the current mode.
                if (editMode == 0) {
                    ((ImageView) holder.select.findViewById(R.id.select)).setVisibility(View.GONE);
                } else{
                    ((ImageView) holder.select.findViewById(R.id.select)).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            return convertView;
        }

        /**
         * Cached in convertView's tag so recycled rows skip inflation and the menu/content setup.
         */
        class HolderView {
            public View content;
            public View menu;
            public ImageView select;
            public TSlidLayout tsl;
        }
    }

    /**
     * Screen coordinates written by every row's touch listener and read when a long-press popup
     * opens. All rows share them.
     */
    private float mRawX;
    private float mRawY;
    /**
     * Initialized when the activity is constructed, so it already exists when initComponent adds
     * its two entries; every row's popup shares it.
     */
    private List<String> popupMenuItemList = new ArrayList<String>();


}
