/*
 * Shows the signed-in user's name, group and avatar and serves as the hub of entries to the
 * personal pages. Each time the fragment resumes it re-requests the profile for the stored userId,
 * so changes made on another page appear when the user comes back. Every direct child of the
 * entries container gets this fragment as its click listener, and onClick picks the page from the
 * child's view id; the points entry also carries the total score from the last profile response.
 */
package com.altafen.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.app.CertificateActivity;
import com.altafen.app.ChoosedCourseAcitivty;
import com.altafen.app.MessageActivity;
import com.altafen.app.MineCourseActivity;
import com.altafen.app.MyCollectActivity;
import com.altafen.app.MyExchangeActivity;
import com.altafen.app.MyGradeActivity;
import com.altafen.app.MyIntegeActivity;
import com.altafen.app.PersonalInformationActivity;
import com.altafen.app.R;
import com.altafen.app.SettingActivity;
import com.altafen.app.StudyStatisticsActivity;
import com.altafen.base.BaseFragment;
import com.altafen.base.DemoApplication;
import com.altafen.community.MyCommunityActivity;
import com.altafen.course.OpenCourseActivity;
import com.altafen.course.PostCourseActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.train.TrainActivity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的：用户信息和各个个人页面的入口
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_group)
    TextView userGroup;
    @BindView(R.id.my_entries)
    LinearLayout myEntries;

    /**
     * 我的积分，带给积分页
     */
    private int integral;

    @Override
    protected int initContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // Only direct children are wired; an entry nested deeper inside a child layout gets no
        // listener from here.
        for (int i = 0; i < myEntries.getChildCount(); i++) {
            myEntries.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume rather than initData refreshes the header after returning from any
        // opened page.
        getUserInfo();
    }

    /**
     * 个人信息
     */
    private void getUserInfo() {
        Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
        params.put("userId", String.valueOf(DemoApplication.getInstance().iSharedPreferences.getInt("userId")));
        ILog.i(Address.MY_MESSAGE + "?" + params + "--------------- 个人信息");
        OkHttpUtils.post().params(params).url(Address.MY_MESSAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // isAdded keeps the toast from using a null activity when the fragment is detached
                // before the callback.
                if (isAdded()) {
                    IToast.makeText(getActivity(), "获取数据失败，请重试");
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // A response that is not successful is ignored with no message, and views are only
                // touched while the fragment is attached.
                if (response.isSuccess() && isAdded()) {
                    EntityPublic user = response.getEntity().getUser();
                    // The real name wins; an empty or null real name falls back to the nickname.
                    userName.setText(TextUtils.isEmpty(user.getRealname()) ? user.getNickname() : user.getRealname());
                    userGroup.setText(user.getGroupName());
                    integral = user.getTotalScore();
                    // The avatar path is relative; it is appended to the IMAGE_NET prefix before
                    // loading as a circular image.
                    GlideUtil.loadCircleHeadImage(getActivity(), Address.IMAGE_NET + user.getAvatar(), userHead);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An id not listed below falls through with no action.
        switch (v.getId()) {
            case R.id.my_info: openActivity(PersonalInformationActivity.class); break;
            case R.id.my_course: openActivity(MineCourseActivity.class); break;
            case R.id.my_choose_course: openActivity(OpenCourseActivity.class); break;
            case R.id.my_post_course: openActivity(PostCourseActivity.class); break;
            case R.id.my_elective: openActivity(ChoosedCourseAcitivty.class); break;
            case R.id.my_task: openActivity(TrainActivity.class); break;
            case R.id.my_collect: openActivity(MyCollectActivity.class); break;
            case R.id.my_study: openActivity(StudyStatisticsActivity.class); break;
            case R.id.my_certificate: openActivity(CertificateActivity.class); break;
            case R.id.my_grade: openActivity(MyGradeActivity.class); break;
            // The only entry that builds its own Intent, since it must pass integral as the "code"
            // extra.
            case R.id.my_integral: startActivity(new Intent(getActivity(), MyIntegeActivity.class).putExtra("code", integral)); break;
            case R.id.my_exchange: openActivity(MyExchangeActivity.class); break;
            case R.id.my_message: openActivity(MessageActivity.class); break;
            case R.id.my_community: openActivity(MyCommunityActivity.class); break;
            case R.id.my_setting: openActivity(SettingActivity.class); break;
        }
    }
}
