/*
 * Shows the signed-in user's profile and lets the user change gender and avatar here, or open
 * other screens to edit phone, email, nickname, name and password. Each onResume reads userId,
 * group name and real name from shared preferences and calls getUserMessage, which posts a signed
 * request and fills the views and the user, phone, email and nicname fields from the response.
 * Click handlers do nothing until user has been loaded, except back. The avatar path runs
 * changeUserHead (camera or gallery), onActivityResult (to a file path), uploadIcon (posts the
 * file) and modifyIcon (saves the returned address, then reloads the profile).
 */
package com.altafen.app;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PersonalInformationActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.personal_image)
    ImageView userHeadImage;
    @BindView(R.id.binding_phone_text)
    TextView bindingPhoneText;
    @BindView(R.id.binding_email_text)
    TextView bindingEmailText;
    @BindView(R.id.change_password)
    LinearLayout changePassword;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_sex)
    TextView userSex;

    @BindView(R.id.binding_phone_layout)
    LinearLayout bindingPhoneLayout;
    @BindView(R.id.binding_email_layout)
    LinearLayout bindingEmailLayout;
    @BindView(R.id.nickNameLayout)
    LinearLayout nickNameLayout;

    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.change_my_photo)
    LinearLayout changeMyPhoto;

    @BindView(R.id.my_position)
    TextView myPosition;

    /**
     * Filled from the profile response and passed to the edit screens as the "message" extra; they
     * stay null until the first successful load.
     */
    public String nicname, email, phone;

    /**
     * Both dialogs are built on first use and kept, so their listeners are attached only once.
     */
    private Dialog dialog, sexDialog;
    private String groupName, realname;

    /**
     * Gender code sent to the server: 0 is shown as 男, and any other value as 女.
     */
    private int sex = 0;
    private int userId;
    public PublicEntity entity;
    /**
     * Stays null until a profile response carries a user; every handler except back checks it and
     * returns early while it is null.
     */
    private EntityPublic user;
    @Override
    protected void initComponent() {
        // The title is set here in code rather than in the layout.
        titleText.setText("个人信息");
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so values changed while another
        // screen was open are fetched again.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        groupName = DemoApplication.getInstance().iSharedPreferences.getString("GroupName");
        realname = DemoApplication.getInstance().iSharedPreferences.getString("realname");
        userName.setText(realname);
        getUserMessage();
    }

    private void getUserMessage() {
        try {
            Map<String, String> params = new HashMap<>();
            // addSign returns the map that is then used, and userId is put into it after signing.
            params = SignUtil.getInstance().addSign(params);
            params.put("userId", String.valueOf(userId));
            ILog.i(Address.MY_MESSAGE + "?" + params + "--------------- 个人信息");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.MY_MESSAGE)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            user = response.getEntity().getUser();
                            // A successful response without a user leaves the fields and views
                            // unchanged, so clicks stay disabled.
                            if (user == null) return;
                            phone = user.getMobile();
                            email = user.getEmail();
                            nicname = user.getNickname();
                            userNickname.setText(nicname);
                            if (user.getGender() == 0) {
                                userSex.setText("男");
                            } else {
                                userSex.setText("女");
                            }
                            // A null or empty phone shows a prompt to bind one instead of a
                            // number.
                            if (TextUtils.isEmpty(phone)) {
                                bindingPhoneText.setText("安全级别太低，请绑定");
                            } else {
                                bindingPhoneText.setText(phone);
                            }

                            //设置岗位名称
                            if (!TextUtils.isEmpty(user.getJobsName())) {
                                myPosition.setText(user.getJobsName());
                            }

                            userName.setText(user.getRealname());

                            // The full image address is the IMAGE_NET prefix joined with the
                            // relative avatar path from the response.
                            GlideUtil.loadCircleHeadImage(PersonalInformationActivity.this, Address.IMAGE_NET + user.getAvatar(), userHeadImage);

                        } else {
                            IToast.makeText(PersonalInformationActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response is swallowed, so views updated
                        // before it keep their new values.
                        return;
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {
            return;
        }
    }

    /**
     * One handler serves eight views; user_name_layout is bound here even though no field holds
     * it.
     */
    @OnClick({R.id.back_layout, R.id.binding_phone_layout, R.id.binding_email_layout,
            R.id.user_name_layout, R.id.change_my_photo, R.id.change_password, R.id.sex_layout, R.id.nickNameLayout})
    public void onClick(View v) {
        try {
            // Until the profile loads, every tap except back is ignored.
            if (user == null && v.getId() != R.id.back_layout) return;
            // One intent is shared, and each case sets its own target class and extras.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.back_layout:
                    finish();
                    break;
                case R.id.binding_phone_layout:           //绑定手机号
                    intent.setClass(this, BindingPhoneEmailActivity.class);
                    intent.putExtra("title", "绑定手机号");
                    intent.putExtra("message", phone);
                    // The type extra tells the shared binding screen what to bind: "1" for phone,
                    // "2" for email.
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                case R.id.binding_email_layout:              //绑定邮箱
                    intent.setClass(this, BindingPhoneEmailActivity.class);
                    intent.putExtra("title", "绑定邮箱");
                    intent.putExtra("message", email);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    break;
                case R.id.nickNameLayout:             //修改昵称
                    intent.setClass(this, AmendUserMessageActivity.class);
                    intent.putExtra("title", "修改昵称");
                    // The current nickname goes in "message"; it may be null if the server sent
                    // none.
                    intent.putExtra("message", nicname);

                    startActivity(intent);
                    break;
                case R.id.sex_layout:
                    changSex();
                    break;
                case R.id.user_name_layout:           //用户名修改
                    intent.setClass(this, AmendUserMessageActivity.class);
                    intent.putExtra("title", "修改姓名");
                    intent.putExtra("message", realname);
                    startActivity(intent);
                    break;
                // Same dialog as tapping the avatar image itself.
                case R.id.change_my_photo://修改头像
                    changeUserHead();
                    break;
                case R.id.change_password:
                    intent.setClass(this, ChangePasswordActivity.class);
                    startActivity(intent);
                    break;

            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Reuses the avatar dialog layout and relabels its camera and gallery buttons as male and
     * female choices.
     */
    public void changSex() {
        try {
            if (user == null) return;
            if (sexDialog == null) {
                sexDialog = new Dialog(this, R.style.custom_dialog);
                sexDialog.getWindow().setGravity(Gravity.BOTTOM);
                sexDialog.setContentView(R.layout.dialog_change_head);
                TextView maleText = (TextView) sexDialog.findViewById(R.id.camera_btn);
                maleText.setText("男");
                maleText.setTextColor(getResources().getColor(R.color.black));
                TextView femaleText = (TextView) sexDialog.findViewById(R.id.picture_btn);
                femaleText.setText("女");
                femaleText.setTextColor(getResources().getColor(R.color.black));
                TextView cancelTv = (TextView) sexDialog.findViewById(R.id.photo_cancel_text);
                cancelTv.setTextColor(getResources().getColor(R.color.black));
                maleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field changes at once, but the label on screen only changes after
                        // the server accepts the update.
                        sex = 0;
                        saveUserMessage(userId, sex);
                        sexDialog.dismiss();
                    }
                });
                femaleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex = 1;
                        saveUserMessage(userId, sex);
                        sexDialog.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexDialog.dismiss();
                    }
                });
            }
            sexDialog.show();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The callback declares its own id parameter, which shadows this argument; it reads only sex,
     * which is final so the inner class can capture it.
     */
    public void saveUserMessage(int id, final int sex) {
        try {
            if (user == null) return;
            Map<String, String> params = new HashMap<>();
            params = SignUtil.getInstance().addSign(params);
            // Keys use the dotted names "user.id" and "user.gender" that the update endpoint
            // receives.
            params.put("user.id", String.valueOf(id));
            params.put("user.gender", String.valueOf(sex));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.UPDATE_MYMESSAGE)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            // Same 0-is-male mapping as getUserMessage, applied only on success; a
                            // failure shows the server message.
                            if (sex == 0) userSex.setText("男");
                            else userSex.setText("女");
                            IToast.makeText(PersonalInformationActivity.this, "修改成功");
                        } else {
                            IToast.makeText(PersonalInformationActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }catch (Exception e){
            return;
        }
    }

    //修改头像
    @OnClick(R.id.personal_image)
    public void changeUserHead() {
        if (user == null) return;
        // Built once; the camera and gallery buttons start activities whose results come back to
        // onActivityResult.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.custom_dialog);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.dialog_change_head);
            TextView btnTakePhoto = (TextView) dialog.findViewById(R.id.camera_btn);
            TextView localTextView = (TextView) dialog.findViewById(R.id.picture_btn);
            TextView cancelTv = (TextView) dialog.findViewById(R.id.photo_cancel_text);
            btnTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拍照
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 0 marks a camera result and falls into the default branch of
                    // onActivityResult.
                    startActivityForResult(cameraIntent, 0);
                    dialog.dismiss();
                }
            });
            localTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用图册
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setDataAndType(Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 1 marks a gallery result, which is resolved to a file path with
                    // getPath.
                    startActivityForResult(pickIntent, 1);
                    dialog.dismiss();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are dropped with no message.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:    //图库
                    uploadIcon(getPath(data));
                    break;
                // Any code other than 1, which here is the camera's 0.
                default:
                    // Nothing is saved when external storage is not mounted.
                    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        return;
                    }
                    // The file name is the current date and time in the China locale plus ".jpg".
                    String filename = DateFormat.format("yyyy-MM-dd hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // 图片名字 时间命名
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    File imageFile = new File("/sdcard/pintu");
                    String dateFilePath = imageFile.getPath() + "/" + filename;
                    // mkdirs creates the folder if it is missing; its result is ignored, so an
                    // existing folder is fine.
                    imageFile.mkdirs(); // 创建文件夹
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(dateFilePath);
                        // JPEG at quality 100, written to the file just opened.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把数据写入文件
                        // uploadIcon reads the file at this path, and shows a failure toast if it
                        // does not exist.
                        uploadIcon(dateFilePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resolves a picked image to a file path by reading the MediaStore DATA column. It returns
     * null if the query gives no cursor, no row or no such column, and uploadIcon then shows its
     * "not found" toast.
     */
    public String getPath(Intent data) {
        String path = null;
        Uri uri = getUri(data);
        String[] projection = {Images.Media.DATA};
        Cursor c = getContentResolver().query(uri, projection, null, null, null);
        if (c == null) return null;
        // Only the first row is read.
        if (c.moveToFirst() && c.getColumnIndex(projection[0]) >= 0) {
            path = c.getString(c.getColumnIndex(projection[0]));
        }
        c.close();
        return path;
    }

    /**
     * For a file URI with an image type, finds the matching MediaStore row and swaps in its
     * content URI, so the DATA query in getPath can run. Any other URI is returned as it came.
     */
    public Uri getUri(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // The encoded path is decoded so it matches the plain path stored in the DATA
                // column.
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)", with the decoded path bound as its only
                // argument.
                buff.append("(").append(Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{Images.ImageColumns._ID}, buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the id of the last one is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(Images.ImageColumns._ID));
                }
                // An id of 0 means no row matched, and the original file URI is returned.
                if (index == 0) {
                    //do nothing
                } else {
                    // For example, id 42 gives the external images content URI followed by "/42".
                    Uri imageUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + index);
                    if (imageUri != null) {
                        uri = imageUri;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * 上传头像
     */
    public void uploadIcon(String path) {
        // An empty path or a missing file stops here with a failure toast, before any request is
        // made.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.exists()) {
            IToast.makeText(PersonalInformationActivity.this, "修改失败，图片不存在");
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            // The fixed "base" and "param" values are added to the signed map beside the file
            // part.
            Map<String, String> signedParams = SignUtil.getInstance().addSign(params);
            signedParams.put("base", "mavendemo");
            signedParams.put("param", "appavatar");
            // The file goes in the multipart field "fileupload" under a fixed file name, whatever
            // the local file is called.
            OkHttpUtils.post().url(Address.TOPIC_PIC)
                    .addFile("fileupload", "20170706100600.jpg", file)
                    .params(signedParams).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    IToast.makeText(PersonalInformationActivity.this, "上传失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The whole response body is taken as the new avatar address and sent to
                    // modifyIcon.
                    modifyIcon(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param url 网址
     *            修改头像
     */
    private void modifyIcon(
            final String url) {
        Map<String, String> params = new HashMap<>();
        params = SignUtil.getInstance().addSign(params);
        // The address from the upload is sent as avatar to the head-update endpoint.
        params.put("avatar", url);
        ILog.i(Address.UPDATE_HEAD + "?" + params + "--------------- 修改头像");
        OkHttpUtils.post()
                .params(params)
                .url(Address.UPDATE_HEAD)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                IToast.makeText(PersonalInformationActivity.this, "修改失败");
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // A response that is not successful shows nothing.
                if (response.isSuccess()) {
                    IToast.makeText(PersonalInformationActivity.this, "修改成功");
                    // Saved under "avatar" so other parts of the app can read the new address.
                    DemoApplication.getInstance().iSharedPreferences.putString("avatar", url);
                    // Posts the string "刷新" on the default EventBus for any subscriber listening
                    // for it.
                    EventBus.getDefault().post("刷新");
                    // Reloads the profile so the new avatar is drawn from the server's data.
                    getUserMessage();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

}
