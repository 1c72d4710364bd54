/*
 * Shows a course's comments with pull-to-refresh and paged load-more, lets a logged-in user post a
 * comment through the keyboard's send action, and toggles whether the course is in the user's
 * favourites. initData reads the login token, the course entity from the fragment arguments and
 * the favourite and playing flags from the host activity. It then calls getCommentList, which
 * posts a signed request and appends the returned page to commentList, the list the adapter
 * displays. currentPage is shared by refresh, load-more, posting and the response handlers: every
 * reset to 1 clears commentList first, and a failed load of a later page steps the number back.
 * The host must be a CourseDetailsActivity, because onAttach casts to it and the favourite changes
 * are written back to it.
 */
package com.altafen.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.CourseCommentAdapter;
import com.altafen.app.R;
import com.altafen.app.wxapi.MD5;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.base.DemoApplication;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CourseCommentFragment  extends BaseVisibleFragment {

    @BindView(R.id.comment_list_view)
    NoScrollListView listView;
    @BindView(R.id.comment_edit_text)
    EditText editText;
    @BindView(R.id.share_image)
    ImageView shareImage;
    @BindView(R.id.collect_image)
    ImageView collectImage;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list shared with commentAdapter; pages are only ever appended to it, so it must be
     * cleared before any reload from page 1.
     */
    private List<EntityPublic> commentList = new ArrayList<>();
    private CourseCommentAdapter commentAdapter;

    /**
     * One-based page sent as page.currentPage; load-more raises it before requesting, and a
     * failure lowers it again, so after three loaded pages a failed fourth leaves it at 3.
     */
    private int currentPage = 1;
    private int courseId;
    private EntityPublic entityPublic;
    /**
     * Mirrors the activity's favourite flag: read from it in initData and written back after a
     * successful add or delete, it picks the collect icon and, with isPlay, whether commenting is
     * enabled.
     */
    private boolean isFav;
    private boolean isPlay;
    /**
     * Login token from shared preferences; an empty value means not logged in and blocks sending
     * comments and toggling the favourite.
     */
    private String token;
    private InputMethodManager mInputMethodManager;
    private CourseDetailsActivity courseDetailsActivity;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        courseDetailsActivity = (CourseDetailsActivity) context;
    }

    /**
     * Resets to page 1 and reruns initData, so the login state, favourite flags and list are all
     * re-read; commentAdapter must already exist, so initComponent has to have run.
     */
    public void shuaxin() {
        currentPage = 1;
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    protected void initComponent() {
        // The adapter holds this same commentList instance, so later clear and addAll calls only
        // need notifyDataSetChanged.
        commentAdapter = new CourseCommentAdapter(getActivity() ,commentList);
        listView.setAdapter(commentAdapter);
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initData() {
        //初始化
        try {
            // The hint chosen here is provisional: once the entity is read below, the activity's
            // flags decide it again, but if the arguments carry no entity the method returns and
            // this state stays.
            token = DemoApplication.getInstance().iSharedPreferences.getString("token");
            if (TextUtils.isEmpty(token)) {
                editText.setHint("未登录...");
                editText.setEnabled(false);
            }else {
                if (isFav) {
                    editText.setHint("写评论...");
                    editText.setEnabled(true);
                }else {
                    editText.setHint("请先添加课程");
                    editText.setEnabled(false);
                }
            }

            // A missing arguments Bundle throws here and the surrounding catch ends the method
            // with nothing loaded.
            Bundle arguments = this.getArguments();
            entityPublic = (EntityPublic) arguments.getSerializable("entity");
            if (entityPublic == null) return;
            courseId = entityPublic.getCourse().getId();
            isFav = courseDetailsActivity.getIsFav();
            isPlay = courseDetailsActivity.isIsplay();
            // Commenting is allowed when the course is either favourited or playable; the send
            // action still rejects an empty token separately.
            if (isFav||isPlay) {
                editText.setHint("写评论...");
                editText.setEnabled(true);
            }else {
                editText.setHint("请先添加课程");
                editText.setEnabled(false);
            }
            if (isFav) collectImage.setImageResource(R.drawable.course_collect_pre);
            else collectImage.setImageResource(R.drawable.course_collect_nor);
            getCommentList();
        } catch (Exception e) {
        }

    }

    /**
     * Requests page currentPage of comments for courseId and appends them; it never clears the
     * list itself, so callers clear it when starting again from page 1.
     */
    private void getCommentList() {
        try {
            Map<String, String> paramsmap = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(paramsmap);
            // The timestamp is in whole seconds: a clock of 1234567 ms gives "1234", and the sign
            // is the MD5 of that text followed by a fixed string.
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            params.put("timestamp", time);
            params.put("sign", MD5.getMD5(time + "YOUR_SIGN_SECRET"));

            params.put("courseId", String.valueOf(courseId));
            params.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.COURSE_ASSESS_LIST)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity publicEntity, int id) {
                            try {
                                if (publicEntity.isSuccess()) {
                                    // Both indicators are finished because the same response
                                    // serves pull-to-refresh and load-more.
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    PageEntity page = publicEntity.getEntity().getPage();
                                    // With totalPageSize 3, loading page 3 gives 3 >= 3 and
                                    // disables further load-more; a total of 0 disables it already
                                    // at page 1.
                                    if (currentPage >= page.getTotalPageSize()) refreshLayout.setLoadmoreFinished(true);//全部加载完成
                                    else refreshLayout.setLoadmoreFinished(false);
                                    // Shows the server's total result count, not the number of
                                    // rows loaded so far.
                                    commentNum.setText(MessageFormat.format("{0}",page.getTotalResultSize()));
                                    // A null list sets the empty view and leaves commentList as it
                                    // was, which for a fresh page 1 load is empty.
                                    if (publicEntity.getEntity().getAssessList() == null)
                                        listView.setEmptyView(nullText);
                                    else {
                                        commentList.addAll(publicEntity.getEntity().getAssessList());
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                    // Set only after a successful response.
                                    mHasLoadedOnce = true;
                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    // Undo the increment from onLoadmore so the next load-more
                                    // asks for the same page again; page 1 is never lowered.
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    IToast.makeText(getActivity(),publicEntity.getMessage());
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network error is handled like a server-side failure, differing
                            // only in the toast text.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(getActivity(), "获取数据失败，请重试");
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Registers this fragment for pull-to-refresh and load-more through onRefresh and onLoadmore
     * below, and handles the send key of the comment box.
     */
    @Override
    protected void addListener() {
        //事件监听
        //刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    // Only the send action is consumed; any other action, or an exception, falls
                    // through to false so the default editor handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (TextUtils.isEmpty(token)) {
                            IToast.makeText(getActivity(), "请先登录");
                            return true;
                        }
                        // Checks run in order: token, then favourite or playable, then non-empty
                        // text; text of only spaces passes because TextUtils.isEmpty checks length
                        // alone.
                        if (isFav||isPlay) {
                            String content = editText.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                IToast.makeText(getActivity(), "请输入内容");
                                return true;
                            }
                            addComment(content);
                            return true;
                        }else {
                            IToast.makeText(getActivity(), "请先添加课程");
                            return true;
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    /**
     * Posts the comment with the same timestamp and sign scheme as the list request; on success it
     * empties the box, hides the keyboard and reloads from page 1 so the new comment appears in
     * server order.
     */
    private void addComment(String content) {
        try {
            Map<String, String> paramsmap = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(paramsmap);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            params.put("timestamp", time);
            params.put("sign", MD5.getMD5(time + "YOUR_SIGN_SECRET"));

            params.put("courseAssess.content", content);
            params.put("courseAssess.courseId", String.valueOf(courseId));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.COURSE_ASSESS_ADD)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity publicEntity, int id) {
                            try {
                                if (publicEntity.isSuccess()) {
                                    editText.setText("");
                                    // Hide the soft keyboard only when the input method is active.
                                    if (mInputMethodManager.isActive()) {
                                        mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    }
                                    // Reset and clear before reloading, because getCommentList
                                    // appends to whatever is already in the list.
                                    currentPage = 1;
                                    commentList.clear();
                                    commentAdapter.notifyDataSetChanged();
                                    getCommentList();
                                    IToast.makeText(getActivity(), "评论发表成功");
                                } else {
                                    IToast.makeText(getActivity(),publicEntity.getMessage());
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.share_image)
    public void onViewClicked() {
    }

    /**
     * The id check always matches for the bound listener; a click toggles the favourite, adding
     * when isFav is false and deleting when it is true.
     */
    @OnClick(R.id.collect_image)
    public void collect(View view) {
        if (view.getId() == R.id.collect_image) {
            if (TextUtils.isEmpty(token)) {
                IToast.makeText(getActivity(), "请先登录");
                return;
            }
            if (isFav) {
                delCollect();
            } else
                addCollect();
        }
    }

    /**
     * Signs with addSign alone, without the timestamp and sign fields the comment requests add.
     */
    private void addCollect() {
        try {
            Map<String, String> paramsmap = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(paramsmap);
            params.put("courseId", String.valueOf(courseId));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.COLLECTION_ADD)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity publicEntity, int id) {
                            try {
                                if (publicEntity.isSuccess()) {
                                    IToast.makeText(getActivity(),"成功添加到我的公开课");
                                    // Both the local flag and the activity's flag change, so a
                                    // later initData reads the same value and enables commenting.
                                    isFav = true;
                                    courseDetailsActivity.setIsFav(true);
                                    collectImage.setImageResource(R.drawable.course_collect_pre);
                                    editText.setHint("写评论...");
                                    editText.setEnabled(true);
                                } else {
                                    IToast.makeText(getActivity(),publicEntity.getMessage());
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * On success it clears the favourite in the fragment and the activity, restores the outline
     * icon and disables the comment input.
     */
    private void delCollect() {
        try {
            Map<String, String> paramsmap = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(paramsmap);
            params.put("courseId", String.valueOf(courseId));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.COLLECTION_DEL)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity publicEntity, int id) {
                            try {
                                if (publicEntity.isSuccess()) {
                                    isFav = false;
                                    courseDetailsActivity.setIsFav(false);
                                    collectImage.setImageResource(R.drawable.course_collect_nor);
                                    editText.setHint("请先添加课程");
                                    editText.setEnabled(false);
                                    courseDetailsActivity.setIsFav(false);
                                } else {
                                    IToast.makeText(getActivity(),publicEntity.getMessage());
                                }
                            } catch (Exception e) {

                            }


                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload starts 2000 ms later, and the refresh indicator keeps spinning until the
        // response calls finishRefresh.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                // 下拉刷新
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
                getCommentList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number is raised before the request; the failure branches in getCommentList
        // lower it again.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载更多
                currentPage++;
                getCommentList();
            }
        }, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 当不可见时取消眼前正在编辑的状态，比如正在 EditText 中输入。
        editText.clearFocus();
    }

    /**
     * Layout inflated by BaseVisibleFragment, holding the views bound by ButterKnife.
     */
    @Override
    protected int initContentView() {
        return R.layout.fragment_course_comment;
    }
}
