/*
 * Robolectric tests of the account screens against the local backend server that TestBackend
 * starts: changing the password, binding a phone or an email, editing the profile with gender and
 * avatar, and listing certificates. Each test starts the backend and logs a seeded account in, so
 * the session sits in the shared prefs. It then builds the screen, types into its fields and
 * clicks, and idles the main looper until a toast, the screen finishing or a view shows the answer
 * was handled. Results on the server are confirmed by logging in again over plain HTTP with the
 * new credentials.
 */
package com.altafen.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.altafen.TestBackend;
import com.altafen.base.DemoApplication;
import com.altafen.utils.Address;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    /**
     * Reads the shown text of the view with this id; the view must be a TextView or the cast
     * fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, as the screen will find it when the button is
     * clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** J8: a wrong old password is refused with the server's message; the right one sets the new password. */
    @Test
    public void changesThePassword() throws Exception {
        // start() must run before the screen is built, because it points Address at the server and
        // resets the shared HTTP client and click state.
        TestBackend.start();
        TestBackend.logIn("13800000003", "study123");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // A wrong old password comes first, so the server refuses and only the refusal toast
        // shows.
        type(activity, R.id.old_password, "study321");
        type(activity, R.id.new_password, "change135");
        type(activity, R.id.password_resumeLoad, "change135");
        activity.findViewById(R.id.password_preserve).performClick();
        // A refusal leaves the screen open, so the toast text is the only sign the answer arrived.
        TestBackend.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old password is retyped; the new and confirmation fields still hold the earlier
        // values.
        type(activity, R.id.old_password, "study123");
        activity.findViewById(R.id.password_preserve).performClick();
        // The screen finishing is the sign of success; it stays open on a refusal.
        TestBackend.idleUntil(activity::isFinishing);
        // Both logins check the server itself: the new password is accepted and the old one
        // refused.
        assertTrue(TestBackend.login("13800000003", "change135").contains("\"success\":true"));
        assertTrue(TestBackend.login("13800000003", "study123").contains("\"success\":false"));
    }

    /** J7: a user with no phone gets a code on the new mobile; a wrong code is refused (after the countdown a new code
     *  can be asked for), the right one binds it. */
    @Test
    public void bindsAPhone() throws Exception {
        TestBackend.start();
        TestBackend.logIn("chenjing@altafen.example", "study123");
        // A null message marks a user with nothing bound yet, as the test's own comment describes.
        Intent intent = new Intent().putExtra("title", "绑定手机号").putExtra("message", (String) null).putExtra("type", "1");
        BindingPhoneEmailActivity activity = Robolectric.buildActivity(BindingPhoneEmailActivity.class, intent).setup().get();
        String mobile = "13800000055";
        type(activity, R.id.input_Edit, mobile);
        activity.findViewById(R.id.getCode_button).performClick();
        TestBackend.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown is over
        // Appending a digit gives a code one character longer than the one issued, so it can never
        // match.
        type(activity, R.id.code_edit, TestBackend.smsCode(mobile) + "0");
        activity.findViewById(R.id.confirm_button).performClick();
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A second code can be requested only because the clock was moved past the countdown
        // above.
        activity.findViewById(R.id.getCode_button).performClick();
        TestBackend.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read again after the second request, so it is the latest one issued for this
        // mobile.
        type(activity, R.id.code_edit, TestBackend.smsCode(mobile));
        activity.findViewById(R.id.confirm_button).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        // The old password now works with the new mobile, which shows the binding took effect on
        // the server.
        assertTrue(TestBackend.login(mobile, "study123").contains("\"success\":true"));
    }

    /** J7: the profile's email row opens the email binding with the bound address, where a new address binds;
     *  a profile that could not load still goes back. */
    @Test
    public void bindsAnEmail() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000032", "study123");
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The nickname showing means the profile answer has been handled, so the email row carries
        // the bound address.
        TestBackend.idleUntil(() -> text(profile, R.id.user_nickname).equals("heqiang"));
        profile.findViewById(R.id.binding_email_layout).performClick();
        // getNextStartedActivity takes the intent off the queue; Robolectric does not launch it,
        // so the binding screen is built from it here.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals("绑定邮箱", intent.getStringExtra("title"));
        assertEquals("heqiang@altafen.example", intent.getStringExtra("message"));
        BindingPhoneEmailActivity activity = Robolectric.buildActivity(BindingPhoneEmailActivity.class, intent).setup().get();
        type(activity, R.id.input_Edit, "he.qiang@altafen.example");
        activity.findViewById(R.id.confirm_button).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        assertTrue(TestBackend.login("he.qiang@altafen.example", "study123").contains("\"success\":true"));

        // From here on every app call fails, so the next profile never loads.
        TestBackend.offline();
        PersonalInformationActivity unloaded = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // tap lets the clock pass the fast-tap window after the earlier clicks, so this back press
        // is not ignored.
        TestBackend.tap(unloaded.findViewById(R.id.back_layout));
        assertTrue(unloaded.isFinishing());
    }

    /** J6: nickname and real name edited, then the profile shows the server's data; gender and avatar changed there. */
    @Test
    public void editsTheProfile() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000006", "study123");
        // Each row holds the screen title, the current value and the new value.
        String[][] edits = {{"修改昵称", "zhaolei", "zhaolei88"}, {"修改姓名", "赵磊", "赵大磊"}};
        for (String[] edit : edits) {
            Intent intent = new Intent().putExtra("title", edit[0]).putExtra("message", edit[1]);
            AmendUserMessageActivity amend = Robolectric.buildActivity(AmendUserMessageActivity.class, intent).setup().get();
            type(amend, R.id.chenage_EditText, edit[2]);
            amend.findViewById(R.id.save_message).performClick();
            // Each save is awaited before the next edit, so both changes reach the server in
            // order.
            TestBackend.idleUntil(amend::isFinishing);
        }
        PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The edited nickname appearing shows the profile was reloaded from the server; the fields
        // after it keep their seeded values.
        TestBackend.idleUntil(() -> text(activity, R.id.user_nickname).equals("zhaolei88"));
        assertEquals("赵大磊", text(activity, R.id.user_name));
        assertEquals("男", text(activity, R.id.user_sex));
        assertEquals("销售代表", text(activity, R.id.my_position));
        assertEquals("13800000006", text(activity, R.id.binding_phone_text));

        activity.findViewById(R.id.sex_layout).performClick();
        // The dialog's picture_btn picks the other gender; the label flipping is the sign the
        // server accepted it.
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_btn).performClick();
        TestBackend.idleUntil(() -> text(activity, R.id.user_sex).equals("女"));

        // A few bytes with a PNG-like header; the image served later must equal them byte for
        // byte.
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        ContentValues inGallery = new ContentValues();
        inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        // Inserting into the media store gives a content Uri that the resolver can then open and
        // write.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
        activity.getContentResolver().openOutputStream(uri).write(photo);
        for (Uri picked : new Uri[]{Uri.parse("content://nowhere/1"), uri}) { // no provider answers for the first
            activity.findViewById(R.id.change_my_photo).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.picture_btn).performClick();
            // Each gallery pick is answered by hand with RESULT_OK and the chosen Uri as its data.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        }
        // showedToast checks every toast shown, not only the latest, because the later upload may
        // show its own.
        assertTrue(ShadowToast.showedToast("修改失败，图片不存在"));
        // The avatar pref becomes non-empty once the upload answer is handled; its value is then
        // checked against the server.
        TestBackend.idleUntil(() -> !DemoApplication.getInstance().iSharedPreferences.getString("avatar").isEmpty());

        String avatar = DemoApplication.getInstance().iSharedPreferences.getString("avatar");
        String user = TestBackend.login("zhaolei88", "study123");
        // The full answer is the failure message, so a mismatch shows what the server returned.
        assertTrue(user, user.contains("\"avatar\":\"" + avatar + "\"") && user.contains("\"gender\":1"));
        // The stored avatar is a path under IMAGE_NET, fetched here to compare with the uploaded
        // bytes.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(Address.IMAGE_NET + avatar).build())
                .execute().body().bytes();
        assertArrayEquals(photo, served);
    }

    /** J42: the grid shows the logged-in user's certificates as the server sends them; a tap opens the popup. */
    @Test
    public void listsMyCertificates() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000006", "study123");
        CertificateActivity activity = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_view);
        // Counting attached children instead of adapter items waits until both rows are laid out,
        // so getChildAt returns them.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("新员工入职培训合格证书", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("获得时间：2017-06-18", ((TextView) list.getChildAt(1).findViewById(R.id.time)).getText().toString());
        list.getChildAt(1).performClick();
        // No idling is needed: the popup is showing as soon as the click returns.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }
}
