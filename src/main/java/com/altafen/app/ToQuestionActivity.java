/*
 * Lets the stored user submit a question with a title and content. initComponent reads the user id
 * from shared preferences, and the submit button checks that neither text field is empty before
 * posting both texts and that id as a signed request. On success the server's message is shown,
 * the screen closes and a String event is posted on the default EventBus; on an unsuccessful
 * response only the message is shown.
 */
package com.altafen.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ToQuestionActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.sub)
    TextView sub;
    /**
     * Read once during setup and sent as text with each submission.
     */
    private int userId;
    @Override
    protected void initComponent() {
        titleText.setText("提问");
        // The shared back layout is hidden; the finish image closes this screen instead.
        backLayout.setVisibility(View.GONE);
        userId= DemoApplication.getInstance().iSharedPreferences.getInt("userId");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {

        return R.layout.activity_to_question;
    }
    @OnClick({R.id.finish, R.id.sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.sub:
                // The title is checked before the content, so with both empty only the title
                // prompt appears. TextUtils.isEmpty checks length only, so a field holding just
                // spaces passes.
                if (TextUtils.isEmpty(edTitle.getText().toString())) {
                    IToast.makeText(this,"请输入提问标题");
                } else if (TextUtils.isEmpty(edContent.getText().toString())) {
                    IToast.makeText(this,"请输入提问内容");
                } else {
                    toQuestion();
                }
                break;
        }
    }
    private void toQuestion(){
        try{
            Map<String, String> params = new HashMap<String, String>();
            // Signing comes first; title, userId and content are then put into the map that
            // addSign returns.
            params = SignUtil.getInstance().addSign(params);
            params.put("title", edTitle.getText().toString());
            params.put("userId", userId + "");
            params.put("content", edContent.getText().toString());
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Address.TO_QUESTION)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    IToast.makeText(ToQuestionActivity.this, response.getMessage());
                                    // finish only schedules the screen to close, so the event
                                    // below is still posted in the same callback.
                                    finish();
                                    EventBus.getDefault().post("刷新");
                                } else {
                                    IToast.makeText(ToQuestionActivity.this, response.getMessage());
                                }
                            }catch (Exception e){
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        }catch (Exception e){
        }
    }
}
