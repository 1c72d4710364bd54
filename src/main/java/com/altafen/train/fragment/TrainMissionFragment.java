/*
 * Shows a training plan's tasks in a vertical RecyclerView and opens the course, live room, exam,
 * quiz or homework screen that matches a tapped task's type. The host TrainDetailsActivity
 * delivers data through setData, which stores the plan and posts message 1 to the handler. The
 * handler copies the result list into entityPublicList, refreshes the adapter, toggles the
 * empty-state view and records planId. When type is 2 a tap navigates at once, depending on the
 * task's progress; for any other type, getData first posts the task to the SORT_STUDY endpoint and
 * navigates only in the success callback. The retake button posts to the CHONGKAO endpoint and, on
 * success, asks the host activity to reload.
 */
package com.altafen.train.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.altafen.adapter.TrainMissionAdapter;
import com.altafen.app.HomeWorkActivity;
import com.altafen.app.HomeWorkReportActivity;
import com.altafen.app.LivePlayActivity;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.base.DemoApplication;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityTrainPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.TrainResultEntity;
import com.altafen.exam.ExamReportActivity;
import com.altafen.exam.ExamStartActivity;
import com.altafen.exam.QAReportActivity;
import com.altafen.exam.QAStartActivity;
import com.altafen.train.TrainDetailsActivity;
import com.altafen.utils.Address;
import com.altafen.utils.DateUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements the host activity's data-change callback, so the activity pushes plan data in through
 * setData rather than the fragment loading it in initData.
 */
public class TrainMissionFragment extends BaseVisibleFragment implements TrainDetailsActivity.OnActivityDataChangeCallBack {
    /**
     * Set in onAttach; kaoAgain uses it to ask the activity for a fresh detail list after a retake
     * succeeds.
     */
    private TrainDetailsActivity trainDetailsActivity;
    private TrainMissionAdapter courseAdapter;

    @BindView(R.id.train_course_listview)
    RecyclerView trainCourseListView;
    /**
     * This is the list object handed to the adapter. The handler clears and refills it in place,
     * so the adapter always reads this same instance.
     */
    public List<TrainResultEntity> entityPublicList = new ArrayList<>();
    @BindView(R.id.none)
    TextView None;
    public EntityTrainPublic course;
    /**
     * Latest plan from setData. Click handlers index its getResultList() with the adapter
     * position, which lines up with entityPublicList because the handler copies that list in
     * order.
     */
    private EntityTrainPublic entityPublic;
    /**
     * Display mode from setData: 2 makes a tap navigate directly, and every other value goes
     * through getData's server call first.
     */
    private int type;
    /**
     * Stays 0 until the handler has processed the first setData message.
     */
    private int planId;
    /**
     * Rebuilt on every live-task tap and handed to DWLive together with a new login listener.
     */
    private LoginInfo loginInfo;
    private SharedPreferences sp;
    /**
     * Read once, when the fragment instance is constructed, from the "realname" preference. It
     * becomes the live-room viewer name, so a later change to the preference is not seen by this
     * instance.
     */
    private String username = DemoApplication.getInstance().iSharedPreferences
            .getString("realname");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TrainDetailsActivity; attaching to any other context throws
        // ClassCastException here.
        trainDetailsActivity = (TrainDetailsActivity) context;
    }

    @Override
    protected void initComponent() {
        // planId is an int passed by value, so the adapter keeps whatever planId held at this
        // moment; the handler's later assignment does not reach it.
        courseAdapter = new TrainMissionAdapter(entityPublicList, getActivity(), planId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trainCourseListView.setLayoutManager(layoutManager);
        trainCourseListView.setNestedScrollingEnabled(false);
        trainCourseListView.setAdapter(courseAdapter);
    }

    @Override
    public void setData(EntityTrainPublic entityPublic, int type) {
        // A null plan is ignored, so the list keeps showing the previous data and no refresh is
        // posted.
        if (entityPublic == null) {
            return;
        }
        this.entityPublic = entityPublic;
        this.type = type;
        // The refresh is posted instead of run inline, so adapter and view updates happen on the
        // handler's looper thread whichever thread calls setData.
        handler.sendEmptyMessage(1);
    }

    /**
     * Reports the tapped task to the server and, only when the reply succeeds, opens the screen
     * for its type. A failed reply shows the server's message. Example: type "EXAM" with progress
     * 40 opens ExamStartActivity with the task id as paperId.
     */
    private void getData(int planId, String type, int dataId, int pos) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // addSign runs on the empty map, before planId, type and dataId are put in.
            paramsMap = SignUtil.getInstance().addSign(paramsMap);
            paramsMap.put("planId", String.valueOf(planId));
            paramsMap.put("type", type);
            paramsMap.put("dataId", String.valueOf(dataId));
            // Logs the endpoint together with every request parameter.
            ILog.i(Address.SORT_STUDY + "?" + paramsMap + "--------------- 顺序学习");
            OkHttpUtils.post()
                    .params(paramsMap)
                    .url(Address.SORT_STUDY)
                    .build()
                    .execute(new PublicEntityCallback() {
                        // A network failure shows nothing and leaves the screen as it is.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                if (entity.isSuccess()) {
                                    Intent intent = new Intent();
                                    // Here type is the String parameter naming the task kind, not
                                    // the int display-mode field.
                                    if (type.equals("COURSE")) {
                                        intent.setClass(getActivity(), CourseDetailsActivity.class);
                                        // pos is applied to entityPublic's list as it stands when
                                        // the reply arrives. If setData replaced the plan in the
                                        // meantime, the index refers to the new list.
                                        intent.putExtra("courseId", entityPublic.getResultList().get(pos).getId());
                                        intent.putExtra("type", "right");
                                        startActivity(intent);
                                    } else if (type.equals("LIVE")) {
                                        // The room id comes from the task's freeurl and the viewer
                                        // token from its password. The listener opens
                                        // LivePlayActivity once login succeeds, or shows a
                                        // room-login failure toast.
                                        loginInfo = new LoginInfo();
                                        loginInfo.setRoomId(entityPublic.getResultList().get(pos).getFreeurl());
                                        loginInfo.setUserId("YOUR_CC_LIVE_USER_ID");
                                        loginInfo.setViewerName(username);
                                        loginInfo.setViewerToken(entityPublic.getResultList().get(pos).getPassword());
                                        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

                                            @Override
                                            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                                                Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onException(DWLiveException exception) {
                                                IToast.makeText(getActivity(), "登录房间失败");
                                            }

                                        }, loginInfo);
                                        // startLogin comes after setDWLiveLoginParams, so the
                                        // login uses this task's room details and reports to the
                                        // listener registered just above.
                                        DWLive.getInstance().startLogin();
                                    } else if (type.equals("EXAM")) {
                                        // Any progress other than exactly 100 starts the exam; 100
                                        // leads to the report path below.
                                        if (entityPublic.getResultList().get(pos).getProgress() != 100) {
                                            intent.setClass(getActivity(), ExamStartActivity.class);
                                            intent.putExtra("paperId", entityPublic.getResultList().get(pos).getId());
                                            intent.putExtra("planId", planId);
                                            startActivity(intent);
                                        } else {
                                            // An empty release time opens the report at once.
                                            // Otherwise the report opens only after that time:
                                            // with a release one hour ahead, myTime exceeds the
                                            // current time and only a please-wait toast appears.
                                            String examPublicTime = entityPublic.getResultList().get(pos).getExamPublicTime();
                                            if (TextUtils.isEmpty(examPublicTime)) {
                                                intent.setClass(getActivity(), ExamReportActivity.class);
                                                intent.putExtra("recordId", entityPublic.getResultList().get(pos).getRecordId());
                                                startActivity(intent);
                                            } else {
                                                Date date = DateUtil.getDateTimeFormat1(examPublicTime);
                                                long myTime = date.getTime();
                                                if (myTime > System.currentTimeMillis()) {
                                                    IToast.makeText(getActivity(), "该报告未到查看日期，请等待通知");
                                                } else {
                                                    intent.setClass(getActivity(), ExamReportActivity.class);
                                                    intent.putExtra("recordId", entityPublic.getResultList().get(pos).getRecordId());
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    } else if (type.equals("TESTING")) {
                                        // Quiz tasks follow the same progress rule: below or above
                                        // 100 starts the quiz, and exactly 100 opens its report
                                        // with the record id and task name.
                                        if (entityPublic.getResultList().get(pos).getProgress() != 100) {
                                            intent.setClass(getActivity(), QAStartActivity.class);
                                            intent.putExtra("paperId", entityPublic.getResultList().get(pos).getId());
                                            intent.putExtra("planId", entityPublic.getPlan().getId());
                                            startActivity(intent);
                                        } else {
                                            intent.setClass(getActivity(), QAReportActivity.class);
                                            intent.putExtra("recordId", entityPublic.getResultList().get(pos).getRecordId());
                                            intent.putExtra("name", entityPublic.getResultList().get(pos).getName());
                                            startActivity(intent);
                                        }
                                    } else if (type.equals("HOMEWORK")) {
                                        // applyStatus 0 opens the homework for the item id, and 1
                                        // opens its report by record id with the plan's id and
                                        // name. Any other status does nothing. entityPublicList
                                        // holds the same items as the plan's result list after the
                                        // handler has run.
                                        if (entityPublicList.get(pos).getApplyStatus() == 0) {
                                            intent.setClass(getActivity(), HomeWorkActivity.class);
                                            intent.putExtra("id", entityPublicList.get(pos).getId());
                                            intent.putExtra("planId", entityPublic.getPlan().getId());
                                            startActivity(intent);
                                        } else if (entityPublicList.get(pos).getApplyStatus() == 1) {
                                            intent.setClass(getActivity(), HomeWorkReportActivity.class);
                                            intent.putExtra("id", entityPublicList.get(pos).getRecordId());
                                            intent.putExtra("planId", entityPublic.getPlan().getId());
                                            intent.putExtra("name", entityPublic.getPlan().getName());
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    // Shows the server's message when the request is rejected.
                                    IToast.makeText(getActivity(), entity.getEntity().getMsg());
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
        // The retake button sends the tapped row's record id with the planId field, which is set
        // once the handler has processed data.
        courseAdapter.setListener(new TrainMissionAdapter.OnAgainClickListener() {
            @Override
            public void onClick(int position) {
                //重考
                kaoAgain(entityPublic.getResultList().get(position).getRecordId(), planId);
            }
        });
        courseAdapter.setOnItemClickListener(new TrainMissionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Mode 2 navigates locally without telling the server; every other mode goes
                // through getData at the bottom.
                if (type == 2) {
                    // Only tasks at progress 100 open in this mode. A task at 80, for example,
                    // gets the toast saying the task is overdue and cannot be completed.
                    if (entityPublic.getResultList().get(position).getProgress() == 100) {
                        Intent intent = new Intent();
                        // This local String shadows the int field type for the rest of the block,
                        // so the checks below compare against the task kind.
                        String type = entityPublic.getResultList().get(position).getType();
                        if (type.equals("COURSE")) {
                            intent.setClass(getActivity(), CourseDetailsActivity.class);
                            intent.putExtra("courseId", entityPublic.getResultList().get(position).getId());
                            intent.putExtra("type", "right");
                            startActivity(intent);
                        } else if (type.equals("LIVE")) {
                            // Same live-room login as in getData, with a different failure
                            // message.
                            loginInfo = new LoginInfo();
                            loginInfo.setRoomId(entityPublic.getResultList().get(position).getFreeurl());
                            loginInfo.setUserId("YOUR_CC_LIVE_USER_ID");
                            loginInfo.setViewerName(username);
                            loginInfo.setViewerToken(entityPublic.getResultList().get(position).getPassword());
                            DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

                                @Override
                                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                                    Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onException(DWLiveException exception) {
                                    IToast.makeText(getActivity(), "登录失败，退出重新登录");
                                }

                            }, loginInfo);
                            DWLive.getInstance().startLogin();
                        } else if (type.equals("EXAM")) {
                            // Same exam rule as in getData, except that planId here is read from
                            // the field.
                            if (entityPublic.getResultList().get(position).getProgress() != 100) {
                                intent.setClass(getActivity(), ExamStartActivity.class);
                                intent.putExtra("paperId", entityPublic.getResultList().get(position).getId());
                                intent.putExtra("planId", planId);
                                startActivity(intent);
                            } else {
                                String examPublicTime = entityPublic.getResultList().get(position).getExamPublicTime();
                                if (TextUtils.isEmpty(examPublicTime)) {
                                    intent.setClass(getActivity(), ExamReportActivity.class);
                                    intent.putExtra("recordId", entityPublic.getResultList().get(position).getRecordId());
                                    startActivity(intent);
                                } else {
                                    Date date = DateUtil.getDateTimeFormat1(examPublicTime);
                                    long myTime = date.getTime();
                                    if (myTime > System.currentTimeMillis()) {
                                        IToast.makeText(getActivity(), "该报告未到查看日期，请等待通知");
                                    } else {
                                        intent.setClass(getActivity(), ExamReportActivity.class);
                                        intent.putExtra("recordId", entityPublic.getResultList().get(position).getRecordId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else if (type.equals("TESTING")) {
                            if (entityPublic.getResultList().get(position).getProgress() != 100) {
                                // This QAStartActivity intent carries only paperId, unlike the one
                                // built in getData.
                                intent.setClass(getActivity(), QAStartActivity.class);
                                intent.putExtra("paperId", entityPublic.getResultList().get(position).getId());
                                startActivity(intent);
                            } else {
                                intent.setClass(getActivity(), QAReportActivity.class);
                                intent.putExtra("recordId", entityPublic.getResultList().get(position).getRecordId());
                                intent.putExtra("name", entityPublic.getResultList().get(position).getName());
                                startActivity(intent);
                            }
                        } else if (type.equals("HOMEWORK")) {
                            if (entityPublicList.get(position).getApplyStatus() == 0) {
                                intent.setClass(getActivity(), HomeWorkActivity.class);
                                intent.putExtra("id", entityPublicList.get(position).getId());
                                intent.putExtra("planId", entityPublic.getPlan().getId());
                                startActivity(intent);
                            } else if (entityPublicList.get(position).getApplyStatus() == 1) {
                                // A submitted homework whose isFinish is 0 only shows a toast
                                // saying its comments are not yet viewable; any other value opens
                                // the report.
                                if (entityPublicList.get(position).getIsFinish() == 0) {
                                    IToast.makeText(getActivity(), "该作业未到查看评语时间，请等待");
                                } else {
                                    intent.setClass(getActivity(), HomeWorkReportActivity.class);
                                    intent.putExtra("id", entityPublicList.get(position).getRecordId());
                                    intent.putExtra("planId", entityPublic.getPlan().getId());
                                    intent.putExtra("name", entityPublic.getPlan().getName());
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        IToast.makeText(getActivity(), "任务已逾期，不能完成任务");
                    }
                } else {
                    // Navigation waits for getData's server reply; the position is passed along so
                    // the callback can look the task up again.
                    getData(entityPublic.getPlan().getId(), entityPublic.getResultList().get(position).getType(),
                            entityPublic.getResultList().get(position).getId(), position);
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * constructing the fragment. Only message 1 is handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // The list is cleared and refilled in place to keep the adapter's
                        // reference valid. A null result list leaves it empty, which shows the
                        // empty-state view.
                        entityPublicList.clear();
                        if (entityPublic.getResultList() != null) {
                            entityPublicList.addAll(entityPublic.getResultList());
                        }
                        courseAdapter.notifyDataSetChanged();
                        // The empty-state view is shown exactly when no tasks were delivered.
                        if (entityPublicList.size() == 0) {
                            None.setVisibility(View.VISIBLE);
                        } else {
                            None.setVisibility(View.GONE);
                        }
                        // The list is already refreshed before this line. If getPlan() is null,
                        // the exception is caught and planId keeps its previous value.
                        planId = entityPublic.getPlan().getId();
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * 重考
     */
    private void kaoAgain(int id, int planId) {
        // Asks the server to reset the exam record identified by id within planId. On success the
        // host reloads its detail list; a failed result leaves the list as it is.
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap = SignUtil.getInstance().addSign(paramsMap);
            paramsMap.put("id", String.valueOf(id));
            paramsMap.put("planId", String.valueOf(planId));
            ILog.i(Address.CHONGKAO + "?" + paramsMap + "--------------- 重考");
            OkHttpUtils.post()
                    .params(paramsMap)
                    .url(Address.CHONGKAO)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The loading indicator is dismissed on network errors as well as on
                            // replies.
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                cancelLoading();
                                if (entity.isSuccess()) {
                                    // Reloading through the host activity is the only way this
                                    // fragment gets the updated task states after a retake.
                                    trainDetailsActivity.getTrainDetailList();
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
        // Layout that contains train_course_listview and none, the two views the binding class
        // looks up.
        return R.layout.fragment_train_mission;
    }

    /**
     * Nothing is loaded here; the host activity supplies all data through setData.
     */
    @Override
    protected void initData() {

    }
}
