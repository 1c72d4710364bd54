/*
 * Binds either a phone number or an email to the account, chosen by the "type" extra. For a phone
 * ("1"), the get-code button checks the number and requests an SMS code with sendType BINDING. On
 * a success reply it starts a 60-second countdown, and the isCountdown flag blocks further
 * requests until that countdown ends. Confirm posts the phone with the code, or for type "2" the
 * checked email with the stored token. Both bind calls close the screen on a success response and
 * otherwise show the server's message.
 */
package com.altafen.app;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.utils.ToastUtil;
import com.altafen.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BindingPhoneEmailActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.input_Edit)
    EditText inputEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.getCode_button)
    TextView getCodeButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    @BindView(R.id.messageLayout)
    TextView messageLayout;
    private boolean isClick;
    /**
     * True from a successful code request until the countdown's onFinish; while it is set,
     * get-code clicks do nothing.
     */
    private boolean isCountdown;
    private String message;
    private String title;
    private String type;
    /**
     * Read from preferences when the screen starts; only the email bind sends it.
     */
    private String token;

    @Override
    protected void initComponent() {
        getIntentMessage();
        titleText.setText(title);
        /** *
         * 按手机号或邮箱设置不同的提示内容
         */
        if (type.equals("1")) {
            messageLayout.setText(" 绑定手机号，信息不丢失，登录更安全");
            // An empty message extra shows a hint; otherwise the current value is pre-filled, and
            // the get-code click later compares against it.
            if ("".equals(message)) {
                inputEdit.setHint("请输入手机号");
            } else {
                inputEdit.setText(message);
            }
        } else {
            messageLayout.setText(" 绑定邮箱，信息不丢失，登录更安全");
            if ("".equals(message)) {
                inputEdit.setHint("请输入邮箱");
            } else {
                inputEdit.setText(message);
            }
        }
    }

    /**
     * * 获取到传递的值
     */
    private void getIntentMessage() {
        token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        type = intent.getStringExtra("type");
    }

    @OnClick({R.id.back_layout, R.id.getCode_button, R.id.confirm_button})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.getCode_button:
                if (!isCountdown) {
                    String phone = inputEdit.getText().toString();
                    // Code requests are made only in phone mode; for any other type the get-code
                    // click does nothing.
                    if (type.equals("1")) {
                        /** *
                         * 判断是不是和原来一样的手机号情况下
                         */
                        if (phone.equals(message)) {
                            new ToastUtil(BindingPhoneEmailActivity.this, "请输入更换手机号码", Toast.LENGTH_LONG);
                            return;
                        }
                        // This runs after the same-number check, so with an empty box and an empty
                        // message extra, "" equals "" and the change-number toast shows instead of
                        // this one.
                        if (TextUtils.isEmpty(phone)) {
                            IToast.makeText(BindingPhoneEmailActivity.this, "请输入手机号");
                            return;
                        }
                        if (!ValidateUtil.isMobile(phone)) {
                            IToast.makeText(BindingPhoneEmailActivity.this, "请输入正确的手机号");
                            return;
                        }
                        // Only a non-empty, valid number that differs from the current one reaches
                        // the request.
                        getVerifyCode(phone);
                    }
                }
                break;
            case R.id.confirm_button:
                String phone = inputEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // Email mode ("2") ignores the code box; every other type takes the phone path,
                // which needs a valid number and then a non-empty code, checked in that order.
                if (type.equals("2")) {
                    if (ValidateUtil.isEmail(phone)) {
                        bindMethod(phone);
                    } else {
                        new ToastUtil(BindingPhoneEmailActivity.this, "请输入正确的邮箱", Toast.LENGTH_LONG);
                    }
                } else if (!ValidateUtil.isMobile(phone)) {
                    new ToastUtil(BindingPhoneEmailActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG);
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    new ToastUtil(BindingPhoneEmailActivity.this, "请输入验证码", Toast.LENGTH_LONG);
                    return;
                } else if (ValidateUtil.isMobile(phone))
                    bindMethod(inputEdit.getText().toString(), codeEdit.getText().toString());
                break;
        }
    }

    /**
     * 绑定手机号
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void bindMethod(String phone, String code) {

        Map<String, String> map = new HashMap<String, String>();
        final Map<String, String> codeMap = SignUtil.getInstance().addSign(map);
        // The phone goes under "mobile" and the SMS code under "code", both added after signing.
        codeMap.put("mobile", phone);
        codeMap.put("code", code);
        OkHttpUtils.post().params(codeMap).url(Address.BINDPHONE).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                try {
                    if (response.isSuccess()) {
                        // Success closes the screen with no toast; failure shows the server
                        // message and keeps the inputs for a retry.
                        BindingPhoneEmailActivity.this.finish();
                    } else {
                        IToast.makeText(BindingPhoneEmailActivity.this, response.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAfter(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void bindMethod(String email) {

        Map<String, String> map = new HashMap<String, String>();
        final Map<String, String> codeMap = SignUtil.getInstance().addSign(map);
        // Token and address are added after signing; the address is sent under the "mobile" key,
        // the same key the phone bind uses.
        codeMap.put("token", token);
        codeMap.put("mobile", email);
        OkHttpUtils.post().params(codeMap).url(Address.BINDEMAIL).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                try {
                    if (response.isSuccess()) {
                        BindingPhoneEmailActivity.this.finish();
                    } else {
                        IToast.makeText(BindingPhoneEmailActivity.this, response.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * * 获取验证码
     */
    private void getVerifyCode(String phone) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            final Map<String, String> verifyMap = SignUtil.getInstance().addSign(map);
            verifyMap.put("mobile", phone);
            verifyMap.put("sendType", "BINDING");
            // The reply is read as plain text and parsed by hand, unlike the bind calls, which use
            // PublicEntityCallback.
            OkHttpUtils.post().params(verifyMap).url(Address.LOGOIN_MSM).build().execute(new StringCallback() {

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If "success" or "message" is missing, JSONObject throws, so the
                        // countdown never starts and the button stays usable.
                        boolean success = jsonObject.getBoolean("success");
                        String serverMessage = jsonObject.getString("message");
                        if (success) {
                            // Set before the timer starts so clicks during the countdown are
                            // ignored; onFinish clears it.
                            isCountdown = true;
                            codeEdit.requestFocus();
                            startThread();
                            new ToastUtil(BindingPhoneEmailActivity.this, "发送成功", Toast.LENGTH_SHORT);
                        } else {
                            new ToastUtil(BindingPhoneEmailActivity.this, serverMessage, Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 60秒倒计时
     */
    private void startThread() {
        // 60,000 ms in total with a tick every 1,000 ms; the label shows whole seconds by integer
        // division, so 59,400 ms left shows as 59.
        CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the label and clears the flag, which lets the get-code button send a
                // new request.
                getCodeButton.setText("获取验证码");
                isCountdown = false;
            }
        };
        timer.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_binding_phone_email;
    }

    @Override
    protected void addListener() {

    }
}
