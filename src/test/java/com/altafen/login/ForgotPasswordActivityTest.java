/*
 * Checks the forgot-password flow through the test backend. The test requests a code for a mobile
 * and reads back the code the backend sent. A wrong code must be refused. The right code must
 * close the screen and make the new password the only one that logs in.
 */
package com.altafen.login;

import android.widget.EditText;

import com.altafen.TestBackend;
import com.altafen.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /** J4: a code is sent to the account's mobile, a wrong code is refused, the right one sets the new password. */
    @Test
    public void resetsThePasswordWithTheCodeSentToTheMobile() throws Exception {
        // Each test starts the backend itself before building the activity, so the screen's calls
        // have a server to reach from its first request.
        TestBackend.start();
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        String mobile = "13800000004";
        ((EditText) activity.findViewById(R.id.userName_edit)).setText(mobile);
        activity.findViewById(R.id.get_sms_code).performClick();
        // Sending happens off the main thread, so the test waits for the success toast before
        // reading the code; reading earlier could find none stored for this mobile.
        TestBackend.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestBackend.smsCode(mobile);

        ((EditText) activity.findViewById(R.id.sms_code_edit)).setText(code + "0");
        ((EditText) activity.findViewById(R.id.passWord_edit)).setText("reset2468");
        ((EditText) activity.findViewById(R.id.passWord_on_edit)).setText("reset2468");
        // Appending a digit to the real code gives a code that cannot match, while both passwords
        // agree, so only the code can cause the refusal.
        activity.findViewById(R.id.loging_complete_text).performClick();
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.sms_code_edit)).setText(code);
        activity.findViewById(R.id.loging_complete_text).performClick();
        // The activity finishing is the only sign of success the screen gives here, so the test
        // waits for it before checking the server.
        TestBackend.idleUntil(activity::isFinishing);
        assertTrue(TestBackend.login(mobile, "reset2468").contains("\"success\":true"));
        // The account's earlier password must now fail, which shows the reset replaced it rather
        // than adding a second valid password.
        assertTrue(TestBackend.login(mobile, "study123").contains("\"success\":false"));
    }
}
