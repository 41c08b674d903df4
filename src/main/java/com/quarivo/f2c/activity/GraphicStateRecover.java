/*
 * Shows one post in a list header, with its comments as list rows below, and handles liking,
 * replying, @-mentions, emotions, sharing and audio playback. onCreate takes the post from
 * Analytics.getPost() and closes the screen if there is none. It then builds the views and
 * requests the post details while a loading dialog shows. Sending runs from onClick through
 * collectAtIds and sendComment, which first updates the reply count and the list locally and only
 * then posts the comment. Reply state (selectedPosition, replyPrefix, replyParent,
 * heightAboveItem, itemBottom, scrollLocked, selectedItem) is set by startReply and cleared as a
 * group by resetInput or the reply-count click.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MaskImage;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SimpleGridView;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GraphicStateRecover extends Activity implements View.OnClickListener,
		SpanCallback, RefreshListener {

	public static int sequence;

	/**
	 * index of the comment being replied to, -1 when commenting on the post
	 */
	int selectedPosition;

	/**
	 * Number of comments requested per page by loadComments.
	 */
	private final int pageSize = 10;

	Context context;

	TitleBarAction actionItem;
	/**
	 * Chosen in onCreate (delete for the user's own post, report otherwise) and read by
	 * initTitleBar, so they must be set before initViews runs.
	 */
	private int actionIconRes;
	private int actionLabelRes;

	/**
	 * 帖子详情
	 */
	protected Post moment, momentCopy;
	/**
	 * 帖子详情, header view
	 */
	private TextView bodyView;
	private TextView descriptionView;
	private TextView nicknameView;
	private SimpleGridView imageGrid;
	private MaskImage avatarView;

	RefreshListView listView;
	ItemAdapter adapter;
	View bottomBar;
	RelativeLayout inputPanel;
	private TextView replyHintView;

	GraphicStateViewHolder shareHelper;

	/***
	 * 评论列表
	 */
	ItemList commentList;
	ImageView genderIcon;
	TextView statusView;
	TextView shareButton;
	private AudioButton audioButton;
	TextView replyCountView;

	TitleBar titleBar;
	MyEditText inputEdit;
	private String mentionPrefix;

	boolean emotionToggled = false;
	EmotionView emotionView;
	private ImageButton sendButton;

	LayoutInflater layoutInflater;
	private Animation bounceAnimation, emotionAnimation;
	Resources resources;
	private LoadingDialog progressDialog;
	Dialog dialog;
	boolean isLoading;
	boolean isOwnPage;

	private InputMethodManager inputMethodManager;

	/**
	 * atUserIds is the comma-separated id list built by collectAtIds; atUsersText is the copy that
	 * sendComment sends.
	 */
	private String atUserIds, atUsersText;
	private String replyToId;
	private String replyToCmsId;
	private String pendingText;
	private String myUserId;
	ResizeRelativeLayout resizeLayout;

	String replyPrefix, countTemplate;

	/**
	 * reply count template
	 */
	String replyCountFormat;
	/**
	 * at 名字映射cms用户id
	 */
	private HashMap atNameToIdMap = new HashMap();
	/**
	 * Pixels the list scrolls so the replied item clears the keyboard: itemBottom - keyboardTop,
	 * e.g. 1500 - 1200 = 300.
	 */
	int scrollDelta = -1;
	/**
	 * Added to heightAboveItem when deciding whether a reply click must scroll the list.
	 */
	int offsetBase = 0;
	/**
	 * list item that holds the clicked reply view
	 */
	View replyParent = null;
	/**
	 * measured height of the list items up to the replied one
	 */
	int heightAboveItem = 0;
	/**
	 * Screen y of the bottom of the replied list item, from getGlobalVisibleRect; 0 when no reply
	 * is selected.
	 */
	int itemBottom = 0;
	/**
	 * Request code for the contact picker, matched again in onActivityResult.
	 */
	private int contactRequestCode = 5;

	private View clickedView = null;
	/**
	 * y-coord in pixels of the top of the keyboard, if showing
	 */
	int keyboardTop = 0;
	/**
	 * While true, a reply click does not scroll the list.
	 */
	boolean scrollLocked = false;
	ScrollInfo selectedItem = null;

	/** Last result of a delete (1) or favourite change (2 removed, 3 added), kept for the caller. */
	public static int actionResult;
	GraphicStateScrollHandler scrollHandler = new GraphicStateScrollHandler(this);
	ActionCallback refreshListener = new GraphicStateDialogListener(this);

	/**
	 * position indexes commentList and must be in range. The hint becomes replyPrefix, which
	 * sendComment later puts in front of the text. Scroll data is recorded only when the clicked
	 * view's grandparent is a LinearLayout.
	 */
	private void startReply(int position, View clickedView) {
		this.inputEdit.setText("");
		String nickname = ((ProductSpec) this.commentList
				.get(position)).delivery.nickname;
		this.replyPrefix = String.format(this.resources
				.getString(R.string.replywho), nickname);
		this.inputEdit.setHint(this.replyPrefix);

		this.inputEdit.requestFocus();

		InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
		inputManager.showSoftInput(this.inputEdit, 0);
		this.emotionView.setVisibility(View.GONE);

		View replyParent = (View) clickedView.getParent().getParent();
		if ((replyParent instanceof LinearLayout)) {
			this.replyParent = replyParent;
			Rect rect = new Rect();

			this.replyParent.getGlobalVisibleRect(rect);

			this.itemBottom = rect.bottom;
			// Inflates and measures every row up to position, so it costs more the further down
			// the reply is.
			this.heightAboveItem = heightAboveItems(position);
		}
	}

	/**
	 * cmsId is used as an index into commentList (onClick passes selectedPosition). A non-empty
	 * replyPrefix means reply mode: the target ids are read from that comment, and the prefix is
	 * added to the text once and then cleared.
	 */
	private void sendComment(int cmsId, String rawText) {
		String str = StringUtils.collapseNewlines(rawText.trim());
		String postId = this.moment.tid;
		if (!TextUtils.isEmpty(this.replyPrefix)) {
			this.replyToId = ((ProductSpec) this.commentList.get(cmsId)).id;
			this.replyToCmsId = ((ProductSpec) this.commentList.get(cmsId)).delivery.id;
			str = this.replyPrefix + str;
			this.replyPrefix = "";
		} else {
			this.replyToId = null;
			this.replyToCmsId = null;
		}

		this.atUsersText = this.atUserIds;
		this.pendingText = str;

		// The count goes up before the server answers. onCreate makes momentCopy the same object
		// as moment.
		this.momentCopy.replyCount = ++this.moment.replyCount;

		BrandRingHelper.addComment(this.momentCopy, str);

		replyCountView.setText(String.format(Locale.getDefault(),
				replyCountFormat, moment.replyCount));
		// Reads pendingText, so pendingText must be set above before this call.
		resetInputAndAppend();
		emotionView.setVisibility(View.GONE);
		inputPanel.setVisibility(View.GONE);

		// The request is sent only after the local list and count have been updated.
		ApiRequests.postComment(context, postId, myUserId,
				replyToId, replyToCmsId, str, atUsersText,
				new GraphicStateReloadCallback(this));
	}

	/**
	 * Static forward to the instance method, taking the activity as an argument.
	 */
	static void addPendingComment(GraphicStateRecover recover, Post momentCopy) {
		recover.addPendingComment(momentCopy);
	}

	/**
	 * Marks the given post as liked and adds the current user's nickname to its likes, creating
	 * the list when it is null.
	 */
	void addPendingComment(Post momentCopy) {
		momentCopy.praiseState = 1;
		if (momentCopy.likes == null) {
			momentCopy.likes = new ItemList();
		}
		UserInfo userInfo = new UserInfo();
		userInfo.nickname = PreferenceStore.getNickname();

		momentCopy.likes.add(userInfo);
	}

	public void postReply(final Context context, final String postId
			, final String cmsid, final Post momentCopy) {
		// The callback receives this activity, the context and momentCopy.
		ApiRequests.praiseMoment(context, postId, cmsid,
				new GraphicStatePraiseCallback(this, context, momentCopy));
	}

	static void hideInputPanels(GraphicStateRecover recover, int opt) {
		recover.hideInputPanels(opt);
	}

	/**
	 * Every value of opt hides the emotion view; only opt 2 also hides the input panel.
	 */
	void hideInputPanels(int opt) {
		if (opt == 2) {
			inputPanel.setVisibility(View.GONE);
		}

		this.emotionView.setVisibility(View.GONE);
	}

	/**
	 * Returns to commenting on the post itself: the reply fields are cleared together, then the
	 * input, hint, selected contacts and keyboard.
	 */
	final void resetInput() {
		this.selectedPosition = -1;
		this.clickedView = null;
		this.replyParent = null;
		this.heightAboveItem = (this.itemBottom = 0);
		this.scrollLocked = false;
		this.selectedItem = null;

		this.inputEdit.clearFocus();
		this.inputPanel.setVisibility(View.GONE);
		this.emotionView.setVisibility(View.GONE);

		this.replyHintView.setText("");
		this.replyPrefix = "";
		this.inputEdit.setText("");
		this.inputEdit.setHint(this.resources.getString(R.string.moments_write_comment_tip));
		// Clears the picked contacts so the next mention picker starts empty.
		ContactsCache.getInstance().setSelectedContacts(null);

		KeyboardUtils.hideKeyboard((View) this.inputEdit);
	}

	/**
	 * Fills the header from moment. The body text is hidden when there is no text, and the like
	 * icon is red only when praiseState is 1.
	 */
	final void refreshHeader() {
		if (this.moment.activity != null && this.moment.activity.imgPathList != null) {
			this.imageGrid.setUrls(this.moment.activity.imgPathList);
			this.imageGrid.render();
		}
		if ((this.moment.activity != null)
				&& (!TextUtils.isEmpty(this.moment.activity.text))) {
			bodyView.setText(ExpressionUtil.createExpressionText(this,
					this.moment.activity.text));
		} else {
			bodyView.setVisibility(View.GONE);
		}

		// Formats createTime with the countTemplate string loaded in onCreate.
		descriptionView.setText(FileUtils2.parseAndFormatRelative(
				countTemplate, moment.createTime));
		if (moment.user != null) {
			ImageLoaderHelper.displayAlt(moment.user.faceUrl, avatarView);
			nicknameView.setText(moment.user.nickname);
		}

		if (this.moment.praiseState == 1) {
			this.genderIcon.setImageResource(R.drawable.red_praise);
		} else {
			this.genderIcon.setImageResource(R.drawable.gray_praise);
		}
	}

	/**
	 * clears the input and appends the just sent comment to the list
	 */
	@SuppressLint("SimpleDateFormat")
	private void resetInputAndAppend() {
		this.replyHintView.setText("");
		this.inputEdit.setText("");
		this.inputEdit
				.setHint(this.resources.getString(R.string.moments_write_comment_tip));
		// The send time is stored on the local comment as, e.g., "2020-01-31 09:05:00".
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ContactsCache.getInstance().setSelectedContacts(null);

		ProductSpec comment = new ProductSpec();
		comment.delivery = new UserInfo();
		comment.delivery.nickname = PreferenceStore
				.getNickname();
		comment.code = date.format(new Date());
		comment.delivery.faceUrl = PreferenceStore
				.getHeadImageUrl();
		comment.delivery.id = PreferenceStore
				.getCmsUserId() + "";
		// pendingText already includes any reply prefix.
		comment.name = pendingText;

		// commentList can still be null if no page of comments has arrived yet.
		if (this.commentList == null) {
			this.commentList = new ItemList();
		}

		this.commentList.add(comment);
		this.adapter.notifyDataSetChanged();
		this.inputPanel.setVisibility(View.GONE);
		this.inputMethodManager.hideSoftInputFromWindow(
				this.inputEdit.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		// Each clickable view in the header, the rows and the input bar is routed here by its id.
		switch (v.getId()) {
		case R.id.iv_avatar:
			String ownCmsId = PreferenceStore.getCmsUserId() + "";
			// refreshHeader and onCreate both allow a null author, so nothing opens without one.
			if (moment.user == null) {
				break;
			}
			String cmsId = moment.user.id;
			// The author's own avatar opens PersonalHomePage; any other author opens OtherInfopage
			// with their details.
			if (!ownCmsId.equals(cmsId)) {
				Intent intent = new Intent(context, OtherInfopage.class);
				intent.putExtra("name", moment.user.nickname);
				intent.putExtra("userId", moment.user.id);
				intent.putExtra("faceUrl", moment.user.faceUrl);
				intent.putExtra("cmsId", cmsId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(GraphicStateRecover.this,
						PersonalHomePage.class);// 自己
				startActivity(intent);
			}
			break;
		case R.id.iv_gender:// 这里是点赞
			// The animation runs only when the post is not already liked.
			if (moment != null && this.moment.praiseState != 1) {
				v.setAnimation(this.bounceAnimation);
				this.bounceAnimation.setAnimationListener(new GraphicStateAnimationListener(this));
				this.bounceAnimation.startNow();
				v.getParent().requestLayout();
			}
			break;
		case R.id.btn_send_comment:
			String content = inputEdit.getText().toString().trim();
			content = StringUtils.collapseNewlines(content);
			if (TextUtils.isEmpty(content)) {
				com.quarivo.f2c.widget.ToastUtils.show(context,
						R.string.login_mobile_input_style);
				return;
			}
			// length in bytes of the GBK encoded text
			int cmsLength = 0;
			try {
				// Each GBK byte becomes one ISO8859_1 char, so the length is the byte count; e.g.
				// "ab" plus one Chinese character gives 2 + 2 = 4.
				String encoded = new String(content.getBytes("GBK"), "ISO8859_1");
				cmsLength = encoded.length();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Text over 700 GBK bytes is rejected before anything is sent.
			if (cmsLength > 700) {
				com.quarivo.f2c.widget.ToastUtils.show(context,
						R.string.outoflimit);
				return;
			}
			// The untrimmed text is passed on, and sendComment trims it again. collectAtIds runs
			// first so atUserIds matches the spans now in the input.
			String inputText = inputEdit.getText().toString();
			collectAtIds();
			sendComment(this.selectedPosition, inputText);
			break;
		case R.id.btn_emotion:// 点击表情
			// Toggles the emotion picker, which replaces the keyboard and hides the input panel.
			if (emotionView.isShown()) {
				emotionView.setVisibility(View.GONE);
				inputPanel.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(inputEdit, 0);
			} else {
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
				inputPanel.setVisibility(View.GONE);
				this.emotionView.startAnimation(this.emotionAnimation);
				emotionView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_at:// 点@按钮 ，跳转页面
			Intent intent = new Intent(GraphicStateRecover.this,
					SelectAtContact.class);
			// The chosen contacts come back through ContactsCache, read in onActivityResult.
			startActivityForResult(intent, contactRequestCode);
			break;

		// Hides the keyboard, then after 200 ms shows the input panel through the runnable, or
		// hides the panel if it is already shown.
		case R.id.btn_text:
			emotionToggled = true;
			inputMethodManager.hideSoftInputFromWindow(
					inputEdit.getWindowToken(), 0);
			if (!inputPanel.isShown()) {
				inputPanel.postDelayed(new GraphicStateShowRunnable(this), 200L);
			} else {
				inputPanel.setVisibility(View.GONE);
			}
			emotionView.setVisibility(View.GONE);
			break;
		// Switches back to commenting on the post. The text is cleared only if a reply was
		// selected, and the same fields as resetInput are reset, but focus is kept and the
		// keyboard toggled.
		case R.id.tv_reply_sum:// 点评论
			this.inputEdit.requestFocus();
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			if (this.selectedPosition != -1) {
				inputEdit.setText("");
			}
			this.selectedPosition = -1;
			clickedView = null;
			this.replyParent = null;
			this.heightAboveItem = (this.itemBottom = 0);
			this.scrollLocked = false;
			this.selectedItem = null;
			this.inputPanel.setVisibility(View.GONE);
			this.emotionView.setVisibility(View.GONE);
			this.replyHintView.setText("");
			this.replyPrefix = "";
			inputEdit
					.setHint(this.resources.getString(R.string.moments_write_comment_tip));
			break;
		case R.id.tv_share: // 分享
			Analytics.setPost(moment);
			startActivity(new Intent(context, ShareMomentsActivity.class));
			break;
		case R.id.aud_play:
			// Clicking a different audio button stops the one that was playing and remembers the
			// new one.
			if (v != audioButton) {
				if (audioButton != null) {
					audioButton.stopAudio();
				}
				audioButton = (AudioButton) v;
			}
			AudioButton audio = (AudioButton) v;
			// Uses the post's audio URL; initViews shows the button only when that URL is
			// non-empty.
			audio.setAudioUrl(moment.activity.audio);
			audio.togglePlayback();
			break;
		// The view tag holds the comment's Integer position. Only when a reply was already
		// selected does it scroll: e.g. itemBottom 1500 with keyboardTop 1200 scrolls 300 px in
		// 500 ms.
		case R.id.refer_button:
			emotionToggled = false;
			if (this.inputPanel.isShown())
				this.inputPanel.setVisibility(View.GONE);
			if (this.emotionView.isShown()) {
				this.emotionView.setVisibility(View.GONE);
			}
			this.clickedView = v;
			if (this.selectedPosition == -1) {
				this.selectedPosition = ((Integer) v.getTag());
				startReply(selectedPosition, clickedView);
			} else {
				this.selectedPosition = ((Integer) v.getTag());
				startReply(selectedPosition, clickedView);
				if (!scrollLocked && (itemBottom >= keyboardTop || offsetBase
						+ heightAboveItem >= keyboardTop)) {
					this.scrollDelta = (itemBottom - keyboardTop);
					this.listView.smoothScrollBy(this.scrollDelta, 500);
				}
			}
			break;
		// The tag holds the comment's position; the commenter's profile opens, or the user's own
		// page when the ids match.
		case R.id.refer_cover:
			String str = PreferenceStore
					.getCmsUserId() + "";
			String cmsIdpr = ((ProductSpec) this.commentList
					.get(((Integer) v.getTag()))).delivery.id;
			if (!str.equals(cmsIdpr)) {
				Intent atIntent = new Intent(context,
						OtherInfopage.class);
				atIntent.putExtra("cmsId", cmsIdpr);
				atIntent.putExtra("faceUrl",
						((ProductSpec) this.commentList.get(((Integer) v.getTag()))).delivery.faceUrl);
				atIntent.putExtra("name",
						((ProductSpec) this.commentList.get(((Integer) v.getTag()))).delivery.nickname);
				atIntent.putExtra("userId",
						((ProductSpec) this.commentList.get(((Integer) v.getTag()))).delivery.id);
				startActivity(atIntent);
			} else {
				Intent intent233 = new Intent(context,
						PersonalHomePage.class);
				startActivity(intent233);
			}
			break;
		default:
			break;
		}
	}

	static void loadComments(GraphicStateRecover recover, int offset) {
		recover.loadComments(offset);
	}

	/**
	 * Uses the post's tid and falls back to id when tid is empty.
	 */
	void loadComments(int offset) {
		String id = TextUtils.isEmpty(moment.tid) ? moment.id
				: moment.tid;

		RequestLauncher.fetchPaged(context, id, offset, this.pageSize,
				this.myUserId, new GraphicStateListCallback(this));
	}

	static void likeMoment(GraphicStateRecover recover, String cmsId) {
		recover.likeMoment(cmsId);
	}

	void likeMoment(String cmsId) {
		// The request key is cmsId followed directly by tid, e.g. "12" + "345" gives "12345".
		String string = cmsId + this.moment.tid;
		RequestLauncher.fetchSearch(context, this.myUserId,
				string, 1, new GraphicStateFavoriteCallback(this));
	}

	/**
	 * Sums the measured heights of items 0..lastPosition inclusive by inflating each one without a
	 * recycled view. The cost grows linearly with position. measure(0, 0) means UNSPECIFIED for
	 * both dimensions.
	 */
	private int heightAboveItems(int lastPosition) {
		int sum = 0;
		for (int i = 0; i <= lastPosition; i++) {
			View itemView = this.adapter.getView(i, null, this.listView);
			itemView.measure(0, 0);
			int itemHeight = itemView.getMeasuredHeight();
			sum += itemHeight;
		}
		return sum;
	}

	static void deleteComment(GraphicStateRecover recover, String momentId) {
		recover.deleteComment(momentId);
	}

	/**
	 * Sends momentId with a GraphicStateCountCallback bound to this activity.
	 */
	void deleteComment(String momentId) {
		HomeRequester.getIndexPageData(this, momentId,
				new GraphicStateCountCallback(this));
	}

	/**
	 * Needs moment and layoutInflater set first, as onCreate does. The header is added here,
	 * before onCreate sets the adapter.
	 */
	private View initViews() {
		initTitleBar();
		this.resizeLayout = ((ResizeRelativeLayout) findViewById(R.id.root));
		this.emotionView = ((EmotionView) findViewById(R.id.ll_facechoose));
		this.emotionView.setOnEmClickListner(this);

		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_at).setOnClickListener(this);
		findViewById(R.id.btn_emotion).setOnClickListener(this);

		this.replyHintView = ((TextView) findViewById(R.id.tv_suffix_comment));

		this.listView = ((RefreshListView) findViewById(R.id.listView));
		// Pull-to-refresh and load-more are both switched off here.
		listView.setPullRefreshEnable(false);/*不允许下拉刷新*/
		listView.setLoadMoreEnable(false);
		listView.setFooterViewVisible(8);

		this.listView.setXListViewListener(this);

		this.sendButton = ((ImageButton) findViewById(R.id.btn_send_comment));
		this.sendButton.setOnClickListener(this);

		this.inputPanel = (RelativeLayout) findViewById(R.id.input_panel);

		this.bottomBar = (LinearLayout) findViewById(R.id.ly_bottom);

		this.inputEdit = ((MyEditText) findViewById(R.id.input));

		// The edit text's listener is a GraphicStateRetryListener bound to this activity.
		this.inputEdit.setListener(new GraphicStateRetryListener(this));

		View headerView = this.layoutInflater.inflate(R.layout.staterecovery_graphic,
				null);
		this.listView.addHeaderView(headerView);

		this.bodyView = ((TextView) headerView
				.findViewById(R.id.moment_body_text));
		this.descriptionView = ((TextView) headerView
				.findViewById(R.id.moment_brief));
		this.nicknameView = ((TextView) headerView
				.findViewById(R.id.moment_author_name));
		this.imageGrid = ((SimpleGridView) headerView
				.findViewById(R.id.moments_image_grid));
		this.avatarView = ((MaskImage) headerView
				.findViewById(R.id.iv_avatar));
		this.genderIcon = ((ImageView) headerView
				.findViewById(R.id.iv_gender));
		this.statusView = ((TextView) headerView
				.findViewById(R.id.current_status_text));
		this.shareButton = ((TextView) headerView
				.findViewById(R.id.tv_share));
		this.audioButton = ((AudioButton) headerView
				.findViewById(R.id.aud_play));
		this.audioButton.setOnClickListener(this);
		this.replyCountView = ((TextView) headerView
				.findViewById(R.id.tv_reply_sum));

		this.avatarView.setOnClickListener(this);
		this.genderIcon.setOnClickListener(this);

		this.shareButton.setOnClickListener(this);
		this.replyCountView.setOnClickListener(this);

		// Touches on the list are handled by a GraphicStateTouchListener bound to this activity.
		listView.setOnTouchListener(new GraphicStateTouchListener(this));

		// Root layout size changes go to a GraphicStateScrollListener bound to this activity.
		this.resizeLayout.setOnResizeListener(new GraphicStateScrollListener(this));

		// The audio button stays hidden unless the post has content with an audio URL.
		if (this.moment.activity != null && !TextUtils.isEmpty(this.moment.activity.audio)) {
			audioButton.setVisibility(View.VISIBLE);
		}

		return headerView;
	}

	/**
	 * Action ids 1, 2 and 3 tell the actions apart in GraphicStateMenuListener; action 3 uses the
	 * label and icon picked in onCreate.
	 */
	private void initTitleBar() {
		this.actionItem =
				new TitleBarAction(1, R.string.canclecollection, 0,
				R.drawable.title_collection);

		this.titleBar = ((TitleBar) findViewById(R.id.title_bar));
		this.titleBar.setTitleRes(R.string.staterecovery)
				.setIconRes(R.drawable.home_more1)
				.addAction(this.actionItem)
				.addAction(
						new TitleBarAction(3,
								this.actionLabelRes, 0, this.actionIconRes))

				.addAction(
						new TitleBarAction(2,
								R.string.product_detail_tv_share, 0,
								R.drawable.title_share))
				.setOnActionListener(new GraphicStateMenuListener(this));
	}

	final void refreshMoment() {
		// Requests the post by tid again for the current user.
		RequestLauncher.fetchWithParams(this, myUserId,
				moment.tid, new GraphicStateDeleteCallback(this));
	}

	/**
	 * Fetches the post details by tid; the GraphicStateDetailCallback receives this activity.
	 */
	private void loadMoments(String tid) {
		RequestLauncher.fetchById(context, tid,
				new GraphicStateDetailCallback(this));
	}

	/**
	 * collects the ids of the contacts mentioned with @ in the input
	 */
	private void collectAtIds() {
		if (this.inputEdit != null) {
			atUserIds = "";
			Spanned editable = inputEdit.getEditableText();
			// Each colored span is looked up by its exact text in atNameToIdMap. Ids already
			// collected are skipped, and the trailing comma is removed; e.g. spans "@X", "@Y",
			// "@X" mapped to 7 and 9 give "7,9".
			ForegroundColorSpan[] atArrays = editable.getSpans(0, editable.length(),
					ForegroundColorSpan.class);/*得到span数组*/
			int atArrayLength = atArrays.length;

			StringBuffer atId = new StringBuffer();
			for (int i = 0; i < atArrayLength; i++) {
				ForegroundColorSpan e = atArrays[i];
				String str = editable.subSequence(editable.getSpanStart(e), editable.getSpanEnd(e))
						.toString();
				String namePart = (String) atNameToIdMap.get(str);

				if ((namePart != null) && (atId.indexOf(namePart) == -1)) {
					atId.append(namePart).append(",");
				}
			}
			if (atId.length() > 0) {
				atUserIds = atId.deleteCharAt(atId.length() - 1).toString();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == contactRequestCode) {
			ContactsCache cache = ContactsCache.getInstance();
			List list = cache.getSelectedContacts();
			if ((list == null) || (list.size() <= 0)) {
				return;
			}
			SpannableStringBuilder buffer = new SpannableStringBuilder();
			int loc = 0;
			for (int i = 0; i < list.size(); i++) {
				Contact cx = (Contact) list.get(i);
				String nameStr = "@" + cx.getDisplayName();
				int nameEnd = loc + nameStr.length();

				buffer.append(nameStr + " ");
				ForegroundColorSpan nameSpan = new ForegroundColorSpan(
						Color.BLACK);
				buffer.setSpan(nameSpan, loc, nameEnd, 33);
				atNameToIdMap.put(nameStr,
						cx.getId() + ""); // at 名字映射cms用户id
				loc = nameEnd + 1;
			}
			// The mention text is inserted at the cursor, not appended.
			int begin_loc = this.inputEdit.getSelectionStart();
			this.inputEdit.getText().insert(begin_loc, buffer);
		}
	}

	/**
	 * colors the reply prefix up to the colon
	 */
	final SpannableString buildMentionText(String text) {
		// spanStart is the span start and stays -1 unless the text starts with mentionPrefix
		// and contains a colon.
		int spanStart = -1;
		String str = "";
		int last = 0;
		if (text != null) {
			text = text.trim();
			if (text.startsWith(this.mentionPrefix)) {
				int prefixLen = this.mentionPrefix.length();
				last = text.indexOf(":");
				if (last == -1) {
					last = text.indexOf("：");
				}
				if (last != -1) {
					spanStart = prefixLen;
				}
			}
			str = str + text;
		}
		SpannableString replyTextString = null;
		if (!TextUtils.isEmpty(text)) {
			replyTextString = ExpressionUtil.createExpressionText(this.context,
					str);
			if (spanStart >= 0) {
				replyTextString.setSpan(new ForegroundColorSpan(
						ColorHolder.colorPrimary), spanStart, last, 33);
			}
		}
		return replyTextString;

	}

	/**
	 * Order matters: the strings and the post are loaded before initViews, isOwnPage is decided
	 * before the title bar is built, and the adapter is set after the header is added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staterecovery);

		this.context = this;
		myUserId = PreferenceStore.getCmsUserId() + "";
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		resources = getResources();
		progressDialog = new LoadingDialog(context);

		mentionPrefix = resources.getString(R.string.reply);
		countTemplate = resources.getString(R.string.msg_text_yestoday);
		replyCountFormat = resources.getString(R.string.card_person_count);

		moment = Analytics.getPost();
		momentCopy = moment;
		if (moment == null) {
			finish();
			return;
		}

		String strID = moment.user == null ? null : moment.user.id;/*如果用户不为空，取用户ID， 否则为空*/
		// When the post has no author, strID is null and isOwnPage is false.
		isOwnPage = myUserId.equals(strID);
		actionLabelRes = isOwnPage ? R.string.shopping_address_delete
				: R.string.report;
		actionIconRes = isOwnPage ? R.drawable.title_delete : R.drawable.title_report;

		layoutInflater = LayoutInflater.from(this);
		bounceAnimation = AnimationUtils.loadAnimation(context,
				R.anim.ring_praise_wave);

		this.emotionAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.fade_in);
		initViews();
		this.adapter = new ItemAdapter(this);
		this.listView.setAdapter(this.adapter);

		// The loading dialog stays up until hideLoading is called.
		loadMoments(moment.tid);
		if (this.progressDialog != null) {
			this.progressDialog.setMessage(this.resources.getString(R.string.order_load_toast));
		}
		showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestLauncher.cancelRequests(RequestType.COMMENT_LIST);

		ApiRequests.cancelRequests(RequestType.POST_COMMENT);

		ApiRequests.cancelRequests(RequestType.PRAISE_MOMENT);

		RequestLauncher.cancelRequests(RequestType.MOMENT_DETAIL);

		if (this.listView != null) {
			this.listView.setAdapter(null);
		}
		this.adapter = null;
	}

	@Override
	public void onPause() {
		// Audio is stopped whenever the screen leaves the foreground.
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		if (this.audioButton != null) {
			this.audioButton.stopAudio();
		}
		AnalyticsHelper.pageEnd(this, "圈儿帖子");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "圈儿帖子");
		AnalyticsHelper.initialize(this);
	}

	@Override
	public void onSpanReady(SpannableString arg0) {
		if ((arg0 != null)
				&& (this.inputEdit != null)) {
			int cursor = this.inputEdit.getSelectionStart();
			this.inputEdit.getText().insert(cursor, arg0);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((this.context != null)
				&& (this.inputMethodManager.isActive())
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			this.inputEdit.setText("");
			this.inputEdit.setHint(this.resources.getString(R.string.moments_write_comment_tip));
			this.inputEdit.clearFocus();
			this.inputPanel.setVisibility(View.GONE);
			this.emotionView.setVisibility(View.GONE);

			this.replyHintView.setText("");
		}
		return super.dispatchKeyEvent(event);
	}

	private void showLoading() {
		if ((progressDialog != null)
				&& (!progressDialog.isShowing())) {
			progressDialog.show();
		}
	}

	final void hideLoading() {
		if ((progressDialog != null)
				&& (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onSpanError() {
		DensityUtils.showKeyboard(inputEdit);
	}

	@Override
	public void onLoadMore() {
		String pageToLoad;

		int lastIndex = adapter.getCount() - 1;
		if (lastIndex >= 0) {
			ProductSpec productOlder = (ProductSpec) commentList.get(lastIndex);
			if (!TextUtils.isEmpty(productOlder.material)) {
				pageToLoad = productOlder.material;
				loadComments(Integer.parseInt(pageToLoad));
			}
		}
	}
}
