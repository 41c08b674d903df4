/*
 * Shows a shopping event's detail page: a header with title, cover image, brand tags and category
 * features sits above a paged comment list, with an input bar for comments, replies, emoticons and
 * @-mentions. onCreate loads strings and icons, builds the views in initViews, fills the header
 * through bindGoods from the "goodsAct" intent extra, and requests the first page with lastSeq
 * "0". The handler, request callback and listeners made in the constructor and initViews all
 * receive this activity and work on its package-visible fields such as comments, commentAdapter,
 * inputPanel and commentEdit. A send goes through sendComment to SpreeRequests.submitUpdate, and
 * addLocalComment puts the posted text at the top of the list. Mentions pass through
 * ContactsCache: loadContacts reads the selection on each resume and addLocalComment clears it.
 */
package com.quarivo.f2c.zenvino.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.activity.SelectAtContact;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.FixedGridLayout;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rawtypes suppression covers the untyped comments list, whose elements are cast to Comment
 * wherever they are read.
 */
@SuppressWarnings({ "rawtypes" })
public class ActivitiesIntro extends Activity implements View.OnClickListener,
		View.OnTouchListener, SpanCallback, RefreshListener {
	RelativeLayout inputPanel;
	private AbsListView.OnScrollListener scrollListener;
	private ActivityDetail goodsActivity;
	private ImageView coverImage;
	private RequestListener requestCallback;
	private String eventId;
	private TextView tagView;
	// Index into comments of the comment being replied to; it is set to -1 after each send and is
	// only read by sendComment when replyPrefix is non-empty.
	private int replyPosition;
	private LinearLayout shareBar;
	ActivitiesIntroAdapter commentAdapter;
	boolean isShow;
	private View headerView;
	TextView mentionText;
	// Raw list of Comment objects that may be null, in which case onLoadMore does nothing and
	// addLocalComment creates it.
	ArrayList comments;
	TextView commentCountView;
	ActivitiesIntroHolder helper;
	private TextView titleView;
	RefreshListView listView;
	ActivitiesIntroHandler handler;
	private ViewGroup tagsLeft, tagsRight;
	private FixedGridLayout featureGrid;
	private String replyLabel;
	String yesLabel, commentNumLabel;
	String replyCountFormat;
	LayoutInflater inflater;
	// Paging cursor passed to fetchFilteredPage: "0" for the first page, then the id of the last
	// loaded comment.
	String lastSeq;
	// Shown in commentCountView through replyCountFormat; addLocalComment adds one for each local
	// post.
	int commentCount;
	MyEditText commentEdit;
	private ImageButton sendButton;
	Resources resources;
	EmotionView emotionView;
	InputMethodManager inputManager;
	Context context;
	boolean hasMore, toastStyle;
	// Comma-joined ids of the selected contacts built by loadContacts, sent with each comment and
	// reset to null by addLocalComment.
	String mentionIds;
	private String replyContent;
	// Formatted reply hint naming the chosen comment's author; while it is non-empty the next send
	// is a reply and this text is prepended to it.
	private String replyPrefix;

	private final String pageName = "扫货活动介绍";

	Comment comment;
	private ResizeRelativeLayout resizeLayout;
	private Drawable firstIcon;
	private Drawable secondIcon;
	private Drawable thirdIcon;
	private TextView tagsTitle;
	private RelativeLayout tagsContainer;
	private LinearLayout featureContainer;
	private Animation slideAnimation;

	// The helpers are built before onCreate so they exist before any callback fires; each gets
	// this activity.
	public ActivitiesIntro() {
		handler = new ActivitiesIntroHandler(this);
		requestCallback = new ActivitiesIntroCallback(this);
		scrollListener = new HideInputOnScrollListener(this);
	}

	@Override
	public void onClick(View wrapper) {
		switch (wrapper.getId()) {
		// Hides the keyboard first, then toggles the extra input panel; the emoticon panel is
		// closed in either case so only one panel shows.
		case R.id.containerButton:
			inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(),
					0);
			if (!inputPanel.isShown()) {
				inputPanel.setVisibility(View.VISIBLE);
			} else {
				inputPanel.setVisibility(View.GONE);
			}
			emotionView.setVisibility(View.GONE);
			break;
		// The clicked view's tag holds the comment's position in comments, so the reply hint names
		// that comment's nickname and the keyboard opens on the edit box.
		case R.id.mine_shop_purchase:
			toastStyle = true;
			replyPosition = ((Integer) wrapper.getTag()).intValue();
			String userName = ((Comment) comments.get(replyPosition)).nickname;
			replyPrefix = String.format(
					resources.getString(R.string.reply_someone_label), userName);
			commentEdit.setHint(replyPrefix);
			commentEdit.requestFocus();
			((InputMethodManager) getSystemService("input_method"))
					.showSoftInput(commentEdit, 0);
			emotionView.setVisibility(View.GONE);
			break;
		case R.id.sendButton: {
			// The empty check runs on the trimmed text with newlines collapsed, so whitespace-only
			// input gets the chat_no_input toast.
			String content = StringUtils.collapseNewlines(commentEdit.getText()
					.toString().trim());
			if (!TextUtils.isEmpty(content)) {

				int messageDataLength = 0;
				// Re-decoding the GBK bytes as ISO8859_1 maps each byte to one char, so length()
				// is the GBK byte count; for example "ab" plus one Chinese character gives 2 + 2 =
				// 4, and any count above 700 is rejected.
				try {
					messageDataLength = new String(content.getBytes("GBK"),
							"ISO8859_1").length();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				if (messageDataLength > 700) {
					ToastUtils.show(context, R.string.goods_description_tip);
					return;
				}
				// The raw edit text is what gets sent, not the trimmed and collapsed copy used for
				// the checks above.
				content = commentEdit.getText().toString();
				sendComment(replyPosition, content);

				replyPosition = -1;
			} else {
				ToastUtils.show(context, R.string.chat_no_input);
			}
		}
			break;
		// An open emoticon panel closes together with the input panel and the keyboard comes back;
		// otherwise the keyboard hides and the panel slides in with slideAnimation.
		case R.id.emotionButton:
			if (emotionView.isShown()) {
				emotionView.setVisibility(View.GONE);
				inputPanel.setVisibility(View.GONE);
				inputManager.showSoftInput(commentEdit, 0);
			} else {
				inputManager.hideSoftInputFromWindow(
						commentEdit.getWindowToken(), 0);
				inputPanel.setVisibility(View.GONE);
				emotionView.startAnimation(slideAnimation);
				emotionView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.selectButton:
			startActivity(new Intent(this, SelectAtContact.class));
			break;
		// Compares the string forms of the logged-in user's id and the tapped author's id; a match
		// opens PersonalHomePage, otherwise OtherInfopage gets the author's cmsId, faceUrl, name
		// and userId.
		case R.id.post_thumbnail: {
			String userIdStr = ""
					+ PreferenceStore.getCmsUserId();
			String compairUserIdStr = ""
					+ ((Comment) comments.get(((Integer) wrapper.getTag())
							.intValue())).userId;
			if (!userIdStr.equals(compairUserIdStr)) {
				Intent intent = new Intent(context, OtherInfopage.class);
				intent.putExtra("cmsId", compairUserIdStr);
				intent.putExtra(
						"faceUrl",
						((Comment) comments.get(((Integer) wrapper.getTag())
								.intValue())).faceUrl);
				/**
				 * 传用户名到下一界面
				 */
				intent.putExtra(
						"name",
						((Comment) comments.get(((Integer) wrapper.getTag())
								.intValue())).nickname);
				/**
				 * 传用户Id到下一界面
				 */
				intent.putExtra(
						"userId",
						((Comment) comments.get(((Integer) wrapper.getTag())
								.intValue())).userId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(context, PersonalHomePage.class);
				startActivity(intent);
			}
		}
			break;
		default:
			break;
		}
	}

	// A value of 2 also hides the input panel; any value hides the emoticon panel.
	void hidePanels(int hidePanel) {
		if (hidePanel == 2) {
			inputPanel.setVisibility(View.GONE);
		}
		emotionView.setVisibility(View.GONE);
	}

	// A non-empty replyPrefix means a reply: it is prepended to the text, cleared, and the target
	// comment's userId and id are sent with it.
	private void sendComment(int aPosition, String message) {
		String replyId = null;
		String seqId = null;
		if (!TextUtils.isEmpty(replyPrefix)) {
			message = replyPrefix + message;
			replyPrefix = "";
			replyId = "" + ((Comment) comments.get(aPosition)).userId;
			seqId = "" + ((Comment) comments.get(aPosition)).id;
		}
		// The mention line is appended after the message, and the combined text is kept in
		// replyContent so that addLocalComment shows the same text.
		replyContent = message + mentionText.getText().toString();
		// The event id comes from goodsActivity, so goodsActivity must be set; replyId and seqId
		// stay null for a plain comment.
		SpreeRequests.submitUpdate(context, goodsActivity.id, ""
				+ PreferenceStore.getCmsUserId(), replyContent, replyId, seqId,
				mentionIds, null, requestCallback);
	}

	// Needs inflater and isShow set first, which onCreate does before calling it; the header is
	// inflated on its own and added with addHeaderView before setAdapter.
	private void initViews() {
		initTitleBar();
		resizeLayout = (ResizeRelativeLayout) findViewById(R.id.resizeLayout);
		shareBar = ((LinearLayout) findViewById(R.id.shareGroup));
		emotionView = (EmotionView) findViewById(R.id.emotionView);
		emotionView.setOnEmClickListner(this);
		findViewById(R.id.containerButton).setOnClickListener(this);
		findViewById(R.id.selectButton).setOnClickListener(this);
		findViewById(R.id.emotionButton).setOnClickListener(this);
		mentionText = (TextView) findViewById(R.id.mentionText);

		sendButton = (ImageButton) findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);
		inputPanel = (RelativeLayout) findViewById(R.id.inputPanel);
		commentEdit = (MyEditText) findViewById(R.id.commentEdit);
		commentEdit.setOnTouchListener(this);
		commentEdit.setListener(new ActivitiesIntroClearListener(this));

		// The footer loader is on and pull-to-refresh is off, so further pages come only through
		// onLoadMore.
		listView = (RefreshListView) findViewById(R.id.pullRefreshList);
		listView.setFooterEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(View.VISIBLE);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(scrollListener);

		commentAdapter = new ActivitiesIntroAdapter(this);
		headerView = inflater.inflate(R.layout.event_header_view, null);
		tagsLeft = (ViewGroup) headerView.findViewById(R.id.tagsLeftContainer);
		tagsRight = (ViewGroup) headerView
				.findViewById(R.id.tagsRightContainer);
		featureGrid = (FixedGridLayout) headerView
				.findViewById(R.id.featureContainer);
		titleView = (TextView) headerView.findViewById(R.id.titleView);
		coverImage = (ImageView) headerView
				.findViewById(R.id.goodsCoverImage);
		commentCountView = ((TextView) headerView
				.findViewById(R.id.commentCountView));
		tagsTitle = (TextView) headerView.findViewById(R.id.tagsTitle);
		tagsContainer = (RelativeLayout) headerView.findViewById(R.id.container);
		featureContainer=(LinearLayout) headerView.findViewById(R.id.featureLayout);
		
		
		featureGrid.setColumnNum(3);
		featureGrid.setCellHeight(60);
		featureGrid.cellHeightSet = true;
		

		listView.addHeaderView(headerView);
		listView.setAdapter(commentAdapter);
		if (isShow) {
			shareBar.setVisibility(View.VISIBLE);
		}
		resizeLayout
				.setOnResizeListener(new ActivitiesIntroScrollListener(this));
	}

	// Paging key is the id of the last loaded comment; nothing loads while comments is null.
	@Override
	public void onLoadMore() {
		if (comments != null) {
			int offset = comments.size() - 1;
			lastSeq = ""
					+ ((Comment) comments.get(offset)).id;
			loadComments();
		}
	}

	// Bumps the count, clears the mention line, mention ids, edit text and selected contacts, then
	// inserts a Comment built from the stored profile and replyContent at index 0 so it shows at
	// the top.
	final void addLocalComment() {
		commentCount += 1;
		String countText = String.format(Locale.getDefault(),
				replyCountFormat, commentCount);
		commentCountView.setText(countText);
		mentionText.setText("");
		mentionIds = null;
		commentEdit.setText("");
		commentEdit.setHint(resources.getString(R.string.hint_write_comment));
		ContactsCache.getInstance().setSelectedContacts(null);// 清空已选联系人
		Comment comment = new Comment();
		comment.nickname = PreferenceStore.getNickname();
		comment.commTimeMillis = System.currentTimeMillis();
		comment.faceUrl = PreferenceStore.getHeadImageUrl();
		comment.content = replyContent;
		comment.userId = PreferenceStore.getCmsUserId();
		if (comments == null) {
			comments = new ArrayList<Comment>();
		}
		comments.add(0, comment);
		commentAdapter.notifyDataSetChanged();
		inputPanel.setVisibility(View.GONE);
		inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
	}

	// Fills the header from goodsActivity; the list sections are hidden when brands or categories are
	// null.
	private void bindGoods() {
		titleView.setText(goodsActivity.eventName);
		ImageLoaderHelper.displayImage(goodsActivity.inletImgUrl, coverImage);
		eventId = goodsActivity.id;

		if (goodsActivity.brands != null) {
			// Brands alternate between two columns: with five brands, indices 0, 2 and 4 go left
			// and 1 and 3 go right.
			for (int i = 0, n = goodsActivity.brands.length; i < n; i++) {
				tagView = new TextView(context);
				tagView.setText(goodsActivity.brands[i]);
				tagView.setTextSize(14.0f);
				tagView.setEllipsize(TextUtils.TruncateAt.END);
				tagView.setSingleLine(true);
				tagView.setTypeface(Typeface.DEFAULT);
				tagView.setGravity(Gravity.CENTER_VERTICAL);
				tagView.setTextColor(0xFF666666);
				if (i % 2 == 0) {
					tagsLeft.addView(tagView);
				} else {
					tagsRight.addView(tagView);
				}
			}
		} else {
			tagsTitle.setVisibility(View.GONE);
			tagsContainer.setVisibility(View.GONE);
		}
		if (goodsActivity.categories != null) {
			for (int i = 0; i < goodsActivity.categories.length; i++) {
				tagView = new TextView(context);
				// The icon cycles by i % 3, so categories 0 and 3 get firstIcon, 1 and 4 get
				// secondIcon, and 2 and 5 get thirdIcon; setCompoundDrawables relies on the bounds
				// set in onCreate.
				if (i % 3 == 0) {
					tagView.setCompoundDrawables(firstIcon, null, null, null);
				} else if (i % 3 == 1) {
					tagView.setCompoundDrawables(secondIcon, null, null, null);
				} else {
					tagView.setCompoundDrawables(thirdIcon, null, null, null);
				}
				tagView.setText(goodsActivity.categories[i]);
				tagView.setTextColor(0xFF666666);
				tagView.setCompoundDrawablePadding(10);
				tagView.setGravity(Gravity.CENTER_VERTICAL);
				tagView.setSingleLine(true);
				tagView.setTextSize(14.0f);
				tagView.setEllipsize(TextUtils.TruncateAt.END);
				featureGrid.addView(tagView);
			}
		} else {
			featureContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.commentEdit:
			inputPanel.setVisibility(View.GONE);
			commentEdit.requestFocus();
			emotionView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restored values are read first, but later steps in onCreate overwrite lastSeq, isShow,
		// the labels and format strings, and goodsActivity from the intent; eventId keeps its
		// restored value only when the intent has no "goodsAct".
		if (savedInstanceState != null) {
			lastSeq = savedInstanceState.getString("seq");
			goodsActivity = (ActivityDetail) savedInstanceState
					.getSerializable("act");
			eventId = savedInstanceState.getString("eventId");
			comments = (ArrayList) savedInstanceState
					.getSerializable("listCom");
			hasMore = savedInstanceState.getBoolean("hasMore");
			comment = (Comment) savedInstanceState
					.getSerializable("comment");

			replyLabel = savedInstanceState.getString("replayStr");
			yesLabel = savedInstanceState.getString("yesStr");
			commentNumLabel = savedInstanceState.getString("comNum");
			replyCountFormat = savedInstanceState.getString("replyCount");
			mentionIds = savedInstanceState.getString("ids");
			replyContent = savedInstanceState.getString("replyContent");
			replyPrefix = savedInstanceState.getString("replySomeone");
			replyPosition = savedInstanceState.getInt("position");
			isShow = savedInstanceState.getBoolean("isShow");
			toastStyle = savedInstanceState.getBoolean("TOASTSTYLE");

			commentCount = savedInstanceState.getInt("commNum");
			ImageLoaderHelper.initialize(this.getApplicationContext());
		}

		setContentView(R.layout.activity_intro);

		slideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.expression_panel_slide_in);
		inflater = LayoutInflater.from(this);
		// Read before initViews, which uses isShow to decide whether to show the share bar.
		isShow = getIntent().getBooleanExtra("isshow", false);

		resources = this.getResources();
		inputManager = (InputMethodManager) getSystemService("input_method");
		replyLabel = getResources().getString(R.string.comment_reply_label);
		yesLabel = getResources().getString(R.string.goods_comment_ok_text);
		commentNumLabel = getResources().getString(
				R.string.goods_comment_number_format);
		replyCountFormat = this.getResources().getString(
				R.string.goods_reply_count_format);
		// Each icon's bounds are set to its minimum size because setCompoundDrawables draws with
		// the bounds a drawable already has.
		firstIcon = getResources().getDrawable(R.drawable.icon_tip05);
		secondIcon = getResources().getDrawable(R.drawable.tcicons06);
		thirdIcon = getResources().getDrawable(R.drawable.icon_tip03);
		firstIcon.setBounds(0, 0, firstIcon.getMinimumWidth(),
				firstIcon.getMinimumHeight());
		secondIcon.setBounds(0, 0, secondIcon.getMinimumWidth(),
				secondIcon.getMinimumHeight());
		thirdIcon.setBounds(0, 0, thirdIcon.getMinimumWidth(),
				thirdIcon.getMinimumHeight());
		context = this;
		commentAdapter = new ActivitiesIntroAdapter(this);
		initViews();
		// "0" asks for the first page; bindGoods sets eventId before loadComments uses it.
		lastSeq = "0";
		goodsActivity = (ActivityDetail) getIntent().getSerializableExtra(
				"goodsAct");
		if (goodsActivity != null) {
			bindGoods();
		}
		loadComments();
	}

	/**
	 * 分页加载评论
	 */
	final void loadComments() {
		// Requests 10 comments after lastSeq for eventId, with the result handed to
		// requestCallback.
		SpreeRequests.fetchFilteredPage(context, eventId, lastSeq, 10,
				requestCallback);
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, pageName);
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		// loadContacts runs on every resume, so coming back from SelectAtContact refreshes the
		// mention line from what ContactsCache holds as selected.
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		loadContacts();
		AnalyticsHelper.pageStart(this, pageName);
		AnalyticsHelper.initialize(this);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.headerBar);
		titleBar.setTitle(R.string.title_goods_detail).setBackVisible(false)
				.setOnActionListener(new ActivitiesIntroNavListener(this));
	}

	// Builds "@name " for each selected contact plus a comma-joined id list; for example, contacts
	// Ann (5) and Bo (9) give "@Ann @Bo " and "5,9". An empty selection yields empty text and ids,
	// and a null one leaves both unchanged.
	private void loadContacts() {
		List<Contact> contactList = ContactsCache.getInstance()
				.getSelectedContacts();
		if (contactList != null) {
			mentionIds = "";
			String result = "";
			int posIndex = 0;
			for (Contact contact : contactList) {
				result = result.concat("@").concat(contact.getName()).concat(" ");
				if (posIndex != 0) {
					mentionIds = mentionIds.concat(",");
				}
				mentionIds = mentionIds.concat("" + contact.getId());
				posIndex++;
			}

			mentionText.setText(result);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("seq", lastSeq);
		outState.putSerializable("act", goodsActivity);
		outState.putString("eventId", eventId);
		outState.putSerializable("listCom", comments);
		outState.putBoolean("hasMore", hasMore);
		outState.putSerializable("comment", comment);
		outState.putString("replayStr", replyLabel);
		outState.putString("yesStr", yesLabel);
		outState.putString("comNum", commentNumLabel);
		outState.putString("replyCount", replyCountFormat);
		outState.putString("ids", mentionIds);
		outState.putString("replyContent", replyContent);
		outState.putString("replySomeone", replyPrefix);
		outState.putInt("position", replyPosition);
		outState.putBoolean("isShow", isShow);
		outState.putBoolean("TOASTSTYLE", toastStyle);
		outState.putInt("commNum", commentCount);
	}

	// Colors the name part of a reply: if the trimmed text starts with replyLabel and holds ":"
	// (or "：" when there is no ASCII colon), the span runs from the label's end to the colon. With
	// replyLabel "Re " and "Re Tom: hi", the colored range is 3 to 6, which is "Tom". Empty text
	// returns null; otherwise the text goes through ExpressionUtil.createExpressionText before the
	// span is added.
	SpannableString highlightReplyPrefix(String content) {
		int startIndex = -1, endIndex = 0;
		if (content != null) {
			content = content.trim();
			if (content.startsWith(replyLabel)) {
				endIndex = content.indexOf(":");
				if (endIndex == -1) {
					endIndex = content.indexOf("：");
				}
				if (endIndex != -1) {
					startIndex = replyLabel.length();
				}
			}
		}

		content = "".concat(content);
		SpannableString spannableString = null;
		if (!TextUtils.isEmpty(content)) {
			spannableString = ExpressionUtil.createExpressionText(context,
					content);
			if (startIndex >= 0) {
				spannableString.setSpan(new ForegroundColorSpan(
						ColorHolder.colorPrimary), startIndex, endIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	@SuppressLint("SimpleDateFormat")
	String formatTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		return format.format(date);
	}

	@Override
	public void onSpanReady(SpannableString span) {
		if (span != null && commentEdit != null) {
			int index = commentEdit.getSelectionStart();
			commentEdit.getText().insert(index, span);
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onSpanError() {
		DensityUtils.showSoftInput(commentEdit);
	}
}
