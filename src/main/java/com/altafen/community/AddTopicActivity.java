/*
 * Screen for writing and publishing a community topic made of a title, a rich-text body with
 * inline images, and a target group. The group comes from the launching Intent and can be replaced
 * by a ChooseGroupEvent delivered through EventBus, which is registered in initComponent and
 * unregistered in onDestroy. Picked images are inserted into the RichTextEditor, which calls back
 * into the upload engine; each upload runs as an UploadImageTask kept in taskMap by URI so it can
 * be cancelled. Publishing checks the editor once a second until its images report uploaded, then
 * posts a signed form with the HTML body and finishes with result code 2 on success.
 */
package com.altafen.community;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.utils.UploadUtil;
import com.altafen.utils.YUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhy.http.okhttp.OkHttpUtils;

import io.github.yedaxia.richeditor.IImageLoader;
import io.github.yedaxia.richeditor.IUploadEngine;
import io.github.yedaxia.richeditor.RichTextEditor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTopicActivity extends BaseActivity {
    //UI Object
    private ProgressDialog progressDialog;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.publish)
    TextView publish;
    @BindView(R.id.group_pic)
    ImageView groupPic;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.choose_group)
    LinearLayout chooseGroup;
    @BindView(R.id.et_new_title)
    EditText etNewTitle;
    @BindView(R.id.rich_editor)
    RichTextEditor richEditor;
    @BindView(R.id.content_new)
    LinearLayout contentNew;
    @BindView(R.id.add_pic)
    ImageView addPic;
    @BindView(R.id.add_express)
    ImageView addExpress;
    //UI Object
    private Dialog linkInputDialog;
    //Tools
    private Map<Uri, AsyncTask> taskMap = new HashMap<>();
    /**
     * Created on the UI thread with no looper argument, so it binds to the main looper;
     * tryAndPostContent uses it to run its next check one second later.
     */
    private Handler uiHandler = new Handler();

    //Variable
    private static final int REQUEST_CODE_SELECT_IMG = 17;
    //key
    private static final String KEY_CONTENT = "key_content";
    /**
     * Upper bound on rescheduled upload checks; with the one-second delay in tryAndPostContent
     * this allows about ten seconds before the post is abandoned.
     */
    private static final int MAX_TRY_UPLOAD_TIME = 10;
    //posting
    private boolean isPosting;
    //upload retry count
    private int tryPostTime;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on it
     * before opening the picker.
     */
    private static final int REQUEST_CODE_PERMISSION = 18;

    /**
     * HTML body captured in tryAndPostContent just before SendTopic, only after the editor reports
     * its uploads done.
     */
    private String sendContent;
    /**
     * Selected group; 0 means none, and the publish click stops with a toast while it is 0.
     */
    private int groupId;
    /**
     * Current user's id, read from shared preferences in initData and sent as userId in SendTopic.
     */
    private int userId = 0;
    private String group_Name;
    private String group_Pic;
    private String pic = null;
    /**
     * Launching screen, from the "from" extra; used only to decide whether the group picker row is
     * clickable.
     */
    private String from;

    @Override
    protected void initComponent() {
        // Must be paired with the unregister in onDestroy, otherwise EventBus keeps a reference to
        // the finished activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        //init Rich text
        initRichEditor();
        Intent intent = getIntent();
        // A missing groupId extra yields 0, which leaves the topic without a group until one is
        // chosen.
        groupId = intent.getIntExtra("groupId", 0);
        group_Name = intent.getStringExtra("groupName");
        group_Pic = intent.getStringExtra("groupPic");
        from = intent.getStringExtra("from");
        // From the group detail screen the group is fixed, so the picker row is disabled; from the
        // community list the user may change it. Any other value leaves clickability as the layout
        // set it.
        if (from.equals("groupDetail")) {
            chooseGroup.setClickable(false);
        } else if (from.equals("communityFragment")) {
            chooseGroup.setClickable(true);
        }
        // With no group name the label shows a prompt asking the user to choose one.
        if (group_Name == null) {
            groupName.setText("请选择");
        } else {
            groupName.setText(group_Name);
        }
        GlideUtil.loadCircleHeadImage(this, group_Pic, groupPic);
    }

    /**
     * Delivered on the main thread so views can be updated directly; overwrites id, name and
     * picture, so the next publish targets the newly chosen group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseGroupEvent event) {
        groupId = event.getGroupId();
        group_Name = event.getGroupName();
        group_Pic = event.getGroupPic();
        groupName.setText(group_Name);
        GlideUtil.loadCircleHeadImage(this, group_Pic, groupPic);
    }

    /**
     * init edit view
     */
    private void initRichEditor() {
        // Inserted images are displayed from their local URI with Glide while they upload.
        richEditor.setImageLoader(new IImageLoader() {
            @Override
            public void loadIntoImageView(ImageView imageView, Uri uri) {
                Glide.with(AddTopicActivity.this).load(uri).into(imageView);
            }
        });
        //set upload engine so richeditor can callback to upload image
        richEditor.setUploadEngine(new IUploadEngine() {
            @Override
            public void uploadImage(Uri lImageUri, UploadProgressListener listener) {
                //upload image in a background task
                UploadImageTask task = new UploadImageTask(lImageUri, listener);
                // Keyed by URI so cancelUpload can find the task; a second upload of the same URI
                // replaces the earlier entry in the map.
                taskMap.put(lImageUri, task);
                task.execute();
            }

            @Override
            public void cancelUpload(Uri lImageUri) {
                AsyncTask task = taskMap.get(lImageUri);
                // Skips URIs with no task and tasks already cancelled; cancel(true) may interrupt
                // the worker, and the task then reports failure through onCancelled.
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
        });
        // Restores HTML passed under KEY_CONTENT; empty or absent content leaves the editor blank.
        String lContentHtml = getIntent().getStringExtra(KEY_CONTENT);
        if (!YUtils.isEmpty(lContentHtml)) {
            richEditor.setHtmlContent(lContentHtml);
        }
    }


    @OnClick({R.id.cancel, R.id.choose_group, R.id.publish, R.id.add_pic,
            R.id.add_express})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.choose_group:
                // Started with startActivity, not for a result, so a group chosen there can only
                // reach this screen through onEvent.
                Intent intent = new Intent(this, CommunityMoreGroupActivity.class);
                intent.putExtra("type", "mine");
                intent.putExtra("where", "add_topic");
                startActivity(intent);
                break;
            case R.id.add_pic:
                onAddImageClick(view);
                break;
            case R.id.publish:
                // Group and title are checked here; the body is checked in onPostClick.
                if (groupId == 0) {
                    IToast.makeText(this, "请选择小组");
                    return;
                } else if (TextUtils.isEmpty(etNewTitle.getText().toString())) {
                    IToast.makeText(this, "请输入标题");
                    return;
                } else
                    onPostClick();
                break;
            default:
                break;
        }
    }

    private void onAddImageClick(View v) {
        // The picker opens only once storage write permission is held; otherwise the system prompt
        // is shown and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(AddTopicActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddTopicActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSION);
        } else {
            startSelectImageIntent();
        }
    }

    private void startSelectImageIntent() {
        // Lets the user pick up to nine items with numbered selection; the result arrives in
        // onActivityResult under REQUEST_CODE_SELECT_IMG.
        Matisse.from(AddTopicActivity.this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(9)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_SELECT_IMG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; each chosen URI is inserted into
        // the editor in the order Matisse returns them.
        if (requestCode == REQUEST_CODE_SELECT_IMG
                && resultCode == Activity.RESULT_OK) {
            List<Uri> selectedList = Matisse.obtainResult(data);
            for (Uri lUri : selectedList) {
                richEditor.insertImage(lUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission was requested, so the first result decides; a denial does nothing
        // and the user has to tap add picture again.
        if (REQUEST_CODE_PERMISSION == requestCode
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSelectImageIntent();
        }
    }

    /**
     * Uploads one image off the main thread and reports to the editor's listener; the String
     * result is the full image URL, or null if any step threw.
     */
    private class UploadImageTask extends AsyncTask<Object, Integer, String> {
        private Uri uploadUri;
        private IUploadEngine.UploadProgressListener listener;

        public UploadImageTask(Uri uploadUri, IUploadEngine.UploadProgressListener listener) {
            this.uploadUri = uploadUri;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Object... objects) {
            String url = null;
            try {
                String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};

                // Resolves the content URI to a file path through the MediaStore DATA column;
                // managedQuery ties the cursor to the activity.
                Cursor cursor = managedQuery(uploadUri, filePathColumn, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String filePath = cursor.getString(column_index);
                File file = new File(filePath);
                HashMap<String, String> map = new HashMap<>();
                Map<String, String> signedParams = SignUtil.getInstance().addSign(map);
                signedParams.put("base", "topic");
                signedParams.put("param", "pic");

                Map<String, File> files = new HashMap<>();
                files.put("fileupload", file);
                // The file goes under form field fileupload; the server's reply is appended to
                // Address.HOST to form the absolute URL passed to the editor.
                url=Address.HOST+UploadUtil.post(Address.TOPIC_PIC,signedParams,files);
            } catch (Exception e) {
            }
            // Any exception in the block above leaves url null.
            return url;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            listener.onUploadProgress(uploadUri, values[0]);
        }

        /**
         * Runs on the main thread; width and height are read from the local URI so the editor can
         * size the inserted image.
         */
        @Override
        protected void onPostExecute(String imageUrl) {
            //update UI when upload successfully
            int[] widthAndHeight = YUtils.getImageSize(AddTopicActivity.this, uploadUri);
            listener.onUploadSuccess(uploadUri, imageUrl, widthAndHeight[0], widthAndHeight[1]);
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancel, so the editor marks this
         * image as failed.
         */
        @Override
        protected void onCancelled() {
            //update UI when upload failed
            listener.onUploadFail(uploadUri, "upload fail");
        }
    }

    /**
     * Reached after the group and title checks; rejects an empty body, and isPosting blocks a
     * second submission while one is in progress.
     */
    private void onPostClick() {
        if (YUtils.isEmpty(richEditor.getHtmlContent())) {
            IToast.makeText(AddTopicActivity.this, "内容不能为空～");
            return;
        }
        if (isPosting) {
            return;
        }
        isPosting = true;
        showTextLoading(this, "提交中");
        //try post content
        tryAndPostContent();
    }

    /**
     * 每隔一秒检查一次图片是否上传完成，10秒后超时
     */
    private void tryAndPostContent() {
        //try and check if all images upload success (3 means all uploaded)
        if (3 == richEditor.tryIfSuccessAndReUpload()) {
            // The HTML is read only once uploads are reported complete, so the content sent refers
            // to uploaded images.
            sendContent = richEditor.getHtmlContent();
            SendTopic();
        } else {
            // Timeline: the check at 0 s raises tryPostTime to 1, each later check adds one, and
            // the check at about 10 s finds it equal to 10, shows the timeout toast and resets, so
            // at most 11 checks run.
            if (tryPostTime == MAX_TRY_UPLOAD_TIME) {
                IToast.makeText(AddTopicActivity.this, "上传图片超时，请重新提交。");
                resetPosting();
                return;
            }
            tryPostTime += 1;
            // Rechecks on the main thread one second later rather than blocking it while uploads
            // finish.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryAndPostContent();
                }
            }, 1000);
        }
    }

    /**
     * Returns to idle: hides the loading dialog, restarts the retry count at 0 and allows a new
     * publish.
     */
    private void resetPosting() {
        cancelLoading();
        tryPostTime = 0;
        isPosting = false;
    }

    /**
     * Sends the topic as a signed form post carrying group id, user id, title and the captured
     * HTML body.
     */
    private void SendTopic() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> signedParams = SignUtil.getInstance().addSign(map);
            signedParams.put("groupId", String.valueOf(groupId));
            signedParams.put("userId", String.valueOf(userId));
            signedParams.put("title", etNewTitle.getText().toString());
            signedParams.put("content", sendContent);
            OkHttpUtils
                    .post()//
                    .params(signedParams)
                    .url(Address.SEND_TOPIC)
                    .build()//
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                // On success result code 2 goes back to the caller and the screen
                                // closes; on a rejected post the server's message is shown and
                                // posting is reset so the user can try again.
                                if (response.isSuccess())
                                {
                                    IToast.makeText(AddTopicActivity.this, "提交成功");
                                    Intent intent = new Intent();
                                    setResult(2, intent);
                                    finish();
                                }
                                else {
                                    IToast.makeText(AddTopicActivity.this, response.getMessage());
                                    resetPosting();
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A request failure also resets posting so publish can be tapped
                            // again.
                            IToast.makeText(AddTopicActivity.this, "提交失败");
                            resetPosting();
                        }
                    });
        } catch (Exception e) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed activity, pairing the register in initComponent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {
        // Layout whose view ids the view binding looks up.
        return R.layout.activity_add_topic;
    }
}
