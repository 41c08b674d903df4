/*
 * Composes text that accompanies a post taken from Analytics.getCurrentPost, and either shares it
 * or forwards it. The post is shown as a ring item view above the input. The "isShare" extra sets
 * shareMode: true titles the page "share" and hides the @ button; false titles it "forward" and
 * fills the source fields from the post's author. sendMoment sends the text through
 * RequestLauncher, and forwardToMessage appends the text to the chosen list and opens
 * MessageActivity. Choosing contacts in SelectAtContact (request code 1) inserts colored "@name "
 * spans and records each name's id in mentionMap; collectMentions later reads the spans back into
 * names and comma-separated ids.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.CollapsibleTextView;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 今日分享分享 页面
 */
public class ShareMomentsActivity extends Activity implements View.OnClickListener,
		SpanCallback {
	/** 存储输入的分享文字内容 */
	EditText messageInput;
	/** 存储选择表情或者at列表的按钮 */
	private Button emotionToggleButton; 
	/**
	 * brandId, sourceId, name and displayName are filled in onCreate and passed to fetchComplex;
	 * brandId holds an image URL chosen from the post.
	 */
	private String brandId,sourceId,name,displayName,sourceType;
	EmotionView emotionView;
	private String fromBrand;
	/**区分分享还是转发**/
	boolean shareMode=false;
	/**
	 * Maps "@" plus the contact name to the contact id as a string; a second contact with the same
	 * name overwrites the earlier id.
	 */
	private HashMap mentionMap = new HashMap();
	/**
	 * Both values are rebuilt from scratch on each collectMentions call.
	 */
	private String mentionNames = "",mentionIds;

	Dialog confirmDialog;

	/**
	 * 创建跳转到本页面的Intent
	 */
	public static Intent createIntent(Context context, String brand,
			String fuid, int type,String faceUrl, List choosedList2, boolean isShare) {
		Intent intent = new Intent(context, ShareMomentsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("BRAND", brand);
		intent.putExtra("fuid", fuid);
		intent.putExtra("type", type);
		// A null faceUrl is stored as an empty string.
		intent.putExtra("faceUrl", faceUrl==null?"":faceUrl);
		// The list must be Serializable at runtime, or this cast throws ClassCastException.
		intent.putExtra("choosedList", (Serializable) choosedList2);
		intent.putExtra("isShare", isShare);
		return intent;
	}
	
	

	/**
	 * 头部
	 */
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar_container);
		if(shareMode){
			titleBar.setTitle(R.string.share);
		}else{
			titleBar.setTitle(R.string.forward);
		}
		// Adds an arrow action with id 1; taps on the title bar go to ShareMomentsDialogListener.
		titleBar.setShowBack(false).addAction(
				new TitleBarAction(1, 0,
						R.drawable.arrow_right))
				.setOnActionListener(new ShareMomentsDialogListener(this));
	}

	/**
	 * 发送更新请求
	 */
	final boolean sendMoment() {
			String content = messageInput.getText().toString();
			ToastUtils.show(this, R.string.share_upload_wait);
			// Newlines are collapsed and mentions recollected before the request, using the author
			// fields set in onCreate; the method always returns true.
			content = StringUtils.collapseNewlines(content);
			collectMentions();
			final Context appContext = this.getApplicationContext();
				RequestLauncher.fetchComplex(this, content,brandId, sourceId, name, displayName, new ShareMomentsResultCallback(
								this, appContext));
			return true;
	}
	
	
	/**
	 * 转发分享的观点到消息列表
	 */
	final boolean forwardToMessage(){
		Intent intent = getIntent();
		String content = messageInput.getText().toString().trim();
		// The chosen list comes back from this activity's own intent. Non-blank trimmed text is
		// appended to its end as a contentType 0 message, and the other extras are passed through
		// unchanged, with type defaulting to -1.
		List m_select =(List)intent.getSerializableExtra("choosedList");
		if(!TextUtils.isEmpty(content)){
			ChatMessage msgLeft = new ChatMessage();
			msgLeft.contentType = 0;
			msgLeft.content = content;
			m_select.add(msgLeft);
		}
		startActivity(MessageActivity.createIntentWithChosenList(this, intent.getStringExtra("BRAND"), intent.getStringExtra("fuid"), intent.getIntExtra("type", -1), intent.getStringExtra("faceUrl"),m_select,"finish"));
		return true;
	}
	/**
	 * 隐藏表情界面
	 */
	final void hideEmotionPanel() {
		emotionView.setVisibility(View.GONE);
		emotionToggleButton.setBackgroundResource(R.drawable.emotion_btn);
		KeyboardUtils.showKeyboard(messageInput);
	}
    
	/**
	 * 收集输入框中提到的人
	 */
	private void collectMentions() {
		if (messageInput != null) {
			mentionNames = "";// 重置提到的人
			mentionIds = "";
			// Mentions are found through ForegroundColorSpans; a span whose text no longer exactly
			// matches a mentionMap key, for example after an edit inside it, is skipped.
			Spanned edittext = messageInput.getEditableText();
			ForegroundColorSpan[] colorSpans = edittext.getSpans(0,
					edittext.length(), ForegroundColorSpan.class);
			int length = colorSpans.length;
			StringBuffer mentions = new StringBuffer();
			for (int i = 0; i < length; i++) {
				int start = edittext.getSpanStart(colorSpans[i]);
				int end = edittext.getSpanEnd(colorSpans[i]);
				String mention = edittext.subSequence(start, end).toString();
				String contactId = (String) mentionMap.get(mention);
				// Skips a contact whose id already appears in the buffer so repeated mentions are
				// sent once.
				if (contactId != null && ("," + mentions).indexOf("," + contactId + ",") == -1) {
					mentionNames = mentionNames.concat(mention).concat(" ");
					mentions.append(contactId).append(",");
				}

			}
			// Drops the trailing comma; with no mentions, mentionIds stays "".
			if (mentions.length() > 0) {
				mentionIds = mentions.deleteCharAt(mentions.length() - 1)
						.toString();
			}
		}
	}

	protected void showConfirmDialog(Context context) {
		// The dialog is built once and reused; the context argument matters only on the first
		// call.
		if (confirmDialog == null)
			confirmDialog = DialogFactory.createDialog(context,
					R.string.exit_share_moment_confirm, R.string.button_ok,
					R.string.cancel, new ShareMomentsConfirmCallback(this));
		confirmDialog.show();
	}

	@Override
	public void onSpanReady(SpannableString span) {
		if (span != null) {
			if (messageInput != null) {
				// The span is inserted at the cursor and not appended at the end.
				int curpos = messageInput.getSelectionStart();// 获取输入框当前光标
				messageInput.getText().insert(curpos, span);
			}
		}
	}

	@Override
	public void onSpanError() {
		DensityUtils.focusEditText(messageInput);
	}

	/**
	 * 刷新提到的人
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to request code 1 is handled; super runs in every case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				List mentionedList = ContactsCache.getInstance()
						.getSelectedContacts();
				if (mentionedList != null && mentionedList.size() > 0) {
					SpannableStringBuilder builder = new SpannableStringBuilder();
					// offset marks where each mention starts in the builder. "@Ann" has length 4,
					// so it is colored from 0 to 4, and the next mention starts at 5 because of
					// the trailing space.
					int offset = 0;
					for (Iterator iterator = mentionedList.iterator(); iterator
							.hasNext();) {
						Contact object = (Contact) iterator.next();
						String mention = "@" + object.getName();
						int length = mention.length();
						builder.append(mention + " ");
						// The trailing space lies outside the span, so it ends the mention that
						// collectMentions reads back.
						builder.setSpan(new ForegroundColorSpan(
								Color.rgb(0, 0, 0)), offset, offset + length,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// 建立名字和id的map
						mentionMap.put(mention, object.getId() + "");
						offset += length + 1;
					}
					int curpos = messageInput.getSelectionStart();// 获取输入框当前光标
					messageInput.getText().insert(curpos, builder);
				}
				break;

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_voice_text_switch:// 选择表情或者@某人
			// This button toggles the panel: if the panel is open, it hides it and shows the
			// keyboard. If closed, it hides the keyboard, sets the pressed icon and posts
			// ShowViewRunnable 100 ms later.
			if (emotionView.getVisibility() == View.VISIBLE) {
				hideEmotionPanel();
			} else {
				// 显示表情
				KeyboardUtils.hideKeyboard(messageInput);
				emotionToggleButton.setBackgroundResource(R.drawable.emotion_btn_pressed);
				emotionView.postDelayed(
						new ShowViewRunnable(this),100);
			}
			break;
		case R.id.tv_at_someone:
			Intent at_intent = new Intent(this,SelectAtContact.class);
			startActivityForResult(at_intent, 1);
			break;
		case R.id.input_hint://点击输入框，bring up the keyboard
			DensityUtils.focusEditText(messageInput);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_moments);
		messageInput = (EditText) findViewById(R.id.message_input_edittext);
		emotionToggleButton = (Button) findViewById(R.id.message_voice_text_switch);
		emotionToggleButton.setOnClickListener(this);
		findViewById(R.id.input_hint).setOnClickListener(this);
		Button tv_at_peopel = (Button) findViewById(R.id.tv_at_someone);
		tv_at_peopel.setOnClickListener(this);

		emotionView = (EmotionView) findViewById(R.id.emotion_view);
		emotionView.setOnEmClickListner(this);
		messageInput.setOnTouchListener(new ShareMomentsTouchListener(this));
		messageInput.setOnFocusChangeListener(new ShareMomentsFocusListener(
				this));
		ImageLoaderHelper.clearDiskCache();
		Bundle params = getIntent().getExtras();
		if(params != null) {
			// When FROMBRAND is non-empty, sourceId is later replaced by the post type, in either
			// mode.
			fromBrand = params.getString("FROMBRAND");
			shareMode = params.getBoolean("isShare", false);
			tv_at_peopel.setVisibility(shareMode?View.GONE:View.VISIBLE);
			
		}
		ViewGroup content = (ViewGroup) findViewById(R.id.main_container);
		Post post = Analytics.getCurrentPost();
		if(post != null){
			// The author's fields feed only sendMoment; in share mode the arrow forwards the chosen list.
			if(!shareMode){
				sourceType = String.valueOf(post.type);
				sourceId = String.valueOf(post.user.id);
				// brandId takes the author's face URL first, then coverUrl when the post type is
				// "5", and otherwise imageUrl.
				if(!TextUtils.isEmpty(post.user.faceUrl)){
					brandId = post.user.faceUrl;
				}else if(sourceType.equals("5")){
					brandId = post.coverUrl;
				}else{
					brandId = post.imageUrl;
				}
				name = post.user.nickname;
				displayName = post.user.nickname;
				if(TextUtils.isEmpty(displayName)){
					displayName = name;
				}
			}
			// The post's ring item view is added with its share_reason text hidden.
			View v = BrandRingHelper.getRingItemView(this, post);
			if(v != null){
				content.addView(v);
				CollapsibleTextView tv = (CollapsibleTextView) v.findViewById(R.id.share_reason);
				if(tv != null){
					tv.setVisibility(View.GONE);
				}
			}
			if(!TextUtils.isEmpty(fromBrand)){//如果是从品牌详情分享的话
				sourceId = String.valueOf(post.type);
			}
		}
		// Runs last, because the title depends on shareMode, which is read above.
		initTitleBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "ShareMoments");
		AnalyticsHelper.initialize(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "ShareMoments");
		AnalyticsHelper.shutdown(this);
		// The shared AudioPlayer is stopped when leaving the page, if it is playing.
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
		}
	}
}
