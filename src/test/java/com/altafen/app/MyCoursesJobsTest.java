/*
 * Robolectric tests of the course, favourite, study-record and library screens, opened from the
 * main screen's tabs or built directly, and checked against the server's seeded data. Seeded
 * accounts are logged in through logIn; newUserStudies registers a fresh mobile over plain HTTP,
 * then joins courses and plays a lesson to the end so that its records appear. The paging tests
 * replace every answer with the synthetic pages of twoPages and use failedPull to make one load
 * fail before the next one succeeds. The row helpers bind RecyclerView rows through the adapter
 * itself, so rows that are off screen can still be read and tapped.
 */
package com.altafen.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.TestBackend;
import com.altafen.base.DemoApplication;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.course.OpenCourseActivity;
import com.altafen.course.PostCourseActivity;
import com.altafen.course.video.CourseProgressService;
import com.altafen.utils.Address;
import com.bokecc.videoplayer.player.IjkVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J15-J20: the user's courses, favourites, study records and the document library, from the my and home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesJobsTest {

    /** Logs in and keeps what LoginActivity keeps besides the session: company and nickname. */
    private static void logIn(String mobile, String nickname) throws Exception {
        // start() runs on each call, which resets the click state and the HTTP client and releases
        // the shared tab controller left by a previous test.
        TestBackend.start();
        TestBackend.logIn(mobile, "study123");
        // companyId is fixed at 1 for every account in these tests.
        DemoApplication.getInstance().iSharedPreferences.putInt("companyId", 1);
        DemoApplication.getInstance().iSharedPreferences.putString("nickname", nickname);
    }

    /** Opens the screen behind an entry of a main-screen tab, as the user taps it. */
    private static <T extends Activity> T open(int tab, int entry, Class<T> screen) {
        // A fresh main screen is built for each open and destroyed once its intent is taken,
        // before the target screen is built.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        // A second of clock lets the tab switch and its posted work finish before the entry is
        // clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.get().findViewById(entry).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        // Fails early if the entry opened a different screen than the caller expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the screen (answers, delayed posts) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Moving the clock 100 ms before each check lets delayed posts run, which idleUntil's
        // plain idle would not reach; the 10 s limit is still in real time.
        TestBackend.idleUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Row i of a list, as its adapter binds it. */
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for any position, laid out or not; taps on it reach
        // only the listeners the adapter set on the row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The text of id in each row of the list. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Uses the adapter's item count, not the attached children, so rows scrolled out of view
        // are included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return (RecyclerView) fragment.getView().findViewById(id);
    }

    /** The fragment of the screen's tab i, as its pager adapter tags it. */
    private static Fragment tab(OpenCourseActivity activity, int i) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; only
        // pages the pager has created are found, others give null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
    }

    /** The course detail screen opened, on courseId and kpointId. */
    private static Intent assertOpensCourse(Activity activity, int courseId, int kpointId) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra defaults to 0, so passing 0 asserts that no id was sent.
        assertEquals(courseId, intent.getIntExtra("courseId", 0));
        assertEquals(kpointId, intent.getIntExtra("kpointId", 0));
        return intent;
    }

    /** The course detail screen on the intent, once it has its lessons. */
    private static CourseDetailsActivity detail(Intent intent) throws InterruptedException {
        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // The null check comes before the cast, and the lesson count must be above zero before the
        // detail screen is returned.
        TestBackend.idleUntil(() -> detail.findViewById(R.id.expandable_list_view) != null
                && ((ExpandableListView) detail.findViewById(R.id.expandable_list_view)).getCount() > 0);
        return detail;
    }

    private static void playing(CourseDetailsActivity detail) throws InterruptedException {
        IjkVideoView player = (IjkVideoView) detail.findViewById(R.id.detail_player);
        TestBackend.idleUntil(() -> player.getCurrentPlayState() == IjkVideoView.STATE_PLAYING);
    }

    /** A new user (registered with the code sent to the mobile) joins 用电安全 and 消防安全演练 on their detail screens
     *  and watches 消防演练 (mp4, 60 s) through. */
    private static void newUserStudies(String mobile) throws Exception {
        TestBackend.start();
        // Registration runs over plain HTTP: a code is sent to the mobile, read back from the
        // server and used to register.
        post("sendMobileMessage", "mobile", mobile, "sendType", "0");
        post("register", "regType", "mobile", "mobile", mobile, "checkCode", TestBackend.smsCode(mobile),
                "userPassword", "study123", "confirmPwd", "study123");
        // The mobile doubles as the nickname for a new user.
        logIn(mobile, mobile);
        CourseDetailsActivity detail = null;
        // Courses 3 and then 2 are joined; detail is left on course 2, whose lesson is then
        // played.
        for (int courseId : new int[] {3, 2}) {
            detail = detail(new Intent().putExtra("courseId", courseId));
            View join = detail.findViewById(R.id.add_course);
            // tap moves the clock past the fast-tap window, so each join click counts even after
            // the previous screen's clicks.
            TestBackend.tap(join);
            // The join button is hidden once the server has accepted the join.
            TestBackend.idleUntil(() -> join.getVisibility() == View.GONE);
        }
        ExpandableListView lessons = (ExpandableListView) detail.findViewById(R.id.expandable_list_view);
        // Clicks list position 0; the report below must name lesson 2011.
        lessons.performItemClick(lessons.getChildAt(0), 0, lessons.getItemIdAtPosition(0));
        playing(detail);
        // Advancing the clock by the video's length lets playback end, after which a progress
        // report service has been started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent report = shadowOf(detail).getNextStartedService();
        assertEquals("2011", report.getStringExtra("kpointId"));
        // Robolectric does not run the started service, so it is built from the captured intent
        // and started by hand; answered then waits for its call.
        Robolectric.buildService(CourseProgressService.class, report).create().startCommand(0, 1);
        TestBackend.answered();
    }

    private static void post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The form alternates names and values, so an odd count fails on the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // The response is closed at once; only its effect on the server is needed.
        new OkHttpClient().newCall(new Request.Builder().url(Address.HOST + "/app/" + path).post(body.build()).build()).execute().close();
    }

    /** J15: the chosen courses by status, and "continue learning" plays the last lesson studied; a new user's chosen and
     *  studied courses show there too. */
    @Test
    public void chosenCoursesContinueTheLastLesson() throws Exception {
        logIn("13800000004", "liuyang");
        OpenCourseActivity activity = open(R.id.my_button, R.id.my_choose_course, OpenCourseActivity.class);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // All three answers are awaited in one condition because they may arrive in any order.
        await(() -> text(activity, R.id.stuied_course).equals("消防安全演练 消防演练")
                && list(tabs.get(0), R.id.list_view).getAdapter().getItemCount() == 3
                && list(tabs.get(1), R.id.list_view).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("安全生产入门", "消防安全演练", "用电安全"), rows(list(tabs.get(0), R.id.list_view), R.id.title));
        assertEquals(Arrays.asList("完成50%", "完成0%"), rows(list(tabs.get(1), R.id.list_view), R.id.progress));
        tap(activity.findViewById(R.id.go_on));
        CourseDetailsActivity seeded = detail(assertOpensCourse(activity, 2, 2011)); // a seeded chosen course plays
        assertEquals(View.GONE, seeded.findViewById(R.id.add_course).getVisibility());
        playing(seeded);
        // Leaves the detail screen before the new user's part begins.
        tap(seeded.findViewById(R.id.detail_back));

        newUserStudies("13912340015");
        OpenCourseActivity mine = open(R.id.my_button, R.id.my_choose_course, OpenCourseActivity.class);
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1); // 未完成, with 已完成 beside it
        // Runs the pager's pending work, so the tab fragments and their views exist before they
        // are looked up.
        shadowOf(getMainLooper()).idle();
        RecyclerView unfinished = list(tab(mine, 1), R.id.list_view);
        RecyclerView finished = list(tab(mine, 2), R.id.list_view);
        await(() -> text(mine, R.id.stuied_course).equals("消防安全演练 消防演练")
                && unfinished.getAdapter().getItemCount() == 1 && finished.getAdapter().getItemCount() == 1);
        assertEquals("用电安全 完成0%", text(row(unfinished, 0), R.id.title) + " " + text(row(unfinished, 0), R.id.progress));
        assertEquals("消防安全演练 完成100%", text(row(finished, 0), R.id.title) + " " + text(row(finished, 0), R.id.progress));
        tap(mine.findViewById(R.id.go_on));
        // The new user's last study was the lesson played in newUserStudies, so continue opens it
        // as well.
        assertOpensCourse(mine, 2, 2011);
    }

    /** J16: the job's courses with their counts, filtered to the compulsory ones. */
    @Test
    public void jobCoursesWithCountsAndFilter() throws Exception {
        logIn("13800000004", "liuyang");
        PostCourseActivity activity = open(R.id.my_button, R.id.my_post_course, PostCourseActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        await(() -> text(activity, R.id.all_course).equals("3") && list.getAdapter().getItemCount() == 3);
        // Several views are joined with spaces into one string, so a single assertion checks name,
        // post and both counts.
        assertEquals("liuyang 工程师 1 / 2 0 / 1", text(activity, R.id.name) + " " + text(activity, R.id.post) + " "
                + text(activity, R.id.over_required_course) + text(activity, R.id.all_required_course) + " "
                + text(activity, R.id.over_choosed_course) + text(activity, R.id.all_choosed_course));
        assertEquals("Word 排版 排版要点", text(activity, R.id.stuied_course));
        // After the compulsory filter is tapped the list is reloaded, so its count is awaited
        // again.
        tap(activity.findViewById(R.id.required_relat));
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Excel 入门", "Word 排版"), rows(list, R.id.title));
    }

    /** J17: my courses' three tabs (the required company courses open), and the elective courses taken, also those a new user joins. */
    @Test
    public void myCoursesTabsAndElectives() throws Exception {
        logIn("13800000004", "liuyang");
        MineCourseActivity activity = open(R.id.my_button, R.id.my_course, MineCourseActivity.class);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Both tabs load on their own; both conditions are awaited together.
        await(() -> list(tabs.get(0), R.id.recyclerview).getAdapter().getItemCount() == 3
                && text(tabs.get(1).getView(), R.id.all_course).equals("3"));
        assertEquals("消防安全演练 消防演练", text(tabs.get(0).getView(), R.id.stuied_course));
        assertEquals(3, list(tabs.get(1), R.id.recyclerview).getAdapter().getItemCount());
        // Tab 2's list is awaited separately, after the first two tabs have loaded.
        RecyclerView required = list(tabs.get(2), R.id.list_view);
        await(() -> required.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Excel 入门", "Word 排版", "PPT 演示"), rows(required, R.id.title));
        // Tapping the bound row runs the adapter's listener on it, which starts the detail screen.
        tap(row(required, 1));
        assertOpensCourse(activity, 5, 0);

        ChoosedCourseAcitivty electives = open(R.id.my_button, R.id.my_elective, ChoosedCourseAcitivty.class);
        RecyclerView list = (RecyclerView) electives.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("100%", "50%", "0%"), rows(list, R.id.tv_progressbar));
        tap(row(list, 2));
        assertOpensCourse(electives, 3, 0);

        newUserStudies("13912340017");
        ChoosedCourseAcitivty joined = open(R.id.my_button, R.id.my_elective, ChoosedCourseAcitivty.class);
        RecyclerView taken = (RecyclerView) joined.findViewById(R.id.list_view);
        await(() -> taken.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("用电安全", "消防安全演练"), rows(taken, R.id.title));
        assertEquals(Arrays.asList("0%", "100%"), rows(taken, R.id.tv_progressbar));
    }

    /** J18: the favourites; deleting one shows the server's message and the reloaded list lacks it. */
    @Test
    public void favouritesDelete() throws Exception {
        logIn("13800000006", "zhaolei");
        MyCollectActivity activity = open(R.id.my_button, R.id.my_collect, MyCollectActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.course_listview);
        await(() -> list.getAdapter().getCount() == 3);
        // getView with a null convertView builds a new row for position 1, not the one on screen.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("消防安全演练", text(row, R.id.course_name));
        // The delete button on that row acts for position 1.
        tap(row.findViewById(R.id.menu_delete));
        // The count drops to two only after the list is fetched again, so both the toast and the
        // reload are awaited.
        await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 2);
        assertEquals("商务邮件", text(list.getAdapter().getView(1, null, list), R.id.course_name));
        // After the reload, position 1 holds the next item, so the click opens that course rather
        // than the deleted one.
        list.performItemClick(row, 1, 1);
        assertOpensCourse(activity, 7, 0);
    }

    /** J19: the study records, latest first, opening the lesson; pulling up loads the last page; a new user's study shows. */
    @Test
    public void studyRecordsPaged() throws Exception {
        logIn("13800000006", "zhaolei");
        StudyStatisticsActivity activity = open(R.id.my_button, R.id.my_study, StudyStatisticsActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 10);
        View first = row(list, 0);
        assertEquals("商务邮件 - 邮件礼仪 图文 50%", text(first, R.id.title) + " " + text(first, R.id.type) + " "
                + text(first, R.id.study_progress));
        tap(first);
        assertOpensCourse(activity, 7, 7011);

        // The last row must be in view for the pull-up below to ask for more.
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View refresh = activity.findViewById(R.id.refreshLayout);
        // Raw touches on the refresh layout from y 400 up to 100 make a pull-up gesture.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        // Twelve rows means the second page added two records to the first ten.
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("安全生产入门 - 1.1 课程导学", text(row(list, 11), R.id.title));

        newUserStudies("13912340019");
        StudyStatisticsActivity mine = open(R.id.my_button, R.id.my_study, StudyStatisticsActivity.class);
        RecyclerView studied = (RecyclerView) mine.findViewById(R.id.recyclerview);
        await(() -> studied.getAdapter().getItemCount() == 1);
        assertEquals("消防安全演练 - 消防演练 视频 100%", text(row(studied, 0), R.id.title) + " "
                + text(row(studied, 0), R.id.type) + " " + text(row(studied, 0), R.id.study_progress));
        tap(row(studied, 0));
        assertOpensCourse(mine, 2, 2011);
    }

    /** J20: the library by subject; a pdf opens in the viewer, other files are refused. */
    @Test
    public void libraryBySubjectOpensPdf() throws Exception {
        logIn("13800000004", "liuyang");
        MineWenKuActivity activity = open(R.id.home_button, R.id.home_library, MineWenKuActivity.class);
        RecyclerView docs = (RecyclerView) activity.findViewById(R.id.course_list_view);
        RecyclerView subjects = (RecyclerView) activity.findViewById(R.id.recycler_one);
        await(() -> docs.getAdapter().getItemCount() == 4 && subjects.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("全部", "制度文件", "产品资料"), rows(subjects, R.id.one_subject_text));

        // Opens the subject picker before a subject is chosen.
        tap(activity.findViewById(R.id.subject_title_layout));
        // Subject 1 filters the documents, so the list reloads with three.
        tap(row(subjects, 1));
        await(() -> docs.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("员工手册", "报销流程说明", "考勤管理办法"), rows(docs, R.id.title));
        assertEquals("暂无简介", text(row(docs, 1), R.id.intro));
        tap(row(docs, 1));
        // Checked at once: the refusal toast shows during the click, with no server call awaited.
        assertEquals("暂不支持查看xlxs文件", ShadowToast.getTextOfLatestToast());

        tap(row(docs, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("员工手册", intent.getStringExtra("name"));
        PDFDetailsActivity pdf = Robolectric.buildActivity(PDFDetailsActivity.class, intent).setup().get();
        // The loading dialog is gone once the PDF answer has been handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("员工手册", text(pdf, R.id.title_text));
        // The latest toast is still the earlier refusal, which shows that opening the pdf showed
        // none.
        assertEquals("暂不支持查看xlxs文件", ShadowToast.getTextOfLatestToast());
    }

    /** From now on every call gets page page.currentPage (1 when not sent) of two: one row named after it, in each list. */
    private static void twoPages() throws Exception {
        TestBackend.answering(request -> {
            // Non-form bodies, and forms without page.currentPage, fall back to page 1; when the
            // key repeats, the last value wins.
            String page = "1";
            for (int i = 0; request.body() instanceof FormBody && i < ((FormBody) request.body()).size(); i++) {
                FormBody form = (FormBody) request.body();
                page = form.name(i).equals("page.currentPage") ? form.value(i) : page;
            }
            // Every list key gets the same one-row array, so whatever key a screen reads, it finds
            // a row named after the page.
            String row = "[{\"name\":\"第" + page + "页\",\"intro\":\"\"}]";
            return "{\"success\":true,\"entity\":{\"page\":{\"totalPageSize\":2},\"courseList\":" + row
                    + ",\"favouriteCourses\":" + row + ",\"libraryList\":" + row + "}}";
        });
    }

    /** Pulls up (-1) or down (1) with no network, or refused when refusal is given; then serves twoPages again. */
    private static void failedPull(View refresh, int direction, String refusal) throws Exception {
        // A null refusal means no network; otherwise the refusal JSON is the answer.
        if (refusal == null) {
            TestBackend.offline();
        } else {
            TestBackend.answering(refusal);
        }
        TestBackend.pull(refresh, direction);
        // twoPages is restored only after the pull has been answered, so the next pull succeeds.
        twoPages();
    }

    /** After a load-more that failed, pulling up again adds page 2 to page 1. */
    private static void loadsPage2AfterFailure(View root, int list) throws Exception {
        RecyclerView shown = (RecyclerView) root.findViewById(list);
        // One row means page 1 has loaded before the failing pull-up.
        await(() -> shown.getAdapter().getItemCount() == 1);
        failedPull(root.findViewById(R.id.refreshLayout), -1, null);
        // The pull after the failure must ask for page 2 again, not page 3.
        TestBackend.pull(root.findViewById(R.id.refreshLayout), -1);
        await(() -> shown.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("第1页", "第2页"), rows(shown, R.id.title));
    }

    /** J16/J15/J17 paged: each course list asks for its next page, also after a failed load, and a new filter starts at page 1. */
    @Test
    public void courseListsPageOn() throws Exception {
        logIn("13800000004", "liuyang");
        twoPages();
        ActivityController<PostCourseActivity> jobs = Robolectric.buildActivity(PostCourseActivity.class).setup();
        PostCourseActivity job = jobs.get();
        loadsPage2AfterFailure(job.getWindow().getDecorView(), R.id.recyclerview);
        jobs.pause().resume(); // back on the screen: page 1 afresh
        RecyclerView jobList = (RecyclerView) job.findViewById(R.id.recyclerview);
        await(() -> jobList.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("第1页"), rows(jobList, R.id.title));
        tap(job.findViewById(R.id.go_on)); // no last course studied known: nothing to open
        assertNull(shadowOf(job).getNextStartedActivity());

        OpenCourseActivity chosen = Robolectric.buildActivity(OpenCourseActivity.class).setup().get();
        // The first tab of the chosen-courses screen is paged like the other lists.
        loadsPage2AfterFailure(tab(chosen, 0).getView(), R.id.list_view);
        // The offline load-more on that tab left this toast.
        assertEquals("获取数据失败，请重试", ShadowToast.getTextOfLatestToast());

        MineCourseActivity mine = Robolectric.buildActivity(MineCourseActivity.class).setup().get();
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        loadsPage2AfterFailure(tabs.get(1).getView(), R.id.recyclerview);
        loadsPage2AfterFailure(tabs.get(2).getView(), R.id.list_view);
        RecyclerView open = list(tabs.get(0), R.id.recyclerview);
        // The first tab pages without a failure first, then the filter below must restart from
        // page 1.
        TestBackend.pull(tabs.get(0).getView().findViewById(R.id.refreshLayout), -1);
        await(() -> open.getAdapter().getItemCount() == 2);
        tap(tabs.get(0).getView().findViewById(R.id.required_relat));
        // The count falling from two to one shows the filter started again at page 1.
        await(() -> open.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("第1页"), rows(open, R.id.title));

        ChoosedCourseAcitivty electives = Robolectric.buildActivity(ChoosedCourseAcitivty.class).setup().get();
        loadsPage2AfterFailure(electives.getWindow().getDecorView(), R.id.list_view);
    }

    /** J18 paged: favourites load their next page, also after a refused load; edit mode shows the select marks. */
    @Test
    public void favouritesPageOnAndEdit() throws Exception {
        logIn("13800000006", "zhaolei");
        twoPages();
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.course_listview);
        await(() -> list.getAdapter().getCount() == 1);
        // This time the failure is a refusal from the server instead of no network.
        failedPull(activity.findViewById(R.id.refreshLayout), -1, "{\"success\":false,\"message\":\"查询失败\"}");
        TestBackend.pull(activity.findViewById(R.id.refreshLayout), -1);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("第2页", text(list.getAdapter().getView(1, null, list), R.id.course_name));
        tap(activity.findViewById(R.id.edit));
        // After edit is tapped, a newly built row shows its select mark.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.select).getVisibility());
    }

    /** J20 paged: the library loads its next page after a failed one, empties its shown rows on refresh, and refreshes
     *  again after a refused refresh. */
    @Test
    public void libraryPagesAndRefreshes() throws Exception {
        logIn("13800000004", "liuyang");
        twoPages();
        MineWenKuActivity activity = Robolectric.buildActivity(MineWenKuActivity.class).setup().get();
        View refresh = activity.findViewById(R.id.refreshLayout);
        RecyclerView docs = (RecyclerView) activity.findViewById(R.id.course_list_view);
        loadsPage2AfterFailure(activity.getWindow().getDecorView(), R.id.course_list_view);
        assertEquals("获取数据失败，请重试", ShadowToast.getTextOfLatestToast());
        // A failed pull-down refresh empties the shown rows.
        failedPull(refresh, 1, null);
        // The attached children are counted, so this waits for the rows to leave the screen.
        await(() -> docs.getChildCount() == 0);
        // A refused refresh comes next, then a successful one must show the list again with one
        // row.
        failedPull(refresh, 1, "{\"success\":false,\"message\":\"查询失败\"}");
        TestBackend.pull(refresh, 1);
        await(() -> docs.getVisibility() == View.VISIBLE && docs.getAdapter().getItemCount() == 1);
    }
}
