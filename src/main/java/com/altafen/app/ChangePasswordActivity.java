/*
 * Lets the user change their password. onClick checks the three inputs in a fixed order, stops at
 * the first problem with a toast, and calls updatePassword only when both new entries match.
 * updatePassword sends MD5 hashes of the old and new passwords in a signed POST. It closes the
 * screen on success and otherwise shows the server's message.
 */
package com.altafen.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.wxapi.MD5;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.old_password)
    EditText oldPassword;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.password_resumeLoad)
    EditText passwordResumeLoad;
    @BindView(R.id.password_preserve)
    Button passwordPreserve;
    private String token;

    @Override
    protected void initComponent() {
        titleText.setText("修改密码");
        // Read once from shared preferences when the screen is set up.
        token = DemoApplication.getInstance().iSharedPreferences.getString("token");
    }

    @Override
    protected void initData() {

    }
    @Override
    @OnClick({R.id.back_layout, R.id.password_preserve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.password_preserve:
                String oldPW = oldPassword.getText().toString();
                String newPW = newPassword.getText().toString();
                String resumePW = passwordResumeLoad.getText().toString();
                // Checks run in the order old, new, confirmation, length, character set, then
                // match, so the user sees only the first problem.
                if (TextUtils.isEmpty(oldPW)) {
                    IToast.makeText(this, "请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newPW)) {
                    IToast.makeText(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(resumePW)) {
                    IToast.makeText(this, "请再输入一次密码");
                    return;
                }
                // Accepts 6 to 16 characters inclusive. "abc12" (5 characters) and any
                // 17-character entry stop here, while "abc123" (6 characters) goes on to the
                // format check.
                if (newPW.length() < 6 || newPW.length() > 16) {
                    new ToastUtil(this, "密码长度为6-16位",
                            Toast.LENGTH_LONG);
                    return;
                }
                // Also requires newPW to pass ValidateUtil.isNumberOrLetter before the match
                // check.
                if (newPW.length() < 6 || newPW.length() > 16 || !ValidateUtil.isNumberOrLetter(newPW)) {
                    new ToastUtil(this, "请输入正确的密码格式",
                            Toast.LENGTH_LONG);
                    return;
                }
                // The confirmation is compared with the typed new password, case-sensitively,
                // before any hashing.
                if (newPW.equals(resumePW)) {
                    /*修改密码*/
                    updatePassword(newPW,oldPW);
                }else {
                    IToast.makeText(this,"两次新密码不一致");
                }

                break;
        }
    }

    /**
     * 修改密码
     * @param newPW
     * @param oldPW
     */
    private void updatePassword(String newPW, String oldPW) {
        // Sign parameters are added to an empty map first; the hashed passwords are then put into
        // the map that addSign returns.
        HashMap<String,String> parameters = new HashMap<>();
        Map<String, String> params = SignUtil.getInstance().addSign(parameters);
        // Both passwords go out as MD5 hashes rather than as the typed text.
        params.put("newpwd",MD5.getMD5(newPW));
        params.put("oldpwd",MD5.getMD5(oldPW));
        OkHttpUtils.post().params(params).url(Address.UPDATE_PASSWORD).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                try {
                    // On success a confirmation is shown and the screen closes. Otherwise the user
                    // stays on the form and sees the server message; because of the string
                    // concatenation, a missing message shows as the text null.
                    if (entity.isSuccess()){
                        IToast.makeText(ChangePasswordActivity.this,"修改成功");
                        finish();
                    }else {
                        Toast.makeText(ChangePasswordActivity.this,""+entity.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                }

            }
        });
    }


    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_change_password;
    }



}
