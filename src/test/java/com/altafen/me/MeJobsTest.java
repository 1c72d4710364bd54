package com.altafen.me;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altafen.TestBackend;
import com.altafen.app.AboutActivity;
import com.altafen.app.ActivitySignUpDetailActivity;
import com.altafen.app.GuideActivity;
import com.altafen.app.InformationActivity;
import com.altafen.app.MainActivity;
import com.altafen.app.MessageActivity;
import com.altafen.app.MyExchangeActivity;
import com.altafen.app.MyGradeActivity;
import com.altafen.app.MyIntegeActivity;
import com.altafen.app.OpinionFeedBackActivity;
import com.altafen.app.R;
import com.altafen.app.SettingActivity;
import com.altafen.app.ShopActivity;
import com.altafen.app.SignUpDetailActivity;
import com.altafen.base.DemoApplication;
import com.altafen.fragment.FragmentController;
import com.altafen.login.LoginActivity;
import com.altafen.train.TrainDetailsActivity;
import com.altafen.utils.Address;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The main screen on the "my" tab, once it shows the user (other tests may leave theirs in the shared controller). */
    private static ActivityController<MainActivity> myTab() throws Exception {
        FragmentController.onDestroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.tap(main.get().findViewById(R.id.my_button));
        // A non-empty user name means the user's details have loaded.
        TestBackend.idleUntil(() -> !text(main.get(), R.id.user_name).isEmpty());
        return main;
    }

    /** The screen the activity started, built from its intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // Taking the started intent consumes it, so each start is read once. The cast is
        // unchecked: the caller's variable type must match the started class, or the assignment
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Scrolls the list to its end and pulls up, as a user asks for the next page. */
    private static void pullUp(View layout) {
        ((ViewGroup) layout).getChildAt(0).scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        // Down at y=300, then move and up at y=100 make a 200px upward drag. The two-second idle
        // that follows lets the next-page load run.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String loaded(Activity activity) {
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        // The X5 web view wraps a platform web view, whose shadow records the last URL loaded.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    private static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** The first link in the page that starts with the prefix, as the web view would follow it from /app/. */
    private static String follow(String page, String prefix) throws Exception {
        // The prefix goes into the pattern unquoted, so it must hold no regex metacharacters. The
        // link is relative, hence the host prefix added below.
        Matcher link = Pattern.compile("href=\"(" + prefix + "[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        return get(Address.HOST_APP + link.group(1));
    }

    /** The backend's data as JSON text (the server may come from another sandbox's class loader). */
    private static String serverData() throws Exception {
        // The server is found through a system property and read by reflection, because its class
        // may come from another class loader and cannot be cast here. Its data field's toString
        // gives the JSON text.
        Object server = System.getProperties().get("altafen.backend.server");
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return data.get(server).toString();
    }

    /** Pulled down while every call fails (answer null: no network) or gets the answer, the screen shows the message
     *  (if one is given) and ends its refresh: pulled again online, the list is back. */
    private static void failedRefresh(View layout, RecyclerView list, String answer, String message) throws Exception {
        // The count is taken before the failure, so the list is back only once a second, online
        // pull brings the same number of items. That happens only if the failed refresh ended.
        int items = list.getAdapter().getItemCount();
        // Without this reset, a toast from an earlier step could satisfy the message check.
        ShadowToast.reset();
        if (answer == null) {
            TestBackend.offline();
        } else {
            TestBackend.answering(answer);
        }
        TestBackend.pull(layout, 1);
        if (message != null) {
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
        TestBackend.online();
        TestBackend.pull(layout, 1);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == items);
    }

    /** TestBackend.pull(layout, 1), and a little longer: the refresh may be posted a frame after the pull. */
    /** J9: the cache shown and cleared, an opinion sent, the version and the guide, then logging out. */
    @Test
    public void settings() throws Exception {
        TestBackend.start();
        TestBackend.logIn("chenjing@altafen.example", "study123");
        ActivityController<MainActivity> main = myTab();
        // A 4096-byte file in the cache makes the shown size nonzero before clearing.
        File cached = new File(main.get().getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        TestBackend.tap(main.get().findViewById(R.id.my_setting));
        SettingActivity setting = next(main.get());
        assertFalse(text(setting, R.id.data).equals("共0K"));
        TestBackend.tap(setting.findViewById(R.id.clear_data));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Clearing is given two seconds to finish before the size and the file are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("共0K", text(setting, R.id.data));
        assertFalse(cached.exists());

        TestBackend.tap(setting.findViewById(R.id.feedback));
        OpinionFeedBackActivity feedback = next(setting);
        TestBackend.tap(feedback.findViewById(R.id.submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("希望课程可以离线下载");
        TestBackend.tap(feedback.findViewById(R.id.submit));
        TestBackend.idleUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The opinion must be stored in the backend's data under userId 5 with exactly this
        // content.
        assertTrue(serverData().contains("{\"userId\":5,\"content\":\"希望课程可以离线下载\""));

        TestBackend.tap(setting.findViewById(R.id.about));
        AboutActivity about = next(setting);
        assertEquals("v1.0", text(about, R.id.version_text));
        TestBackend.tap(about.findViewById(R.id.welcome_layout));
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("about", guide.getStringExtra("type"));

        TestBackend.tap(setting.findViewById(R.id.exit_program));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // Logging out finishes the main screen and empties the saved token.
        assertEquals("", DemoApplication.getInstance().iSharedPreferences.getString("token"));
        main.destroy();
    }

    /** J38: the letters newest first, a plan letter opens its plan with its items, sign-up letters their sign-up (online: apply, cancel);
     *  listing them reads them: the badge goes. */
    @Test
    public void messages() throws Exception {
        TestBackend.start();
        TestBackend.logIn("chenjing@altafen.example", "study123");
        ActivityController<MainActivity> main = myTab();
        TextView badge = (TextView) main.get().findViewById(R.id.message_count);
        // Two unread letters are counted before any are listed.
        TestBackend.idleUntil(() -> badge.getVisibility() == View.VISIBLE && text(main.get(), R.id.message_count).equals("2"));
        TestBackend.tap(main.get().findViewById(R.id.my_message));
        MessageActivity messages = next(main.get());
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.list_view);
        // Five letters are listed, at least four of them as child views, so rows 0 to 3 can be
        // reached with getChildAt.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() >= 4); // 4 fit the screen
        assertEquals("本月学习报告已生成", text(list.getChildAt(0), R.id.content));
        assertEquals("2017-06-30 18:00:00", text(list.getChildAt(0), R.id.time));
        assertEquals("培训消息", text(list.getChildAt(1), R.id.name));
        TestBackend.tap(list.getChildAt(1).findViewById(R.id.item));
        Intent plan = shadowOf(messages).getNextStartedActivity();
        assertEquals(TrainDetailsActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(101, plan.getIntExtra("planId", 0));
        TrainDetailsActivity planned = Robolectric.buildActivity(TrainDetailsActivity.class, plan).setup().get();
        TestBackend.idleUntil(() -> text(planned, R.id.title_text).equals("新员工入职培训")
                && ((RecyclerView) planned.findViewById(R.id.train_course_listview)).getChildCount() == 4);
        assertEquals("报名消息", text(list.getChildAt(3), R.id.name));
        TestBackend.tap(list.getChildAt(3).findViewById(R.id.item));
        Intent offline = shadowOf(messages).getNextStartedActivity();
        assertEquals(ActivitySignUpDetailActivity.class.getName(), offline.getComponent().getClassName());
        // The offline sign-up letter only starts its detail screen for plan 201; that screen is
        // not built here.
        assertEquals(201, offline.getIntExtra("planId", 0));
        TestBackend.tap(list.getChildAt(2).findViewById(R.id.item));
        SignUpDetailActivity online = next(messages);
        TestBackend.idleUntil(() -> text(online, R.id.sign_up).equals("报名"));
        TestBackend.tap(online.findViewById(R.id.sign_up));
        TestBackend.idleUntil(() -> "报名成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()) && online.isFinishing());
        // Opened again after applying, the same letter now shows the cancel button.
        TestBackend.tap(list.getChildAt(2).findViewById(R.id.item));
        SignUpDetailActivity waiting = next(messages);
        TestBackend.idleUntil(() -> waiting.findViewById(R.id.cancel_sign_up).isShown());
        TestBackend.tap(waiting.findViewById(R.id.cancel_sign_up));
        TestBackend.idleUntil(() -> "已取消报名".equals(ShadowToast.getTextOfLatestToast()));

        // Resuming reloads the count. Listing the letters read them, so the badge is hidden.
        main.pause().resume();
        TestBackend.idleUntil(() -> badge.getVisibility() == View.GONE);
        main.pause().stop().destroy();
    }

    /** J39: totals, rank and ranking; records 10 a page, the next page adds the rest once; the rules page. */
    @Test
    public void credits() throws Exception {
        TestBackend.start();
        TestBackend.logIn("chenjing@altafen.example", "study123");
        ActivityController<MainActivity> main = myTab();
        TestBackend.tap(main.get().findViewById(R.id.my_grade));
        // The main screen is destroyed first. The intent it started stays on its shadow for
        // next().
        main.pause().stop().destroy();
        MyGradeActivity grade = next(main.get());
        RecyclerView records = (RecyclerView) grade.findViewById(R.id.recyclerview);
        RecyclerView rank = (RecyclerView) grade.findViewById(R.id.rank);
        TestBackend.idleUntil(() -> records.getAdapter().getItemCount() == 10);
        assertEquals("24", text(grade, R.id.all_grade));
        assertEquals("1", text(grade, R.id.paiming));
        assertEquals("超过了公司100%的学员", text(grade, R.id.paiming_miaoshu));
        assertEquals("30", text(grade, R.id.ask_grade));
        assertEquals("完成课程第12课", text(records.getChildAt(0), R.id.name));
        assertEquals("陈静", text(rank.getChildAt(0), R.id.name));
        int ranked = rank.getAdapter().getItemCount();

        pullUp(grade.findViewById(R.id.refreshLayout));
        // The next page adds the last 2 records (10 + 2 = 12) and leaves the ranking as it was.
        TestBackend.idleUntil(() -> records.getAdapter().getItemCount() == 12);
        assertEquals(ranked, rank.getAdapter().getItemCount());

        TestBackend.tap(grade.findViewById(R.id.grade_rule));
        Activity rules = next(grade);
        assertEquals(Address.GRADE_RULE, loaded(rules));
        assertTrue(get(Address.GRADE_RULE).contains("学分规则"));
    }

    /** J40: the points from the my tab and their records; the rules, the ranking, the shop opened with the token. */
    @Test
    public void points() throws Exception {
        TestBackend.start();
        TestBackend.logIn("chenjing@altafen.example", "study123");
        ActivityController<MainActivity> main = myTab();
        TestBackend.tap(main.get().findViewById(R.id.my_integral));
        main.pause().stop().destroy();
        MyIntegeActivity points = next(main.get());
        assertEquals("60", text(points, R.id.core));
        RecyclerView records = (RecyclerView) points.findViewById(R.id.recycler);
        TestBackend.idleUntil(() -> records.getChildCount() == 3);
        assertEquals("发表话题", text(records.getChildAt(0), R.id.name));
        assertEquals("+10", text(records.getChildAt(0), R.id.core));

        TestBackend.tap(points.findViewById(R.id.integer_ruler));
        Activity rules = next(points);
        assertEquals(Address.INTEGERAL_RULE, loaded(rules));
        assertTrue(get(Address.INTEGERAL_RULE).contains("积分规则"));

        TestBackend.tap(points.findViewById(R.id.jifenpaihang));
        Activity rank = next(points);
        RecyclerView list = (RecyclerView) rank.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> list.getChildCount() > 2);
        assertEquals("陈静", text(list.getChildAt(0), R.id.name));
        assertEquals("60", text(list.getChildAt(0), R.id.core));

        TestBackend.tap(points.findViewById(R.id.jifenlipin));
        String shop = loaded(next(points));
        // The shop is loaded with the saved token as a query parameter, and the page fetched with
        // it shows this user's 60 points.
        assertEquals(Address.INTEGER_SHOP + "?token=" + DemoApplication.getInstance().iSharedPreferences.getString("token"), shop);
        assertTrue(get(shop).contains("我的积分：60"));
    }

    /** J38-J41, J29: a first load that fails ends its loading and says so; a refresh that fails or is refused ends,
     *  so pulled again the list comes back. */
    @Test
    public void failedLoads() throws Exception {
        String refused = "{\"success\":false,\"message\":\"服务繁忙\"}";
        TestBackend.start();
        TestBackend.logIn("13800000006", "study123"); // listing letters reads them: not the users whose unread ones are counted
        TestBackend.offline();
        // A first load without network must toast and also close its loading dialog. The extra
        // second of idling gives the dialog time to close before the check.
        Robolectric.buildActivity(MyExchangeActivity.class).setup();
        TestBackend.idleUntil(() -> "获取数据失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The next screen must raise a toast of its own rather than find this one.
        ShadowToast.reset();
        Robolectric.buildActivity(InformationActivity.class).setup();
        TestBackend.idleUntil(() -> "获取数据失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.online();

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView letters = (RecyclerView) messages.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> letters.getAdapter().getItemCount() > 0);
        failedRefresh(messages.findViewById(R.id.refreshLayout), letters, null, "获取数据失败，请重试");
        failedRefresh(messages.findViewById(R.id.refreshLayout), letters, refused, "服务繁忙");
        MyIntegeActivity points = Robolectric.buildActivity(MyIntegeActivity.class).setup().get();
        RecyclerView records = (RecyclerView) points.findViewById(R.id.recycler);
        TestBackend.idleUntil(() -> records.getAdapter().getItemCount() > 0);
        failedRefresh(points.findViewById(R.id.refreshLayout), records, null, "获取数据失败，请重试");

        InformationActivity news = Robolectric.buildActivity(InformationActivity.class).setup().get();
        ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
        TestBackend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        List<Fragment> tabs = news.getSupportFragmentManager().getFragments(); // the news, then the notices
        // For each tab, in pager order, this holds pairs of {answer, expected toast}. A null
        // answer means no network, and a null toast means no message is checked. The news tab is
        // checked for its message when offline, the notices tab when refused.
        String[][][] failures = {{{null, "获取数据失败，请重试"}, {refused, null}}, {{null, null}, {refused, "服务繁忙"}}};
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(i);
            RecyclerView articles = (RecyclerView) tabs.get(i).getView().findViewById(R.id.list_view);
            TestBackend.idleUntil(() -> articles.getAdapter().getItemCount() > 0);
            for (String[] failure : failures[i]) {
                failedRefresh(tabs.get(i).getView().findViewById(R.id.refreshLayout), articles, failure[0], failure[1]);
            }
        }
    }

    /** J41: a gift taken in the shop's pages is listed with its points; with too few points left it is refused. */
    @Test
    public void giftExchanges() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000006", "study123");
        String shop = get(loaded(Robolectric.buildActivity(ShopActivity.class).setup().get()));
        assertTrue(shop, shop.contains("我的积分：20"));
        String gift = follow(shop, "giftInfo");
        // The gift costs 15 points: 20 - 15 = 5 left. The second exchange is refused because 5 <
        // 15, so the list below holds one exchange of 15.
        assertTrue(follow(gift, "exchange").contains("兑换成功：定制笔记本，剩余积分5"));
        assertTrue(follow(gift, "exchange").contains("积分不足"));

        ActivityController<MainActivity> main = myTab();
        TestBackend.tap(main.get().findViewById(R.id.my_exchange));
        main.pause().stop().destroy();
        MyExchangeActivity exchanges = next(main.get());
        RecyclerView list = (RecyclerView) exchanges.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("定制笔记本", text(list.getChildAt(0), R.id.name));
        assertEquals("15积分", text(list.getChildAt(0), R.id.core));
    }

    /** J39, J42: a failed load of the credits or the certificates is told and ends, so the next load brings the rows; a refused refresh ends too. */
    @Test
    public void creditsAndCertificatesAfterFailedLoads() throws Exception {
        TestBackend.start();
        TestBackend.logIn("chenjing@altafen.example", "study123");
        MyGradeActivity grade = Robolectric.buildActivity(MyGradeActivity.class).setup().get();
        RecyclerView records = (RecyclerView) grade.findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> records.getAdapter().getItemCount() == 10);
        TestBackend.offline();
        // Here -1 pulls for the next page: the records go from 10 to 12 only once the pull
        // succeeds online.
        TestBackend.pull(grade.findViewById(R.id.refreshLayout), -1);
        TestBackend.idleUntil(() -> "获取数据失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.online();
        TestBackend.pull(grade.findViewById(R.id.refreshLayout), -1);
        TestBackend.idleUntil(() -> records.getAdapter().getItemCount() == 12);

        // The certificates belong to this second user, who has 2 of them.
        TestBackend.logIn("13800000006", "study123");
        ShadowToast.reset();
        TestBackend.offline();
        Activity certificates = Robolectric.buildActivity(com.altafen.app.CertificateActivity.class).setup().get();
        TestBackend.idleUntil(() -> "获取数据失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refused answer must end the refresh too, or the online pull after it would bring no
        // rows.
        TestBackend.answering("{\"success\":false,\"message\":\"系统繁忙\"}");
        TestBackend.pull(certificates.findViewById(R.id.refreshLayout), 1);
        TestBackend.online();
        TestBackend.pull(certificates.findViewById(R.id.refreshLayout), 1);
        RecyclerView list = (RecyclerView) certificates.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
