/*
 * Robolectric tests for the exam list, exam taking, reports and questionnaires, run against
 * TestBackend with one test account per test. page switches the ViewPager and returns the shown
 * page's view, tapRow waits for a list's server rows before clicking, and answer clicks options
 * one at a time, waiting for each server answer. refreshAfterFailure checks that a failed
 * pull-down does not block the next one, confirm presses the latest dialog's confirm button, and
 * open builds whatever activity the given screen last started. Clicks are spaced by two seconds of
 * looper time because the screens ignore taps less than one second apart.
 */
package com.altafen.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.TestBackend;
import com.altafen.app.MainActivity;
import com.altafen.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    /** The view of the pager's page once it is shown. */
    private static View page(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        // Idling after the switch lets the pager attach the page's fragment so its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Waits for the list's rows from the server and taps one (taps less than 1 s apart are ignored). */
    private static void tapRow(View page, int rows, int row) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == rows);
        // Two seconds of looper time pass the screen's one-second tap guard, so a click right
        // after an earlier one is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The clicked view is built fresh by the adapter, so the click works even when the list
        // has not been laid out.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static String rowName(View page, int row) {
        ListView list = (ListView) page.findViewById(R.id.list_view);
        // Builds the row's view from the adapter and reads its exam name, without relying on
        // laid-out children.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.exam_name)).getText().toString();
    }

    /** Taps the options as a user does, each answer reaching the server before the next (a later one must not be overtaken). */
    private static void answer(Activity activity, int question, int... options) throws Exception {
        ListView list = (ListView) page(activity, question).findViewById(R.id.option_list_view);
        for (int option : options) {
            // Each click is spaced by two seconds to pass the tap guard, and the view is null, so
            // the screen must act on the position alone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            list.performItemClick(null, option, option);
            // Waiting for each answer keeps a later choice, such as the second option of a
            // multiple-choice question, from being overtaken by an earlier one.
            TestBackend.answered();
        }
    }

    private static int rows(View page) {
        return ((ListView) page.findViewById(R.id.list_view)).getAdapter().getCount();
    }

    /** Pulls the page's list down without network, then with it: the failed refresh must end for the next to run. */
    private static void refreshAfterFailure(View page, int rows) throws Exception {
        View layout = page.findViewById(R.id.refreshLayout);
        TestBackend.offline();
        // The offline pull must end its refresh; otherwise the layout would ignore the second pull
        // and the rows would never be reloaded.
        TestBackend.pull(layout, 1);
        TestBackend.online();
        TestBackend.pull(layout, 1);
        TestBackend.idleUntil(() -> rows(page) == rows);
    }

    private static void confirm() {
        // Precondition: a dialog with a dialog_confirm button is the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is taken from the started intent and the result cast to the caller's type
            // T, so a mismatch fails where the result is assigned.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** J26: the home entry opens the exam list; ongoing papers open the exam, finished records their report unless not yet published. */
    @Test
    public void examListOpensExamsAndReports() throws Exception {
        TestBackend.start();
        TestBackend.logIn("chenjing", "study123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home exam entry starts the exam list; the main screen is destroyed once the list is
        // built from that intent.
        main.get().findViewById(R.id.home_exam).performClick();
        ExamListActivity list = open(main.get());
        main.destroy();

        View ongoing = page(list, 0);
        // The ongoing tab has 1 paper; tapping it starts ExamStartActivity with paperId 1.
        tapRow(ongoing, 1, 0);
        assertEquals("安全生产知识考试", rowName(ongoing, 0));
        Intent exam = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamStartActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1, exam.getIntExtra("paperId", 0));
        refreshAfterFailure(ongoing, 1);

        View finished = page(list, 1);
        // The finished tab has 2 records: row 0's report is not yet published, so only a toast
        // shows, while row 1 opens its report scoring 50 of 100.
        tapRow(finished, 2, 0);
        assertEquals("季度销售考核", rowName(finished, 0));
        assertEquals("该报告未到查看日期，请等待通知", ShadowToast.getTextOfLatestToast());
        tapRow(finished, 2, 1);
        ExamReportActivity report = open(list);
        TextView score = (TextView) report.findViewById(R.id.report_score);
        TestBackend.idleUntil(() -> score.getText().toString().equals("50分 / 总分100分"));
    }

    /** J25: answers of every type are kept as given, the paper is handed in, graded, and reported with its review. */
    @Test
    public void takesAnExamAndReadsItsReport() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000006", "study123"); // by mobile: another test renames zhaolei
        ExamStartActivity exam = Robolectric.buildActivity(ExamStartActivity.class,
                new Intent().putExtra("paperId", 1)).setup().get();
        TextView title = (TextView) exam.findViewById(R.id.title_text);
        TestBackend.idleUntil(() -> title.getText().toString().equals("安全生产知识考试"));
        // Questions are on pages 0 to 4: single choice, multiple choice (options 0 and 2),
        // judgement, fill-in blanks and a written answer.
        answer(exam, 0, 1);
        answer(exam, 1, 0, 2);
        answer(exam, 2, 0);
        ListView blanks = (ListView) page(exam, 3).findViewById(R.id.tiankong_recycler);
        EditText first = (EditText) blanks.getAdapter().getView(0, null, blanks).findViewById(R.id.edit);
        EditText second = (EditText) blanks.getAdapter().getView(1, null, blanks).findViewById(R.id.edit);
        TestBackend.answered(); // a row bound sends the answer as it stands
        first.setText("预防");
        // Each blank's text change is sent on its own, so every edit waits for its answer before
        // the next.
        TestBackend.answered();
        second.setText("综合");
        ((EditText) page(exam, 4).findViewById(R.id.edit_text)).setText("先拔掉保险销，再压下压把");
        TestBackend.answered();
        // Handing in offline shows a failure toast and keeps the screen open, so the paper can be
        // handed in again.
        TestBackend.offline();
        exam.findViewById(R.id.submit_button).performClick();
        confirm();
        TestBackend.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exam.isFinishing());
        TestBackend.online();
        exam.findViewById(R.id.submit_button).performClick();
        confirm();
        TestBackend.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && exam.isFinishing());

        // The finished tab now holds this paper: 5 questions with 4 right give 80 of 100.
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        tapRow(page(list, 1), 1, 0);
        ExamReportActivity report = open(list);
        TextView info = (TextView) report.findViewById(R.id.report_info);
        TestBackend.idleUntil(() -> info.getText().toString().startsWith("共5题，答对4题，用时"));
        assertEquals("80分 / 总分100分", ((TextView) report.findViewById(R.id.report_score)).getText().toString());
        GridView sheet = (GridView) report.findViewById(R.id.report_grid_view);
        // Tapping cell 2 of the answer sheet opens the review at question 3 of 5 (index 2 plus
        // one).
        sheet.performItemClick(null, 2, 2);
        LookParserActivity parser = open(report);
        TextView parserTitle = (TextView) parser.findViewById(R.id.title_text);
        TestBackend.idleUntil(() -> parserTitle.getText().toString().equals("答案解析 (3/5)"));
        View judged = page(parser, 2);
        // On the judgement question option 0 was chosen, shown as A, against the right answer B;
        // that is the one question wrong.
        assertEquals("你的答案 : A", ((TextView) judged.findViewById(R.id.my_answer)).getText().toString());
        assertEquals("正确答案 : B", ((TextView) judged.findViewById(R.id.option_right_answer)).getText().toString());
    }

    /** J27: a questionnaire is refused while a question is open, then handed in with its score, listed and reported. */
    @Test
    public void answersAQuestionnaire() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000032", "study123"); // another test changes wangfang's password
        // The "qa" extra makes the list show questionnaires instead of exams.
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class, new Intent().putExtra("qa", true)).setup().get();
        tapRow(page(list, 0), 1, 0);
        QAStartActivity qa = open(list);
        refreshAfterFailure(page(list, 0), 1);
        TextView title = (TextView) qa.findViewById(R.id.title_text);
        TestBackend.idleUntil(() -> title.getText().toString().equals("培训满意度调查"));
        answer(qa, 0, 0);
        answer(qa, 1, 0, 2);
        // Handing in is refused while required question 3 is unanswered, and the toast names that
        // question.
        qa.findViewById(R.id.qa_start).performClick();
        confirm();
        assertEquals("请完成必填题第3  题,再提交", ShadowToast.getTextOfLatestToast());
        // an answer that does not reach the server leaves its question open
        TestBackend.offline();
        ((EditText) page(qa, 2).findViewById(R.id.edit_text)).setText("多安排");
        // One second of looper time lets the text answer be sent; offline, it fails with a toast
        // and leaves the question open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.online();
        qa.findViewById(R.id.qa_start).performClick();
        confirm();
        assertEquals("请完成必填题第3  题,再提交", ShadowToast.getTextOfLatestToast());

        ((EditText) page(qa, 2).findViewById(R.id.edit_text)).setText("多安排演练");
        // With the network back, the new text is sent and its answer awaited, so handing in now
        // succeeds and the dialog shows the score, 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.answered();
        qa.findViewById(R.id.qa_start).performClick();
        confirm();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && "您的评分为20分".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString()));

        // A new questionnaire list shows the handed-in one on its finished tab; its report repeats
        // the title and the score of 20.
        ExamListActivity done = Robolectric.buildActivity(ExamListActivity.class, new Intent().putExtra("qa", true)).setup().get();
        tapRow(page(done, 1), 1, 0);
        QAReportActivity report = open(done);
        refreshAfterFailure(page(done, 1), 1);
        assertEquals("培训满意度调查", ((TextView) report.findViewById(R.id.title_text)).getText().toString());
        TextView score = (TextView) report.findViewById(R.id.score);
        TestBackend.idleUntil(() -> score.getText().toString().equals("您的评分为20分"));
    }
}
