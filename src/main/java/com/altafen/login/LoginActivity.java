/*
 * Signs a user in with an account name and password, links to password recovery and registration,
 * and exits the app on a double back press. onclick checks the two fields and calls getLogin,
 * which posts the account and the MD5 of the password to Address.LOGOIN and reads the reply as a
 * PublicEntity. On success, LoginSuccessMethod stores the returned profile in DemoApplication's
 * iSharedPreferences, posts an EventBus event, and replaces this screen with MainActivity. A
 * checkbox switches the password field between hidden and visible text.
 */
package com.altafen.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.altafen.app.MainActivity;
import com.altafen.app.R;
import com.altafen.app.wxapi.MD5;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.utils.ToastUtil;
import com.altafen.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Bound by LoginActivity_ViewBinding, which also routes the four clickable ids to onclick,
     * including register_text, which has no field here.
     */
    @BindView(R.id.userName_edit)
    EditText userNameEdit;
    @BindView(R.id.user_password_edit)
    EditText userPasswordEdit;
    @BindView(R.id.password_image)
    CheckBox passwordImage;
    @BindView(R.id.forgot_psw_text)
    TextView forgotPswText;
    @BindView(R.id.loging_text)
    TextView logingText;
    @BindView(R.id.login_back_left_my)
    LinearLayout loginBackLeft;
    /**
     * 退出
     */
    private long firstTime;

    @OnClick({R.id.forgot_psw_text, R.id.login_back_left_my, R.id.loging_text, R.id.register_text})
    public void onclick(View v) {
        /** 防止过快点击 */
        if (ClickUtil.isFastClick()) {
            return;
        }
        try {
            switch (v.getId()) {
                case R.id.forgot_psw_text:
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, ForgotPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.login_back_left_my:
                    finish();
                    break;
                case R.id.register_text:
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    break;
                case R.id.loging_text:
                    /** 登录账号 */
                    String userName = userNameEdit.getText().toString();
                    /** 登录密码 */
                    String password = userPasswordEdit.getText().toString();
                    if (TextUtils.isEmpty(userName)) {
                        new ToastUtil(LoginActivity.this, "请输入账号", 1);
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        new ToastUtil(LoginActivity.this, "请输入密码", 1);
                        return;
                    }
                    // The name passes if any one of the email, mobile or nickname checks accepts
                    // it; the toast appears only when all three reject it.
                    if (!ValidateUtil.isEmail(userName) && !ValidateUtil.isMobile(userName) && !ValidateUtil.isNickname(userName)) {
                        new ToastUtil(LoginActivity.this, "请输入正确的用户名", 1);
                        return;
                    }
                    /** 用户登录接口 */
                    getLogin(userName, password);
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initComponent() {
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void addListener() {
        try {
            /**选中密码*/
            passwordImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // 设置EditText文本为可见的
                        userPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        // 设置EditText文本为隐藏的
                        userPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * 用户登录
     */
    public void getLogin(String userName, String password) {
        try {
            Map<String, String> params = new HashMap<>();
            // addSign is applied to the empty map, then account and userPassword are added to the
            // map it returns. The password travels only as MD5.getMD5's output.
            params = SignUtil.getInstance().addSign(params);
            params.put("account", userName);
            params.put("userPassword", MD5.getMD5(password));
            ILog.i(Address.LOGOIN + "--------------- 登录");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.LOGOIN)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Transport failures show a retry toast; server-side rejections arrive
                            // in onResponse instead.
                            new ToastUtil(LoginActivity.this, "登录失败，请重试", 1);
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                // On success the profile is stored before the toast appears. On
                                // rejection the server's message is shown and the user stays on
                                // this screen.
                                if (response.isSuccess()) {
                                    /**登录成功*/
                                    LoginSuccessMethod(response.getEntity());
                                    new ToastUtil(LoginActivity.this, "登录成功", 0);
                                } else {
                                    new ToastUtil(LoginActivity.this, response.getMessage(), 1);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

        } catch (Exception e) {

        }
    }

    /**
     * 登录成功方法
     */
    private void LoginSuccessMethod(EntityPublic userEntity) {
        try {
            // An id of 0 is treated as no user, so no push alias is set. Any other id becomes the
            // alias as a decimal string; for example, 42 gives 42.
            int userId = userEntity.getId();
            if (userId != 0) {
                JPushInterface.setAlias(LoginActivity.this, 111111, String.valueOf(userId));
            }
            // If getUser() yields null, the exception thrown here is caught, so no profile value
            // is stored and the screen does not change.
            int companyId = userEntity.getUser().getCompanyId();
            String realName = userEntity.getUser().getRealname();
            String token = userEntity.getUser().getToken();
            String userNickname = userEntity.getUser().getNickname();//昵称
            String avatar = userEntity.getUser().getAvatar();
            String GroupName = userEntity.getUser().getGroupName();
            String phoneNumber = userEntity.getUser().getMobile();
            String email = userEntity.getUser().getEmail();
            String ccId = userEntity.getUser().getCcId();
            // Values are written under fixed keys such as userId, token and companyId, which
            // readers must use exactly as spelled here, including the capitalised GroupName.
            DemoApplication.getInstance().iSharedPreferences.putString("ccId", ccId);
            DemoApplication.getInstance().iSharedPreferences.putInt("userId", userId);
            DemoApplication.getInstance().iSharedPreferences.putString("token", token);
            DemoApplication.getInstance().iSharedPreferences.putString("phone", phoneNumber);
            DemoApplication.getInstance().iSharedPreferences.putString("email", email);
            DemoApplication.getInstance().iSharedPreferences.putInt("companyId", companyId);
            DemoApplication.getInstance().iSharedPreferences.putString("nickname", userNickname);
            DemoApplication.getInstance().iSharedPreferences.putString("avatar", avatar);
            DemoApplication.getInstance().iSharedPreferences.putString("GroupName", GroupName);
            DemoApplication.getInstance().iSharedPreferences.putString("realname", realName);
            // Posts the plain string 登录, so EventBus subscribers to String events learn of the
            // login before the screens change.
            EventBus.getDefault().post("登录");
            // Asks the activity stack to finish StartActivity and, after this screen closes,
            // LoginRegisterActivity, by full class names built from the package name.
            DemoApplication.getInstance().getActivityStack()
                    .finishActivityByName(getPackageName() + ".StartActivity");
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            DemoApplication.getInstance().getActivityStack().finishActivityByName(getPackageName() + ".LoginRegisterActivity");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double back to exit: a press more than 2000 ms after the last hinted press shows the
        // hint and is consumed, while a press within 2000 ms calls AppExit. For example, presses
        // at 10000 and 11500 ms exit, while presses at 10000 and 13000 ms show the hint twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                IToast.makeText(this, "再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                DemoApplication.getInstance().getActivityStack().AppExit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
