/*
 * Robolectric tests that drive the course screens against TestBackend: each test starts the
 * backend, logs in a test account, builds a screen, then waits with idleUntil until server data
 * reaches its views before tapping and asserting. The main screen is built through main(String),
 * which keeps its controller so destroyMain tears it down after every test. detail opens a course
 * screen and returns only once its lesson list has rows. failTwice makes one pull meet a network
 * failure and one meet a refusal, and api posts straight to the backend to check server-side
 * state. The main looper is advanced by hand (idle, idleFor) so delayed posts run.
 */
package com.altafen.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.TestBackend;
import com.altafen.app.HomeSearchActivity;
import com.altafen.app.ImageAndTxtActivity;
import com.altafen.app.LoadPDFActivity;
import com.altafen.app.MainActivity;
import com.altafen.app.R;
import com.altafen.app.TeacherDetailActivity;
import com.altafen.base.DemoApplication;
import com.altafen.course.fragment.CourseFileFragment;
import com.altafen.course.video.CourseProgressService;
import com.altafen.entity.EntityPublic;
import com.altafen.fragment.CourseListFragment;
import com.altafen.fragment.FragmentController;
import com.altafen.utils.Address;
import com.bokecc.videoplayer.player.IjkVideoView;
import com.google.gson.Gson;

import java.time.Duration;

import stubs.mediahost.MediaHost;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses: catalogue (J10), search (J11), detail and lessons (J12), reviews (J13), teacher (J14). */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * A server answer with success false, given through TestBackend.answering so a screen meets a
     * refusal rather than a network error.
     */
    private static final String REFUSED = "{\"success\":false,\"message\":\"服务繁忙\"}";

    /**
     * Controller of the main screen built by main(String); stays null in tests that never call it,
     * which is why destroyMain checks it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void destroyMain() {
        // Only main(String) sets this field, so tests that build just detail or search screens
        // skip the teardown.
        if (main != null) {
            main.pause().stop().destroy(); // FragmentController is shared
        }
    }

    /**
     * Starts the backend and logs in with the shared test password before building, so the
     * screen's first requests carry a valid session; setup runs create, start and resume.
     */
    private MainActivity main(String account) throws Exception {
        TestBackend.start();
        TestBackend.logIn(account, "study123");
        FragmentController.onDestroy(); // shared: an earlier test's main screen may still hold it
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /**
     * Builds a course screen for one account and course id, then waits until the expandable lesson
     * list exists and holds at least one row, so later taps by position find real rows.
     */
    private static CourseDetailsActivity detail(String account, int courseId) throws Exception {
        TestBackend.start();
        TestBackend.logIn(account, "study123");
        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("courseId", courseId)).setup().get();
        TestBackend.idleUntil(() -> detail.findViewById(R.id.expandable_list_view) != null
                && ((ExpandableListView) detail.findViewById(R.id.expandable_list_view)).getCount() > 0);
        return detail;
    }

    /** Pulls the list up at its end: the refresh layout loads the next page after its 2 s delay. */
    private static void pullUp(RecyclerView list) {
        // A pull-up only counts as load-more when the list is at its end, so the last item is
        // scrolled into view and the looper idled to lay it out first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The RecyclerView's direct parent is the refresh layout, which is the view that reads the
        // drag.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // DOWN at y=500 then UP at y=0 is a 500 px upward drag at one instant, which the layout
        // takes as a pull-up.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Two seconds of looper time run the layout's delayed load; without it the next page would
        // never be requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Idles first so pending binds are done; findViewHolderForAdapterPosition returns null for a
     * position not laid out, which would throw here.
     */
    private static String row(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void tapLesson(ExpandableListView list, int flatPosition) {
        // Positions are flat positions of the ExpandableListView, which count group rows as well
        // as lesson rows; getChildAt matches them only while the list is not scrolled.
        list.performItemClick(list.getChildAt(flatPosition), flatPosition, list.getItemIdAtPosition(flatPosition));
    }

    /**
     * The screen may start the next activity only after a server answer, so this waits for it;
     * getNextStartedActivity then removes it, and the next call sees the following one.
     */
    private static Intent started(CourseDetailsActivity detail) throws Exception {
        TestBackend.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The backend's answer for the logged-in user. */
    private static String api(String path, String key, String value) {
        // The token is read from the app's shared preferences, so the answer is for whoever the
        // app is logged in as at that moment.
        FormBody body = new FormBody.Builder().add(key, value)
                .add("token", DemoApplication.getInstance().iSharedPreferences.getString("token")).build();
        try {
            // The call is synchronous on the test thread; an IOException becomes an AssertionError
            // so a network failure fails the test instead of returning nothing.
            return new OkHttpClient().newCall(new Request.Builder().url(Address.HOST + "/app/" + path).post(body).build())
                    .execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** J10: the course tab (and the choosing screen) lists the company's courses page by page, filters by subject, sorts, opens a course. */
    @Test
    public void catalogueFiltersSortsPagesAndOpensCourse() throws Exception {
        MainActivity activity = main("13800000031");
        // Tapping the course button shows the tab; the loop keeps the view of the last
        // CourseListFragment among the manager's fragments.
        TestBackend.tap(activity.findViewById(R.id.course_button));
        View tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            tab = f instanceof CourseListFragment ? f.getView() : tab;
        }
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.course_list_view);
        // The first page holds 6 courses; after the two failed pulls a good pull-up adds the
        // second page's one course, giving 7.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 6);
        failTwice(tab.findViewById(R.id.refreshLayout), -1);
        TestBackend.pull(tab.findViewById(R.id.refreshLayout), -1);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 7);
        // Pulling up again at 7 rows must not request more, since the second page was the last.
        pullUp(list); // the last page was reached: nothing more is loaded
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 7);

        // Tapping the subject title opens the subject list, which has 3 rows; choosing row 2
        // reloads the courses filtered by that subject, and three seconds of looper time cover the
        // delayed reload until 4 courses show.
        TestBackend.tap(tab.findViewById(R.id.subject_title_layout));
        RecyclerView subjects = (RecyclerView) tab.findViewById(R.id.recycler_one);
        TestBackend.idleUntil(() -> subjects.getAdapter().getItemCount() == 3);
        assertEquals("职业技能", row(subjects, 2, R.id.one_subject_text));
        subjects.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Excel 入门", row(list, 0, R.id.course_name));
        TestBackend.tap(tab.findViewById(R.id.radio3)); // newest first
        // Both the count and the first name are awaited, since the re-sorted list has the same 4
        // rows and only their order shows the sort took effect.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4 && row(list, 0, R.id.course_name).equals("商务邮件"));

        // Clicking the first row after sorting opens the detail screen for that course, which has
        // id 7.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("courseId", 0));

        // The choosing screen pages the same catalogue: 6 rows, two failed pulls, then a pull-up
        // to 7.
        ToChooseCourseActivity choose = Robolectric.buildActivity(ToChooseCourseActivity.class).setup().get(); // from my courses
        RecyclerView all = (RecyclerView) choose.findViewById(R.id.course_list_view);
        TestBackend.idleUntil(() -> all.getAdapter().getItemCount() == 6);
        failTwice(choose.findViewById(R.id.refreshLayout), -1);
        TestBackend.pull(choose.findViewById(R.id.refreshLayout), -1);
        TestBackend.idleUntil(() -> all.getAdapter().getItemCount() == 7);
    }

    /** Pulls up (-1, load more) or down (1, refresh; it is posted before the screens' 2 s delay) and takes the answer. */
    /** Pulls with no network, then on a refusal; then the backend answers again. */
    private static void failTwice(View refresh, int direction) throws Exception {
        TestBackend.offline();
        TestBackend.pull(refresh, direction);
        // The refusal is set only after the offline pull, so each kind of failure is met on its
        // own pull.
        TestBackend.answering(REFUSED);
        TestBackend.pull(refresh, direction);
        TestBackend.online();
    }

    /** J12: a lesson needs joining; then mp4 plays and its watch time is recorded, PDF and graphic lessons open their screens;
     *  a course among the user's chosen ones is joined. */
    @Test
    public void detailJoinsAndPlaysEachLessonType() throws Exception {
        CourseDetailsActivity detail = detail("13800000031", 1);
        ExpandableListView lessons = (ExpandableListView) detail.findViewById(R.id.expandable_list_view);
        // Before joining, tapping a lesson only shows a toast asking the user to join; nothing
        // plays.
        tapLesson(lessons, 1);
        assertEquals("请加入学习", ShadowToast.getTextOfLatestToast());
        // Joining hides the join button once the server confirms with its success toast.
        TestBackend.tap(detail.findViewById(R.id.add_course));
        TestBackend.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.add_course).getVisibility());

        // The same lesson now plays in the screen's player, and the controller title shows its
        // lesson name.
        tapLesson(lessons, 1);
        IjkVideoView player = (IjkVideoView) detail.findViewById(R.id.detail_player);
        TestBackend.idleUntil(() -> player.getCurrentPlayState() == IjkVideoView.STATE_PLAYING);
        assertEquals("1.1 课程导学", ((TextView) detail.findViewById(R.id.controller_title)).getText().toString());
        // After sixty seconds of play the screen starts the progress service with the watched
        // seconds in "time", here 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent report = shadowOf(detail).getNextStartedService();
        assertEquals(60, report.getIntExtra("time", 0));
        // The report intent is run through the service; a second instance then gets a null intent
        // with start id 2.
        Robolectric.buildService(CourseProgressService.class, report).create().startCommand(0, 1);
        Robolectric.buildService(CourseProgressService.class).create().get().onStartCommand(null, 0, 2); // restarted sticky
        // Polls the server until lesson 1011 shows playProgress 100; [^{}]* keeps the match within
        // that lesson's own JSON object.
        TestBackend.idleUntil(() -> api("course/kpoint/list", "courseId", "1").matches(".*\"id\":1011,[^{}]*\"playProgress\":100.*"));

        // Position 2 is a PDF lesson: the screen opens LoadPDFActivity with the file path in
        // "url".
        tapLesson(lessons, 2);
        Intent pdf = started(detail);
        assertEquals(LoadPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("/pdf/manual.pdf", pdf.getStringExtra("url"));
        // Position 3 is a graphic lesson: its HTML text travels in the "url" extra, together with
        // its kpointId, 1013.
        tapLesson(lessons, 3);
        Intent graphic = started(detail);
        assertEquals(ImageAndTxtActivity.class.getName(), graphic.getComponent().getClassName());
        assertEquals("<p>要点：戴好安全帽</p>", graphic.getStringExtra("url"));
        assertEquals(1013, graphic.getIntExtra("kpointId", 0));

        // The property is set only when absent, so one stub media host serves every run in the
        // same JVM.
        if (System.getProperty("calvelia.mediaHost") == null) { // 96ke: the stream url comes from the media host
            System.setProperty("calvelia.mediaHost", new MediaHost("stubs/mediahost/videos.json").url());
        }
        tapLesson(lessons, 5);
        // The title is awaited as well, since the player may still report playing from an earlier
        // lesson.
        TestBackend.idleUntil(() -> player.getCurrentPlayState() == IjkVideoView.STATE_PLAYING
                && ((TextView) detail.findViewById(R.id.controller_title)).getText().toString().equals("2.1 专家讲解"));

        // Pausing the first player before a second detail screen keeps two players from running at
        // once.
        player.pause();
        CourseDetailsActivity chosen = detail("13800000006", 1);
        // getInstence returns the most recently created detail screen.
        assertSame(chosen, CourseDetailsActivity.getInstence());
        // This account already chose course 1, so the join button is hidden without tapping it.
        assertEquals(View.GONE, chosen.findViewById(R.id.add_course).getVisibility());
        tapLesson((ExpandableListView) chosen.findViewById(R.id.expandable_list_view), 1);
        IjkVideoView plays = (IjkVideoView) chosen.findViewById(R.id.detail_player);
        TestBackend.idleUntil(() -> plays.getCurrentPlayState() == IjkVideoView.STATE_PLAYING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // setNext reports the watched time through the progress service before the one-minute
        // report is reached.
        chosen.setNext(); // the lesson ended within its first minute
        assertEquals(22, shadowOf(chosen).getNextStartedService().getIntExtra("time", 0));

        // A detail screen started with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes itself during
        // create, so only create is run before destroy.
        ActivityController<CourseDetailsActivity> again = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create();
        assertTrue(again.get().isFinishing());
        again.destroy();

        // The handout fragment is hosted in a plain FragmentActivity and given an entity whose
        // course handout is a PDF path, which it requests on attach.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CourseFileFragment handout = new CourseFileFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", new Gson().fromJson("{\"course\":{\"handout\":\"/pdf/manual.pdf\"}}", EntityPublic.class));
        handout.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, handout).commitNow();
        host.pause().stop().destroy(); // left before the handout arrived
        // The backend answers the handout request only after the host is destroyed, so the
        // fragment gets its answer once detached.
        TestBackend.answered();
    }

    /** J13: reviews are listed (once, also after joining), a joined user posts one, the star leaves and rejoins. */
    @Test
    public void reviewsListPostAndCollect() throws Exception {
        CourseDetailsActivity detail = detail("13800000032", 1);
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        ListView comments = (ListView) detail.findViewById(R.id.comment_list_view);
        EditText edit = (EditText) detail.findViewById(R.id.comment_edit_text);
        TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2);
        // The comment box stays disabled until the user joins the course.
        assertFalse(edit.isEnabled());
        // The list sits three levels inside the refresh layout, and direction 1 is a pull-down
        // that reloads from the first page.
        View refresh = (View) comments.getParent().getParent().getParent();
        failTwice(refresh, 1);
        TestBackend.pull(refresh, 1);
        // After the refresh the list still holds exactly 2 reviews: the reload replaces rows
        // instead of appending them.
        TestBackend.idleUntil(() -> comments.getAdapter().getCount() == 2);

        TestBackend.tap(detail.findViewById(R.id.add_course));
        TestBackend.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && edit.isEnabled());
        // Idles for half a second of wall-clock time so any reload set off by joining has run
        // before the count is checked.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Still 2 reviews: joining must not list them a second time.
        assertEquals(2, comments.getAdapter().getCount());

        edit.setText("讲解细致");
        // The send action posts the review; the list then holds 3 and the count label shows "3".
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestBackend.idleUntil(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()) && comments.getAdapter().getCount() == 3);
        assertEquals("3", ((TextView) detail.findViewById(R.id.comment_num)).getText().toString());

        // On a joined course the star leaves it, so the join button shows again and the server
        // refuses the lesson check until the user rejoins.
        TestBackend.tap(detail.findViewById(R.id.collect_image));
        TestBackend.idleUntil(() -> detail.findViewById(R.id.add_course).getVisibility() == View.VISIBLE);
        assertTrue(api("check/kpoint", "kpointId", "1011").contains("请先加入学习"));
        // A second tap on the star joins again and shows the public-course success toast.
        TestBackend.tap(detail.findViewById(R.id.collect_image));
        TestBackend.idleUntil(() -> "成功添加到我的公开课".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J14: a teacher on the introduction tab opens their page with their courses. */
    @Test
    public void teacherPageFromIntroduction() throws Exception {
        CourseDetailsActivity detail = detail("13800000031", 1);
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView teachers = (ListView) detail.findViewById(R.id.teacher_list_view);
        teachers.performItemClick(teachers.getChildAt(0), 0, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The teacher id travels as a string extra, not an int.
        assertEquals("1", intent.getStringExtra("teacherId"));
        // The teacher screen is built from the intent the detail screen started, then waits for
        // the name and the 3 courses from the server.
        TeacherDetailActivity teacher = Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
        TextView name = (TextView) teacher.findViewById(R.id.teacher_name);
        TestBackend.idleUntil(() -> name.getText().toString().equals("周明"));
        RecyclerView courses = (RecyclerView) teacher.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> courses.getAdapter().getItemCount() == 3);
        assertEquals("首席讲师", ((TextView) teacher.findViewById(R.id.teacher_level)).getText().toString());

        // After the two failed pull-downs the screen has shown its load-failure toast; a good pull
        // then reloads the same 3 courses.
        failTwice(teacher.findViewById(R.id.refreshLayout), 1);
        assertTrue(ShadowToast.showedToast("获取数据失败，请重试"));
        TestBackend.pull(teacher.findViewById(R.id.refreshLayout), 1);
        TestBackend.idleUntil(() -> courses.getAdapter().getItemCount() == 3);
    }

    /** J11: the home tab's search finds courses by name and keeps the word; a kept word searches again. */
    @Test
    public void searchFromHomeKeepsHistory() throws Exception {
        MainActivity activity = main("13800000031");
        // The home search button starts HomeSearchActivity; its intent is kept to build the screen
        // twice.
        TestBackend.tap(activity.findViewById(R.id.home_search));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        EditText word = (EditText) search.findViewById(R.id.ed_group);
        word.setText("安全");
        shadowOf(search).setCurrentFocus(word); // the user is typing in it
        // Enter on the focused field runs the search and saves the word to the history; "安全"
        // matches 3 courses.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = (RecyclerView) search.findViewById(R.id.course_list_view);
        TestBackend.idleUntil(() -> results.getAdapter().getItemCount() == 3);
        View refresh = search.findViewById(R.id.refreshLayout);
        failTwice(refresh, 1);
        // Every answer is now one course with two pages in total: the pull-down leaves 1 row and
        // the pull-up adds the second page's row, giving 2.
        TestBackend.answering("{\"success\":true,\"entity\":{\"page\":{\"totalPageSize\":2},\"courseList\":[{\"name\":\"安全生产入门\"}]}}");
        TestBackend.pull(refresh, 1);
        TestBackend.pull(refresh, -1); // the second page joins the first
        TestBackend.idleUntil(() -> results.getAdapter().getItemCount() == 2);
        TestBackend.online();

        // A new search screen from the same intent lists the saved word once; tapping it searches
        // again and finds the same 3 courses.
        HomeSearchActivity again = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        ListView history = (ListView) again.findViewById(R.id.recycler_his);
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(history.getChildAt(0), 0, 0);
        RecyclerView found = (RecyclerView) again.findViewById(R.id.course_list_view);
        TestBackend.idleUntil(() -> found.getAdapter().getItemCount() == 3);
        // Clearing the history empties its list at once, without waiting for the backend.
        TestBackend.tap(again.findViewById(R.id.clear_history));
        assertEquals(0, history.getAdapter().getCount());
    }
}
