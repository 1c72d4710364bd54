/*
 * Shows the task items of a sign-up plan in a vertical list. When an item is tapped, it reports
 * the item to the ordered-study endpoint before opening the matching screen. The host activity
 * pushes plan data through setData, which stores it and posts a message to a Handler. The handler
 * copies the plan's result list into the list the adapter was built with, then shows or hides the
 * empty view. Item taps read the plan id and the tapped item's type and id from that same stored
 * entity, so taps assume setData has already supplied it.
 */
package com.altafen.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.SignUpMissionAdapter;
import com.altafen.app.R;
import com.altafen.app.SignUpDetailActivity;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.EntitySignUpPublic;
import com.altafen.entity.EntityTrainPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.TrainResultEntity;
import com.altafen.exam.ExamReportActivity;
import com.altafen.exam.ExamStartActivity;
import com.altafen.exam.QAReportActivity;
import com.altafen.exam.QAStartActivity;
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

public class SignUpMissionFragment extends BaseVisibleFragment implements SignUpDetailActivity.OnActivityDataChangeCallBack {

    @BindView(R.id.train_course_listview)
    RecyclerView trainCourseListView;

    private int type;
    public EntityPublic course;
    private SignUpMissionAdapter courseAdapter;
    /**
     * Refilled in place by the handler rather than replaced, because this instance was handed to
     * the adapter in initComponent. Positions in it line up with positions in entityPublic's
     * result list.
     */
    public List<TrainResultEntity> entityPublicList = new ArrayList<>();
    public List<EntityTrainPublic> homework_list = new ArrayList<>();
    /**
     * Last plan received through setData. The handler, item taps and the ordered-study response
     * all read from it.
     */
    private EntitySignUpPublic entityPublic;
    /**
     * Empty-state view. After a refresh it is shown only when both homework_list and
     * entityPublicList are empty.
     */
    @BindView(R.id.none)
    TextView None;

    @Override
    protected void initComponent() {
        // Must run before setData's message is handled and before addListener, since both
        // dereference courseAdapter.
        courseAdapter = new SignUpMissionAdapter(entityPublicList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trainCourseListView.setLayoutManager(layoutManager);
        trainCourseListView.setNestedScrollingEnabled(false);
        trainCourseListView.setAdapter(courseAdapter);

    }

    @Override
    public void setData(EntitySignUpPublic trainPublic) {
        // A null plan is ignored, so whatever was shown before stays on screen.
        if (trainPublic == null) {
            return;
        }
        this.entityPublic = trainPublic;
        // The UI update is deferred to the handler, which runs on the thread that created this
        // fragment because the Handler uses the no-argument constructor.
        handler.sendEmptyMessage(1);

    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    // Clearing first means a plan without a result list leaves the list empty
                    // rather than still showing the previous plan's items.
                    entityPublicList.clear();
                    if (entityPublic.getResultList() != null) {
                        entityPublicList.addAll(entityPublic.getResultList());
                    }
                    courseAdapter.notifyDataSetChanged();
                    // Both lists must be empty for the empty view to appear; with one homework
                    // item and no results it stays hidden.
                    if (homework_list.size() == 0 && entityPublicList.size() == 0) {
                        None.setVisibility(View.VISIBLE);
                    } else {
                        None.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * 先请求顺序学习 再跳转页面
     */
    private void getData(int planId, final String type, final int dataId, final int pos) {
        // Posts the signed parameters plus planId, type and dataId to the ordered-study address,
        // and navigates only after the server answers with success. type selects the target
        // screen, and pos indexes entityPublic's result list for the tapped item's progress,
        // record id and name.
        try {
            HashMap<String, String> params = new HashMap<>();
            // The request fields are added to the map returned by addSign, and that map is what
            // gets posted.
            final Map<String, String> map = SignUtil.getInstance().addSign(params);
            map.put("planId", String.valueOf(planId));
            map.put("type", type);
            map.put("dataId", String.valueOf(dataId));
            ILog.i(Address.SORT_STUDY + "?" + map + "--------------- 顺序学习");
            OkHttpUtils.post().params(map).url(Address.SORT_STUDY).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(final PublicEntity entity, int id) {
                    try {
                        if (entity.isSuccess()) {
                            Intent intent = new Intent();
                            // COURSE opens the course details screen with the tapped id as
                            // courseId and a fixed type extra of right.
                            if (type.equals("COURSE")) {
                                intent.setClass(getActivity(), CourseDetailsActivity.class);
                                intent.putExtra("courseId", dataId);
                                intent.putExtra("type", "right");
                                startActivity(intent);
                            } else if (type.equals("EXAM")) {
                                // Any progress other than exactly 100 counts as unfinished, so the
                                // exam start screen opens with the paper id and the plan's id.
                                if (entityPublic.getResultList().get(pos).getProgress() != 100) {
                                    intent.setClass(getActivity(), ExamStartActivity.class);
                                    intent.putExtra("paperId", dataId);
                                    intent.putExtra("planId", entityPublic.getPlan().getId());
                                    startActivity(intent);
                                } else {
                                    // A finished exam's report is gated by its publish time. If a
                                    // time is set and lies after now, a toast is shown and nothing
                                    // opens; for example, a publish time of tomorrow shows the
                                    // toast. An empty time opens the report at once.
                                    String finalPushTime = entityPublic.getResultList().get(pos).getExamPublicTime();
                                    if (!TextUtils.isEmpty(finalPushTime)) {
                                        Date pushDate = DateUtil.getDateTimeFormat(finalPushTime);
                                        Date currentDate = new Date(System.currentTimeMillis());
                                        if (pushDate.getTime() > currentDate.getTime()) {
                                            IToast.makeText(getActivity(), "该报告未到查看日期，请等待通知");
                                            return;
                                        }
                                    }
                                    intent.setClass(getActivity(), ExamReportActivity.class);
                                    intent.putExtra("recordId", entityPublic.getResultList().get(pos).getRecordId());
                                    startActivity(intent);
                                }
                            } else if (type.equals("TESTING")) {
                                if (entityPublic.getResultList().get(pos).getProgress() != 100) {
                                    intent.setClass(getActivity(), QAStartActivity.class);
                                    intent.putExtra("paperId", dataId);
                                    intent.putExtra("planId", entityPublic.getPlan().getId());
                                    startActivity(intent);
                                } else {
                                    intent.setClass(getActivity(), QAReportActivity.class);
                                    intent.putExtra("recordId", entityPublic.getResultList().get(pos).getRecordId());
                                    intent.putExtra("name", entityPublic.getResultList().get(pos).getName());
                                    startActivity(intent);
                                }
                            }

                        } else {
                            // On a failed response the server's message is shown as a toast and no
                            // screen opens.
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
        // The adapter reports the tapped position. It is used here to read the item from
        // entityPublic's result list and is passed on so the response handler reads the same item
        // again.
        courseAdapter.setOnItemClickListener(new SignUpMissionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                getData(entityPublic.getPlan().getId(), entityPublic.getResultList().get(pos).getType(), entityPublic.getResultList().get(pos).getId(), pos);
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_train_mission;
    }

    @Override
    protected void initData() {

    }

}
