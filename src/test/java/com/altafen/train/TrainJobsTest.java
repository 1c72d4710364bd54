/*
 * Drives the training, task and sign-up screens under Robolectric against TestBackend. Each
 * backend test starts the backend, logs a member in, builds activities, taps views and then waits
 * with TestBackend.idleUntil until lists, texts or toasts show what the server's data should
 * produce. Navigation is followed by hand: a test takes the intent a tap recorded and builds that
 * activity itself, because Robolectric records started activities instead of launching them. Small
 * helpers find fragments by type, read one text view out of each laid-out RecyclerView row, and
 * drive pull-to-refresh through a failing and then a working backend. recycledRowHidesRetake alone
 * binds an adapter directly without the backend.
 */
package com.altafen.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.altafen.TestBackend;
import com.altafen.adapter.TrainMissionAdapter;
import com.altafen.app.ActivitySignUpActivity;
import com.altafen.app.ActivitySignUpDetailActivity;
import com.altafen.app.HomeWorkActivity;
import com.altafen.app.HomeWorkReportActivity;
import com.altafen.app.LivePlayActivity;
import com.altafen.app.MainActivity;
import com.altafen.app.R;
import com.altafen.app.SignUpDetailActivity;
import com.altafen.app.ZhuangTiSignUpActivity;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.TrainResultEntity;
import com.altafen.exam.ExamReportActivity;
import com.altafen.exam.ExamStartActivity;
import com.altafen.fragment.FragmentController;
import com.altafen.fragment.SignUpMaterialsFragment;
import com.altafen.fragment.SignUpMissionFragment;
import com.altafen.fragment.SignUpZhuanTiFragment;
import com.altafen.fragment.TaskFragment;
import com.altafen.train.fragment.TrainChildFragment;
import com.altafen.train.fragment.TrainChildFragment1;
import com.altafen.train.fragment.TrainChildFragment2;
import com.altafen.train.fragment.TrainMaterialsFragment;
import com.altafen.train.fragment.TrainMissionFragment;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J24, J28: tasks, plan detail, homework, live room and sign-ups against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {

    /**
     * Searches only the activity's own support fragment manager, not nested child managers, and
     * returns the first fragment that is an instance of the type, subclasses included. When none
     * is attached, it fails the test with the missing type's name.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the view with this id in each shown row of the fragment's list. */
    private static List<String> rows(Fragment fragment, int listId, int textId) {
        // The fragment's view must already exist, or getView returns null here.
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, not all adapter items, so rows off screen are missing.
        // A list that is not shown yields no rows at all, which lets a wait with no expected texts
        // match a hidden list.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    private static void waitRows(Fragment fragment, int listId, int textId, String... expected) throws Exception {
        // List equality means count and order must both match. Calling this with no expected texts
        // waits for an empty or hidden list.
        TestBackend.idleUntil(() -> rows(fragment, listId, textId).equals(Arrays.asList(expected)));
    }

    private static View row(Fragment fragment, int listId, int index) {
        // The index is a laid-out child position, which equals the adapter position only while the
        // list is unscrolled, as in these tests.
        return ((RecyclerView) fragment.getView().findViewById(listId)).getChildAt(index);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each start is checked once.
        // Where the start follows a server reply, callers first wait with peekNextStartedActivity,
        // which leaves it in place.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast counts, so a later toast replacing the expected one before a check
        // would keep the wait going.
        TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls the list down while the app's calls fail (answer null: no network), then with the backend: the failed refresh
     *  must end for the next one to list the rows again. */
    private static void refreshAfterFailure(Fragment fragment, String answer, int textId, String... expected) throws Exception {
        View layout = fragment.getView().findViewById(R.id.refreshLayout);
        // A non-null answer goes to TestBackend.answering instead, as with the busy-system error
        // reply used for the overdue tab.
        if (answer == null) {
            TestBackend.offline();
        } else {
            TestBackend.answering(answer);
        }
        TestBackend.pull(layout, 1);
        // The backend is back online before the second pull, so that pull gets normal data and can
        // only list rows if the failed pull's refresh has ended.
        TestBackend.online();
        TestBackend.pull(layout, 1);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.list_view);
        // The adapter's item count is checked as well as the laid-out rows, so items beyond the
        // visible children, such as duplicates added by a refresh, also keep the wait from
        // passing.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == expected.length);
        waitRows(fragment, R.id.list_view, textId, expected);
    }

    /** A plan's detail as its row in the task list opens it. */
    private static TrainDetailsActivity plan(int planId) {
        // Status 0 is passed as the task row does; the overdue test passes 2 instead.
        return Robolectric.buildActivity(TrainDetailsActivity.class,
                new Intent().putExtra("planId", planId).putExtra("status", 0)).setup().get();
    }

    /** J21: the task tab and "my tasks" list the user's pending, done and overdue plans, each tab filtered by type. */
    @Test
    public void myTasksByStateAndType() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000021", "study123");
        // MainActivity is built fresh after this reset, which the comment ties to state left by
        // other test classes.
        FragmentController.onDestroy(); // another test class may leave its main screen undestroyed
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.tap(main.get().findViewById(R.id.task_button));
        // Tapping the task tab shows TaskFragment, whose pending plans must list exactly these two
        // titles in this order.
        waitRows(fragment(main.get(), TaskFragment.class), R.id.list_view, R.id.task_title, "新员工入职培训", "产品发布直播");
        TestBackend.tap(main.get().findViewById(R.id.my_button));
        TestBackend.tap(main.get().findViewById(R.id.my_task));
        Intent tasks = next(main.get(), TrainActivity.class);
        // The main screen is destroyed once its intent is taken, before TrainActivity is built
        // from that same intent.
        main.destroy();

        TrainActivity activity = Robolectric.buildActivity(TrainActivity.class, tasks).setup().get();
        ViewPager tabs = (ViewPager) activity.findViewById(R.id.view_pager);
        Fragment pending = fragment(activity, TrainChildFragment.class);
        waitRows(pending, R.id.list_view, R.id.task_title, "新员工入职培训", "产品发布直播");
        // Pulling the pending tab while offline and then online must end with the same two plans,
        // not an empty or stuck list.
        refreshAfterFailure(pending, null, R.id.task_title, "新员工入职培训", "产品发布直播");
        // the done tab, beside the shown one, loads its list as well
        waitRows(fragment(activity, TrainChildFragment1.class), R.id.list_view, R.id.task_title, "销售技能考核");
        tabs.setCurrentItem(1);
        // The pager moves through tab 1 to tab 2, the overdue tab, whose rows are read by their
        // last-day text, not their titles.
        tabs.setCurrentItem(2);
        waitRows(fragment(activity, TrainChildFragment2.class), R.id.list_view, R.id.last_day, "任务已逾期");
        refreshAfterFailure(fragment(activity, TrainChildFragment2.class), null, R.id.last_day, "任务已逾期");
        // A server error reply is tried as well as no network, and both must leave the overdue tab
        // able to refresh its single row.
        refreshAfterFailure(fragment(activity, TrainChildFragment2.class), "{\"success\":false,\"message\":\"系统繁忙\"}", R.id.last_day, "任务已逾期");

        TestBackend.tap(activity.findViewById(R.id.choose_type));
        // The type filter opens a popup window; its menu5 entry is taken from the application's
        // latest popup. After this the overdue and done tabs must empty, and the pending tab must
        // keep only the live plan.
        TestBackend.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu5));
        // No expected texts: the filtered overdue tab must show no rows or hide its list.
        waitRows(fragment(activity, TrainChildFragment2.class), R.id.list_view, R.id.last_day);
        tabs.setCurrentItem(1);
        waitRows(fragment(activity, TrainChildFragment1.class), R.id.list_view, R.id.task_title);
        tabs.setCurrentItem(0);
        waitRows(pending, R.id.list_view, R.id.task_title, "产品发布直播");
        assertEquals("直播", text(activity, R.id.type));
        // The tap goes to the row's item view, and the recorded intent must carry plan 104 and the
        // plan's name.
        TestBackend.tap(row(pending, R.id.list_view, 0).findViewById(R.id.item));
        Intent detail = next(activity, TrainDetailsActivity.class);
        assertEquals(104, detail.getIntExtra("planId", 0));
        assertEquals("产品发布直播", detail.getStringExtra("planName"));
    }

    /** J22: a plan's items open in order (the server's reason otherwise), a done exam shows its report, is retaken and
     *  handed in again, which opens the next item; materials listed. */
    @Test
    public void planDetailOpensItemsInOrderAndRetakes() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000021", "study123");
        TrainDetailsActivity activity = plan(101);
        TrainMissionFragment mission = fragment(activity, TrainMissionFragment.class);
        // A plan's items must come in the server's order; later taps address them by this row
        // index.
        waitRows(mission, R.id.train_course_listview, R.id.title, "入职考试", "公司制度", "入职直播", "入职心得");
        assertEquals("完成 35%", text(activity, R.id.progress));
        waitRows(fragment(activity, TrainMaterialsFragment.class), R.id.recyclerview, R.id.title, "员工手册");
        // The first item is an exam already done, so tapping it leads to its report rather than
        // the exam itself.
        TestBackend.tap(row(mission, R.id.train_course_listview, 0));
        // The activity starts after a server reply, so the test waits with peek before next
        // consumes the intent.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, next(activity, ExamReportActivity.class)).setup().get();
        TestBackend.idleUntil(() -> text(report, R.id.report_score).equals("60分 / 总分100分"));

        TestBackend.tap(row(mission, R.id.train_course_listview, 1));
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, next(activity, CourseDetailsActivity.class).getIntExtra("courseId", 0));
        // The third item is refused because the second is unfinished; the toast carries the
        // server's reason naming that earlier item.
        TestBackend.tap(row(mission, R.id.train_course_listview, 2));
        toast("请先完成前面的任务：公司制度");

        // Retaking the done exam resets its progress to 0%, and the second item keeps its 40%. The
        // labels are matched character for character as the app renders them.
        TestBackend.tap(row(mission, R.id.train_course_listview, 0).findViewById(R.id.kao_again));
        waitRows(mission, R.id.train_course_listview, R.id.progress, " · 完成 0%", " · 完成 40%", " · 完成 0%", " · 完成0%");
        TestBackend.tap(row(mission, R.id.train_course_listview, 1));
        // With the exam reset, the second item is now refused, naming the exam as the earlier
        // task.
        toast("请先完成前面的任务：入职考试");
        handInExam(activity, mission);
        // Handing the exam in again brings the first item back to 100%, after which the course
        // item opens once more.
        waitRows(mission, R.id.train_course_listview, R.id.progress, " · 完成 100%", " · 完成 40%", " · 完成 0%", " · 完成0%");
        TestBackend.tap(row(mission, R.id.train_course_listview, 1));
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, CourseDetailsActivity.class);

        // another member opens the exam from 我的考试 and leaves it; handed in from the plan, it still completes the item
        TestBackend.logIn("chenjing", "study123");
        ActivityController<ExamStartActivity> fromList = Robolectric.buildActivity(ExamStartActivity.class,
                new Intent().putExtra("paperId", 1)).setup();
        TestBackend.idleUntil(() -> text(fromList.get(), R.id.title_text).equals("安全生产知识考试"));
        fromList.pause().stop().destroy();
        TrainDetailsActivity mine = plan(101);
        TrainMissionFragment items = fragment(mine, TrainMissionFragment.class);
        waitRows(items, R.id.train_course_listview, R.id.title, "入职考试", "公司制度", "入职直播", "入职心得");
        handInExam(mine, items);
        // Only the first row's label is waited on, since only the exam item changes.
        TestBackend.idleUntil(() -> rows(items, R.id.train_course_listview, R.id.progress).get(0).equals(" · 完成 100%"));
        TestBackend.tap(row(items, R.id.train_course_listview, 1));
        TestBackend.idleUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
        next(mine, CourseDetailsActivity.class);
    }

    /** A row that showed an exam's retake, bound again to another finished item, shows none. */
    @Test
    public void recycledRowHidesRetake() throws Exception {
        // A bare Activity is enough for a context, because the adapter is created and bound by
        // hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TrainResultEntity> items = new ArrayList<>();
        // A finished exam taken once; bound at position 0, its retake view must show.
        items.add(new Gson().fromJson("{\"type\":\"EXAM\",\"progress\":100,\"examCount\":1}", TrainResultEntity.class));
        TrainMissionAdapter adapter = new TrainMissionAdapter(items, activity, 101);
        // A FrameLayout stands in as the parent for inflation, and view type 0 is passed directly.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.kao_again).getVisibility());
        // The same holder is bound again to a finished course. Its retake view must turn GONE, so
        // binding must hide it, not only show it.
        items.set(0, new Gson().fromJson("{\"type\":\"COURSE\",\"progress\":100}", TrainResultEntity.class));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.kao_again).getVisibility());
    }

    /** Opens the plan's first item, its exam, and hands it in. */
    private static void handInExam(TrainDetailsActivity activity, TrainMissionFragment mission) throws Exception {
        TestBackend.tap(row(mission, R.id.train_course_listview, 0));
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent exam = next(activity, ExamStartActivity.class);
        // The exam intent must carry plan 101 as well as paper 1, so the hand-in is counted for
        // the plan's item.
        assertEquals(1, exam.getIntExtra("paperId", 0));
        assertEquals(101, exam.getIntExtra("planId", 0));
        ExamStartActivity start = Robolectric.buildActivity(ExamStartActivity.class, exam).setup().get();
        TestBackend.idleUntil(() -> text(start, R.id.title_text).equals("安全生产知识考试"));
        TestBackend.tap(start.findViewById(R.id.submit_button));
        // Handing in takes two taps: the submit button, then the confirm button in the dialog it
        // opens.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
    }

    /** J23: a homework is handed in (empty refused) and then shows as done, its report waits for marking; a marked one shows it. */
    @Test
    public void homeworkHandedInAndReported() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000022", "study123");
        // Plan 105 is opened without a status extra; its first item is the homework at 0%, and the
        // second a finished item.
        ActivityController<TrainDetailsActivity> plan = Robolectric.buildActivity(TrainDetailsActivity.class,
                new Intent().putExtra("planId", 105)).setup();
        TrainMissionFragment mission = fragment(plan.get(), TrainMissionFragment.class);
        waitRows(mission, R.id.train_course_listview, R.id.progress, " · 完成0%", " · 完成100%");
        TestBackend.tap(row(mission, R.id.train_course_listview, 0));
        TestBackend.idleUntil(() -> shadowOf(plan.get()).peekNextStartedActivity() != null);
        HomeWorkActivity homework = Robolectric.buildActivity(HomeWorkActivity.class, next(plan.get(), HomeWorkActivity.class)).setup().get();
        TestBackend.idleUntil(() -> text(homework, R.id.home_work_name).equals("沟通案例"));
        TestBackend.tap(homework.findViewById(R.id.tijiao));
        // Submitting with no text is refused with a prompt, and the screen stays open.
        toast("请输入作业内容");
        ((EditText) homework.findViewById(R.id.ed_home_work)).setText("向客户说明了新品的价格");
        TestBackend.tap(homework.findViewById(R.id.tijiao));
        toast("作业提交成功");
        assertTrue(homework.isFinishing());

        // The plan screen is paused and resumed as if returning from the homework; the list must
        // then show the homework at 100%.
        plan.pause().resume();
        waitRows(mission, R.id.train_course_listview, R.id.progress, " · 完成100%", " · 完成100%");
        TestBackend.tap(row(mission, R.id.train_course_listview, 0));
        TestBackend.idleUntil(() -> shadowOf(plan.get()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(HomeWorkReportActivity.class, next(plan.get(), HomeWorkReportActivity.class)).setup();
        // Opening the report for the unmarked homework only shows a not-yet-marked toast.
        toast("作业尚未批阅");
        TestBackend.tap(row(mission, R.id.train_course_listview, 1));
        TestBackend.idleUntil(() -> shadowOf(plan.get()).peekNextStartedActivity() != null);
        Intent report = next(plan.get(), HomeWorkReportActivity.class);
        // The marked homework's report opens with its record id 6001 as the extra.
        assertEquals(6001, report.getIntExtra("id", 0));
        HomeWorkReportActivity activity = Robolectric.buildActivity(HomeWorkReportActivity.class, report).setup().get();
        TestBackend.idleUntil(() -> text(activity, R.id.score).equals("88"));
        // The remark is trimmed before comparing, so surrounding whitespace in the shown text does
        // not matter.
        assertEquals("记录完整，继续保持", text(activity, R.id.remark).trim());
    }

    /** In an overdue plan only finished items open: an unfinished one is refused, a marked homework shows its report, a held live room reopens. */
    @Test
    public void overduePlanOpensOnlyFinishedItems() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000021", "study123");
        TrainDetailsActivity activity = Robolectric.buildActivity(TrainDetailsActivity.class,
                new Intent().putExtra("planId", 103).putExtra("status", 2)).setup().get();
        TrainMissionFragment mission = fragment(activity, TrainMissionFragment.class);
        waitRows(mission, R.id.train_course_listview, R.id.title, "合规问卷", "合规自查", "合规讲解直播");
        TestBackend.tap(row(mission, R.id.train_course_listview, 0));
        // The unfinished first item is refused with an overdue toast and starts nothing.
        toast("任务已逾期，不能完成任务");
        TestBackend.tap(row(mission, R.id.train_course_listview, 1));
        // The marked homework's report starts straight from the tap, so next is called with no
        // wait.
        HomeWorkReportActivity report = Robolectric.buildActivity(HomeWorkReportActivity.class,
                next(activity, HomeWorkReportActivity.class)).setup().get();
        TestBackend.idleUntil(() -> text(report, R.id.score).equals("75"));
        TestBackend.tap(row(mission, R.id.train_course_listview, 2));
        // The held live room still opens, even though the plan is overdue.
        next(activity, LivePlayActivity.class);
    }

    /** J24: a plan's live item logs in to the live room and opens it. */
    @Test
    public void liveItemOpensTheLiveRoom() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000021", "study123");
        TrainDetailsActivity activity = plan(104);
        TrainMissionFragment mission = fragment(activity, TrainMissionFragment.class);
        // Only the item's type text is checked; this plan's single item must be a live one.
        waitRows(mission, R.id.train_course_listview, R.id.type, "直播");
        TestBackend.tap(row(mission, R.id.train_course_listview, 0));
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Building the live room activity from the recorded intent must not throw; nothing else is
        // asserted.
        Robolectric.buildActivity(LivePlayActivity.class, next(activity, LivePlayActivity.class)).setup();
    }

    /** J28: sign-up lists; the form sign-up (required fields checked), online apply and cancel. */
    @Test
    public void signUps() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000023", "study123");
        FragmentController.onDestroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.tap(main.get().findViewById(R.id.home_sign_up));
        Intent list = next(main.get(), ZhuangTiSignUpActivity.class);
        main.destroy();
        ZhuangTiSignUpActivity signUps = Robolectric.buildActivity(ZhuangTiSignUpActivity.class, list).setup().get();
        // The first fragment must be the running sign-ups list, whose rows show each sign-up's
        // state.
        Fragment running = signUps.getSupportFragmentManager().getFragments().get(0);
        assertTrue(running instanceof SignUpZhuanTiFragment);
        waitRows(running, R.id.list_view, R.id.state, "未报名", "未报名", "已满");
        TestBackend.tap(row(running, R.id.list_view, 0).findViewById(R.id.item));

        ActivitySignUpDetailActivity detail = Robolectric.buildActivity(ActivitySignUpDetailActivity.class,
                next(signUps, ActivitySignUpDetailActivity.class)).setup().get();
        // The count shows 0 of 30 before this member signs up.
        TestBackend.idleUntil(() -> text(detail, R.id.count).equals("已报名 0 / 30"));
        TestBackend.tap(detail.findViewById(R.id.sign_up));
        ActivitySignUpActivity form = Robolectric.buildActivity(ActivitySignUpActivity.class,
                next(detail, ActivitySignUpActivity.class)).setup().get();
        RecyclerView fields = (RecyclerView) form.findViewById(R.id.recyclerview);
        // The form's fields load from the server, so the test waits for all three before
        // submitting.
        TestBackend.idleUntil(() -> fields.getAdapter().getItemCount() == 3);
        TestBackend.tap(form.findViewById(R.id.sign_up));
        toast("请完成必填信息（ * ）");
        ((EditText) fields.getChildAt(1).findViewById(R.id.edit)).setText("13800000023");
        TestBackend.tap(form.findViewById(R.id.sign_up));
        toast("报名成功，请至主页“任务”中查看详情");
        assertTrue(form.isFinishing());
        ActivitySignUpDetailActivity again = Robolectric.buildActivity(ActivitySignUpDetailActivity.class,
                new Intent().putExtra("planId", 201)).setup().get();
        // Reopening plan 201 must show it as signed up, which proves the sign-up reached the
        // server.
        TestBackend.idleUntil(() -> text(again, R.id.sign_up).equals("已报名"));

        // Sign-up 202 is applied for online; its items and materials must list before applying.
        SignUpDetailActivity online = Robolectric.buildActivity(SignUpDetailActivity.class, new Intent().putExtra("id", 202)).setup().get();
        waitRows(fragment(online, SignUpMissionFragment.class), R.id.train_course_listview, R.id.title, "领导力导论", "领导力测评");
        waitRows(fragment(online, SignUpMaterialsFragment.class), R.id.recyclerview, R.id.title, "课程大纲");
        TestBackend.tap(online.findViewById(R.id.sign_up));
        toast("报名成功，请等待审核");
        SignUpDetailActivity waiting = Robolectric.buildActivity(SignUpDetailActivity.class, new Intent().putExtra("id", 202)).setup().get();
        // A fresh screen must show the cancel button and the under-review state, both coming from
        // the server's new data.
        TestBackend.idleUntil(() -> waiting.findViewById(R.id.cancel_sign_up).isShown() && text(waiting, R.id.sign_up).equals("审核中"));
        TestBackend.tap(waiting.findViewById(R.id.cancel_sign_up));
        toast("已取消报名");

        // While offline, the detail screen must show the load-failure toast. After one second of
        // main-looper time, its latest dialog must no longer be showing.
        TestBackend.offline();
        Robolectric.buildActivity(SignUpDetailActivity.class, new Intent().putExtra("id", 202)).setup();
        toast("获取数据失败，请重试");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The backend is brought back online after the offline check.
        TestBackend.online();

    }

    /** J28: an accepted member taps the online sign-up's items: each opens with its own course or paper, in its plan. */
    @Test
    public void signedUpPlanItemsOpen() throws Exception {
        TestBackend.start();
        // A different member, accepted for sign-up 202, is logged in.
        TestBackend.logIn("13800000022", "study123");
        SignUpDetailActivity online = Robolectric.buildActivity(SignUpDetailActivity.class, new Intent().putExtra("id", 202)).setup().get();
        SignUpMissionFragment mission = fragment(online, SignUpMissionFragment.class);
        waitRows(mission, R.id.train_course_listview, R.id.title, "领导力导论", "领导力测评");
        TestBackend.tap(row(mission, R.id.train_course_listview, 0));
        TestBackend.idleUntil(() -> shadowOf(online).peekNextStartedActivity() != null);
        // The first item opens its own course, 2.
        assertEquals(2, next(online, CourseDetailsActivity.class).getIntExtra("courseId", 0));
        TestBackend.tap(row(mission, R.id.train_course_listview, 1));
        TestBackend.idleUntil(() -> shadowOf(online).peekNextStartedActivity() != null);
        Intent exam = next(online, ExamStartActivity.class);
        assertEquals(4, exam.getIntExtra("paperId", 0));
        // The exam item carries its paper 4 and plan 202, so a hand-in is counted for the
        // signed-up plan.
        assertEquals(202, exam.getIntExtra("planId", 0));
    }
}
