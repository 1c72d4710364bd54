/*
 * Tests the community, question and news screens end to end against TestBackend in Robolectric,
 * covering paging and failure paths as well as the normal flows. Each test logs a user in, builds
 * the screens it needs, drives them by taps, editor actions and pulls, and waits on what the
 * screen shows. The server helper then posts to the backend directly with the same token to check
 * what was stored. settle, refreshAfterAFailedOne and communityTab are shared steps: communityTab
 * returns a live controller that the caller must destroy.
 */
package com.altafen.community;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.TestBackend;
import com.altafen.app.InfoDetailActivity;
import com.altafen.app.InformationActivity;
import com.altafen.app.MainActivity;
import com.altafen.app.QAADetailActivity;
import com.altafen.app.QuestionAndAnswerActivity;
import com.altafen.app.QuestionAndAnswerSearchActivity;
import com.altafen.app.ToQuestionActivity;
import com.altafen.app.R;
import com.altafen.base.DemoApplication;
import com.altafen.fragment.AdviceFragment;
import com.altafen.utils.Address;
import com.commonsware.cwac.richtextutils.Selection;

import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.github.yedaxia.richeditor.RichTextEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    private static String text(View view, int id) {
        // Returns the text of the TextView with this id under the given view; the id must exist
        // there and be a TextView, or this throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The answer of /app/<path> for the logged-in user, as the app would get it. */
    private static String server(String path, String... params) throws Exception {
        // The token is read from the same preferences the app uses, so this call acts as the
        // logged-in user.
        FormBody.Builder body = new FormBody.Builder().add("token", DemoApplication.getInstance().iSharedPreferences.getString("token"));
        // params are read as key, value pairs: server("topic/insertTopicLike", "topicId", "2")
        // adds topicId=2 to the token. An odd count throws on params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        // The call runs synchronously on the test thread, bypassing the app, so the reply shows
        // what the backend holds now.
        return new OkHttpClient().newCall(new Request.Builder().url(Address.HOST_APP + path).post(body.build()).build())
                .execute().body().string();
    }

    /** Runs the main looper past what is due in the next moment, until the app's calls have all been answered. */
    private static void settle() throws InterruptedException {
        // Half a second of clock lets posted handlers run before the backend is asked to finish
        // answering the calls they made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestBackend.answered();
    }

    /** Pulls the layout down while the app's calls fail, then once more with the backend back. */
    private static void refreshAfterAFailedOne(View layout) throws Exception {
        // The failed pull comes first so the next, successful pull shows the screen recovers and
        // does not keep stale or doubled rows.
        TestBackend.offline();
        TestBackend.pull(layout, 1);
        TestBackend.online();
        TestBackend.pull(layout, 1);
    }

    /** The community tab of a new main screen (the caller destroys it: the tabs' controller is shared). */
    private static ActivityController<MainActivity> communityTab() {
        // Clicking the tab and idling commits the fragment transaction, so the community views can
        // be found on the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.community_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** J32: the community tab shows my groups, the company's groups by members and its topics; a group opens its page. */
    @Test
    public void communityHomeShowsGroupsAndTopics() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000071", "study123");
        ActivityController<MainActivity> main = communityTab();
        MainActivity activity = main.get();
        RecyclerView mine = (RecyclerView) activity.findViewById(R.id.mine_group_ry);
        RecyclerView hot = (RecyclerView) activity.findViewById(R.id.hot_group_ry);
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.list_view);
        // This user is expected in 2 groups, with 3 company groups and at least 3 topics.
        TestBackend.idleUntil(() -> mine.getChildCount() == 2 && hot.getChildCount() == 3 && topics.getChildCount() >= 3);
        assertEquals("新员工交流", text(hot.getChildAt(0), R.id.group_name));
        int shown = topics.getAdapter().getItemCount();
        // The item count must not change after this event, so the refresh it triggers replaces the
        // list rather than appending a second copy.
        EventBus.getDefault().post("刷新"); // the app's notice after a question is asked
        settle();
        assertEquals(shown, topics.getAdapter().getItemCount());
        // No visible row may carry the other company's topic title.
        for (int i = 0; i < topics.getChildCount(); i++) {
            assertTrue(!text(topics.getChildAt(i), R.id.topic_title).equals("他司的话题"));
        }
        // Child 2 is the third hot group, whose id the backend sets to 3.
        hot.getChildAt(2).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(3, group.getIntExtra("groupId", 0));
        // The controller is torn down here so the next test's main screen starts with its own
        // tabs.
        main.pause().stop().destroy();
    }

    /** J33: a group page lists its topics and opens more of them; joining puts it in my groups, leaving takes it out. */
    @Test
    public void joinsAndLeavesAGroup() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000072", "study123");
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("groupId", 1)).setup().get();
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.list_view);
        // The join status reads 加入小组 before joining, so this user starts outside group 1.
        TestBackend.idleUntil(() -> text(activity.getWindow().getDecorView(), R.id.join_status).equals("加入小组")
                && topics.getChildCount() >= 2);
        TestBackend.tap(activity.findViewById(R.id.join_group));
        TestBackend.idleUntil(() -> "成功加入该小组".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's my-groups list for this user must now name the group.
        assertTrue(server("sns/myGroup").contains("新员工交流"));

        // The exit_group tap starts the more-topics page, built here from its intent; it must list
        // as many topics as the group page shows.
        TestBackend.tap(activity.findViewById(R.id.exit_group));
        Intent more = shadowOf(activity).getNextStartedActivity();
        MoreTopicActivity moreTopics = Robolectric.buildActivity(MoreTopicActivity.class, more).setup().get();
        ListView list = (ListView) moreTopics.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == topics.getChildCount());

        // Tapping the status of a joined group opens a confirmation dialog; leaving happens only
        // after its confirm button is clicked.
        TestBackend.tap(activity.findViewById(R.id.join_status));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        TestBackend.idleUntil(() -> "已经退出该小组".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!server("sns/myGroup").contains("新员工交流"));
    }

    /** J34: a topic shows its comments with their replies; the user likes it once and comments on it. */
    @Test
    public void likesAndCommentsOnATopic() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000073", "study123");
        TopicDetailAcivity activity = Robolectric.buildActivity(TopicDetailAcivity.class,
                new Intent().putExtra("topicId", 2)).setup().get();
        ListView comments = (ListView) activity.findViewById(R.id.comment_listview);
        // Waits for both the single comment and the topic title, because they arrive in separate
        // answers.
        TestBackend.idleUntil(() -> comments.getAdapter().getCount() == 1 && text(activity.getWindow().getDecorView(),
                R.id.topic_title).equals("如何应对客户压价"));
        assertEquals("点赞2次", text(activity.getWindow().getDecorView(), R.id.zan_count));
        assertTrue(!activity.topicContent.getSettings().getJavaScriptEnabled()); // the page is the user's text and pictures
        // The first comment's row is built directly from the adapter; its nested list holds that
        // comment's replies.
        ListView replies = (ListView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_second_listview);
        assertEquals("sunlin 回复 wangfang:不客气", text(replies.getAdapter().getView(0, null, replies), R.id.left_name));
        TestBackend.tap(activity.findViewById(R.id.topic_zan));
        TestBackend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second like sent straight to the backend is refused, proving the first one was stored
        // once.
        assertTrue(server("topic/insertTopicLike", "topicId", "2").contains("已经点过赞了"));

        EditText edit = (EditText) activity.findViewById(R.id.comment_edit);
        edit.setText("学到了");
        // Sending from the keyboard action submits the comment, as the send key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The list grows to 2, so after the comment the list is reloaded from the server and not
        // only the toast shown.
        TestBackend.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && comments.getAdapter().getCount() == 2);
        assertTrue(server("comment/topicCommentList", "topicId", "2").contains("学到了"));
    }

    /** J35: from the community tab, the user picks a group, writes a title, text and an uploaded picture, and posts. */
    @Test
    public void postsATopicWithAPicture() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000073", "study123");
        ActivityController<MainActivity> main = communityTab();
        RecyclerView mine = (RecyclerView) main.get().findViewById(R.id.mine_group_ry);
        // This user belongs to one group, which the group chooser below must list.
        TestBackend.idleUntil(() -> mine.getChildCount() == 1);
        TestBackend.tap(main.get().findViewById(R.id.community_add));
        Intent add = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is destroyed before the add screen is built, because the tabs share one
        // controller.
        main.pause().stop().destroy();
        AddTopicActivity activity = Robolectric.buildActivity(AddTopicActivity.class, add).setup().get();
        TestBackend.tap(activity.findViewById(R.id.publish));
        // Publishing with no group chosen is stopped on the device with a toast, before any call
        // is made.
        assertEquals("请选择小组", ShadowToast.getTextOfLatestToast());

        TestBackend.tap(activity.findViewById(R.id.choose_group));
        CommunityMoreGroupActivity groups = Robolectric.buildActivity(CommunityMoreGroupActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 1);
        // Clicking the group in the chooser fills the add screen's group name, which is still
        // alive in this test.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("新员工交流", text(activity.getWindow().getDecorView(), R.id.group_name));

        ContentValues inGallery = new ContentValues();
        inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        // A picture is put into the media store so the gallery result below has a real URI to
        // read.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
        // Only a PNG signature is written, enough for the stream to hold image bytes.
        activity.getContentResolver().openOutputStream(uri).write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker needs this permission granted before add_pic starts it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.tap(activity.findViewById(R.id.add_pic));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery answer is delivered by hand: OK with the picture's URI as data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) activity.findViewById(R.id.et_new_title)).setText("午餐推荐");
        RichTextEditor editor = (RichTextEditor) activity.findViewById(R.id.rich_editor);
        ((EditText) editor.getChildAt(0)).setText("楼下新开的面馆");
        // Publishing waits until the editor's HTML holds the uploaded picture's server path, so
        // the post carries the uploaded image rather than the local one.
        TestBackend.idleUntil(() -> editor.getHtmlContent().contains("/images/upload/topic/pic/"));
        TestBackend.tap(activity.findViewById(R.id.publish));
        TestBackend.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.idleUntil(() -> activity.isFinishing());
        String posted = server("group/getGroupTopic", "groupId", "1");
        // The stored topic must carry the title and the editor's text as its short content.
        assertTrue(posted, posted.contains("\"title\":\"午餐推荐\"") && posted.contains("\"contentShort\":\"楼下新开的面馆\""));
    }
    private static ListView list(Fragment fragment) {
        // Each tab fragment is expected to hold a ListView under this id.
        return (ListView) fragment.getView().findViewById(R.id.list_view);
    }

    /** J31: questions of all and mine; ask one; search by title; a question's answers, praise, answer and reply. */
    @Test
    public void asksSearchesAndAnswersQuestions() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000072", "study123");
        QuestionAndAnswerActivity activity = Robolectric.buildActivity(QuestionAndAnswerActivity.class).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Tab 0 lists everyone's questions and tab 1 this user's, which start empty.
        TestBackend.idleUntil(() -> list(tabs.get(0)).getAdapter().getCount() >= 2);
        assertEquals(0, list(tabs.get(1)).getAdapter().getCount());
        refreshAfterAFailedOne(tabs.get(0).getView().findViewById(R.id.refreshLayout));
        assertTrue(list(tabs.get(0)).getAdapter().getCount() >= 2);

        TestBackend.tap(activity.findViewById(R.id.toQuestion));
        ToQuestionActivity ask = Robolectric.buildActivity(ToQuestionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(R.id.ed_title)).setText("班车几点发车");
        ((EditText) ask.findViewById(R.id.ed_content)).setText("早班车时间？");
        TestBackend.tap(ask.findViewById(R.id.sub));
        TestBackend.idleUntil(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast()) && ask.isFinishing());
        // Two more seconds of clock let delayed work queued after the question was sent run before
        // the second tab is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The new question appears in this user's tab as its only entry.
        TestBackend.idleUntil(() -> list(tabs.get(1)).getAdapter().getCount() == 1);

        EditText search = (EditText) activity.findViewById(R.id.search_edit_text);
        search.setText("年假");
        shadowOf(activity).setCurrentFocus(search); // the field the user types in has the focus
        // Enter on the focused field starts the search screen with the typed title.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        QuestionAndAnswerSearchActivity found = Robolectric.buildActivity(QuestionAndAnswerSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView results = (ListView) found.findViewById(R.id.search_result_list_view);
        TestBackend.idleUntil(() -> results.getAdapter().getCount() == 1);
        View searched = found.findViewById(R.id.refreshLayout);
        // Three pulls cover no network, a server refusal whose message becomes the toast, and a
        // working backend again.
        TestBackend.offline();
        TestBackend.pull(searched, 1);
        assertEquals("获取数据失败，请重试", ShadowToast.getTextOfLatestToast());
        TestBackend.answering("{\"success\":false,\"message\":\"请稍后再试\"}");
        TestBackend.pull(searched, 1);
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        TestBackend.online();
        TestBackend.pull(searched, 1);
        // After the failures the list holds the one match, not a doubled or emptied list.
        assertEquals(1, results.getAdapter().getCount());
        // A null view is enough here: the click is checked only by the id passed on.
        results.performItemClick(null, 0, 0);
        Intent open = shadowOf(found).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("id", 0));

        QAADetailActivity detail = Robolectric.buildActivity(QAADetailActivity.class, open).setup().get();
        ListView answers = (ListView) detail.findViewById(R.id.comment_listview);
        TestBackend.idleUntil(() -> answers.getAdapter().getCount() == 1);
        TestBackend.tap(detail.findViewById(R.id.zan));
        // Liking must not add or drop answers; the list still holds one.
        TestBackend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()) && answers.getAdapter().getCount() == 1);
        EditText edit = (EditText) detail.findViewById(R.id.comment_edit);
        edit.setText("我一般提前一周");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The keyboard send here posts an answer to the question, so the answers list grows to 2.
        TestBackend.idleUntil(() -> answers.getAdapter().getCount() == 2);
        // to_comment on the first answer turns the next send into a reply to that answer.
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.to_comment).performClick();
        edit.setText("同意");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // After the reply the hint returns to the default answer prompt, showing reply mode ended.
        TestBackend.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && edit.getHint().toString().equals("给问题个答案吧..."));
        String info = server("question/info", "id", "1");
        // The backend's record must hold the reply text and a praise count of 2 after this user's
        // like.
        assertTrue(info, info.contains("\"content\":\"同意\",\"addtime\"") && info.contains("\"praiseNum\":2"));
    }
    /** J29: news categories as tabs; a category's articles open their page; the notices tab lists notices. */
    @Test
    public void readsNewsAndNotices() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000071", "study123");
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The pager is read only after its adapter exists: its two tabs are built from the
        // backend's reply.
        TestBackend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        RecyclerView news = (RecyclerView) tabs.get(0).getView().findViewById(R.id.list_view);
        // Both the adapter count and laid-out children are awaited, so getChildAt(0) below is a
        // real row.
        TestBackend.idleUntil(() -> news.getAdapter().getItemCount() == 2 && news.getChildCount() == 2);
        assertEquals("年度优秀员工揭晓", text(news.getChildAt(0), R.id.article_title));
        news.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The article's title is passed on as the page's name.
        assertEquals("年度优秀员工揭晓", open.getStringExtra("name"));
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        // The detail page's loading view hides once its content is loaded.
        TestBackend.idleUntil(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        // Read straight from the backend after the page was opened.
        assertTrue(server("article/list", "subjectId", "1").contains("\"clickTimes\":41"));

        pager.setCurrentItem(1);
        // Idling lets the pager attach the second tab's view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notices = (RecyclerView) tabs.get(1).getView().findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> notices.getAdapter().getItemCount() == 1);
        assertTrue(tabs.get(1) instanceof AdviceFragment);
    }
    /** J36: the search page lists the company's groups and topics; a typed term narrows them; more groups opens. */
    @Test
    public void searchesTheCommunity() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000071", "study123");
        CommunitySearchActivity activity = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        // Before any term is typed the page reports 3 matches in total.
        TestBackend.idleUntil(() -> text(activity.getWindow().getDecorView(), R.id.group_search_record).equals("共搜索到3条记录"));
        EditText edit = (EditText) activity.findViewById(R.id.ed_group);
        edit.setText("回访");
        shadowOf(activity).setCurrentFocus(edit); // the field the user types in has the focus
        // Enter with the field focused runs the search with 回访.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView groups = (ListView) activity.findViewById(R.id.list_view3);
        ListView topics = (ListView) activity.findViewById(R.id.list_view4);
        TestBackend.idleUntil(() -> topics.getAdapter().getCount() == 1);
        // The term matches one topic and no group.
        assertEquals(0, groups.getAdapter().getCount());
        topics.performItemClick(null, 0, 0);
        // The one matching topic opens with id 5.
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));

        TestBackend.tap(activity.findViewById(R.id.search_more_group));
        MoreGroupActivity more = Robolectric.buildActivity(MoreGroupActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView all = (ListView) more.findViewById(R.id.list_view);
        // The more-groups page lists all 3 company groups, not the search's result.
        TestBackend.idleUntil(() -> all.getAdapter().getCount() == 3);
    }

    /** J37: my community shows my groups and the topics I posted; a topic opens its page. */
    @Test
    public void showsMyCommunity() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000071", "study123");
        MyCommunityActivity activity = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.mine_group_ry);
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.list_view);
        // Waits for 2 groups and 1 laid-out topic row, so the row can be read and clicked.
        TestBackend.idleUntil(() -> groups.getAdapter().getItemCount() == 2 && topics.getChildCount() == 1);
        assertEquals("客户回访话术", text(topics.getChildAt(0), R.id.topic_title));
        // The click goes to the row's inner topic_adapter view, which starts the topic page.
        topics.getChildAt(0).findViewById(R.id.topic_adapter).performClick();
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));
        // After the refresh event the list still holds one topic, so it is replaced rather than
        // appended.
        EventBus.getDefault().post("刷新");
        settle();
        assertEquals(1, topics.getAdapter().getItemCount());
        refreshAfterAFailedOne(activity.findViewById(R.id.refreshLayout));
        // A failed refresh followed by a good one leaves the same single topic.
        assertEquals(1, topics.getAdapter().getItemCount());
    }
    /** Another company's topic is not shown; a topic posted to a group the user has not joined is refused. */
    @Test
    public void refusesForeignTopicsAndNonMembersPosts() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000072", "study123");
        // Topic 4 belongs to another company, so opening it only shows a not-found toast.
        Robolectric.buildActivity(TopicDetailAcivity.class, new Intent().putExtra("topicId", 4)).setup();
        TestBackend.idleUntil(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The extras set the group up front, as if opened from that group's page, so no group has
        // to be chosen.
        AddTopicActivity activity = Robolectric.buildActivity(AddTopicActivity.class, new Intent().putExtra("groupId", 3)
                .putExtra("groupName", "技术沙龙").putExtra("from", "groupDetail")).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_title)).setText("旁听");
        ((EditText) ((RichTextEditor) activity.findViewById(R.id.rich_editor)).getChildAt(0)).setText("可以吗");
        TestBackend.tap(activity.findViewById(R.id.publish));
        // The backend refuses a post to a group the user has not joined; the message becomes the
        // toast.
        TestBackend.idleUntil(() -> "请先加入该小组".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!server("topic/getTopicListByGroupId", "groupId", "0").contains("旁听"));
        // The screen stays open after a refusal so the user can keep the text.
        assertTrue(!activity.isFinishing());
        TestBackend.offline();
        TestBackend.tap(activity.findViewById(R.id.publish));
        // With no network the failure toast shows and the screen also stays open.
        TestBackend.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.online();
        assertTrue(!activity.isFinishing());
    }

    /** J33: the more-groups pages refill after a failed refresh, and list from page 1 again back from a group. */
    @Test
    public void listsMoreGroups() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000071", "study123");
        // Both list types run the same steps; hot is expected to list 3 groups and mine 2.
        for (String type : new String[]{"hot", "mine"}) {
            ActivityController<CommunityMoreGroupActivity> controller = Robolectric.buildActivity(CommunityMoreGroupActivity.class,
                    new Intent().putExtra("type", type).putExtra("where", "home")).setup();
            ListView list = (ListView) controller.get().findViewById(R.id.list_view);
            int count = type.equals("hot") ? 3 : 2;
            TestBackend.idleUntil(() -> list.getAdapter().getCount() == count);
            refreshAfterAFailedOne(controller.get().findViewById(R.id.refreshLayout));
            assertEquals(count, list.getAdapter().getCount());
            // A pull in the -1 direction asks for the next page; with none left the count must not
            // change.
            TestBackend.pull(controller.get().findViewById(R.id.refreshLayout), -1); // no further page
            // Going through stop and restart reloads from page 1, so the count must match again
            // rather than doubling.
            controller.pause().stop().restart().resume();
            settle();
            assertEquals(count, list.getAdapter().getCount());
        }
    }

    /** Lists longer than a page: a new ordering, a post, a comment start again from page 1; a failed page is asked again. */
    @Test
    public void pagesTheCommunityLists() throws Exception {
        TestBackend.start();
        TestBackend.logIn("13800000072", "study123");
        String inGroup = server("group/getGroupTopic", "groupId", "2");
        // Reads totalResultSize from the raw reply and adds topics until group 2 holds 11: if it
        // held 7, the loop posts 周报7 to 周报10, four topics.
        for (int i = Integer.parseInt(inGroup.replaceAll("(?s).*\"totalResultSize\":(\\d+).*", "$1")); i < 11; i++) {
            server("topic/addTopic", "groupId", "2", "title", "周报" + i, "content", "<p>本周小结</p>");
        }
        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("groupId", 2)).setup().get();
        RecyclerView topics = (RecyclerView) group.findViewById(R.id.list_view);
        // 11 topics fill one page of 10 with 1 left over, so the first load must show 10.
        TestBackend.idleUntil(() -> topics.getAdapter().getItemCount() == 10);
        TestBackend.pull(group.findViewById(R.id.refreshLayout), -1);
        // Loading the next page appends the 11th.
        assertEquals(11, topics.getAdapter().getItemCount());
        TestBackend.tap(group.findViewById(R.id.send_topic));
        // Result code 2 from the add screen reloads the group's list from page 1, back to 10 rows.
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, 2, new Intent());
        settle();
        assertEquals(10, topics.getAdapter().getItemCount());

        ActivityController<MainActivity> main = communityTab();
        View tab = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // The last CommunityFragment in the list wins; the tab was just shown, so one is
            // expected.
            tab = f instanceof com.altafen.fragment.CommunityFragment ? f.getView() : tab;
        }
        RecyclerView home = (RecyclerView) tab.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> home.getAdapter().getItemCount() == 10);
        TestBackend.pull(tab.findViewById(R.id.refreshLayout), -1);
        assertTrue(home.getAdapter().getItemCount() > 10);
        // Changing the ordering through hot_relate reloads from page 1, so the 10-row first page
        // is shown again.
        TestBackend.tap(tab.findViewById(R.id.hot_relate));
        settle();
        assertEquals(10, home.getAdapter().getItemCount());
        main.pause().stop().destroy();

        // Eleven comments on topic 3 give it more than one page of 10.
        for (int i = 0; i < 11; i++) {
            server("comment/createComment", "topicId", "3", "commentContent", "同问" + i);
        }
        TopicDetailAcivity topic = Robolectric.buildActivity(TopicDetailAcivity.class, new Intent().putExtra("topicId", 3)).setup().get();
        ListView comments = (ListView) topic.findViewById(R.id.comment_listview);
        TestBackend.idleUntil(() -> comments.getAdapter().getCount() == 10);
        TestBackend.pull(topic.findViewById(R.id.refreshLayout), -1);
        assertTrue(comments.getAdapter().getCount() > 10);
        EditText edit = (EditText) topic.findViewById(R.id.comment_edit);
        edit.setText("谢谢");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestBackend.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // After the user's own comment the list starts again from page 1, back to 10.
        assertEquals(10, comments.getAdapter().getCount());

        MoreTopicActivity more = Robolectric.buildActivity(MoreTopicActivity.class, new Intent().putExtra("groupId", 2)).setup().get();
        ListView list = (ListView) more.findViewById(R.id.list_view);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 10);
        // The list is scrolled to its last loaded row before the next page is asked for.
        list.setSelection(9); // scrolled to its end
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.offline();
        // The failed page must not count as loaded: once online, the same pull must fetch it and
        // make 11 rows.
        TestBackend.pull(more.findViewById(R.id.refreshLayout), -1);
        TestBackend.online();
        TestBackend.pull(more.findViewById(R.id.refreshLayout), -1);
        assertEquals(11, list.getAdapter().getCount());
    }

    /** The rich-text helper extends an empty selection to its whole line, up to the line break. */
    @Test
    public void extendsASelectionToItsLine() {
        // In "ab\ncde\nf" index 3 is the c after the first break, so the line runs from 3 to 6,
        // the index of the next break.
        Selection line = new Selection(3, 3).extendToFullLine("ab\ncde\nf");
        assertEquals(3, line.getStart());
        assertEquals(6, line.getEnd());
    }
}
