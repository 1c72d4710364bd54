/*
 * Checks registration by SMS code against the test backend. A code is requested for a fresh mobile
 * and read back from the backend. A wrong code must be refused. With the right code, the screen
 * must finish and hand over to LoginActivity. Finally the new account is proven by posting a login
 * straight to the server.
 */
package com.altafen.login;

import android.widget.CheckBox;
import android.widget.EditText;

import com.altafen.TestBackend;
import com.altafen.app.R;
import com.altafen.app.wxapi.MD5;
import com.altafen.utils.Address;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** J3: a code is sent to the mobile, a wrong code is refused, the right one registers an account that can log in. */
    @Test
    public void registersWithTheCodeSentToTheMobile() throws Exception {
        // The backend is started first, so the code request and register call made by the activity
        // reach it.
        TestBackend.start();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String mobile = "13912340000";
        ((EditText) activity.findViewById(R.id.userName_edit)).setText(mobile);
        activity.findViewById(R.id.get_sms_code).performClick();
        // The code is only readable after the send request completes, which the success toast
        // marks.
        TestBackend.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestBackend.smsCode(mobile);

        ((EditText) activity.findViewById(R.id.sms_code_edit)).setText(code + "0");
        ((EditText) activity.findViewById(R.id.passWord_edit)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.passWord_on_edit)).setText("abc12345");
        ((CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
        // The agreement check box is ticked beforehand, so the wrong code is the one thing left
        // for the server to refuse.
        activity.findViewById(R.id.loging_complete_text).performClick();
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.sms_code_edit)).setText(code);
        activity.findViewById(R.id.loging_complete_text).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        // Robolectric records the intent instead of launching the activity; its class name proves
        // registering leads on to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The login is posted directly, bypassing the UI, with the password hashed by MD5.getMD5
        // in the userPassword field, matching the form fields that the server's login address
        // expects.
        FormBody login = new FormBody.Builder().add("account", mobile).add("userPassword", MD5.getMD5("abc12345")).build();
        String answer = new OkHttpClient().newCall(new Request.Builder().url(Address.LOGOIN).post(login).build())
                .execute().body().string();
        // The server's whole answer is the assertion message, so a failed login shows what the
        // server replied.
        assertTrue(answer, answer.contains("\"success\":true"));
    }
}
