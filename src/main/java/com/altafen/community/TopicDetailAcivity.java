/*
 * Shows one community topic: initComponent reads the topic id from the launching Intent and gives
 * an empty comment list to the adapter. initData then sets up the WebView, reads the stored userId
 * and fires two signed POST requests, one for the topic header and body and one for a page of
 * comments. Comments are paged through currentPage, which refresh resets to 1 and load-more
 * increments, and failed loads roll it back. The comment box sends either a top-level comment or a
 * reply depending on type, and a tap on a commentator switches type to 1. After either post the
 * list is cleared and page 1 is reloaded, and a userId of 0 disables the comment box and sends
 * like and share taps to the login screen.
 */
package com.altafen.community;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.community.bean.EntityTopicComment;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.login.LoginActivity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.utils.ToastUtil;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题详情
 */
public class TopicDetailAcivity extends BaseActivity {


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
    @BindView(R.id.topic_title)
    TextView topicTitle;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.publisher_name)
    TextView publisherName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.browse_count)
    TextView browseCount;
    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.zan_count)
    TextView zanCount;
    @BindView(R.id.topic_content)
    WebView topicContent;
    @BindView(R.id.comment_listview)
    NoScrollListView commentListview;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.topic_zan)
    ImageView topicZan;
    @BindView(R.id.topic_share)
    ImageView topicShare;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String commentContent;
    private int id;//话题或文章id
    /**
     * Zero means no logged-in user; it is re-read from shared preferences in initData and onResume
     * and sent with each of the five requests below.
     */
    private int userId=0;
    /**
     * The adapter holds this same list, so it is appended to for each page and cleared before page
     * 1 is reloaded, and the adapter must be notified after each change.
     */
    List<EntityTopicComment> comment_list;
    TopicCommentAdapter adapter;

    private String commentId;//评论id
    private String commentName;//评论人name
    /**
     * One-based page index sent as page.currentPage; it is decremented back when a page request
     * fails, so the next load-more retries the same page.
     */
    private int currentPage = 1;
    /**
     * Copied from the topic detail response; 0 lets the like button call Zan, and any other value
     * only shows a toast.
     */
    private int isLike = 0;
    /**
     * It is set back to 0 in the response handler of both FirsrComment and SecondComment, whether
     * or not the post succeeded.
     */
    private int type = 0; //0 评论 ，1回复



    /**
     * Obtained at the end of initData; it shows the keyboard on a reply tap and hides it after a
     * post.
     */
    InputMethodManager imm;


    @Override
    protected void initComponent() {
        titleText.setText(R.string.topic_detail);
        // When the extra is missing, 0 is used and that value is then sent as topicId.
        id = getIntent().getIntExtra("topicId", 0);
        comment_list = new ArrayList<>();
        // The adapter keeps a reference to comment_list, so later addAll and clear calls on it
        // appear after notifyDataSetChanged.
        adapter = new TopicCommentAdapter(this, comment_list);
        commentListview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        //禁止缩放
        topicContent.getSettings().setSupportZoom(false);
        topicContent.getSettings()
                .setBuiltInZoomControls(false);
        topicContent.getSettings()
                .setDisplayZoomControls(true);
        //加载网络图片
        topicContent.getSettings().setBlockNetworkImage(false);
        topicContent.getSettings().setLoadsImagesAutomatically(true);
        topicContent.getSettings().setDefaultTextEncodingName("utf-8");
        //链接在当前页面内打开
        topicContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //加载完成后隐藏进度提示
        topicContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view,
                                          int newProgress) {
                // This only acts at 100% and while the activity is still alive; after the
                // visibility changes in this branch the indicator ends up GONE.
                if (newProgress == 100 && !TopicDetailAcivity.this.isFinishing()) {
                    loading.setVisibility(View.INVISIBLE);
                    if (View.INVISIBLE == loading.getVisibility()) {
                        if (!TopicDetailAcivity.this.isFinishing()) {
                            loading.setVisibility(View.VISIBLE);
                        }
                    }
                    loading.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // userId is read before the two requests below because both of them send it.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        //话题详情
        TopicDetail();
        // The progress dialog opened here is closed by cancelLoading in the comment list callbacks
        // and in the detail request's error path.
        showLoading(this);
        //评论列表
        TopicCommentList();


        imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // userId is re-read each time the screen returns to the foreground, for example after
        // LoginActivity opened from onViewClicked, so the comment box becomes enabled once a user
        // id is stored.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        if (userId==0){
            commentEdit.setHint("未登录...");
            commentEdit.setEnabled(false);
        }else {
            commentEdit.setHint("写评论...");
            commentEdit.setEnabled(true);
        }

        // The WebView is resumed with the activity, which pairs with topicContent.onPause in
        // onPause.
        topicContent.onResume();
        // JavaScript is switched off on every resume, so the topic HTML renders without running
        // scripts.
        topicContent.getSettings().setJavaScriptEnabled(false);
    }

    private void TopicDetail() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // addSign is given an empty map, and the request fields are then added to the map it
            // returns.
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("topicId", String.valueOf(id));
            params.put("userId", String.valueOf(userId));
            ILog.i(Address.TOPIC_DETAIL + "?" + params + "--------------- 话题详情");
            OkHttpUtils.post().params(params)
                    .url(Address.TOPIC_DETAIL)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only the loading dialog is closed, and the views keep
                            // their layout defaults.
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {


                                if (response.isSuccess()) {

                                    //头像
                                    GlideUtil.loadCircleHeadImage(TopicDetailAcivity.this,(Address.IMAGE_NET+response.getEntity().getTopic().getAvatar()), head);
                                    time.setText(response.getEntity().getTopic().getCreateTime());
                                    topicTitle.setText(response.getEntity().getTopic().getTitle());
                                    publisherName.setText(response.getEntity().getTopic().getNickName() + " 提问");
                                    // With a null base URL, loadDataWithBaseURL renders the HTML
                                    // string from the response directly in the WebView.
                                    topicContent.loadDataWithBaseURL(null, response.getEntity().getTopic().getContent(), "text/html", "utf-8", null);

                                    from.setText("来源：  " + response.getEntity().getTopic().getGroupName());
                                    browseCount.setText("浏览" + String.valueOf(response.getEntity().getTopic().getBrowseCounts()) + "次");
                                    commentNum.setText(String.valueOf(response.getEntity().getTopic().getCommentCounts()));
                                    zanCount.setText("点赞" + String.valueOf(response.getEntity().getTopic().getPraiseCounts()) + "次");
                                    // isLike gates onViewClicked: 0 shows the unliked icon and
                                    // allows Zan, while any other value shows the liked icon.
                                    isLike = response.getEntity().getTopic().getIsLike();
                                    if (isLike == 0) {
                                        topicZan.setImageResource(R.drawable.topic_zan_nor);
                                    } else {
                                        topicZan.setImageResource(R.drawable.topic_zan_pre);
                                    }


                                } else {
                                    IToast.makeText(TopicDetailAcivity.this, response.getMessage());

                                }
                            }catch (Exception e){}
                        }
                    });
        }catch (Exception e){}
    }


    /**
     * Requests page currentPage of the topic's comments and appends the results to comment_list.
     * Callers that want a fresh list must first reset currentPage to 1 and clear the list, as
     * onRefresh and both post callbacks do.
     */
    private void TopicCommentList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("topicId", String.valueOf(id));
            params.put("userId", String.valueOf(userId));
            params.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.TOPIC_COMMENT_LIST + "?" + params + "--------------- 评论详情");
            OkHttpUtils.post().params(params)
                    .url(Address.TOPIC_COMMENT_LIST)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                            // Both the refresh and load-more indicators are finished as failed,
                            // because either gesture may have started this request.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // This undoes the increment from onLoadmore: for example, a failed
                            // request for page 3 leaves currentPage at 2, so the next load-more
                            // asks for 3 again, and page 1 is never decremented.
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
                                    PageEntity pageEntity=response.getEntity().getPage();
                                    // With currentPage 2 and totalPageSize 2, load-more is turned
                                    // off; a total of 0 also turns it off on page 1.
                                    if (currentPage >= pageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // An empty or missing page sets nullText as the list's empty
                                    // view and returns without changing comment_list or notifying
                                    // the adapter.
                                    if (response.getEntity().getCommentDtoList() == null || response.getEntity().getCommentDtoList().size() == 0) {
                                        commentListview.setEmptyView(nullText);
                                        return;
                                    }
                                    comment_list.addAll(response.getEntity().getCommentDtoList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    // A failure reported by the server rolls the page back in the
                                    // same way as a network error does.
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    IToast.makeText(TopicDetailAcivity.this, response.getMessage());
                                }
                            }catch (Exception e){}
                        }
                    });
        }catch (Exception e) {}
    }


    @Override
    protected void addListener() {
        // This activity supplies onRefresh and onLoadmore, defined below.
        refreshLayout.setOnRefreshListener(TopicDetailAcivity.this);//刷新
        refreshLayout.setOnLoadmoreListener(TopicDetailAcivity.this);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts a comment; other actions return false, so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    try {
                        commentContent = commentEdit.getText().toString().trim();
                        // The text is trimmed first, so input that is only whitespace is rejected
                        // here.
                        if (TextUtils.isEmpty(commentContent)) {
                            IToast.makeText(TopicDetailAcivity.this, "请输入内容");
                            return true;
                        }
                        send();
                        return true;
                    }catch (Exception e){return false;}

                }
                return false;
            }
        });

        commentListview.setOnItemClickListener(this);

        // Tapping a commentator in a row puts the next send into reply mode: type becomes 1 and
        // the tapped comment id and name are stored, and SecondComment later sends that id as
        // replyId.
        adapter.setListener(new TopicCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentatorClick(String id, String name) {
                imm.showSoftInput(commentEdit, 0);
                type = 1;
                commentId = id;
                commentName = name;
                commentEdit.setHint("回复 " + name);

            }
        });

    }


    private void send() {
        // A type other than 0 or 1 sends nothing.
        if (type == 0) { //评论
            FirsrComment();
        } else if (type == 1) { //回复
            SecondComment();
        }
    }

    /**
     * 评论
     */
    private void FirsrComment() {
        // Posts commentContent as a top-level comment on topic id. Whatever the server answers,
        // the response handler clears the input, returns to comment mode, reloads page 1, hides
        // the keyboard and posts an EventBus string; after a network error none of this happens.
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));
            params.put("topicId", String.valueOf(id));
            params.put("commentContent", commentContent);

            OkHttpUtils.post().params(params)
                    .url(Address.TOPIC_FRIST_COMMENT)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    IToast.makeText(TopicDetailAcivity.this, "评论成功");
                                } else {
                                    IToast.makeText(TopicDetailAcivity.this, "评论失败");
                                }

                                type = 0;
                                commentEdit.setText(null);
                                // Page 1 is reset and the list cleared before TopicCommentList, so
                                // the reloaded first page does not append after comments already
                                // shown.
                                currentPage = 1;
                                comment_list.clear();
                                adapter.notifyDataSetChanged();
                                TopicCommentList();
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                // Subscribers receive this String event; Zan posts the same string
                                // after a successful like.
                                EventBus.getDefault().post("话题点赞成功");
                            }catch (Exception e){}
                        }
                    });
        }catch (Exception e) {}
    }

    /**
     * 一级评论的回复
     */
    private void SecondComment() {
        // Posts a reply to the comment chosen in onCommentatorClick, sending commentId as replyId
        // and the text as content, without a topicId. The response handling matches FirsrComment,
        // except that it also restores the default hint and posts no EventBus event.
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));
            params.put("replyId", String.valueOf(commentId));
            params.put("content", commentContent);

            OkHttpUtils.post().params(params)
                    .url(Address.SECOND_COMMENT)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    IToast.makeText(TopicDetailAcivity.this, "评论成功");
                                } else {
                                    IToast.makeText(TopicDetailAcivity.this, "评论失败");
                                }

                                type = 0;
                                commentEdit.setText(null);
                                // The hint was changed to the reply target in onCommentatorClick,
                                // so it is put back here along with type 0.
                                commentEdit.setHint("写评论...");
                                currentPage = 1;
                                comment_list.clear();
                                adapter.notifyDataSetChanged();
                                TopicCommentList();
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }catch (Exception e){}
                        }
                    });
        }catch (Exception e){}
    }

    /**
     * 点赞
     */

    private void Zan() {
        // Sends a like for topic id; on success it switches the icon to the liked drawable, shows
        // a toast and posts the EventBus string. Errors and server failures change nothing on
        // screen.
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));
            params.put("topicId", String.valueOf(id));
            OkHttpUtils.post().params(params)
                    .url(Address.TOPIC_ZAN)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {


                                if (response.isSuccess()) {

                                    topicZan.setImageResource(R.drawable.topic_zan_pre);
                                    IToast.makeText(TopicDetailAcivity.this, "点赞成功");
                                    EventBus.getDefault().post("话题点赞成功");
                                }
                            }catch (Exception e){}

                        }
                    });
        }catch (Exception e){}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (parent.getId()) {

            default:
                break;
        }

    }

    /**
     * Receives both like and share taps through the binding's listeners. Any tap while userId is 0
     * opens LoginActivity and returns; a like from a logged-in user calls Zan only when isLike is
     * 0.
     */
    @OnClick({R.id.topic_zan, R.id.topic_share})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        if (userId == 0) {
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.topic_zan:
                if (isLike == 0) {
                    Zan();
                } else {
                    new ToastUtil(TopicDetailAcivity.this, "不能取消话题点赞哦", 1);
                }

                break;
            case R.id.topic_share:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload runs 2000 ms after the pull, posted on the layout view, and starts again from
        // page 1 with an emptied list.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                comment_list.clear();
                adapter.notifyDataSetChanged();
                TopicCommentList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // After the same 2000 ms delay this asks for the next page; if that fails,
        // TopicCommentList rolls currentPage back.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                TopicCommentList();
            }
        }, 2000);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_topic_detail_acivity;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused with the activity, which pairs with topicContent.onResume in
        // onResume.
        topicContent.onPause();
        topicContent.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        if (topicContent != null) {
            topicContent.destroy();
        }
        super.onDestroy();
    }

}
