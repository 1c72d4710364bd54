/*
 * Shows one community group: its header details, a paged list of its topics, and a membership
 * control that switches between a join bar and a post-topic bar. initData reads the stored userId
 * and the groupId extra, then starts the detail request and the first topic-page request together;
 * each POST carries SignUtil's signed parameters plus the ids. The detail response fills the
 * shared entity, whose membership flag later decides whether the status button joins or asks to
 * leave, and join or exit responses update that flag in place. Topic pages are appended to
 * topicList, with currentPage advanced by load-more, reset by pull-to-refresh or by returning from
 * the post-topic screen, and rolled back when a request fails.
 */
package com.altafen.community;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.community.bean.EntityCommunityTopic;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.login.LoginActivity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.IToast;
import com.altafen.utils.ScreenUtil;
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

/**
 * Passed as its own refresh and load-more listener in addListener, so onRefresh and onLoadmore
 * below are the callbacks for refreshLayout's gestures.
 */
public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.exit_group)
    ImageView exitGroup;
    @BindView(R.id.group_pic)
    ImageView groupPic;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.focus_count)
    TextView focusCount;
    @BindView(R.id.topic_count)
    TextView topicCount;
    @BindView(R.id.group_introud)
    TextView groupIntroud;
    @BindView(R.id.list_view)
    RecyclerView listview;
    @BindView(R.id.join_status)
    TextView joinStatus;
    @BindView(R.id.send_topic)
    LinearLayout sendTopic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.join_group)
    LinearLayout joinGroup;
    @BindView(R.id.null_text)
    TextView nullText;
    private TopicAdapter topicAdapter;
    /**
     * The adapter is built with this same list instance, so pages are added to and cleared from it
     * in place, each change followed by notifyDataSetChanged, rather than by reassigning the
     * field.
     */
    private List<EntityCommunityTopic> topicList;
    /**
     * 1-based page sent as page.currentPage; onLoadmore increments it before requesting, and a
     * failed request decrements it again, so after a failure it points at the last page that did
     * load.
     */
    private int currentPage = 1;
    /**
     * 0 means no logged-in user, which onViewClicked turns into a trip to LoginActivity; it is
     * re-read in onResume so a login made there counts on return.
     */
    private int userId = 0;
    /**
     * Taken from the "groupId" extra, 0 when the extra is absent.
     */
    private int groupId = 0;
    /**
     * Filled from the detail response and forwarded to AddTopicActivity; null until that response
     * succeeds.
     */
    private String group_Name;
    /**
     * Full image address (IMAGE_NET prefix plus the entity's relative path), forwarded to
     * AddTopicActivity; null until the detail response succeeds.
     */
    private String group_head;

    /**
     * Group detail from the last successful detail response; its membership flag is 0 for not
     * joined and 1 for joined, and it stays null until that response arrives.
     */
    public EntityPublic entity;
    /**
     * Built on the first showExitDialog call and reused afterwards.
     */
    private Dialog dialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void initComponent() {
        topicList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(linearLayoutManager);
        // Nested scrolling is switched off so the list does not run its own nested scroll inside
        // the surrounding refresh layout.
        listview.setNestedScrollingEnabled(false);
        listview.addItemDecoration(new DividerItemDecoration(GroupDetailActivity.this, LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        topicAdapter = new TopicAdapter(topicList, this);
        listview.setAdapter(topicAdapter);
    }

    @Override
    protected void initData() {
        // Read before the requests because the detail request sends userId.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        // groupId must be set before the two requests below, since both send it.
        getIntentMessage();
        // This indicator is cancelled from getTopicList's callbacks, not from the detail request.
        showLoading(this);
        GroupDetail();
        getTopicList();
    }

    public void getIntentMessage() {
        groupId = getIntent().getIntExtra("groupId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so after returning from login the click handling and the join
        // or exit requests use the new id; the header already shown is not reloaded.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * 小组详情
     */
    private void GroupDetail() {
        // Fetches the group header and membership flag for groupId and userId; a logged-out user
        // is sent as "0". Network errors are ignored, leaving the header as inflated.
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("groupId", groupId + "");
            params.put("userId", userId + "");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.GROUP_DETAIL)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    // Kept for onViewClicked, which reads the membership flag from
                                    // it on every join_status tap.
                                    entity = response.getEntity();
                                    group_head = Address.IMAGE_NET + response.getEntity().getImageUrl();
                                    GlideUtil.loadCircleHeadImage(GroupDetailActivity.this, Address.IMAGE_NET + response.getEntity().getImageUrl(), groupPic);
                                    group_Name = response.getEntity().getName();
                                    groupName.setText(response.getEntity().getName());
                                    groupIntroud.setText(Html.fromHtml(response.getEntity().getIntroduction()));
                                    focusCount.setText("关注 " + response.getEntity().getMemberNum());
                                    topicCount.setText("话题 " + response.getEntity().getTopicCounts());
                                    groupIntroud.setText(response.getEntity().getIntroduction());
                                    // Flag 0 shows the blue "join group" label and the join bar
                                    // while hiding the post-topic bar; flag 1 shows the grey "exit
                                    // group" label and the reverse. Any other value leaves the
                                    // layout unchanged.
                                    if (response.getEntity().getWhetherTheMembers() == 0) {
                                        joinStatus.setText("加入小组");
                                        joinStatus.setTextColor(Color.parseColor("#1c95f0"));
                                        joinStatus.setBackgroundResource(R.drawable.green_joined);
                                        joinGroup.setVisibility(View.VISIBLE);
                                        sendTopic.setVisibility(View.GONE);
                                        // Each time a bar is revealed it gets a fresh
                                        // scale-from-centre layout animation from
                                        // getAnimationController.
                                        LayoutAnimationController controller = getAnimationController();
                                        joinGroup.setLayoutAnimation(controller);
                                    } else if (response.getEntity().getWhetherTheMembers() == 1) {
                                        joinStatus.setText("退出小组");
                                        joinStatus.setTextColor(Color.parseColor("#999999"));
                                        joinStatus.setBackgroundResource(R.drawable.gray_to_join);
                                        joinGroup.setVisibility(View.GONE);
                                        sendTopic.setVisibility(View.VISIBLE);
                                        LayoutAnimationController controller = getAnimationController();
                                        sendTopic.setLayoutAnimation(controller);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 获取话题列表信息
     */
    private void getTopicList() {
        // Loads one page of topics for groupId at currentPage and appends it; this one method
        // serves the initial load, pull-to-refresh, load-more and the reload after posting.
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("groupId", groupId + "");
            params.put("page.currentPage", currentPage + "");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.GROUP_TOPIC)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled on every outcome so the loading indicator started in
                            // initData does not stay up.
                            cancelLoading();
                            // Both finish calls are made because the request may have come from
                            // either gesture, or from neither on the first load.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Undoes onLoadmore's increment so the next load-more asks for the
                            // same page; for example a failed request for page 3 sets currentPage
                            // back to 2, and the next load-more requests 3 again. Page 1 is never
                            // decremented.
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
                                    PageEntity pageEntity = response.getEntity().getPage();
                                    // With totalPageSize 3, loading page 3 gives 3 >= 3 and turns
                                    // load-more off; a refresh resets to page 1, where 1 < 3 turns
                                    // it back on.
                                    if (currentPage >= pageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    if (response.getEntity() != null) {
                                        listview.setVisibility(View.VISIBLE);
                                        nullText.setVisibility(View.GONE);
                                        // Appends rather than replaces, which is why refresh and
                                        // onActivityResult clear the list before requesting page
                                        // 1.
                                        topicList.addAll(response.getEntity().getTopicList());
                                        topicAdapter.notifyDataSetChanged();
                                    } else {
                                        listview.setVisibility(View.GONE);
                                        nullText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An unsuccessful response rolls the page back like a network
                                    // error, and also hides the list and shows the empty text,
                                    // even when earlier pages are on screen.
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    listview.setVisibility(View.GONE);
                                    nullText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 加入小组
     */
    private void JoinGroup() {
        // Asks the server to add userId to the group; on success it updates the label, the bars
        // and the cached membership flag locally without reloading the detail, so the member count
        // text keeps its old value. Network errors are ignored.
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("groupId", groupId + "");
            params.put("userId", userId + "");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.TOJOIN_GROUP)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    IToast.makeText(GroupDetailActivity.this, "成功加入该小组");
                                    joinStatus.setText("退出小组");
                                    joinStatus.setTextColor(Color.parseColor("#999999"));
                                    joinStatus.setBackgroundResource(R.drawable.gray_to_join);
                                    // Keeps the cached flag in step so the next join_status tap
                                    // opens the exit dialog instead of joining again.
                                    entity.setWhetherTheMembers(1);
                                    joinGroup.setVisibility(View.GONE);
                                    sendTopic.setVisibility(View.VISIBLE);
                                } else {
                                    // A refusal shows the server's message and leaves the buttons
                                    // and flag as they were.
                                    IToast.makeText(GroupDetailActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 退出小组
     */
    private void ExitGroup() {
        // Mirror of JoinGroup against EXIT_GROUP: on success it restores the join label and join
        // bar and sets the cached flag to 0, again without reloading the detail.
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("groupId", groupId + "");
            params.put("userId", userId + "");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.EXIT_GROUP)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    IToast.makeText(GroupDetailActivity.this, "已经退出该小组");
                                    joinStatus.setText("加入小组");
                                    joinStatus.setTextColor(Color.parseColor("#1c95f0"));
                                    joinStatus.setBackgroundResource(R.drawable.green_joined);
                                    joinGroup.setVisibility(View.VISIBLE);
                                    sendTopic.setVisibility(View.GONE);
                                    entity.setWhetherTheMembers(0);
                                } else {
                                    IToast.makeText(GroupDetailActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used only by the send_topic launch; resultCode is not checked, so
        // returning from AddTopicActivity reloads the list from page 1 even when nothing was
        // posted.
        if (requestCode == 1) {
            currentPage = 1;
            topicList.clear();
            topicAdapter.notifyDataSetChanged();
            getTopicList();
        }
    }

    @OnClick({R.id.exit_group, R.id.send_topic, R.id.join_group, R.id.join_status})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Any of the four bound views sends a logged-out user to login; the tapped action is not
        // carried out or replayed afterwards.
        if (userId == 0) {
            intent.setClass(GroupDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.send_topic:
                    intent.setClass(GroupDetailActivity.this, AddTopicActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", group_Name);
                    intent.putExtra("groupPic", group_head);
                    intent.putExtra("from", "groupDetail");
                    startActivityForResult(intent, 1);
                    break;
                case R.id.exit_group:
                    // The exit_group icon opens MoreTopicActivity for this group; leaving the
                    // group goes through join_status instead.
                    intent.setClass(GroupDetailActivity.this, MoreTopicActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                    break;
                case R.id.join_group:
                    JoinGroup();
                    // The event is posted as soon as the request is sent, before its outcome is
                    // known.
                    EventBus.getDefault().post("加入或退出小组");
                    break;
                case R.id.join_status:
                    // Reads the flag cached from the detail response; values other than 0 and 1 do
                    // nothing here, though the event below is still posted.
                    if (entity.getWhetherTheMembers() == 0) {
                        JoinGroup();
                    } else if (entity.getWhetherTheMembers() == 1) {
                        showExitDialog();
                    }
                    EventBus.getDefault().post("加入或退出小组");
                    break;
            }
        }
    }

    /**
     * 退出小组确认
     */
    private void showExitDialog() {
        // The dialog is built once, with full screen width and centred; later calls just show it
        // again, and its confirm listener calls ExitGroup each time.
        try {
            if (dialog == null) {
                dialog = new Dialog(GroupDetailActivity.this, R.style.custom_dialog);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = ScreenUtil.getInstance(GroupDetailActivity.this).getScreenWidth();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(R.layout.dialog_show);
                TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
                TextView dialogConfirm = (TextView) dialog.findViewById(R.id.dialog_confirm);
                TextView dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
                dialogTitle.setText("是否退出小组");
                dialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ExitGroup runs asynchronously, so the dialog closes at once without
                        // waiting for the server's answer.
                        ExitGroup();
                        dialog.dismiss();
                    }
                });

                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a 2-second delay the list is cleared, the page reset to 1 and page 1 requested;
        // the old topics stay visible during the delay.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                topicList.clear();
                topicAdapter.notifyDataSetChanged();
                getTopicList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // After a 2-second delay the page is incremented and requested; getTopicList rolls the
        // increment back if the request fails.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getTopicList();
            }
        }, 2000);
    }

    /**
     * 子布局从中心缩放出现的布局动画
     */
    protected LayoutAnimationController getAnimationController() {
        // Each child scales from 0 to full size on both axes around its own centre (pivot 0.5,
        // 0.5) over 1500 ms; the 0.1 delay is a fraction of that duration, so successive children
        // start 150 ms apart in normal order.
        int duration = 1500;
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
