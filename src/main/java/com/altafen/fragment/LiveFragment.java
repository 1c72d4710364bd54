/*
 * Sets up a live-course screen. The title bar shows R.string.live, hides the right image and
 * finishes the host activity when back is tapped. A vertical RecyclerView with dividers is wired
 * to a CourseListAdapter over courseList. The pull-to-refresh and load-more handlers act only
 * after a 2000 ms delay: refresh sets currentPage back to 1 and empties courseList, and load-more
 * adds 1 to currentPage. initData does nothing.
 */
package com.altafen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.CourseListAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {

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
    @BindView(R.id.subject_name)
    TextView subjectName;
    @BindView(R.id.course_num)
    TextView courseNum;
    @BindView(R.id.course_list_view)
    RecyclerView courseListView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.course_cover_image)
    ImageView courseCoverImage;
    @BindView(R.id.subject_layout)
    LinearLayout subjectLayout;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.one_subject_list_view)
    ListView oneSubjectListView;
    @BindView(R.id.two_subject_list_view)
    ListView twoSubjectListView;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    private CourseListAdapter courseListAdapter;
    /**
     * 1-based page counter; refresh sets it to 1 and load-more adds 1.
     */
    private int currentPage = 1;
    /**
     * Created at declaration, so it exists when initComponent builds the adapter over it.
     */
    private List<EntityPublic> courseList = new ArrayList<>();

    @Override
    protected void initComponent() {

        titleText.setText(R.string.live);
        rightImage.setVisibility(View.GONE);
        // Tapping back finishes the whole host activity.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        //配置适配器以及recyclerview
        courseListAdapter = new CourseListAdapter(courseList, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        courseListView.setLayoutManager(manager);
        // Turning off nested scrolling stops the list from dispatching nested scroll events to its
        // parents.
        courseListView.setNestedScrollingEnabled(false);
        // Draws the group_divider drawable between the vertical items.
        courseListView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        courseListView.setAdapter(courseListAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
        // Passing this requires the fragment, through BaseFragment, to implement both listener
        // interfaces.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reset runs 2000 ms after the pull, on the layout's view, not right away.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                courseList.clear();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The parameter shadows the refreshLayout field, so the delay is posted on the layout
        // passed in by the callback.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
            }
        }, 2000);
    }

    @Override
    protected int initContentView() {
        // This layout must contain every view id bound to the fields above.
        return R.layout.fragment_live;
    }
}
