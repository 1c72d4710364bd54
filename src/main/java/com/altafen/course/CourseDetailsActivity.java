/*
 * Shows one course's detail screen. It loads the course by id, fills the directory, introduction
 * and comment tabs, and plays the chosen lesson (kpoint) as video or audio in an IjkVideoView, or
 * hands PDF and image-text lessons to other activities. initComponent reads the intent extras and
 * calls getCourseDetails, whose response stores the course entity and the last-watched kpoint.
 * getVidByKpiont then fetches that kpoint's play data, and getUrlFromSdk routes it by file type,
 * either straight to startVideo or through NSKUtils callbacks that resolve the URL first. While
 * playing, a Handler re-posts checkIsPlay every second; each tick adds watch time, which is
 * reported to CourseProgressService in batches of 60, and after 3600 ticks playback is paused.
 * setNext walks the chapter/section tree in entity, using zhangPos and jiePos, to move on to the
 * next lesson.
 */
package com.altafen.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.videoplayer.player.IjkVideoView;
import com.bokecc.videoplayer.player.PlayerConfig;
import com.bokecc.videoplayer.util.WindowUtil;
import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.ImageAndTxtActivity;
import com.altafen.app.LoadPDFActivity;
import com.altafen.app.R;
import com.altafen.base.DemoApplication;
import com.altafen.course.fragment.CourseCommentFragment;
import com.altafen.course.fragment.CourseDirectoryFragment;
import com.altafen.course.fragment.CourseIntroduceFragment;
import com.altafen.course.video.BaseVideoActivity;
import com.altafen.course.video.CourseProgressService;
import com.altafen.course.video.NSKUtils;
import com.altafen.course.video.StandardVideoController;
import com.altafen.entity.EntityCourse;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.login.LoginActivity;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.NetWorkUtils;
import com.altafen.utils.ScreenUtil;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Call;

/**
 * 查看课程详情
 */

public class CourseDetailsActivity extends BaseVideoActivity implements NSKUtils.NskStandardResultUrlListener, NSKUtils.NskAudioResultUrlListener, IjkVideoView.UpdateNotify {

    @BindView(R.id.detail_back)
    LinearLayout detailBack;
    /**
     * Single player used for both VIDEO and AUDIO lessons; for audio, startVideo shows the
     * controller's audio background instead of hiding it.
     */
    @BindView(R.id.detail_player)
    IjkVideoView videoView;
    @BindView(R.id.detail_courseImg)
    ImageView detailCourseImg;
    /**
     * Overlay that the user taps to start playing. It is hidden once playback starts and shown
     * again when a PDF or GRAPHIC lesson is opened in another activity.
     */
    @BindView(R.id.img)
    ImageView img;
    /**
     * "Join learning" button, visible only while the course is neither favourited (isFav) nor
     * already playable (isplay).
     */
    @BindView(R.id.add_course)
    TextView addCourse;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds the three tab fragments in the same order as tabTitle, so tab index i and page i refer
     * to the same fragment.
     */
    private List<Fragment> fragmentList;
    private CourseDirectoryFragment courseDirectoryFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseCommentFragment courseCommentFragment;
    private String[] tabTitle = new String[]{"目录", "简介", "评论"};
    private ViewPagerAdapter mViewPagerAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Course id from the "courseId" extra, defaulting to 0. It is sent with every details, join
     * and progress request.
     */
    private int courseId;
    /**
     * Set from the play data in getUrlFromSdk or from the next kpoint in setNext. onPause and
     * startVideo read it to tell video from audio.
     */
    private String fileType = "VIDEO";//文件类型：VIDEO、AUDIO、PDF、GRAPHIC
    private String token;
    private EntityPublic entity;
    private EntityPublic courseEntity;//当前课程信息
    /**
     * Play data of the current kpoint, stored from a successful getVidByKpiont response before it
     * is passed to getUrlFromSdk.
     */
    EntityPublic videoEnity;//视频数据
    private String localUrl;
    /**
     * Origin marker from the intent. The value "go_on" makes the details response start the
     * last-watched kpoint at once.
     */
    private String from = null;
    /**
     * Server flag meaning the course can be played without joining. Together with isFav it decides
     * both the join button and whether play data is accepted.
     */
    private boolean isplay;
    private String kpointName = "";
    /**
     * Watch-time units not yet reported. The timer adds 1 or 2 per tick, and the count is sent and
     * reset to 0 when it reaches 60, so setNext and onDestroy send only the remainder.
     */
    private int totalTime = 0;
    /**
     * Resume position in seconds for the current kpoint. startVideo multiplies it by 1000 to seek
     * in milliseconds, so a breakpoint of 125 seeks to 125000 ms.
     */
    private int breakTime = 0;
    /**
     * Whether the user has joined the course. changeCourse sets it to true on success, and
     * setIsFav lets other classes update it together with the button.
     */
    private boolean isFav;

    /**
     * Keeps the join button in step with the flag, using the same rule as the details response:
     * the button shows only when both isFav and isplay are false.
     */
    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
        if (!isFav && !isplay) {
            addCourse.setVisibility(View.VISIBLE);
        } else {
            addCourse.setVisibility(View.GONE);
        }
    }

    public boolean getIsFav() {

        return isFav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Chapter and section indexes of the lesson now playing. setNext reads them to find the next
     * lesson, so they must match entity's kpoint tree.
     */
    public int getZhangPos() {
        return zhangPos;
    }

    public void setZhangPos(int zhangPos) {
        this.zhangPos = zhangPos;
    }

    public int getJiePos() {
        return jiePos;
    }

    public void setJiePos(int jiePos) {
        this.jiePos = jiePos;
    }

    public void setKpointId(int kpointId) {
        this.kpointId = kpointId;
    }

    public void setKpointName(String kpointName) {
        this.kpointName = kpointName;
    }

    /**
     * jiePos is a section index within chapter zhangPos. The directory calls in this class pass -1
     * for a chapter that has no child sections.
     */
    private int zhangPos = 0;
    private int jiePos = 0;
    private int first = 0;
    /**
     * Ticks of continuous play since the last rest prompt, counted once per tick whatever the
     * speed. At 3600 the player is paused and the dialog is shown.
     */
    private int palyTime = 0;
    /**
     * Message code that the handler uses to re-run checkIsPlay once a second.
     */
    private final int CHECK_IS_PLAY = 11;

    /**
     * Static handle to the current instance. It is set in initComponent and cleared in onDestroy
     * only if it still points to this activity, so a newer instance is not cleared by an older
     * one.
     */
    private static CourseDetailsActivity playActivity;

    public static CourseDetailsActivity getInstence() {
        return playActivity;
    }

    private Dialog stopDialog;
    private String dialogText;

    /**
     * Builds the rest dialog on first use and reuses it afterwards, so the text is taken from
     * dialogText only once. It cannot be dismissed by touching outside; only its button resumes
     * play.
     */
    public void stopPlay() {
        if (stopDialog == null) {
            stopDialog = new android.app.Dialog(this, R.style.custom_dialog);
            WindowManager.LayoutParams lp = stopDialog.getWindow().getAttributes();
            lp.width = ScreenUtil.getInstance(this).getScreenWidth();
            stopDialog.getWindow().setAttributes(lp);
            stopDialog.getWindow().setGravity(Gravity.CENTER);
            stopDialog.setContentView(R.layout.stop_play);
            TextView text = (TextView) stopDialog.findViewById(R.id.text1);
            TextView finish = (TextView) stopDialog.findViewById(R.id.stop_play);
            text.setText(dialogText);
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Waits one second, then resets palyTime to 0 so a new 3600-tick period
                    // starts, closes the dialog and resumes the player.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            palyTime = 0;
                            stopDialog.dismiss();
                            videoView.start();
                        }
                    }, 1000);
                }
            });
        }
        stopDialog.setCanceledOnTouchOutside(false);
        stopDialog.show();
    }

    /**
     * The Timer is only created and cancelled here; the task is never scheduled on it. startTimer
     * runs the task directly on the calling thread.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    //每次检查播放状态时调用，计一次时
    private Handler handler = new Handler() {
        // Handles only CHECK_IS_PLAY. Because checkIsPlay posts the next message itself, this
        // forms a loop of one tick per second until the messages are removed.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHECK_IS_PLAY) {
                checkIsPlay();
            }
        }
    };

    //开始计时
    private void startTimer() {
        // Creates the timer and task only when they are missing, so repeated calls reuse one task
        // until stopTimer clears both.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // 1.25倍速和1.5倍速播放时按2计时，其余按1计时
                    int num = 2;
                    // Picks the units added per tick. It is 2 only at exactly 1.25 or 1.5 speed;
                    // any other speed, including 0.5, 0.8 and 1.0, gives 1. At 1.5 speed, 60 units
                    // are reached after 30 ticks.
                    if (videoView.getSpeed() == 0.5f) {
                        num = 1;
                    } else if (videoView.getSpeed() == 0.8f) {
                        num = 1;
                    } else if (videoView.getSpeed() == 1.0f) {
                        num = 1;
                    } else if (videoView.getSpeed() != 1.25f && videoView.getSpeed() != 1.5f) {
                        num = 1;
                    }
                    // Counts one more tick toward the rest limit, whatever the speed.
                    palyTime++;
                    // When the limit is reached in full screen, forces portrait and leaves full
                    // screen before pausing, so the dialog is shown in the normal layout.
                    if (palyTime >= 3600) {
                        if (standardVideoController.mediaPlayer.isFullScreen()) {
                            Activity activity = WindowUtil.scanForActivity(CourseDetailsActivity.this);
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            standardVideoController.mediaPlayer.stopFullScreen();
                        }
                        videoView.pause();
                        stopPlay();
                    } else {
                        // Adds this tick's units. With steps of 1 or 2 starting from 0, a constant
                        // speed reaches exactly 60.
                        totalTime = totalTime + 1 * num;
                        // Reports a fixed 60 units with the current position in seconds, then
                        // starts counting again from 0.
                        if (totalTime >= 60) {
                            long currentPosition = videoView.getCurrentPosition() / 1000L;
                            getUpdateCourseRecord(60, currentPosition, kpointId);
                            totalTime = 0;
                        }
                    }
                }
            };
        }
        // Runs one tick at once, synchronously. Each call from checkIsPlay while playing therefore
        // counts one tick.
        if (mTimer != null && mTimerTask != null)
            mTimerTask.run();
    }

    //停止计时
    private void stopTimer() {

        // Cancels and drops both timer and task, so the next startTimer builds new ones. totalTime
        // and palyTime are kept.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    //判断是否播放，没播放的时候暂停计时，更新时间
    private void checkIsPlay() {
        // Posts the next check before doing any work, so the one-second loop continues whatever
        // the player state is.
        handler.sendEmptyMessageDelayed(CHECK_IS_PLAY, 1000);
        // Only the playing state counts time and only the paused state stops the timer; any other
        // state, such as preparing or buffering, just waits for the next tick.
        if (videoView.getCurrentPlayState() == IjkVideoView.STATE_PLAYING) {
            startTimer();
        }
        if (videoView.getCurrentPlayState() == IjkVideoView.STATE_PAUSED) {
            stopTimer();
        }
    }

    /**
     * Controller made once in initComponent and attached again on every startVideo. It also gives
     * the timer access to the full-screen state.
     */
    StandardVideoController standardVideoController;

    @Override
    protected int initContentView() {
        // Window flags and requestWindowFeature must be set before the layout is applied, so they
        // are set here before the layout id is returned.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_course_details;
    }

    private int kpointId;

    /**
     * Reads the start-up extras. kpointName and from are null when absent, and the details
     * response later overwrites kpointId and kpointName with the last-watched kpoint.
     */
    private void getIntentMessage() {
        courseId = getIntent().getIntExtra("courseId", 0);
        kpointId = getIntent().getIntExtra("kpointId", 0);
        kpointName = getIntent().getStringExtra("kpointName");
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initComponent() {
        // Keeps the screen on, publishes this instance, and resets the stored speed to 1.0 so
        // startVideo begins at normal speed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        playActivity = this;
        getIntentMessage();
        //初始化倍速为1.0倍速
        DemoApplication.getInstance().iSharedPreferences.putFloat("speed", 1.0f);
        //通过PlayerConfig开启自动旋转
        videoView.setPlayerConfig(new PlayerConfig.Builder()
                .autoRotate()
                .build());
        // The controller takes this activity as its context. The activity also registers as the
        // player's UpdateNotify, through which setNext and onNetChange are called.
        standardVideoController = new StandardVideoController(CourseDetailsActivity.this);
        videoView.setNotify(this);
        // An empty token means not logged in. Playing and joining check it and show a login prompt
        // instead.
        token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        fragmentList = new ArrayList<Fragment>();
        courseDirectoryFragment = new CourseDirectoryFragment();
        courseIntroduceFragment = new CourseIntroduceFragment();
        courseCommentFragment = new CourseCommentFragment();
        fragmentList.add(courseDirectoryFragment);
        fragmentList.add(courseIntroduceFragment);
        fragmentList.add(courseCommentFragment);
        //滑动tab栏
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        // Tabs share the width evenly (adjust mode), with dividers between titles. The adapter
        // receives the ViewPager so it can switch pages when a tab is tapped.
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle), viewPager));
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 10));
        // The pager gets its adapter only after the details response arrives, because the
        // fragments need the course entity as arguments first.
        getCourseDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Only video is paused when leaving the screen; audio lessons keep playing in the
        // background.
        if (fileType.equals("VIDEO")) {
            videoView.pause();
        }
        super.onPause();
    }


    /**
     * Requests the course details with a signed parameter map plus courseId. On success it stores
     * the entity, sets the join button, loads the cover, attaches the tabs and records the
     * last-watched kpoint.
     */
    private void getCourseDetails() {
        try {
            Map<String, String> params = new HashMap<>();
            // The sign is computed from an empty map, and courseId is added afterwards, so it is
            // not part of the signed content.
            Map<String, String> paramsSign = SignUtil.getInstance().addSign(params);
            paramsSign.put("courseId", String.valueOf(courseId));
            ILog.i(Address.COURSE_INFO + "?" + paramsSign + "--------------- 课程详情");
            OkHttpUtils.post().params(paramsSign)
                    .url(Address.COURSE_INFO)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                if (entity.isSuccess()) {
                                    // Keeps the entity for later tree walks in setNext and the
                                    // overlay click. Its isFav and isPlay values set the initial
                                    // join-button state.
                                    CourseDetailsActivity.this.entity = entity.getEntity();
                                    isFav = CourseDetailsActivity.this.entity.isFav();
                                    isplay = CourseDetailsActivity.this.entity.isPlay();
                                    if (!isFav && !isplay) {
                                        addCourse.setVisibility(View.VISIBLE);
                                    } else {
                                        addCourse.setVisibility(View.GONE);
                                    }
                                    courseEntity = CourseDetailsActivity.this.entity.getCourse();
                                    GlideUtil.loadImage(CourseDetailsActivity.this, Address.IMAGE_NET + courseEntity.getLogo(), detailCourseImg);
                                    //create bundle instance
                                    Bundle data = new Bundle();
                                    // The same entity bundle is given to all three fragments
                                    // before the adapter is created, so each reads its arguments
                                    // when it is first built.
                                    data.putSerializable("entity", entity.getEntity());
                                    //init fragment
                                    courseIntroduceFragment.setArguments(data);
                                    courseDirectoryFragment.setArguments(data);
                                    courseCommentFragment.setArguments(data);
                                    mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
                                    viewPager.setAdapter(mViewPagerAdapter);
                                    ViewPagerHelper.bind(magicIndicator, viewPager);

                                    // Starts from the last-watched kpoint and its saved
                                    // breakpoint, so a later play request resumes where the user
                                    // stopped.
                                    kpointId = CourseDetailsActivity.this.entity.getLastKpoint().getId();
                                    kpointName = CourseDetailsActivity.this.entity.getLastKpoint().getName();
                                    breakTime = CourseDetailsActivity.this.entity.getLastKpoint().getBreakpoint();
                                    // If the "from" extra was absent, from is null and this call
                                    // throws. The empty catch then ends the callback after the
                                    // tabs were already set up, and nothing plays automatically.
                                    if (from.equals("go_on")) {
                                        getVidByKpiont();
                                    }
                                } else {
                                    // On a failed response only the server message is shown; the
                                    // tabs stay without an adapter.
                                    IToast.makeText(CourseDetailsActivity.this, entity.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /*获取课时播放数据*/
    public void getVidByKpiont() {
        // Requests play data for kpointId with the same signing scheme. Its result reaches
        // getUrlFromSdk only when logged in and joined or playable.
        Map<String, String> params = new HashMap<>();
        Map<String, String> paramsSign = SignUtil.getInstance().addSign(params);
        paramsSign.put("kpointId", String.valueOf(kpointId));
        ILog.i(Address.COURSE_CHECK_KPOINT + "?" + paramsSign + "--------------- 课程详情");
        OkHttpUtils.post().params(paramsSign)
                .url(Address.COURSE_CHECK_KPOINT)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows a login prompt when there is no token, otherwise
                        // a "no video code" message.
                        if (TextUtils.isEmpty(token)) {
                            IToast.makeText(CourseDetailsActivity.this, "登录后才能观看");
                        } else {
                            IToast.makeText(CourseDetailsActivity.this, "暂无返回视频码");
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        try {
                            // The checks run in order: login first, then the local join/playable
                            // flags, then server success. The two "please join" messages come from
                            // different checks.
                            if (TextUtils.isEmpty(token)) {
                                IToast.makeText(CourseDetailsActivity.this, "登录后才能观看");
                            } else {
                                if (isFav || isplay) {
                                    if (entity.isSuccess()) {
                                        videoEnity = entity.getEntity();
                                        getUrlFromSdk(videoEnity);
                                    } else {
                                        IToast.makeText(CourseDetailsActivity.this, "请加入学习");
                                    }
                                } else {
                                    IToast.makeText(CourseDetailsActivity.this, "请加入学习");
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /*判断播放文件类型，执行不同的播放规则*/
    public void getUrlFromSdk(EntityPublic entityPublic) {
        // A null result does nothing, so the cover and overlay stay as they were.
        if (entityPublic == null) {
            return;
        }
        // Routes by file type. PDF and GRAPHIC are shown by other activities with the cover and
        // overlay shown again; AUDIO and "96ke" video need NSKUtils to resolve the URL first;
        // "mp4" plays at once. Any other type or video type is ignored after the cover is hidden.
        detailCourseImg.setVisibility(View.GONE);
        fileType = entityPublic.getFileType();
        breakTime = entityPublic.getBreakpoint();
        // The breakpoint from the play data replaces the one from the details or the directory, so
        // a resumed lesson uses the newest position.
        if (fileType.equals("PDF")) {
            img.setVisibility(View.VISIBLE);
            detailCourseImg.setVisibility(View.VISIBLE);
            videoView.pause();
            Intent intent = new Intent();
            intent.setClass(this, LoadPDFActivity.class);
            intent.putExtra("url", entityPublic.getVideoUrl());
            intent.putExtra("type", "online");
            intent.putExtra("name", kpointName);
            intent.putExtra("courseId", courseId);
            intent.putExtra("kpointId", kpointId);
            startActivity(intent);
        } else if (fileType.equals("GRAPHIC")) {
            DemoApplication.getInstance().iSharedPreferences.putString("pdfname", kpointName);
            DemoApplication.getInstance().iSharedPreferences.putInt("pdfId", kpointId);
            DemoApplication.getInstance().iSharedPreferences.putInt("courseId", courseId);
            img.setVisibility(View.VISIBLE);
            detailCourseImg.setVisibility(View.VISIBLE);
            videoView.pause();
            Intent intent = new Intent();
            intent.setClass(this, ImageAndTxtActivity.class);
            intent.putExtra("name", kpointName);
            intent.putExtra("courseId", courseId);
            intent.putExtra("url", entityPublic.getVideoUrl());
            intent.putExtra("kpointId", entityPublic.getKpointId());
            startActivity(intent);
        } else if (fileType.equals("AUDIO")) {
            detailCourseImg.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            NSKUtils.getInstance().setNskAudioResultUrlListener(this, entityPublic.getVideoUrl());
        } else if (fileType.equals("VIDEO")) {
            if (entityPublic.getVideoType().equals("mp4")) {
                detailCourseImg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                // An mp4 path is relative, so the image host prefix is added to make the full URL.
                localUrl = Address.IMAGE_NET + entityPublic.getVideoUrl();
                startVideo();
            } else if (entityPublic.getVideoType().equals("96ke")) {
                detailCourseImg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                // This class is registered as the listener, and NSKUtils later calls
                // nskStandardResultUrl with the resolved address.
                NSKUtils.getInstance().setNskStandardResultUrlListener(this, entityPublic.getVideoUrl());
            }
        }
    }

    @Override
    public void nskStandardResultUrl(String url) {
        // Both NSKUtils callbacks store the resolved URL and start playback, so the player sees
        // audio and video the same way; only fileType tells them apart.
        localUrl = url;
        startVideo();
    }

    @Override
    public void nskAudioResultUrl(String url) {
        localUrl = url;
        startVideo();
    }


    /*更新课程观看时长*/
    public void getUpdateCourseRecord(int time, final long breakpoint, final int kpointId) {
        // Hands one progress report to CourseProgressService. Ids and breakpoint go as strings and
        // time as an int, and the current kpointName is added.
        Intent intent = new Intent(CourseDetailsActivity.this, CourseProgressService.class);
        intent.putExtra("courseId", String.valueOf(courseId));
        intent.putExtra("kpointId", String.valueOf(kpointId));
        intent.putExtra("breakpoint", String.valueOf(breakpoint));
        intent.putExtra("time", time);
        intent.putExtra("kpointName", kpointName);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored speed so the next screen starts at 1.0, just as initComponent does.
        DemoApplication.getInstance().iSharedPreferences.putFloat("speed", 1.0f);
        // Sends any units counted since the last 60-unit report. Because totalTime is reset at 60,
        // the modulo leaves a normal count unchanged, for example 37 stays 37.
        if (totalTime > 0) {
            long currentPosition = videoView.getCurrentPosition() / 1000l;
            getUpdateCourseRecord(totalTime % 60, currentPosition, kpointId);
        }
        // Removes the pending CHECK_IS_PLAY message so the one-second loop stops before the player
        // is released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null) {
            videoView.release();
        }
        if (playActivity == this) {
            playActivity = null;
        }
        setResult(2);
        finish();
    }


    @OnClick({R.id.detail_back, R.id.img, R.id.add_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_course:
                // Ignores rapid repeated taps so only one join request is sent.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    IToast.makeText(CourseDetailsActivity.this, "请先登录");
                    startActivity(new Intent(CourseDetailsActivity.this, LoginActivity.class));
                } else {
                    // Joins only when not joined yet. changeCourse then sets isFav and hides the
                    // button when the server reports success.
                    if (!isFav) {
                        changeCourse();
                    }
                }
                break;
            case R.id.detail_back:
                // Stops the check loop before finishing, so no tick runs against a closing screen.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                setResult(2);
                finish();
                break;
            case R.id.img:
                if (TextUtils.isEmpty(token)) {
                    IToast.makeText(CourseDetailsActivity.this, "登录后才能观看");
                    startActivity(new Intent(CourseDetailsActivity.this, LoginActivity.class));
                } else {

                    // Playing needs login and then either joining or the server's playable flag;
                    // otherwise only a prompt is shown.
                    if (!isFav && !isplay) {
                        IToast.makeText(CourseDetailsActivity.this, "请先加入学习");
                    } else {
                        // If the first lesson of the first chapter is the last-watched kpoint, it
                        // is marked in the directory first: (0, -1) when the chapter has no
                        // sections, (0, 0) for its first section. Then the last-watched kpoint's
                        // play data is requested.
                        if (entity.getCourseKpoints().get(0).getChildKpoints().size() == 0) {
                            if (entity.getCourseKpoints().get(0).getId() == (entity.getLastKpoint().getId())) {
                                courseDirectoryFragment.zhangJie(0, -1);
                            }
                        } else {
                            if (entity.getCourseKpoints().get(0).getChildKpoints().get(0).getId() == (entity.getLastKpoint().getId())) {
                                courseDirectoryFragment.zhangJie(0, 0);
                            }
                        }
                        getVidByKpiont();
                        img.setVisibility(View.GONE);
                        detailCourseImg.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Sends the join request with a loading indicator. On success it sets isFav, hides the button
     * and refreshes the comment tab.
     */
    private void changeCourse() {
        try {
            showLoading(this);
            Map<String, String> params = new HashMap<>();
            Map<String, String> paramsSign = SignUtil.getInstance().addSign(params);
            paramsSign.put("courseId", String.valueOf(courseId));
            ILog.i(Address.COLLECTION_ADD + "?" + paramsSign + "--------------- 加入学习");
            OkHttpUtils.post().params(paramsSign)
                    .url(Address.COLLECTION_ADD)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                cancelLoading();
                                if (entity.isSuccess()) {
                                    IToast.makeText(CourseDetailsActivity.this, "添加成功");
                                    isFav = true;
                                    addCourse.setVisibility(View.GONE);
                                    courseCommentFragment.shuaxin();
                                } else {
                                    IToast.makeText(CourseDetailsActivity.this, entity.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


    /*播放视频*/
    public void startVideo() {
        // Registers the notify callback again, clears pending loop messages so only one check loop
        // runs, then sets the URL and controller before starting.
        videoView.setNotify(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        videoView.setUrl(localUrl);
        if (fileType.equals("AUDIO")) {
            standardVideoController.getAudioBg().setVisibility(View.VISIBLE);
        } else {
            standardVideoController.getAudioBg().setVisibility(View.GONE);
        }
        standardVideoController.setTitle(kpointName);
        videoView.setVideoController(standardVideoController);
        videoView.startPlay();
        // Seeks to the saved breakpoint in milliseconds. A breakpoint of 0 starts from the
        // beginning.
        videoView.skipPositionWhenPlay(breakTime * 1000);
        // Uses the speed kept in shared preferences, which starts at 1.0 for each visit to this
        // screen.
        float speed = DemoApplication.getInstance().iSharedPreferences.getFloat("speed");
        videoView.setSpeed(speed);
        // Starts a fresh count for the new lesson; setNext has already reported the previous
        // lesson's remainder.
        totalTime = 0;
        // Restarts the one-second loop. The following startTimer runs one more tick at once,
        // adding one unit before the first scheduled check.
        checkIsPlay();
        startTimer();
        detailCourseImg.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
    }

    @Override
    public void setNext() {
        // Without a network nothing is reported or advanced, and only a toast is shown.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            IToast.makeText(this, "当前网络不可用");
        } else {
            // Reports the unsent units for the lesson that just ended, using its id and position,
            // before kpointId is replaced with the next one.
            long currentPosition = videoView.getCurrentPosition() / 1000l;
            getUpdateCourseRecord(totalTime, currentPosition, kpointId);
            totalTime = 0;
            // If the current chapter has sections, moves to the next section, or when on the last
            // one, to the next chapter. Example: chapter 1 with 3 sections and jiePos 2 gives size
            // 3 == jiePos + 1, so the code looks at chapter 2.
            if (entity.getCourseKpoints().get(zhangPos).getChildKpoints().size() != 0) {//是一章多小节
                // For sections, the next lesson's name, type and breakpoint are copied before its
                // play data is requested, so kpointName and breakTime are set when startVideo
                // runs.
                if (entity.getCourseKpoints().get(zhangPos).getChildKpoints().size() != jiePos + 1) {
                    //若不是最后一节，直接播放下一节
                    kpointId = entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getId();
                    kpointName = entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getName();
                    fileType = entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getCourseType();
                    breakTime = entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getBreakpoint();
                    //根据kpointid去获取视屏数据
                    getVidByKpiont();
                    courseDirectoryFragment.zhangJie(zhangPos, jiePos + 1);
                } else {
                    //若是最后一节，并且课程结束了（没有下一章了），停住
                    if (entity.getCourseKpoints().size() == zhangPos + 1) {
                        videoView.pause();
                    } else {
                        // A next chapter without sections is played itself and marked with section
                        // -1; otherwise its first section (0) is played.
                        if (entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().size() == 0) {
                            kpointId = entity.getCourseKpoints().get(zhangPos + 1).getId();
                            kpointName = entity.getCourseKpoints().get(zhangPos + 1).getName();
                            fileType = entity.getCourseKpoints().get(zhangPos + 1).getCourseType();
                            breakTime = entity.getCourseKpoints().get(zhangPos + 1).getBreakpoint();
                            getVidByKpiont();
                            courseDirectoryFragment.zhangJie(zhangPos + 1, -1);
                        } else {
                            kpointId = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getId();
                            kpointName = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getName();
                            fileType = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getCourseType();
                            breakTime = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getBreakpoint();
                            getVidByKpiont();
                            courseDirectoryFragment.zhangJie(zhangPos + 1, 0);
                        }
                    }
                }
            } else {
                // The current chapter has no sections, so the lesson is the chapter itself; the
                // next chapter is chosen the same way as above, and after the last chapter the
                // player just pauses.
                if (entity.getCourseKpoints().size() > zhangPos + 1) {
                    if (entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().size() == 0) {
                        kpointId = entity.getCourseKpoints().get(zhangPos + 1).getId();
                        kpointName = entity.getCourseKpoints().get(zhangPos + 1).getName();
                        fileType = entity.getCourseKpoints().get(zhangPos + 1).getCourseType();
                        breakTime = entity.getCourseKpoints().get(zhangPos + 1).getBreakpoint();
                        getVidByKpiont();
                        courseDirectoryFragment.zhangJie(zhangPos + 1, -1);
                    } else {
                        kpointId = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getId();
                        kpointName = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getName();
                        fileType = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getCourseType();
                        breakTime = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getBreakpoint();
                        getVidByKpiont();
                        courseDirectoryFragment.zhangJie(zhangPos + 1, 0);
                        courseDirectoryFragment.updateZhangProgress();
                    }
                } else {
                    videoView.pause();
                }
            }
            // Refreshes the chapter progress in the directory after every move, including when the
            // course ended and the player paused.
            courseDirectoryFragment.updateZhangProgress();
        }
    }

    @Override
    public void onNetChange(int netState) {
        // A state of -1 means no network here, so playback is paused and the user is told.
        if (netState == -1) {
            videoView.pause();
            IToast.makeText(this, "当前没有网络，请检查");
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when the player does not report that it handled the
        // back press itself.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
