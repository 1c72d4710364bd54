/*
 * Shows one question with its replies and lets the user like it, answer it, or reply to an
 * existing reply. The question id from the launching intent drives LookQuestion, which fetches the
 * question, its like state and its reply list from the server and fills the views. Answering,
 * replying and liking each post their own request, then clear the list and call LookQuestion
 * again. Shared fields carry state between these steps: type selects answer or reply mode,
 * commentId and commentName name the reply target, and isLike mirrors the server's like flag.
 */
package com.altafen.app;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.QuestionCommentAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.entity.CommentQuestion;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class QAADetailActivity extends BaseActivity {
	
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
	@BindView(R.id.qusetioner_head)
	ImageView qusetionerHead;
	@BindView(R.id.questioner_name)
	TextView questionerName;
	@BindView(R.id.question_time)
	TextView questionTime;
	@BindView(R.id.question)
	TextView question;
	@BindView(R.id.look_count)
	TextView lookCount;
	@BindView(R.id.zan)
	ImageView zan;
	@BindView(R.id.compent_count)
	TextView compentCount;
	@BindView(R.id.comment_listview)
	NoScrollListView commentListview;
	@BindView(R.id.null_text)
	TextView nullText;
	@BindView(R.id.question_title)
	TextView title;
	/**
	 * Question id from the intent extra named id; it is 0 when the extra is missing and is sent
	 * as-is in every request that needs it.
	 */
	private int id;
    List<CommentQuestion> comment_list;
	QuestionCommentAdapter adapter;
    @BindView(R.id.comment_edit)
    EditText editText;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String commentContent;
	/**
	 * Sent as page.currentPage; nothing in this class changes it, so every load asks for the first
	 * page.
	 */
	private int currentPage=1;
	/**
	 * 0 means not liked and 1 means liked; it is set by each load and flipped after a successful
	 * Praise, and it decides which flag Praise sends.
	 */
	private int isLike=0;
	/**
	 * 0 sends the typed text as an answer to the question, 1 as a reply to the reply in commentId;
	 * send ignores any other value.
	 */
	private int type=0;
	private String commentId;
    private String commentName;
	/**
	 * Set in initData and used by the comment and reply click handlers to show the keyboard, so
	 * those handlers must not run before initData.
	 */
	InputMethodManager imm;

	@Override
	protected int initContentView() {
		return R.layout.activity_qaadetail;
	}

	@Override
	protected void initComponent() {
		titleText.setText(R.string.answer);
        id = getIntent().getIntExtra("id",0);
        comment_list=new ArrayList<>();
        adapter=new QuestionCommentAdapter(this,comment_list);
        commentListview.setAdapter(adapter);
		// The empty-state text shows whenever comment_list holds no items, including while the
		// first load is still in flight.
		commentListview.setEmptyView(nullText);
	}

	@Override
	protected void initData() {
		// The loading indicator shown here is dismissed in both callbacks of LookQuestion, on
		// error and on response.
		showLoading(this);
		LookQuestion();
		imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
    private void LookQuestion(){
		try {
			HashMap<String,String> map=new HashMap<>();
			// The signed map starts empty; id and page are added afterwards, into the map that
			// addSign returned.
			Map<String, String> params = SignUtil.getInstance().addSign(map);
			params.put("id",String.valueOf(id));
			params.put("page.currentPage",String.valueOf(currentPage));
			OkHttpUtils.post().params(params).url(Address.QUESTION_INFO).build().execute(new PublicEntityCallback(){
				@Override
				public void onError(Call call, Exception e, int id) {
					cancelLoading();
				}

				@Override
				public void onResponse(PublicEntity entity, int id) {
					try {
					    cancelLoading();
						if (entity.isSuccess()){
							// Only 0 and 1 are handled; any other isLike value from the server
							// leaves the field and the icon as they were.
							if (entity.getEntity().getIsLike()==0){
								isLike=0;
								zan.setImageResource(R.drawable.zan_nor);
							}else if (entity.getEntity().getIsLike()==1){
								isLike=1;
								zan.setImageResource(R.drawable.zan_pre);
							}
							questionTime.setText(entity.getEntity().getQuestion().getUpdatetime());
							title.setText(entity.getEntity().getQuestion().getTitle());
							questionerName.setText(entity.getEntity().getQuestion().getShowname()+" 提问");
							// Content that begins with a paragraph tag is rendered as HTML;
							// anything else, including HTML that starts with another tag, is shown
							// as raw text.
							if (entity.getEntity().getQuestion().getContent().startsWith("<p>")){
								question.setText(Html.fromHtml(entity.getEntity().getQuestion().getContent()));
							}else {
								question.setText(entity.getEntity().getQuestion().getContent());
							}

							// lookCount is filled with the question's praise count, and
							// compentCount with its reply count.
							lookCount.setText(String.valueOf(entity.getEntity().getQuestion().getPraiseNum()));
							compentCount.setText(String.valueOf(entity.getEntity().getQuestion().getReplycount()));
							// The avatar URL is the IMAGE_NET prefix joined to the path the server
							// returns, loaded as a circular image.
							GlideUtil.loadCircleHeadImage(QAADetailActivity.this,
									Address.IMAGE_NET+entity.getEntity().getQuestion().getAvatar(),qusetionerHead);
							// Replies are appended, not replaced, so every caller that reloads
							// clears comment_list first; otherwise each reload would list the
							// replies twice.
							comment_list.addAll(entity.getEntity().getReplyList());
							adapter.notifyDataSetChanged();
						}else {
							// On a failed result the server's message is toasted and the views
							// keep their previous content.
							IToast.makeText(QAADetailActivity.this, entity.getMessage());
						}
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			
	}
    }

	@Override
	protected void addListener() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				// Only the keyboard's send action is handled; returning true consumes it, while
				// other actions return false and get default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					try {
						commentContent = editText.getText().toString().trim();
						// The text is trimmed first, so input made only of spaces counts as empty
						// and yields a prompt instead of a request.
						if (TextUtils.isEmpty(commentContent)) {
							IToast.makeText(QAADetailActivity.this, "请输入内容");
							return true;
						}
						send();
						return true;
					} catch (Exception e) {
						return false;
					}
		
				}
				return false;
			}
		});
		commentListview.setOnItemClickListener(this);
		// Tapping a commentator in a reply switches to reply mode and remembers which reply and
		// name the next send targets; the hint shows that name.
		adapter.setListener(new QuestionCommentAdapter.OnCommentClickListener(){
			@Override
			public void onCommentatorClick(String replyId, String name) {
				imm.showSoftInput(editText,0);
				type=1;
				commentId=replyId;
				commentName=name;
				editText.setHint("回复"+commentName);
			}
		});
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				imm.showSoftInput(editText,0);
				// Back to answer mode; commentId stays set but is not read while type is 0.
				type=0;
				editText.setHint("给问题个答案吧...");
			}
		});
	}
    private void send(){
		// Dispatches on the mode set by the last tap: for example, after tapping a reply's
		// commentator, type is 1 and the text goes to SecondComment with that reply's id.
		if (type==0){
			FirsrComment();
		}else if (type==1){
			SecondComment();
		}
	}
	private void FirsrComment(){
		try {
			HashMap<String,String> map=new HashMap<>();
			Map<String, String> params = SignUtil.getInstance().addSign(map);
			params.put("id",String.valueOf(id));
			params.put("content",commentContent);
			OkHttpUtils.post().params(params).url(Address.FIRST_COMMENT).build().execute(new PublicEntityCallback(){
				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(PublicEntity entity, int id) {
					try {
						if (entity.isSuccess()){
							IToast.makeText(QAADetailActivity.this, "评论成功");
						}else {
							IToast.makeText(QAADetailActivity.this, "评论失败");
						}
						// Runs whether or not the server accepted the answer: the mode resets to
						// answer, the input empties, and the list is cleared before LookQuestion
						// refills it. On a network error none of this runs, so the typed text
						// stays.
						type=0;
						editText.setText(null);
						comment_list.clear();
						adapter.notifyDataSetChanged();
						LookQuestion();
						// Posts a plain String event on the default EventBus, reaching any
						// subscriber registered for String events; the reply path below posts
						// none.
						EventBus.getDefault().post("刷新");
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			
	}
}
	private void SecondComment(){
		try {
			HashMap<String,String> map=new HashMap<>();
			Map<String, String> params = SignUtil.getInstance().addSign(map);
			// The reply is addressed by commentId, stored when a commentator was tapped, not by
			// the question id.
			params.put("replyId",String.valueOf(commentId));
			params.put("content",commentContent);
			OkHttpUtils.post().params(params).url(Address.SECOND_COMMENT).build().execute(new PublicEntityCallback(){
				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(PublicEntity entity, int id) {
					try {
						if (entity.isSuccess()){
							IToast.makeText(QAADetailActivity.this, "评论成功");
						}else {
							IToast.makeText(QAADetailActivity.this, "评论失败");
						}
						type=0;
						editText.setText(null);
						// Unlike the answer path, this also restores the answer hint, since the
						// reply hint named the person being replied to.
						editText.setHint("给问题个答案吧...");
						comment_list.clear();
						adapter.notifyDataSetChanged();
						LookQuestion();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			
	}
}
	private void Praise(){
		try {
			HashMap<String,String> map=new HashMap<>();
			Map<String, String> params = SignUtil.getInstance().addSign(map);
			params.put("id",String.valueOf(id));
			// flag asks for the opposite of the current state: with isLike 0 it sends 1, and with
			// isLike 1 it sends 0.
			if (isLike==0){
				params.put("flag",String.valueOf(1));
			}else {
				params.put("flag",String.valueOf(0));
			}
			OkHttpUtils.post().params(params).url(Address.COMMENT_PARISE).build().execute(new PublicEntityCallback(){
				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(PublicEntity entity, int id) {
					try {
						if (entity.isSuccess()){
							// The local flip mirrors the request just sent; the reload that
							// follows then sets isLike again from the server's answer.
							if (isLike==0){
								isLike=1;
								zan.setImageResource(R.drawable.zan_pre);
								IToast.makeText(QAADetailActivity.this, "点赞成功");
							}else {
								isLike=0;
								zan.setImageResource(R.drawable.zan_nor);
								IToast.makeText(QAADetailActivity.this, "取消赞成功");
							}
						}
						// The reload happens even when the server rejects the change, so the shown
						// counts and icon come back in line with the server.
						comment_list.clear();
						adapter.notifyDataSetChanged();
						LookQuestion();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			
	}
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		switch (parent.getId()) {
		case R.id.comment_listview:

			break;

		default:
			break;
		}
	}
	@OnClick({R.id.back_layout,R.id.zan})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		// Praise itself decides between like and unlike from isLike.
		case R.id.zan:
			if (isLike==1){
				Praise();
			}else {
				Praise();
			}
			break;
		}
	}
}
