/*
 * Shows a course's catalogue as an expandable list of groups and their children, keeps the
 * selected position in step with the host CourseDetailsActivity, and fetches per-item progress
 * from the server. initComponent creates two lists and an adapter over them. initData then fills
 * the group list from the "entity" argument, restores the selection that matches the entity's last
 * item, starts a progress request and expands every group. zhangJie and the click handlers follow
 * the same order: update the adapter's selection, push positions (and, on clicks, the item's id,
 * name and type) to the activity, set the item's play time to 1, then notify the adapter.
 */
package com.altafen.course.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.altafen.adapter.CatalogueExpandableAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityCourse;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CourseDirectoryFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.expandable_list_view)
    ExpandableListView expandableListView;

    /**
     * Deserialized from the "entity" argument in initData; zhangJie needs it to be non-null.
     */
    private EntityPublic entityPublic;
 public CatalogueExpandableAdapter catalogueExpandableAdapter;

    private String name;
    private int lastId;
    private int sign;
    private int courseId;
    private CourseDetailsActivity courseDetailsActivity;
    /**
     * Group items shown by the adapter. The same list instance is handed to the adapter, so it is
     * filled with addAll rather than replaced.
     */
    private List<EntityCourse> kpointList;
    /**
     * Progress entries from the server, also handed to the adapter; each progress request clears
     * it and refills it.
     */
    private List<EntityCourse> kpointProgressList;
    /**
     * jiepos and zhangpos hold the current child and group positions. jiepos is -1 when a group
     * itself is selected.
     */
    private int jiepos;
    private int zhangpos;

    /**
     * 选中指定的章节并标记为已播放
     * @param zhang_pos 章
     * @param jiepos    节，-1 表示章本身
     */
    public void zhangJie(int zhang_pos, int jiepos) {
        this.zhangpos = zhang_pos ;
        this.jiepos = jiepos ;
        catalogueExpandableAdapter.setSelectGroupPosition(zhang_pos);
        catalogueExpandableAdapter.setSelectChildPosition(jiepos);
        courseDetailsActivity.setZhangPos(zhang_pos);
        courseDetailsActivity.setJiePos(jiepos);
        // -1 marks the group itself; any other value marks that child inside the group. Both
        // indexes must be in range or get() throws. For example, zhangJie(2, 0) marks the first
        // child of the third group.
        if (jiepos != -1) {
            entityPublic.getCourseKpoints().get(zhang_pos).getChildKpoints().get(jiepos).setUserPlayTime(1);
        } else {
            entityPublic.getCourseKpoints().get(zhang_pos).setUserPlayTime(1);
        }
        catalogueExpandableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CourseDetailsActivity, otherwise this cast throws when the fragment
        // attaches.
        courseDetailsActivity = (CourseDetailsActivity) context;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_course_directory;
    }

    @Override
    protected void initComponent() {
        kpointList = new ArrayList<>();
        kpointProgressList = new ArrayList<>();
        // Both lists are handed to the adapter; later changes to them show up after
        // notifyDataSetChanged.
        catalogueExpandableAdapter = new CatalogueExpandableAdapter(getActivity(), kpointList, kpointProgressList);
        expandableListView.setAdapter(catalogueExpandableAdapter);
    }

    @Override
    protected void initData() {
        // Without an "entity" argument the method returns early and the list stays empty.
        entityPublic = (EntityPublic) getArguments().getSerializable("entity");
        if (entityPublic == null)
            return;
        // addAll copies references, so kpointList holds the same item objects as the entity;
        // setUserPlayTime on either one affects both.
        kpointList.addAll(entityPublic.getCourseKpoints());
        courseId = entityPublic.getCourse().getId();
        // The request is asynchronous. Its results arrive later and refresh the adapter on their
        // own.
        getZhangProgress();            //章节学习进度

        EntityCourse entityCourse = entityPublic.getLastKpoint();      //上次播放的节点
        if (entityCourse != null) {
            lastId = entityPublic.getLastKpoint().getId();
            name = entityPublic.getLastKpoint().getName();
            // Groups with no children are compared with lastId directly; otherwise their children
            // are searched. The loop does not stop at a match, so if several ids match, the last
            // one found stays selected. For example, a last item that is child 3 of group 1 gives
            // zhangpos 1 and jiepos 3.
            for (int i = 0; i < entityPublic.getCourseKpoints().size(); i++) {
                if (entityPublic.getCourseKpoints().get(i).getChildKpoints().size() == 0) {
                    if (entityPublic.getCourseKpoints().get(i).getId() == lastId) {
                        catalogueExpandableAdapter.setSelectGroupPosition(i);
                        courseDetailsActivity.setZhangPos(i);
                        courseDetailsActivity.setJiePos(-1);
                        zhangpos = i ;
                        jiepos = -1 ;
                        catalogueExpandableAdapter.notifyDataSetChanged();
                    }
                } else {
                    for (int j = 0; j < entityPublic.getCourseKpoints().get(i).getChildKpoints().size(); j++) {
                        if (entityPublic.getCourseKpoints().get(i).getChildKpoints().get(j).getId() == lastId) {
                            catalogueExpandableAdapter.setSelectGroupPosition(i);
                            catalogueExpandableAdapter.setSelectChildPosition(j);
                            zhangpos = i ;
                            jiepos = j ;
                            courseDetailsActivity.setZhangPos(i);
                            courseDetailsActivity.setJiePos(j);
                            catalogueExpandableAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        }

        // Every group is expanded so that children are visible without a tap.
        for (int i = 0; i < catalogueExpandableAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        catalogueExpandableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void addListener() {
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Any exception, such as an out-of-range position, is swallowed and the click still
        // returns false.
        try {
            EntityCourse entityCourse = kpointList.get(groupPosition);
            // Only groups whose type is 0 change the selection; any other group gets only the
            // default expand or collapse.
            if (entityCourse.getType() == 0) {
                catalogueExpandableAdapter.setSelectGroupPosition(groupPosition);
                getZhangProgress();
                catalogueExpandableAdapter.notifyDataSetChanged();
                zhangpos = groupPosition ;

                // Playback details reach the activity only when getIsFav() or isIsplay() is true.
                // Otherwise a toast is shown and only the highlight changes.
                if (courseDetailsActivity.getIsFav() || courseDetailsActivity.isIsplay()) {
                    courseDetailsActivity.setKpointId(entityCourse.getId());
                    courseDetailsActivity.setKpointName(entityCourse.getName());
                    courseDetailsActivity.setFileType(entityCourse.getCourseType());
                    courseDetailsActivity.setZhangPos(groupPosition);
                    courseDetailsActivity.getVidByKpiont();
                    lastId = entityCourse.getId();
                    name = entityCourse.getName();
                    entityPublic.getCourseKpoints().get(groupPosition).setUserPlayTime(1);
                    catalogueExpandableAdapter.notifyDataSetChanged();
                } else {
                    IToast.makeText(getActivity(), "请兑换课程");   //兑换课程
                }

            }
        } catch (Exception e) {

        }
        // Returning false leaves the click unconsumed, so ExpandableListView still expands or
        // collapses the group.
        return false;
    }

    /**
     * 章下面的节的点击 事件
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int jiePos, long id) {
        try {
            zhangpos = groupPosition ;
            jiepos = jiePos ;
            // The child is read from kpointList, which shares its item objects with the entity.
            EntityCourse entityCourse = kpointList.get(groupPosition).getChildKpoints().get(jiePos);
            catalogueExpandableAdapter.setSelectGroupPosition(groupPosition);
            catalogueExpandableAdapter.setSelectChildPosition(jiePos);
            getZhangProgress();
            catalogueExpandableAdapter.notifyDataSetChanged();
            // Same rule as for groups: without getIsFav() or isIsplay(), only the highlight moves
            // and a toast is shown.
            if (courseDetailsActivity.getIsFav() || courseDetailsActivity.isIsplay()) {
                courseDetailsActivity.setKpointId(entityCourse.getId());
                courseDetailsActivity.setFileType(entityCourse.getCourseType());
                courseDetailsActivity.setKpointName(entityCourse.getName());
                courseDetailsActivity.setZhangPos(groupPosition);
                courseDetailsActivity.setJiePos(jiePos);
                courseDetailsActivity.getVidByKpiont();
                lastId = entityCourse.getId();
                name = entityCourse.getName();
                kpointList.get(groupPosition).getChildKpoints().get(jiePos).setUserPlayTime(1);
                catalogueExpandableAdapter.notifyDataSetChanged();
            } else {
                IToast.makeText(getActivity(), "请加入学习");
            }

        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 章和节的进度
     */
    private void getZhangProgress() {
        // The list is cleared before the request, so until the response arrives the adapter has no
        // progress entries.
        kpointProgressList.clear();
        try {
            Map<String, String> params = new HashMap<>();
            // addSign receives an empty map, and courseId is put into the map it returns
            // afterwards.
            params = SignUtil.getInstance().addSign(params);

            params.put("courseId", String.valueOf(courseId));
            ILog.i(Address.COURSE_ZHANG + "?" + params + "--------------- 章节进度");
            OkHttpUtils.post().params(params).url(Address.COURSE_ZHANG).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure only the loading indicator is dismissed; the progress list stays
                    // empty.
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            // On success the entries are appended to the just-cleared list and the
                            // adapter is redrawn.
                            kpointProgressList.addAll(response.getEntity().getKpointList());
                            catalogueExpandableAdapter.notifyDataSetChanged();
                        } else {
                            IToast.makeText(getActivity(), response.getMessage());
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public void updateZhangProgress() {
        getZhangProgress();
        // This redraw runs before the asynchronous response, showing the emptied progress list;
        // the response redraws again.
        catalogueExpandableAdapter.notifyDataSetChanged();
    }


}
