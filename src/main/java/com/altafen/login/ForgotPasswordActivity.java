/*
 * Resets a forgotten password by SMS: the user enters a mobile number, requests a code, then
 * submits the code with a new password typed twice. onclick checks the input and hands off either
 * to getSginData, which posts the number to Address.LOGOIN_MSM, or to getPassWord, which posts the
 * code and MD5 values of both passwords to Address.LOGOING_NEWPSW. The isCountdown flag is shared
 * by onclick and the 60-second timer from startTheard, and it blocks new code requests until the
 * timer's onFinish clears it. Server replies are JSON with a success flag and a message that is
 * shown on failure.
 */
package com.altafen.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.app.wxapi.MD5;
import com.altafen.base.BaseActivity;
import com.altafen.utils.Address;
import com.altafen.utils.SignUtil;
import com.altafen.utils.ToastUtil;
import com.altafen.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity {
    /**
     * These fields are assigned by ForgotPasswordActivity_ViewBinding, which also routes
     * back_layout, get_sms_code and loging_complete_text clicks to onclick.
     */
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.userName_edit)
    EditText userNameEdit;
    @BindView(R.id.sms_code_edit)
    EditText smsCodeEdit;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.passWord_edit)
    EditText passWordEdit;
    @BindView(R.id.passWord_on_edit)
    EditText passWordOnEdit;
    @BindView(R.id.loging_complete_text)
    TextView logingCompleteText;

    /**
     * Set when a code is requested and cleared by the timer's onFinish; while it is true,
     * get_sms_code taps do nothing.
     */
    private boolean isCountdown;

    @OnClick({R.id.back_layout, R.id.get_sms_code, R.id.loging_complete_text})
    public void onclick(View v) {
        /** 输入的账号 */
        String userName = userNameEdit.getText().toString();

        // userName is read once before the switch and used by both the code-request branch and the
        // submit branch.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.get_sms_code:
                try {
                    // Example: a tap with an empty field shows 请输入手机号, and a number that
                    // ValidateUtil.isMobile rejects shows the format message; in both cases
                    // isCountdown stays false, so the user can retry at once.
                    if (!isCountdown) {
                        if (TextUtils.isEmpty(userName)) {
                            new ToastUtil(ForgotPasswordActivity.this, "请输入手机号", 1);
                            return;
                        } else if (!ValidateUtil.isMobile(userName)) {
                            new ToastUtil(ForgotPasswordActivity.this, "请输入正确的手机号", 1);
                            return;
                        }
                        if (ValidateUtil.isMobile(userName)) {
                            // The flag and timer are set before the request goes out, so a second
                            // tap during the network call cannot send another code.
                            isCountdown = true;
                            startTheard();
                            /** 获取验证码 */
                            getSginData(userName);
                        }

                    }
                } catch (Exception e) {

                }
                break;
            case R.id.loging_complete_text:
                try {
                    /** 输入的验证码 */
                    String smsCode = smsCodeEdit.getText().toString();
                    String passWord = passWordEdit.getText().toString();
                    String onPassWord = passWordOnEdit.getText().toString();

                    // Checks run in a fixed order and the first failure returns with its toast:
                    // code, password, confirmation, mobile format, length 6 to 16, character set,
                    // then equality. For example, a 17-character password passes the empty checks
                    // and stops at 密码长度为6-16位.
                    if (TextUtils.isEmpty(smsCode)) {
                        new ToastUtil(ForgotPasswordActivity.this, "请输入验证码", 1);
                        return;
                    }
                    if (TextUtils.isEmpty(passWord)) {
                        new ToastUtil(ForgotPasswordActivity.this, "请输入密码", 1);
                        return;
                    }

                    if (TextUtils.isEmpty(onPassWord)) {
                        new ToastUtil(ForgotPasswordActivity.this, "请输入确认密码", 1);
                        return;
                    }
                    if (!ValidateUtil.isMobile(userName)) {
                        new ToastUtil(ForgotPasswordActivity.this, "请输入正确的手机号", 1);
                        return;
                    }
                    if (passWord.length() < 6 || passWord.length() > 16) {
                        new ToastUtil(ForgotPasswordActivity.this, "密码长度为6-16位", 1);
                        return;
                    }

                    if (passWord.length() < 6 || passWord.length() > 16 || !ValidateUtil.isNumberOrLetter(passWord)) {
                        new ToastUtil(ForgotPasswordActivity.this, "请输入正确的密码格式", 1);
                        return;
                    }
                    if (!onPassWord.equals(passWord)) {
                        new ToastUtil(ForgotPasswordActivity.this, "两次密码不对应", 1);
                        return;
                    }
                    if (ValidateUtil.isMobile(userName)) {
                        /** 修改密码 */
                        getPassWord(userName, smsCode, passWord, onPassWord);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    private void startTheard() {
        // Runs for 60000 ms with a tick every 1000 ms. The callbacks arrive on the looper of the
        // creating thread, here the UI thread, so the label can be set directly.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 45300 ms left shows 重新获取45秒.
                getSmsCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the label and unlocks get_sms_code for another request.
                getSmsCode.setText("获取验证码");
                isCountdown = false;
            }
        }.start();

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_forgot;
    }

    @Override
    protected void initComponent() {
        // titleText is used here, so the views must already be bound when initComponent runs.
        titleText.setText("找回密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * 获取验证码
     */
    private void getSginData(String userName) {
        try {
            Map<String, String> params = new HashMap<>();
            // addSign is applied to the empty map, and mobile and sendType=1 are then put into the
            // map it returns; the result is posted as form fields.
            params = SignUtil.getInstance().addSign(params);
            params.put("mobile", userName);
            params.put("sendType", "1");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.LOGOIN_MSM)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // The reply must be JSON with a boolean success and a string
                                // message. If either is missing, the exception is caught and
                                // nothing is shown.
                                JSONObject jsonObject = new JSONObject(response);
                                boolean sussess = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (sussess == true) {

                                    new ToastUtil(ForgotPasswordActivity.this, "发送成功", 0);
                                    // Moves focus to the code field so the user can type the
                                    // received code.
                                    smsCodeEdit.requestFocus();
                                    isCountdown = true;
                                    startTheard();
                                } else {
                                    new ToastUtil(ForgotPasswordActivity.this, message, 1);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

        } catch (Exception e) {

        }
    }


    /**
     * 修改密码
     */
    private void getPassWord(String userName, String smsCode, String passWord, String onPassWord) {
        try {
            Map<String, String> params = new HashMap<>();
            params = SignUtil.getInstance().addSign(params);
            // resetType is fixed to mobile, and mobileOrEmail carries the number. Both passwords
            // enter the form only through MD5.getMD5, as newPwd and confirmPwd.
            params.put("resetType", "mobile");
            params.put("mobileOrEmail", userName);
            params.put("code", smsCode);
            params.put("newPwd", MD5.getMD5(passWord));
            params.put("confirmPwd", MD5.getMD5(onPassWord));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.LOGOING_NEWPSW)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                isCountdown = true;
                                JSONObject jsonObject = new JSONObject(response);
                                boolean sussess = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                // On success the screen closes. On failure the server's message is
                                // shown and the entered values stay for another try.
                                if (sussess == true) {
                                    new ToastUtil(ForgotPasswordActivity.this, "修改成功", 0);
                                    finish();
                                } else {
                                    new ToastUtil(ForgotPasswordActivity.this, message, 1);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }
    }
}
