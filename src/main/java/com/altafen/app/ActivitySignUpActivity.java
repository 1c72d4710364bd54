/*
 * Sign-up form for one plan. It loads the plan's image, name, end time and question rows from the
 * server, and pre-fills the name, phone and gender answers from saved preferences. The rows live
 * in one list shared with the adapter, and checkData later reads each row's edit text back from
 * that same list. Submitting validates required answers, the phone format and the gender, then
 * posts the answers as JSON; on success it sets result code 2 and closes.
 */
package com.altafen.app;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.ActivitySignUpAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.SignUpDetailEntity;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.utils.ValidateUtil;
import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 活动报名
 */
public class ActivitySignUpActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.sign_up)
    TextView signUp;


    /**
     * Question rows shared with signUpAdapter; filled in getSignUpList and read back in checkData.
     */
    private List<SignUpDetailEntity> list;
    private ActivitySignUpAdapter signUpAdapter;

    /**
     * Profile values read from preferences in initComponent, used to pre-fill matching rows.
     */
    private String realname, phone, sex;
    /**
     * Plan id from the launch intent; it is 0 when the extra is missing, and it is sent with both
     * requests.
     */
    private int planId;
    /**
     * Index of the last row matched for each label; each stays 0 when no row has that label.
     */
    private int namePos, phonePos, sexPos;

    @Override
    protected int initContentView() {
        StatusBarCompat.setStatusBarColor(ActivitySignUpActivity.this, ContextCompat.getColor(this, R.color.color_main));
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initComponent() {
        planId = getIntent().getIntExtra("planId", 0);
        realname = DemoApplication.getInstance().iSharedPreferences.getString("realname");
        phone = DemoApplication.getInstance().iSharedPreferences.getString("phone");
        // A stored gender of 0 maps to 男, and any other value, e.g. 1 or 2, maps to 女.
        if (DemoApplication.getInstance().iSharedPreferences.getInt("gender") == 0) {
            sex = "男";
        } else {
            sex = "女";
        }
        // The list is created empty and handed to the adapter. Later loads add to this same
        // instance and then notify, so the list must not be replaced.
        list = new ArrayList<>();
        signUpAdapter = new ActivitySignUpAdapter(list, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.group_divider, 0));
        recyclerview.setAdapter(signUpAdapter);
    }

    @Override
    protected void initData() {
        // Runs after initComponent, which must already have created list and the adapter that the
        // response fills.
        getSignUpList();
    }

    /**
     * description ：获取报名信息
     */
    private void getSignUpList() {
        try {
            showLoading(ActivitySignUpActivity.this);
            Map<String, String> params = new HashMap<>();
            // planId is added after addSign has run, so addSign sees only the empty map.
            Map<String, String> signParams = SignUtil.getInstance().addSign(params);
            signParams.put("planId", String.valueOf(planId));
            ILog.i(Address.SIGN_UP_PAGE + "?" + signParams + "--------------- 报名需求");
            OkHttpUtils.post()
                    .params(signParams)
                    .url(Address.SIGN_UP_PAGE)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network error only the loading indicator is cleared; the form
                            // stays empty and no message is shown.
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                cancelLoading();
                                if (entity.isSuccess()) {
                                    // The image URL is Address.IMAGE_NET followed by the plan's
                                    // planUrl.
                                    GlideUtil.loadSignUpImage(ActivitySignUpActivity.this, Address.IMAGE_NET + entity.getEntity().getPlanDto().getPlanUrl(), img);
                                    time.setText(entity.getEntity().getPlanDto().getEndTime());
                                    title.setText(entity.getEntity().getPlanDto().getName());
                                    // A null question list leaves the form empty without an error.
                                    if (entity.getEntity().getPlanEnrolmentList() != null) {
                                        list.addAll(entity.getEntity().getPlanEnrolmentList());
                                    }
                                    // Pre-fills by exact label: 姓名 gets realname, 手机 gets phone
                                    // and 性别 gets sex, and other rows keep their own edit text. If
                                    // a row has a null name, equals throws, the empty catch
                                    // swallows the exception and notifyDataSetChanged is skipped.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getName().equals("姓名")) {
                                            namePos = i;
                                            list.get(namePos).setEditText(realname);
                                        } else if (list.get(i).getName().equals("手机")) {
                                            phonePos = i;
                                            list.get(phonePos).setEditText(phone);
                                        } else if (list.get(i).getName().equals("性别")) {
                                            sexPos = i;
                                            list.get(sexPos).setEditText(sex);
                                        }
                                    }
                                    // Needed because rows were added to the adapter's list
                                    // directly rather than through the adapter.
                                    signUpAdapter.notifyDataSetChanged();
                                } else {
                                    // When the server reports failure, its message is shown and
                                    // the form stays empty.
                                    IToast.makeText(ActivitySignUpActivity.this, entity.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * description ：线下报名
     */
    private void getSignUp(JSONArray jsonArray) {
        try {
            showLoading(ActivitySignUpActivity.this);
            Map<String, String> params = new HashMap<>();
            Map<String, String> signParams = SignUtil.getInstance().addSign(params);
            signParams.put("planId", String.valueOf(planId));
            // Wraps the answers as an object with one key, list, holding the array of id and
            // answer pairs.
            signParams.put("planJson", "{ \"list\":" + jsonArray.toString() + "}");
            ILog.i(Address.SIGN_UP + "?" + signParams + "--------------- 线下报名");
            OkHttpUtils.post()
                    .params(signParams)
                    .url(Address.SIGN_UP)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                        }


                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            cancelLoading();
                            try {
                                if (entity.isSuccess()) {
                                    IToast.makeText(ActivitySignUpActivity.this, "报名成功，请至主页“任务”中查看详情");
                                    // Sets result code 2 for the launching activity, then closes.
                                    setResult(2);
                                    finish();
                                } else {
                                    IToast.makeText(ActivitySignUpActivity.this, entity.getMessage());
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

    }

    @OnClick({R.id.back, R.id.sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sign_up:
                // When ClickUtil.isFastClick reports true, the tap is dropped and nothing is
                // checked or sent.
                if (ClickUtil.isFastClick()) {
                    break;
                }
                checkData();
                break;
        }
    }

    /**
     * description ：检查信息
     */
    public void checkData() {
        // Builds one id and answer object per row, in list order. The first failed check shows a
        // toast and returns before anything is sent.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        try {
            for (int i = 0; i < list.size(); i++) {
                jsonObject = new JSONObject();
                jsonObject.put("id", list.get(i).getId());
                String value = null;
                // Newlines are stripped, so "Zhang\nSan" is sent as "ZhangSan". An empty answer is
                // sent as "" and value stays null.
                if (!TextUtils.isEmpty(list.get(i).getEditText())) {
                    value = list.get(i).getEditText().replaceAll("\n", "");
                    jsonObject.put("answer", value);
                } else {
                    jsonObject.put("answer", "");
                }
                // Only rows with status 0 are checked. Each must be non-empty, a row labelled
                // 手机号码, 手机 or 手机号 must pass ValidateUtil.isMobile, and a 性别 row must read exactly
                // 男 or 女. Rows with other statuses are sent unchecked, even when empty.
                if (list.get(i).getStatus() == 0) {
                    if (TextUtils.isEmpty(value)) {
                        IToast.makeText(ActivitySignUpActivity.this, "请完成必填信息（ * ）");
                        return;
                    } else {
                        boolean isPhone = (list.get(i).getName().equals("手机号码") | list.get(i).getName().equals("手机") | list.get(i).getName().equals("手机号"));
                        if (isPhone) {
                            if (!ValidateUtil.isMobile(value)) {
                                IToast.makeText(ActivitySignUpActivity.this, "请输入正确的手机号");
                                return;
                            }
                        } else if (list.get(i).getName().equals("性别")) {
                            // For example, 男 gives false and false, so it passes; "M" gives true
                            // and true, so it is rejected.
                            boolean isErrorSex = (!value.equals("男"));
                            isErrorSex = isErrorSex & (!value.equals("女"));
                            if (isErrorSex) {
                                IToast.makeText(ActivitySignUpActivity.this, "请输入男女");
                                return;
                            }

                        }
                    }
                }
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached once every row has passed, or after a JSONException.
        getSignUp(jsonArray);
    }
}
