/*
 * Collects a mobile number, an SMS code and a password typed twice, asks the server to send a
 * code, then posts the registration. A tap on the code button runs getSignData. A success reply
 * from it sets isCountdown and starts the 60-second timer in startThread. While that flag is set,
 * further code requests are ignored until the timer's onFinish clears it. A tap on the finish
 * button checks the fields in a fixed order and, only for a mobile number, calls getRegister,
 * which opens LoginActivity when the server reports success. Replies with success false are shown
 * as toasts carrying the server's message.
 */
package com.altafen.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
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
 * 注册Activity
 */
public class RegisterActivity extends BaseActivity {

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
    @BindView(R.id.login_back_left)
    LinearLayout loginBackLeft;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.agreementText)
    TextView agreementText2;
    /**
     * True from a successful code request until the countdown ends; while it is true, taps on the
     * code button send nothing.
     */
    private boolean isCountdown;
    @Override
    protected int initContentView() {
        return R.layout.activity_registered;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComponent() {

    }

  @Override
    protected void addListener() {

    }
    @OnClick({R.id.get_sms_code, R.id.loging_complete_text, R.id.login_back_left, R.id.agreementText})
    public void onclick(View view) {
        // Read up front because both the code request and the registration branches need the same
        // contact value.
        String phone = userNameEdit.getText().toString();//手机号码
        try {
            switch (view.getId()) {
                //获取验证码
                case R.id.get_sms_code:
                    // The isCountdown check stops a second request from starting while the
                    // 60-second timer is running.
                    if (!isCountdown) {
                        if (TextUtils.isEmpty(phone)) {
                            new ToastUtil(this, "请输入手机号", 1);
                            return;
                        } else if (!ValidateUtil.isMobile(phone) && !ValidateUtil.isEmail(phone)) {
                            new ToastUtil(this, "请输入正确的手机号", 1);
                            return;
                        } else if (ValidateUtil.isMobile(phone)) {
                            getSignData(phone);
                        }
                    }
                    break;
                //完成注册
                case R.id.loging_complete_text:
                    // The checks below run in order and stop at the first failure, so the user
                    // sees one message at a time. For example, an empty code is reported before an
                    // empty password, and the agreement box is checked last.
                    String code = smsCodeEdit.getText().toString();//验证码
                    String passWord_edit = passWordEdit.getText().toString();//密码
                    String passWord_conform = passWordOnEdit.getText().toString();//确认密码
                    //判断验证码不能为空
                    if (TextUtils.isEmpty(code)) {
                        new ToastUtil(this, "请输入验证码", 1);
                        return;
                    } else if (TextUtils.isEmpty(passWord_edit)) {//判断密码不能为空
                        new ToastUtil(this, "请输入密码", 1);
                        return;
                    } else if (TextUtils.isEmpty(passWord_conform)) {//判断确认密码不能为空
                        new ToastUtil(this, "请输入确认密码", 1);
                        return;
                    }
                    //判断联系方式是否正确邮箱和手机号
                    else if (!ValidateUtil.isMobile(phone) && !ValidateUtil.isEmail(phone)) {
                        new ToastUtil(this, "请输入正确的手机号", 1);
                        return;
                    } else if (passWord_edit.length() < 6 || passWord_edit.length() > 16) {//判断密码长度
                        new ToastUtil(this, "密码长度为6-16位", 1);
                        return;
                    } else if (passWord_edit.length() < 6 || passWord_edit.length() > 16 || !ValidateUtil.isNumberOrLetter(passWord_edit)) {//判断密码是否为数字或者字母
                        new ToastUtil(this, "请输入正确的密码格式", 1);
                        return;
                    } else if (!passWord_conform.equals(passWord_edit)) {//判断确认密码是否一样
                        new ToastUtil(this, "两次密码不对应", 1);
                        return;
                    } else if (!checkBox.isChecked()) {
                        new ToastUtil(this, "请阅读并遵守协议方可注册", 1);
                        return;
                    }else if(ValidateUtil.isMobile(phone)){
                        getRegister(phone,code,passWord_edit,passWord_conform);
                    }
                    break;
                //返回
                case R.id.login_back_left:
                    // Finishes this screen without sending anything, so any entered data is
                    // discarded.
                    this.finish();
                    break;
                case R.id.agreementText:
                    // Opens AgreementActivity on top without finishing this screen.
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, AgreementActivity.class);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取验证码后倒计时按钮
     */
    private void startThread() {
        // onTick fires about once a second. The label shows whole seconds left by integer
        // division: for example, 42700 ms gives 42.
        new CountDownTimer(60000, 1000) {//总时长为60秒，每隔1秒执行一次 onTick
            @Override
            public void onTick(long millisUntilFinished) {
                getSmsCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the original label and clears isCountdown, so the next tap can request
                // a new code.
                getSmsCode.setText("获取验证码");
                isCountdown = false;
            }
        }.start();
    }

    /**
     * 获取验证码
     */
    private void getSignData(String mobile) {
        try {
            // addSign runs on an empty map, and mobile and sendType are put into the map it
            // returns only afterwards.
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> signedParams = SignUtil.getInstance().addSign(params);
            signedParams.put("mobile", mobile);
            signedParams.put("sendType", "0");
            OkHttpUtils.post().
                    params(signedParams).
                    url(Address.LOGOIN_MSM)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Shows a fixed short toast when the request itself fails, leaving isCountdown
                    // unchanged.
                    Toast.makeText(RegisterActivity.this, "chucuo了", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // Expects a JSON body with a boolean success and a string message. If
                        // either key is missing, org.json throws, the catch below drops the
                        // exception and nothing is shown.
                        JSONObject json = new JSONObject(response);
                        boolean success = json.getBoolean("success");
                        String msg = json.getString("message");
                        if (success) {
                            // The flag is set only on a success reply, so a rejected request
                            // leaves the button usable right away.
                            isCountdown = true;
                            new ToastUtil(RegisterActivity.this, "发送成功", 0);
                            // Moves the cursor to the code field, ready for the code that was just
                            // sent.
                            smsCodeEdit.requestFocus();
                            startThread();
                        } else {
                            new ToastUtil(RegisterActivity.this, msg, 1);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * 注册
     */
    private void getRegister(String mobile,String code,String password,String confirmPassword) {
        try {
            // As in getSignData, signing runs on an empty map and the registration fields are
            // added to its result.
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> signedParams = SignUtil.getInstance().addSign(params);
            signedParams.put("regType","mobile");
            signedParams.put("mobile", mobile);
            signedParams.put("checkCode",code);
            signedParams.put("userPassword", password);
            // The confirmation is sent as well, although onclick has already required it to equal
            // the password.
            signedParams.put("confirmPwd",confirmPassword);
            OkHttpUtils.post().
                    params(signedParams).
                    url(Address.REGISTER)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        // PublicEntityCallback hands over a parsed PublicEntity, whose isSuccess
                        // and getMessage carry the server's verdict and text.
                        if (response.isSuccess()) {
                            isCountdown = true;
                            new ToastUtil(RegisterActivity.this, "注册成功", 0);
                            // Uses the base class helper openActivityAndCloseThis with
                            // LoginActivity.
                            openActivityAndCloseThis(LoginActivity.class);
                        } else {
                            new ToastUtil(RegisterActivity.this, response.getMessage(), 1);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

}
