/*
 * Tests the app's start screen, login and main screen in Robolectric on the main looper, using
 * TestBackend as the server. started, tap and shown are shared helpers: started builds a new
 * StartActivity and reads the screen it launched, tap moves the clock before clicking, and shown
 * picks the visible tab. The tests log in through TestBackend or the login form, drive the
 * screens, then check the launched intents, toasts and values kept in DemoApplication's shared
 * preferences.
 */
package com.altafen.app;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.altafen.TestBackend;
import com.altafen.base.DemoApplication;
import com.altafen.fragment.CommunityFragment;
import com.altafen.fragment.CourseListFragment;
import com.altafen.fragment.HomeFragment;
import com.altafen.fragment.LiveFragment;
import com.altafen.fragment.MyFragment;
import com.altafen.fragment.TaskFragment;
import com.altafen.login.LoginActivity;
import com.altafen.login.RegisterActivity;
import com.altafen.utils.Address;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /** The screen StartActivity opens after its 1 s delay (it closes itself). */
    private static String started() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the looper's clock forward without sleeping, so the navigation StartActivity
        // posted with its delay runs inside this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A tap as a user makes it: screens ignore taps less than 1 s apart. */
    private static void tap(View view) {
        // Every tap advances the clock first, so two taps in a row are always at least 1 s apart
        // on the shadow clock and neither is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The one tab fragment the main screen shows. */
    private static Fragment shown(MainActivity activity) {
        // Runs pending tasks first so the fragment transaction a tab click committed has run
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Null entries are skipped so they never reach isVisible.
            if (fragment != null && fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        // Exactly one visible fragment is required: this fails both when no tab is shown and when
        // two overlap.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** J1: the guide on the first run, else the login screen without a token, else the main screen. */
    @Test
    public void startOpensGuideLoginOrMain() {
        // Order matters: the flag and token set below stay in the same application's preferences,
        // so each later started() call sees the state the earlier lines wrote.
        assertEquals(GuideActivity.class.getName(), started());
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
        assertEquals(LoginActivity.class.getName(), started());
        DemoApplication.getInstance().iSharedPreferences.putString("token", "some-token");
        assertEquals(MainActivity.class.getName(), started());
    }

    /** J2 (and J3's link): with no network the login says it failed; a wrong password is refused with the server's
     *  message; the right one keeps the session. */
    @Test
    public void logsInThroughTheLoginScreen() throws Exception {
        // Helpers in this test build their own screens, so the backend is started before any
        // activity makes a call.
        TestBackend.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(activity.findViewById(R.id.register_text));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.userName_edit)).setText("13800000004");
        ((EditText) activity.findViewById(R.id.user_password_edit)).setText("study124");
        // The same credentials are sent offline, then online with a wrong password, then with the
        // right one, so each failure branch shows its own toast.
        TestBackend.offline();
        tap(activity.findViewById(R.id.loging_text));
        TestBackend.idleUntil(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.online();
        tap(activity.findViewById(R.id.loging_text));
        TestBackend.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.user_password_edit)).setText("study123");
        tap(activity.findViewById(R.id.loging_text));
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored user id 4, token and email come from the backend's reply for this phone
        // number, showing the session was saved.
        assertEquals(4, DemoApplication.getInstance().iSharedPreferences.getInt("userId"));
        assertFalse(DemoApplication.getInstance().iSharedPreferences.getString("token").isEmpty());
        assertEquals("liuyang@altafen.example", DemoApplication.getInstance().iSharedPreferences.getString("email"));
    }

    /** J5: the badge shows the user's unread letters, each tab shows its fragment; J30: a banner opens its page. */
    @Test
    public void mainScreenShowsTabsBadgeAndBanners() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000004", "study123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) activity.findViewById(R.id.message_count);
        // The badge is only checked once it is visible and shows 2, the unread count the backend
        // holds for this user.
        TestBackend.idleUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));

        ViewFlipper banners = (ViewFlipper) activity.findViewById(R.id.banner_flipper);
        TestBackend.idleUntil(() -> banners.getChildCount() == 2);
        // Child 1 is the second banner, so its page is expected at /banner/2.html under the image
        // host.
        banners.getChildAt(1).performClick();
        Intent banner = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(Address.IMAGE_NET + "/banner/2.html", banner.getStringExtra("url"));

        // Both arrays line up by index: each tab's button is clicked and the fragment it must show
        // is checked against the same position.
        int[] tabs = {R.id.task_button, R.id.course_button, R.id.community_button, R.id.live_button, R.id.home_button, R.id.my_button};
        Class<?>[] fragments = {TaskFragment.class, CourseListFragment.class, CommunityFragment.class, LiveFragment.class,
                HomeFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertSame(fragments[i], shown(activity).getClass());
        }
        // After the loop the last tab clicked is my_button, so the shown fragment is MyFragment
        // and the name is read from its view.
        TextView name = shown(activity).getView().findViewById(R.id.user_name);
        TestBackend.idleUntil(() -> name.getText().toString().equals("刘洋"));
    }
}
