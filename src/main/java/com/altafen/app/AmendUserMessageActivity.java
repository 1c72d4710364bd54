/*
 * Lets the user edit one profile text, either the real name or the nickname, with the mode chosen
 * by the "title" extra from the launching Intent. initComponent copies the extras into fields,
 * shows the title and pre-fills the edit box. A save click rejects an empty box, then calls
 * upDateUserMessage with 2 for the name or 1 for the nickname. That method posts a signed form
 * with the user id and the new text. On a success response it stores the text in the app's shared
 * preferences under "nickname" or "realname" and closes the screen.
 */
package com.altafen.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AmendUserMessageActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.save_message)
    TextView save_message;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.chenage_EditText)
    EditText changeEditText;

    private String title;
    private String message;
    private String token;
    /**
     * Snapshot of the edit box taken at save time; the response callback reads it again, so the
     * value sent and the value stored locally are the same text.
     */
    private String changeMessage;

    @Override
    protected void initData() {
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_amend_usermessage;
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void initComponent() {
        // Must run first, because title and message stay null until the extras are copied in, and
        // the lines below read both.
        getIntentMessage();
        title_text.setText(title);
        // The title string also acts as the mode switch; onClick repeats this comparison to choose
        // type 2 (name) or type 1 (nickname), so both places must use the same text.
        if (title.equals("修改姓名")) {
            changeEditText.setHint("请输入姓名");
        } else {
            changeEditText.setHint("请输入昵称");
        }
        changeEditText.setText(message);
    }

    private void getIntentMessage() {
        token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
    }


    @OnClick({R.id.back_layout, R.id.save_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_message:
                // Taken once here so the request body and the later preference write both use this
                // same snapshot.
                changeMessage = changeEditText.getText().toString();
                if (title.equals("修改姓名")) {
                    if (TextUtils.isEmpty(changeMessage)) {
                        new ToastUtil(AmendUserMessageActivity.this, "请输入姓名", Toast.LENGTH_LONG);
                        return;
                    } else {
                        upDateUserMessage(2);
                    }
                } else {
                    if (TextUtils.isEmpty(changeMessage)) {
                        new ToastUtil(AmendUserMessageActivity.this, "请输入昵称", Toast.LENGTH_LONG);
                        return;
                    } else {
                        upDateUserMessage(1);
                    }
                }
                break;
        }
    }

    /**
     * 修改姓名 昵称
     *
     * @param type 1 修改昵称，2 修改姓名
     */
    public void upDateUserMessage(final int type) {
        Map<String, String> map = new HashMap<String, String>();
        // Signature fields go into an empty map first; the user id and the new value are put
        // afterwards onto the map that addSign returns.
        final Map<String, String> verifyMap = SignUtil.getInstance().addSign(map);
        // The id is read from preferences as an int and sent as text, so 42 is posted as "42".
        verifyMap.put("user.id", String.valueOf(DemoApplication.getInstance().iSharedPreferences.getInt("userId")));
        // Only one user field is sent with the id; the only callers pass 1 or 2, which adds the
        // nickname or the real name.
        if (type == 1) {
            verifyMap.put("user.nickname", changeMessage);
        } else if (type == 2) {
            verifyMap.put("user.realname", changeMessage);
        }

        OkHttpUtils.post().params(verifyMap).url(Address.UPDATE_MYMESSAGE).build().execute(new PublicEntityCallback() {

            @Override
            public void onResponse(PublicEntity response, int id) {
                try {
                    if (response.isSuccess()) {
                        IToast.makeText(AmendUserMessageActivity.this, "修改成功");
                        // Updates the local copy so later reads of the matching preference key
                        // return the new value without another request.
                        if (type == 1) {
                            DemoApplication.getInstance().iSharedPreferences.putString("nickname", changeMessage);
                        } else {

                            DemoApplication.getInstance().iSharedPreferences.putString("realname", changeMessage);

                        }
                        // The screen closes only on success; on failure the server's message is
                        // shown and the edit stays open for another try.
                        finish();
                    } else {
                        IToast.makeText(AmendUserMessageActivity.this, response.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


}
