/*
 * Shows one not-yet-started shopping activity as two header views above a paged comment list, with
 * an input bar below for comments, replies, emoticons and @-mentions. onCreateView restores saved
 * fields, inflates the page, wires the views in initViews, attaches NotStartAdapter, fills the
 * headers from the ActivityDetail and requests the first comment page. Every server request passes
 * the shared dataCallback, and the helper objects made here (adapter, touch, resize, hide and
 * input handlers) each receive this fragment. Replying records the target row and its on-screen
 * position so the list can scroll it above the input box. onSaveInstanceState and onCreateView
 * pass the same fields through a Bundle under matching keys.
 */
package com.zenvino.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.quarivo.f2c.mould.types.ResizeInfo;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.zenvino.activity.MoreActivities;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.FixedGridLayout;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TimerImageView;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for one activity and its comments; it also listens for its own clicks, for emoticon
 * spans from EmotionView and for load-more events from the RefreshListView.
 */
public class NotStartFragment extends Fragment implements View.OnClickListener,
		SpanCallback, RefreshListener {
	
	/** 当前用户ID */
	private String ownerUid;
	RefreshListView listView;

	private InputMethodManager inputMethodManager;
	private Resources resources;

	/**
	 * Saved and restored across recreation; formatTime reads its commTimeMillis, so it must be
	 * non-null before that call.
	 */
	Comment currentComment;
	/**
	 * Total comment count shown in countText; onCommentPosted raises it by one before formatting
	 * it.
	 */
	int totalNum;
	boolean hasMore;
	/**
	 * Paging cursor sent with each comment request; "0" asks for the first page and onLoadMore
	 * sets it to the id of the last loaded comment.
	 */
	private String nextSeq;
	String commentCountFormat;
	Activity hostActivity;

	/**
	 * Formatted "reply to" text for the chosen row. A non-empty value makes the next send a reply;
	 * it is cleared once used and by resetInput.
	 */
	private String replyPrefix;
	private String replyContent; // 用于消息界面显示
	/**
	 * Index into commentList of the row being replied to; -1 means no reply is in progress.
	 */
	int replyPosition = -1;
	View toolBarLayout;

	/**
	 * Loaded from resources in onCreateView; buildStyledText checks content against it to find a
	 * reply prefix to colour.
	 */
	private String replyHint;
	/**
	 * Comma-separated ids of the contacts picked for @-mention, built by updateAtContacts and sent
	 * with the comment.
	 */
	private String atUserIds;
	String confirmText;
	private ImageButton sendButton;
	private MyEditText commentInput;
	private TextView atNamesText;
	/**
	 *  如果回复的这条消息在屏幕的上面没有完全显示,则要滚动列表. scrollDelta 就是回复项底部与输入框顶部的距离
	 */
	int scrollDelta = -1;
	/**
	 * Added to curReplyItemBottom in the reply scroll check, so rows inside the title bar area
	 * still count as covered.
	 */
	int titleBarBottom = 0;

	TitleBar titleBar;
	ResizeRelativeLayout resizeLayout;
	RelativeLayout emotionPanel;
	EmotionView emotionView;
	View rootView;
	private View activityHeaderView;
	private View tagsHeaderView;
	private Button likeButton;
	private Button moreButton;
	public TextView titleText;
	private TextView descTextView;
	private TextView infoTextView;
	public TextView subText;
	private TextView extraTextView;
	public TextView countText;
	public TextView timeText;
	public TextView dateRangeText;
	public TextView typeBadge;
	public TimerImageView timerImage;
	public ImageView avatarImage;
	/** item banner图片 */
	public ImageView bannerImage;
	private RelativeLayout tagsContainer;
	private LinearLayout tagsLayout;
	private LinearLayout statusLayout;
	private ViewGroup leftTagContainer;
	private ViewGroup rightTagContainer;
	private FixedGridLayout tagGrid;
	private TextView tempTextView;
	private View lineView;

	private Drawable iconTypeA;
	private Drawable iconTypeB;
	private Drawable iconTypeC;

	NotStartViewHolder helper;

	ActivityDetail activity;

    /** 评论详情 */
	NotStartAdapter commentAdapter;
	/**
	 * Raw list whose elements are cast to Comment wherever they are read; it is created lazily in
	 * onCommentPosted when null.
	 */
	ArrayList commentList;

	boolean toastStyle;
	/**
	 * Start point of the countdown in updateTimer; saved and restored with the other state.
	 */
	long serverTime;

	private Animation showAnimation;
	LayoutInflater layoutInflater;

	/**
	 * Sum of measured heights of rows 0 through the reply row, from measureHeightUpTo.
	 */
	int curReplyItemBottom = 0;
	/**
	 * Bottom of the reply row on screen, from its global visible rect; compared with etTop to
	 * decide on scrolling.
	 */
	int curReplyItemAbsoBottom = 0;
	View currentReplyView = null;

	/**
	 * The reply button view last clicked; it is passed to showReplyInput, which walks up from it
	 * to the row.
	 */
	private View pendingClickView = null;
	/** 回复框激发的时候的位置 */
	int etTop = 0;
	/**
	 * When true, a second reply click skips the scroll step.
	 */
	boolean hiddenOnTouchOutside = false;

	ResizeInfo lastResizeInfo = null;
	/**
	 * Set true when the expression panel is toggled and false on a reply click; saved across
	 * recreation.
	 */
	boolean isJumpResize = false;

	NotStartHandler inputHelper = new NotStartHandler(this);
	/**
	 * Single callback shared by every request this fragment sends, including comment pages,
	 * posting, follow toggles and the main page fetch.
	 */
	private RequestListener dataCallback = new NotStartResponseHandler(this);
	int pageIndex = 0;

	/*
	 * 到回复项为止(含回复项)的项目高度之和
	 */
	private int measureHeightUpTo(int index) {
		int rst = 0;
		for (int i = 0; i <= index; i++) {
			View listItem = commentAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			rst += listItem.getMeasuredHeight();
		}
		return rst;
	}

	/**
	 * Turns comment text into an emoticon span and, for replies, colours the name. Say replyHint
	 * has length 2 and the text is the hint followed by "Tom: hi": the first colon is at 5, so
	 * characters 2 to 5 ("Tom") get colorPrimary. The ASCII colon is looked for first and then the
	 * full-width one; with neither, nothing is coloured. Empty text after trimming returns null.
	 */
	SpannableString buildStyledText(String content) {
		int start = -1;
		int end = 0;

		if (content != null) {
			content = content.trim();
			// Only text that begins with the reply hint is treated as a reply; otherwise start
			// stays -1 and no colour span is added.
			if (content.startsWith(replyHint)) {
				int length = replyHint.length();
				end = content.indexOf(":");
				if (end == -1) {
					// 全角冒号
					end = content.indexOf("：");
				}
				if (end != -1) {
					start = length;
				}
			}
		}

		content = "".concat(content);

		SpannableString spanText = null;

		if (!TextUtils.isEmpty(content)) {
			spanText = ExpressionUtil.createExpressionText(hostActivity,
					content);
			// start is set only when a colon was found, so end is a valid index whenever this span
			// is applied.
			if (start >= 0) {
				spanText.setSpan(
						new ForegroundColorSpan(ColorHolder.colorPrimary),
						start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spanText;
	}

	/**
	 * Clears the input, puts the reply-to text in the hint and replyPrefix, focuses the field and
	 * raises the keyboard, then hides both emoticon panels so the keyboard is the only panel
	 * showing.
	 */
	private void showReplyInput(int position, View contentView) {
		commentInput.setText("");
		String replyTo = ((Comment) commentList.get(position)).nickname;
		replyPrefix = String.format(resources.getString(R.string.reply_user),
				replyTo);
		commentInput.setHint(replyPrefix);
		
		commentInput.requestFocus();
		
		KeyboardUtils.showKeyboard(commentInput);

		if (emotionPanel.isShown()) {
			emotionPanel.setVisibility(View.GONE);
		}
		if (emotionView.isShown()) {
			emotionView.setVisibility(View.GONE);
		}

		// The clicked view sits two levels below the row; only when that ancestor is a
		// LinearLayout are the row and its bottoms recorded, so the scroll step in onClick may use
		// values from an earlier reply.
		View itemView = (View) contentView.getParent().getParent();
		if (itemView instanceof LinearLayout) {
			currentReplyView = itemView;

			Rect globalRect = new Rect();
			currentReplyView.getGlobalVisibleRect(globalRect);

			curReplyItemAbsoBottom = globalRect.bottom;
			// Uses the adapter position, so the two header views above the rows are not part of
			// this sum.
			curReplyItemBottom = measureHeightUpTo(position);
		}
	}

	/**
	 * Builds the text to post and sends it with the activity id, the sender, any reply target ids
	 * and the @-mention ids.
	 */
	private void submitReply(int position, String replyifo) {
		// Trims and collapses newlines here too, so callers may pass the raw input text.
		String content = StringUtils.collapseNewlines(replyifo.trim());
		String uid = null;
		String cmsId = null;
		// A non-empty prefix means this is a reply to a row. The prefix is prepended and then
		// cleared so the next send is a plain comment. A reply also needs a valid position, since
		// the row's userId and id are read from the list.
		if (!TextUtils.isEmpty(replyPrefix)) {
			content = replyPrefix + content;
			replyPrefix = "";
			uid = "" + ((Comment) commentList.get(position)).userId;
			cmsId = "" + ((Comment) commentList.get(position)).id;
		}
		// The @-names are appended after the text; the result is kept in replyContent so
		// onCommentPosted can show the same text locally.
		replyContent = content + atNamesText.getText().toString();
		String isPostCms = null;

		SpreeRequests.submitUpdate(hostActivity, activity.id,
				ownerUid, replyContent, uid, cmsId, atUserIds, isPostCms,
				dataCallback);
	}

	/**
	 * Starts the countdown only when the given time is non-zero and earlier than the activity
	 * start. The countdown runs from serverTime, not from the argument, to startTime;
	 * ColorDrawable(0) is fully transparent, so only the timer's own drawing shows.
	 */
	void updateTimer(long time) {
		if ((time != 0L) & (time < activity.startTime)) {
			this.timerImage.setIsWhite(true);
			timerImage.setmCoverColorR(ColorHolder.colorPrimary);
			timerImage.setImageDrawable(new ColorDrawable(0));
			timerImage.startCountdown(serverTime, activity.startTime);
			timerImage.requestLayout();
		}
	}

	@SuppressLint("SimpleDateFormat")
	final String formatTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(currentComment.commTimeMillis));
	}

	/**
	 * Asks for up to 10 comments after the nextSeq cursor; the result arrives through
	 * dataCallback.
	 */
	private void loadComments() {
		SpreeRequests.fetchFilteredPage(hostActivity, activity.id, nextSeq,
				10, dataCallback);
	}

	/**
	 * Shows the liked label when the activity is followed, otherwise the interested label.
	 */
	final void updateLikeButton() {
		this.likeButton.setText(this.activity.focused ? R.string.liked
				: R.string.interested);
	}

	@SuppressLint("SimpleDateFormat")
	final void onCommentPosted() {
		this.countText.setText(String.format(Locale.getDefault(),
				this.commentCountFormat, ++this.totalNum));
		this.atNamesText.setText("");
		commentInput.setText("");
		commentInput.setHint(resources.getString(R.string.comment_input_hint));
		ContactsCache.getInstance().setSelectedContacts(null);
		Comment comment = new Comment();
		comment.nickname = PreferenceStore.getUserName();
		comment.commTimeMillis = System.currentTimeMillis();
		comment.faceUrl = PreferenceStore.getFaceUrl();
		comment.content = replyContent;
		comment.userId = PreferenceStore.getCmsId();

		if (commentList == null) {
			commentList = new ArrayList();
		}

		commentList.add(comment);
		commentAdapter.notifyDataSetChanged();
		emotionPanel.setVisibility(View.GONE);
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);// 隐藏键盘
	}

	/**
	 * Fills both headers from the activity, so it needs the views from initViews and the icon
	 * bounds set in onCreateView. The cast below requires the host to be ActivitiyDetails. Brand
	 * and category views are added each time it runs.
	 */
	private void bindActivityDetails() {
		if (activity != null) {
			ImageLoaderHelper.displayInternal(activity.logoUrl, this.avatarImage,
					((ActivitiyDetails) getActivity()).displayOptions, null);
			ImageLoaderHelper.displayImage(activity.bannerUrl,
					this.bannerImage);
			titleText.setText(activity.eventName);

			if (!TextUtils.isEmpty(activity.locationDesc)) {
				descTextView.setText(activity.locationDesc);
			} else {
				descTextView.setVisibility(View.GONE);
			}
			infoTextView.setText(resources.getString(R.string.apply_end) + ":"
					+ activity.getEndDate());
			// Status 1 shows the status area and like button, 2 and 3 pick a red or green badge
			// background, and any other value changes nothing.
			switch (activity.status) {
			case 0:
				break;
			case 1:
				statusLayout.setVisibility(View.VISIBLE);
				updateLikeButton();
				break;
			case 2:
				typeBadge.setBackgroundResource(R.drawable.tag_bg_red);
				break;
			case 3:
				typeBadge.setBackgroundResource(R.drawable.tag_bg_green);
				break;

			}
			this.dateRangeText.setText(activity.getStartDate() + " - "
					+ activity.getEndDate());
			this.timeText.setText(activity.getEndDate());

			// When there are no brands, the extras text and the brand container are both hidden.
			if (activity.brands != null) {
				int size = activity.brands.length;
				if (size == 1) {
					this.lineView.setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < size; i++) {
					tempTextView = new TextView(hostActivity);
					tempTextView.setText(activity.brands[i]);
					tempTextView.setTextSize(16);
					tempTextView.setEllipsize(TruncateAt.END);
					tempTextView.setSingleLine(true);
					// Even-indexed brands go in the left column and odd-indexed ones in the
					// right, so brands are split across the two columns with the left one
					// getting the extra item when the count is odd. With only one brand the
					// divider line is hidden.
					if ((i % 2) == 0) {
						leftTagContainer.addView(tempTextView);
					} else {
						rightTagContainer.addView(tempTextView);
					}
				}
			} else {
				this.extraTextView.setVisibility(View.GONE);
				this.tagsContainer.setVisibility(View.GONE);
			}

			// Category icons cycle by index modulo 3: five categories get icons A, B, C, A, B.
			// When there are no categories, the whole tags footer is hidden.
			if (activity.categories != null) {
				int size = activity.categories.length;
				for (int i = 0; i < size; i++) {
					tempTextView = new TextView(hostActivity);
					if ((i % 3) == 0) {
						tempTextView.setCompoundDrawables(iconTypeA, null,
								null, null);
					} else if ((i % 3) == 1) {
						tempTextView.setCompoundDrawables(iconTypeB, null,
								null, null);
					} else {
						tempTextView.setCompoundDrawables(iconTypeC, null,
								null, null);
					}

					tempTextView.setText(activity.categories[i]);
					tempTextView.setSingleLine(true);
					tempTextView.setCompoundDrawablePadding(10);
					tempTextView.setTextSize(16);
					tempTextView.setMinHeight(40);
					tempTextView.setGravity(Gravity.CENTER_VERTICAL);
					tempTextView.setEllipsize(TruncateAt.END);
					this.tagGrid.addView(tempTextView);
				}
			} else {
				this.tagsLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Finds and wires the input bar and list, then inflates the two headers. It must run before
	 * setAdapter, because older ListView versions reject addHeaderView once an adapter is set.
	 * Headers appear in the order added: activity header first, then the tags header.
	 */
	private void initViews() {
		this.showAnimation = AnimationUtils.loadAnimation(hostActivity,
				R.anim.emotion_show_anim);

		resizeLayout = ((ResizeRelativeLayout) rootView.findViewById(R.id.resizeLayout));
		emotionView = ((EmotionView) rootView.findViewById(R.id.emotion_view));
		emotionView.setOnEmClickListner(this);

		rootView.findViewById(R.id.et_expression).setOnClickListener(this);
		rootView.findViewById(R.id.sendAt).setOnClickListener(this);
		rootView.findViewById(R.id.sendEmotion).setOnClickListener(this);
		atNamesText = ((TextView) rootView.findViewById(R.id.tv_at_names));

		listView = ((RefreshListView) rootView.findViewById(R.id.listView));
		// Only load-more is enabled; onRefresh is empty, so pull-to-refresh stays off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(0); // always show footer
		listView.setXListViewListener(this);

		sendButton = ((ImageButton) rootView
				.findViewById(R.id.send));
        sendButton.setOnClickListener(this);
		
		emotionPanel = ((RelativeLayout) rootView
				.findViewById(R.id.emotion_panel));
		toolBarLayout = (LinearLayout) rootView
				.findViewById(R.id.tool_bar_layout);

		commentInput = ((MyEditText) rootView.findViewById(R.id.et_reply));
		// The edit text reports to NotStartHideCallback, which holds this fragment.
		commentInput.setListener(new NotStartHideCallback(this));

		// 活动详情头
		activityHeaderView = layoutInflater.inflate(
				R.layout.activity_item_header_notstart, null);
		likeButton = (Button) activityHeaderView.findViewById(R.id.addToFavor);
		likeButton.setVisibility(View.VISIBLE);
		
		titleText = (TextView) activityHeaderView.findViewById(R.id.title);

		timeText = ((TextView) activityHeaderView.findViewById(R.id.time));

		dateRangeText = ((TextView) activityHeaderView
				.findViewById(R.id.item_info));
		
		typeBadge = (TextView) activityHeaderView.findViewById(R.id.item_type);
		timerImage = ((TimerImageView) activityHeaderView
				.findViewById(R.id.item_count_down));
		avatarImage = ((ImageView) activityHeaderView.findViewById(R.id.logo));
		statusLayout = (LinearLayout) activityHeaderView
				.findViewById(R.id.item_status);
		listView.addHeaderView(activityHeaderView);
		
		tagsHeaderView = layoutInflater.inflate(
				R.layout.shopping_spree_activity_header, null);

		leftTagContainer =  (ViewGroup) tagsHeaderView
				.findViewById(R.id.container_left);
		
		rightTagContainer = (ViewGroup) tagsHeaderView
				.findViewById(R.id.container_right);
		
		tagGrid = (FixedGridLayout) tagsHeaderView.findViewById(R.id.item_tags);
		
		moreButton = (Button) tagsHeaderView.findViewById(R.id.more);
		moreButton.setVisibility(View.VISIBLE);

		countText = ((TextView) tagsHeaderView
				.findViewById(R.id.tv_comment_num));
		subText = (TextView) tagsHeaderView.findViewById(R.id.field_main_point);
		
		lineView = tagsHeaderView.findViewById(R.id.line);

		extraTextView = ((TextView) tagsHeaderView
				.findViewById(R.id.field_extras));
		
		descTextView = (TextView) tagsHeaderView.findViewById(R.id.field_desc);
		infoTextView = (TextView) tagsHeaderView.findViewById(R.id.field_info);
		
		bannerImage = ((ImageView) tagsHeaderView.findViewById(R.id.logo_new));
		tagsContainer = ((RelativeLayout) tagsHeaderView
				.findViewById(R.id.container));
		
		tagsLayout = (LinearLayout) tagsHeaderView.findViewById(R.id.layout_footer);
		
		moreButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		
		// Lays category tags in three columns, each cell 25 dp tall converted to pixels, with the
		// grid growing to fit its rows.
		tagGrid.setColumnNum(3);
		tagGrid.setCellHeight(DensityUtils.dipToPx(hostActivity, 25));
		tagGrid.autoHeight = true;

		listView.addHeaderView(tagsHeaderView);
		// Touches on the list and size changes of the root layout, such as the keyboard opening,
		// go to helper classes that hold this fragment.
		listView.setOnTouchListener(new NotStartTouchListener(this));
		resizeLayout.setOnResizeListener(new NotStartResizeListener(this));
	}

	private void updateAtContacts() {
		List contactList = ContactsCache.getInstance().getSelectedContacts();
		if (contactList != null) {
			atUserIds = "";
			String usernames = "";
			int i = 0;
			Iterator<Contact> contactIterator = contactList.iterator();
			while (true) {
				if (contactIterator.hasNext() != true) {
					atNamesText.setText(usernames);
					break;
				}
				Contact contact = contactIterator.next();
				usernames = usernames + "@" + contact.getName() + " ";
				if (i != 0) {
					atUserIds = atUserIds + ",";
				}
				atUserIds = atUserIds + contact.getId();
				i = i + 1;
			}
		}
	}

	/**
	 * Returns the input bar to plain comment mode: clears the reply target, scroll state and
	 * @-mentions, hides both panels and the keyboard, and restores the default hint.
	 */
	final void resetInput() {
		replyPosition = -1;
		pendingClickView = null;
		currentReplyView = null;
		curReplyItemBottom = 0;
		curReplyItemAbsoBottom = 0;
		hiddenOnTouchOutside = false;
		lastResizeInfo = null;
		commentInput.clearFocus();
		this.emotionPanel.setVisibility(View.GONE);
		emotionView.setVisibility(View.GONE);

		replyPrefix = "";
		this.atNamesText.setText("");
		commentInput.setText("");
		commentInput.setHint(resources.getString(R.string.comment_input_hint));
		ContactsCache.getInstance().setSelectedContacts(null);
		inputMethodManager.hideSoftInputFromWindow(commentInput
				.getWindowToken(), 0);
	}

	@Override
	public void onSpanReady(SpannableString spanText) {
		if ((spanText != null) && (commentInput != null)) {
			Editable text = commentInput.getText();
			int index = commentInput.getSelectionStart();
			text.insert(index, spanText);
		}
	}

	/**
	 * Must be set before onCreateView unless the activity comes back from saved state, since
	 * bindActivityDetails and the requests read it.
	 */
	public void setActivity(ActivityDetail activityDetail) {
		this.activity = activityDetail;
	}

	public void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onSpanError() {
		DensityUtils.hideKeyboard(commentInput);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if (commentList != null) {
			int size = commentList.size() - 1;
			nextSeq = ""
					+ ((Comment) commentList.get(size)).id;
			loadComments();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar's tag holds its row index. Both ids are compared as strings, so the user's
		// own avatar opens the personal page and any other opens OtherInfopage with that user's
		// id, face URL and name.
		case R.id.ativity_headImage:
			int position = (Integer) v.getTag();
			String myId = "" + PreferenceStore.getCmsId();
			String othersId = ""
					+ ((Comment) commentList.get(position)).userId;
			// 入到自己空间的情况
			if (myId.equals(othersId)) {
				Intent myIntent = new Intent(getActivity(),
						PersonalHomePage.class);
				startActivity(myIntent);
			} else {// 进入他人空间情况
				Intent otherIntent = new Intent(hostActivity,
						OtherInfopage.class);
				otherIntent.putExtra("cmsId", othersId);
				otherIntent
						.putExtra("faceUrl",
								((Comment) commentList
										.get(position)).faceUrl);
				otherIntent
						.putExtra("name",
								((Comment) commentList
										.get(position)).nickname);
				otherIntent.putExtra("userId",
						((Comment) commentList.get(position)).userId);
				startActivity(otherIntent);

			}
			break;
		// Sends one of two requests depending on the current follow state, then flips the flag and
		// label at once without waiting for the reply.
		case R.id.addToFavor:
			boolean interested = this.activity.focused;
			if (interested)
				SpreeRequests.fetchBySecondKey(getActivity(), ownerUid,
						this.activity.id,
						this.dataCallback);
			else {
				SpreeRequests.fetchByTwoKeys(getActivity(), ownerUid,
						this.activity.id,
						this.dataCallback);
			}

			this.activity.focused = (!interested) ? true : false;
			updateLikeButton();
			break;
		// Toggles the emoticon view: showing it hides the keyboard and the expression panel first,
		// and hiding it brings the keyboard back.
		case R.id.sendEmotion:
			if (!emotionView.isShown()) {
				inputMethodManager.hideSoftInputFromWindow(
						commentInput.getWindowToken(), 0);
				emotionPanel.setVisibility(View.GONE);
				emotionView.startAnimation(showAnimation);
				emotionView.setVisibility(View.VISIBLE);
			} else {
				emotionView.setVisibility(View.GONE);
				emotionPanel.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(commentInput, 0);
			}
			break;
		case R.id.more:
			Intent intent = new Intent(hostActivity, MoreActivities.class);
			startActivity(intent);
			break;
		// Hides the keyboard and toggles the expression panel; isJumpResize marks that the coming
		// layout resize comes from this switch.
		case R.id.et_expression:
			isJumpResize = true;
			inputMethodManager.hideSoftInputFromWindow(
					commentInput.getWindowToken(), 0);
			if (!emotionPanel.isShown()) {
				emotionPanel.setVisibility(View.VISIBLE);
			} else {
				emotionPanel.setVisibility(View.GONE);
			}
			emotionView.setVisibility(View.GONE);
		
			break;
		case R.id.send:
			// Empty text after trimming shows a toast and sends nothing.
			String reply = commentInput.getText().toString();
			reply = StringUtils.collapseNewlines(reply.trim());
			if (TextUtils.isEmpty(reply)) {
				ToastUtils.show(hostActivity,
						R.string.content_empty);
			} else {
				int length = 0;
				try {
					// Encodes as GBK and decodes the bytes as ISO-8859-1, one char per byte, so
					// the length is the GBK byte count: ASCII counts 1 and a Chinese character 2.
					// 350 Chinese characters give 700 and pass; 351 give 702 and are refused. If
					// GBK is unavailable, length stays 0 and the check passes.
					length = new String(reply.getBytes("GBK"), "ISO8859_1").length();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (length > 700) {// 限定输入的文字不能超过700字符
					ToastUtils.show(hostActivity,
							R.string.show_warning_if_cnt_exceeded);
				} else {
					// Clearing replyPosition here means a later send is a plain comment unless
					// another reply is started.
					submitReply(replyPosition, commentInput.getText().toString());
					replyPosition = -1;
				} // end -- if(length > 700){ //限定输入的文字不能超过700字
			}// end -- if(TextUtils.isEmpty(reply)){
			break;
		case R.id.sendAt:
			startActivity(new Intent(getActivity(), SelectAtContact.class));
			break;
		// On the first reply click the row is only set up. On later clicks the list scrolls unless
		// the row's on-screen bottom and its measured height plus titleBarBottom are both above
		// etTop, or the input was hidden by an outside touch. Bottom 900 with etTop 700 scrolls
		// 200 px over 500 ms.
		case R.id.reply_btn:
			isJumpResize = false;
			toastStyle = true;
			pendingClickView = v;
			if (replyPosition == -1) {
				replyPosition = (Integer) v.getTag();
				showReplyInput(replyPosition, pendingClickView);
			} else {
				replyPosition = (Integer) v.getTag();
				showReplyInput(replyPosition, pendingClickView);
				if (hiddenOnTouchOutside
						|| ((curReplyItemAbsoBottom < etTop) && (titleBarBottom
								+ curReplyItemBottom < etTop))) {
					return;
				}

				scrollDelta = curReplyItemAbsoBottom - etTop;
				listView.smoothScrollBy(scrollDelta, 500);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			this.replyHint = savedInstanceState.getString("replayStr");
			this.confirmText = savedInstanceState.getString("yesStr");
			this.atUserIds = savedInstanceState.getString("ids");
			this.commentList = (ArrayList) savedInstanceState.getSerializable("listCom");
			this.hasMore = savedInstanceState.getBoolean("hasMore");
			this.currentComment = (Comment) savedInstanceState.getSerializable("comment");
			this.nextSeq = (savedInstanceState.getString("seq"));
			this.ownerUid = (savedInstanceState.getString("uid"));
			this.commentCountFormat = savedInstanceState.getString("numStr");
			this.replyPrefix = savedInstanceState.getString("replySomeone");
			this.replyPosition = savedInstanceState.getInt("position");
			this.replyContent = savedInstanceState.getString("replyContent");
			this.totalNum = savedInstanceState.getInt("totalNum");
			
			this.activity = (ActivityDetail) savedInstanceState.getSerializable("act");
			this.toastStyle = savedInstanceState.getBoolean("TOASTSTYLE");
			this.serverTime = savedInstanceState.getLong("serverTime");
			this.scrollDelta = savedInstanceState.getInt("byValue");
			this.titleBarBottom = savedInstanceState.getInt("titleBarBottom");
			this.curReplyItemBottom = savedInstanceState
					.getInt("curReplyItemBottom");
			this.curReplyItemAbsoBottom = savedInstanceState
					.getInt("curReplyItemAbsoBottom");
			this.etTop = savedInstanceState.getInt("etTop");
			this.hiddenOnTouchOutside = savedInstanceState
					.getBoolean("hidedOnTouchOutside");
			// Restored with getParcelable, so ResizeInfo must stay Parcelable to match
			// putParcelable in onSaveInstanceState.
			this.lastResizeInfo = ((ResizeInfo) savedInstanceState
					.getParcelable("lastResizeInfo"));
			this.isJumpResize = savedInstanceState.getBoolean("isJumpResize");
			
			ImageLoaderHelper.initialize(getActivity());
		}

		rootView = inflater.inflate(R.layout.shopping_spree_activity_page,
				null);
		inputMethodManager = ((InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		this.layoutInflater = inflater;

		hostActivity = getActivity();
		resources = getResources();

		ownerUid = "" + PreferenceStore.getCmsId();
        commentCountFormat = resources.getString(R.string.shopping_spree_comment_count);
		initViews();

		replyHint = resources.getString(R.string.reply_hint);
		confirmText = resources.getString(R.string.yes);

		commentAdapter = new NotStartAdapter(this);
		// The second instance created below replaces this one in commentAdapter and is attached
		// to the list as well, so notifyDataSetChanged calls on it refresh the list.
		listView.setAdapter(commentAdapter);

		// setCompoundDrawables draws with the drawable's current bounds, so bounds are set to the
		// minimum size here, before bindActivityDetails uses these icons.
		iconTypeA = getResources().getDrawable(R.drawable.tag_gray);
		iconTypeB = getResources().getDrawable(R.drawable.tag_yellow);
		iconTypeC = getResources().getDrawable(R.drawable.tag_red);
		iconTypeA.setBounds(0, 0, iconTypeA.getMinimumWidth(), iconTypeA
				.getMinimumHeight());
		iconTypeB.setBounds(0, 0, iconTypeB.getMinimumWidth(), iconTypeB
				.getMinimumHeight());
		iconTypeC.setBounds(0, 0, iconTypeC.getMinimumWidth(), iconTypeC
				.getMinimumHeight());

		commentAdapter = new NotStartAdapter(this);
		listView.setAdapter(commentAdapter);
		bindActivityDetails();

		// Resets the cursor to the first page before the initial load.
		nextSeq = "" + 0;
		loadComments();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "扫货活动详情0");
	}

	@Override
	public void onResume() {
		super.onResume();
		ApiRequests.fetchMainPage(getActivity(),
				this.dataCallback);
		ImageLoaderHelper.clearDiskCache();
		updateAtContacts();
		AnalyticsHelper.fragmentPageStart(this, "扫货活动详情0");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("replayStr", replyHint);
		outState.putString("yesStr", confirmText);
		outState.putString("ids", atUserIds);
		outState.putSerializable("listCom", commentList);
		outState.putBoolean("hasMore", hasMore);
		outState.putSerializable("comment", currentComment);
		outState.putString("seq", nextSeq);

		outState.putString("uid", ownerUid);
		outState.putString("numStr", commentCountFormat);
		outState.putString("replySomeone", replyPrefix);
		outState.putInt("position", replyPosition);

		outState.putString("replyContent", replyContent);
		outState.putInt("totalNum", totalNum);
		outState.putSerializable("act", activity);

		outState.putBoolean("TOASTSTYLE", toastStyle);
		outState.putLong("serverTime", serverTime);

		outState.putInt("byValue", scrollDelta);
		outState.putInt("titleBarBottom", titleBarBottom);
		outState.putInt("curReplyItemBottom", curReplyItemBottom);
		outState.putInt("curReplyItemAbsoBottom", curReplyItemAbsoBottom);

		outState.putInt("etTop", etTop);
		outState.putBoolean("hidedOnTouchOutside", hiddenOnTouchOutside);
		outState.putParcelable("lastResizeInfo", lastResizeInfo);
		outState.putBoolean("isJumpResize", isJumpResize);

	}
}
