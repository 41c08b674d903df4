/*
 * Shows the details of an event that has not started yet above a pageable list of replies, with an
 * input panel for posting new ones. onCreate reads the serialized "act" extra, builds two list
 * headers in initViews, fills them in bindActivity and requests the first page of replies. Later
 * pages use the id of the last loaded reply as the cursor. A reply-button click sets replyPrefix
 * and replyPosition, and sendReply consumes both together with the @-mention text that
 * updateMentions gathers from ContactsCache on each resume. Fetching and sending both report to
 * replyCallback, and appendLocalReply shows a sent reply in the list using pendingContent.
 */
package com.quarivo.f2c.zenvino.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView.OnScrollListener;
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
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.FixedGridLayout;
import com.quarivo.f2c.view.MyEditText;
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
 * 未开始的活动详情
 */
public class NotSartActivitiesDetails  extends Activity implements OnClickListener,
		OnTouchListener, SpanCallback, RefreshListener {

	/**
	 * Item text views alternate between these two containers by index parity, giving two columns.
	 */
	private ViewGroup evenTagsContainer;
	private ViewGroup oddTagsContainer;

	public TextView titleView;
	public TextView nameView;
	public TextView rangeView;
	public TextView statusView;
	public TextView countView;
	public TextView extraView;
	public ImageView coverImage;
	public ImageView logoImage;

	private TextView itemTextView;
	private Button headerButton;
	private Button footerButton;
	private TextView sectionTitleView;
	private TextView descView;
	private TextView dateView;
	private RelativeLayout tagsSection;
	private LinearLayout tagsLayout;

	/**
	 * Left-side icons for tag views, cycled by index modulo 3. onCreate sets their bounds because
	 * setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	private Drawable iconOne;
	private Drawable iconTwo;
	private Drawable iconThree;
	private FixedGridLayout tagGrid;

	/**
	 * Deserialized from the "act" intent extra; its events field drives bindActivity.
	 */
	private com.quarivo.f2c.zenvino.model.ShoppingDetail activityInfo;
	/**
	 * Taken from the bound event's id, and every fetch and submit request is keyed by it. It stays
	 * null when the extra holds no event.
	 */
	private String activityId;

	String emptyText;

	private View infoHeader;
	private View activityHeader;


	NotSartViewHolder listHelper;
	/**
	 * Non-empty only while answering a specific reply. The reply button sets it, and sendReply
	 * prepends it to the content and then clears it.
	 */
	private String replyPrefix;
	/**
	 * Index into replies of the reply being answered, or -1 when there is none. onClick resets it
	 * to -1 after each send.
	 */
	private int replyPosition = -1;

	/**
	 * 回复获取的结果回调
	 */
	private RequestListener replyCallback = new NotSartDetailsCallback(this);

	InputMethodManager inputManager;
	boolean sending;
	EmotionView emotionView;
	RelativeLayout inputPanel;
	MyEditText editText;
	TextView mentionView;
	Context context;
	RefreshListView listView;
	private ImageButton sendButton;
	LayoutInflater inflater;
	/**
	 * Paging cursor: "0" for the first page, then the id of the last loaded reply.
	 */
	private String lastId;
	com.quarivo.f2c.zenvino.model.Comment currentComment;
	/**
	 * Comma-separated ids of the selected contacts, rebuilt by updateMentions.
	 */
	private String atUserIds;
	Resources resources;
	/**
	 * Count shown in countView; appendLocalReply increments it locally before formatting it.
	 */
	int replyCount;
	private String atPrefix;
	String countFormat;
	private String currentUserId;
	/**
	 * Full text of the last submitted reply, kept so that appendLocalReply can display the same
	 * content.
	 */
	private String pendingContent;

	ArrayList<com.quarivo.f2c.zenvino.model.Comment> replies;

	private OnScrollListener scrollListener = new NotSartScrollListener(this);

	/**
	 * Turns reply text into expression-aware spannable text. When the text begins with atPrefix
	 * and contains a colon, the part between them gets the primary color. Example: with a
	 * 2-character prefix and the first colon at index 7, the span covers indexes 2 to 6. Text that
	 * is empty after trimming yields null.
	 */
	SpannableString buildStyledText(String content) {
		int start = -1;
		int end = 0;

		if (content != null) {
			content = content.trim();
			if (content.startsWith(atPrefix)) {
				start = atPrefix.length();
				end = content.indexOf(":");
				// 如果内容字符串由输入法编辑引入了中文冒号则要兼容一下
				if (end == -1) {
					end = content.indexOf("：");
				}
				// With no colon of either kind, start goes back to -1 so that no color span is
				// applied.
				if (end == -1) {
					start = -1;
				}
			}
		}

		String sourceText = "".concat(content);
		SpannableString result = null;

		if (!TextUtils.isEmpty(content)) {
			result = ExpressionUtil.createExpressionText(context, sourceText);
			if (start >= 0) {
				result.setSpan(new ForegroundColorSpan(
						ColorHolder.colorPrimary), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	@SuppressLint("SimpleDateFormat") String formatTime(long timestamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(currentComment.commTimeMillis));
	}

	/**
	 * 执行发送回复操作
	 * 
	 * @param osub 回复序号
	 * @param content 回复内容
	 */
	private void sendReply(int osub, String content) {
		String replyId = null;
		String replyName = null;

		// In reply mode the prefix is prepended, and the target reply's userId and id become the
		// extra request fields. In this mode osub must be a valid index into replies.
		if (!TextUtils.isEmpty(replyPrefix)) {
			content = replyPrefix + content;
			replyPrefix = "";
			replyId = "" + replies.get(osub).userId;
			replyName = "" + replies.get(osub).id;
		}

		// Mention text from mentionView is appended last, so the mentions always end the content.
		content += mentionView.getText().toString();
		// Stored before the request so that the local copy shows exactly what was sent.
		pendingContent = content;
		// 发出回复
		SpreeRequests.submitUpdate(context, activityId, currentUserId,
				content, replyId, replyName, atUserIds, null, replyCallback);
		return;
	}

	/**
	 * 加载更多回复
	 */
	private void loadReplies() {
		// Requests up to 10 replies after lastId. The results arrive in replyCallback, the same
		// listener that receives send results.
		SpreeRequests.fetchFilteredPage(context, activityId,
				lastId, 10, replyCallback);
	}

	/**
	 * 本地添加一条回复
	 */
	@SuppressLint("SimpleDateFormat") final void appendLocalReply() {
		// Pre-increments so the shown count includes the new reply; for example, 4 becomes 5
		// before formatting.
		countView.setText(String.format(Locale.getDefault(), countFormat,
				++replyCount));

		mentionView.setText("");
		editText.setText("");
		editText.setHint(resources.getString(R.string.update_edit_hint));
		ContactsCache cache = ContactsCache.getInstance();
		// Resets the contact selection that updateMentions reads on the next resume.
		cache.setSelectedContacts(null);

		com.quarivo.f2c.zenvino.model.Comment reply = new com.quarivo.f2c.zenvino.model.Comment();
		reply.nickname = PreferenceStore.getNickname();

		reply.commTimeMillis = System.currentTimeMillis();
		reply.faceUrl = PreferenceStore.getHeadImageUrl();
		reply.content = pendingContent;
		reply.id = PreferenceStore.getCmsUserId();
		// With no list yet, a new list is created holding only this reply; otherwise the reply
		// goes at the end.
		if (replies == null) {
			replies = new ArrayList<>();
			replies.add(0, reply);

		} else {
			replies.add(reply);
		}

		replyAdapter.notifyDataSetChanged();
		// After a send, the input panel and the keyboard are both closed.
		inputPanel.setVisibility(View.GONE);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 绑定活动详情到视图上
	 */
	private void bindActivity() {
		com.quarivo.f2c.zenvino.model.ActivityDetail activity = activityInfo.events;
		// Without an event, nothing is bound and activityId keeps its previous value.
		if (activity != null) {
			activityId = activity.id;
			ImageLoaderHelper.displayImage(activity.inletImgUrl,
					coverImage);
			ImageLoaderHelper.displayImage(activity.logoUrl,
					logoImage);
			titleView.setText(activity.eventName);

			if (!TextUtils.isEmpty(activity.locationDesc)) {
				descView.setText(activity.locationDesc);
			} else {
				descView.setVisibility(View.GONE);
			}

			dateView.setText(resources.getString(R.string.organize_time) + ":"
					+ activity.hostInfo);

			// Statuses 1, 2 and 3 select green, red and gray backgrounds; any other value leaves
			// the layout's default.
			switch (activity.status) {
			case 1:
				statusView.setBackgroundResource(R.drawable.tip_green);
				break;
			case 2:
				statusView.setBackgroundResource(R.drawable.tip_red);
				break;
			case 3:
				statusView.setBackgroundResource(R.drawable.tip_gray);
				break;
			default:
				break;
			}
			// 活动时间
			rangeView.setText(activity.getStartTime() + " - "
					+ activity.getEndTime());

			nameView.setText(activity.hostInfo);

			if (activity.items != null) { // 活动描述项
				int size = activity.items.length;
				for (int i = 0; i < size; i++) {
					itemTextView = new TextView(context);
					itemTextView.setText(activity.items[i]);
					itemTextView.setTextSize(16);
					itemTextView.setEllipsize(TextUtils.TruncateAt.END);
					itemTextView.setSingleLine(true);
				
					// Items 0, 2, 4 go to the even container, and items 1, 3, 5 go to the odd one.
					if (i % 2 == 0) {
						evenTagsContainer.addView(itemTextView);
					} else {
						oddTagsContainer.addView(itemTextView);
					}
				}
			} else {
				// 没有描述项时，隐藏分区
				sectionTitleView.setVisibility(View.GONE);
				tagsSection.setVisibility(View.GONE);
			}

			if (activity.tags != null) { // 绑定标签
				int size = activity.tags.length;
				for (int i = 0; i < size; i++) {
					itemTextView = new TextView(context);
					// Icons cycle every three tags: tag 0 gets iconOne, tag 1 iconTwo, tag 2
					// iconThree, and tag 3 iconOne again.
					if (i % 3 == 0) {
						itemTextView.setCompoundDrawables(iconOne, null, null,
								null);
					} else if (i % 3 == 1) {
						itemTextView.setCompoundDrawables(iconTwo, null, null,
								null);
					} else {
						itemTextView.setCompoundDrawables(iconThree, null,
								null, null);
					}
					
					itemTextView.setText(activity.tags[i]);
					
				
					itemTextView.setSingleLine(true);
					itemTextView.setCompoundDrawablePadding(10);
					itemTextView.setTextSize(16);
					itemTextView.setEllipsize(TextUtils.TruncateAt.END);
					tagGrid.addView(itemTextView);
				}
			} else {
				// Without tags, the whole tag block is hidden, including the more-activities
				// button inside infoHeader.
				tagsLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 初始化视图
	 */
	@SuppressWarnings("deprecation") private void initViews() {
		// inflater must already be set before this runs. Every view that bindActivity writes to is
		// looked up here, so this must run before bindActivity.
		initTitleBar();
		emotionView = (EmotionView) findViewById(R.id.emotion_view);
		emotionView.setOnEmClickListner(this);
		findViewById(R.id.key_btn).setOnClickListener(this);
		findViewById(R.id.at_btn).setOnClickListener(this);
		findViewById(R.id.expression_btn).setOnClickListener(this);
		mentionView = (TextView) findViewById(R.id.mention_view);
		// The reply list only loads more on pull-up; pull-to-refresh is disabled, which matches
		// the empty onRefresh.
		listView = (RefreshListView) findViewById(R.id.blog1_refresh_view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(RefreshListView.VISIBLE);
		listView.setXListViewListener(this);
		sendButton = (ImageButton) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		inputPanel = (RelativeLayout) findViewById(R.id.comment_panel);
		editText = (MyEditText) findViewById(R.id.comment_view);
		editText.setOnTouchListener(this);
		editText.setListener(new NotSartSearchClearListener(this));
	
		listView.setOnScrollListener(scrollListener);
		activityHeader = inflater.inflate(
				R.layout.activity_details, null);
		headerButton = (Button) activityHeader
				.findViewById(R.id.title_bar_right_submit);
		headerButton.setVisibility(View.VISIBLE);
		titleView = (TextView) activityHeader.findViewById(R.id.title_view);
		nameView = (TextView) activityHeader.findViewById(R.id.nickname_view);
		rangeView = (TextView) activityHeader.findViewById(R.id.time_view1);
		statusView = (TextView) activityHeader.findViewById(R.id.status_view);
		coverImage = (ImageView) activityHeader.findViewById(R.id.cover_view);
		// Headers appear in the order they are added: the event summary first, then the info block
		// added at the end of this method.
		listView.addHeaderView(activityHeader);
		infoHeader = inflater
				.inflate(R.layout.activity_info_header, null);
		evenTagsContainer = (ViewGroup) infoHeader
				.findViewById(R.id.even_info_container);
		oddTagsContainer = (ViewGroup) infoHeader
				.findViewById(R.id.odd_info_container);
		tagGrid = (FixedGridLayout) infoHeader
				.findViewById(R.id.tag_grid);

		footerButton = (Button) infoHeader
				.findViewById(R.id.more_activity_btn);
		footerButton.setVisibility(View.VISIBLE);

		countView = (TextView) infoHeader.findViewById(R.id.reply_count_view);
		extraView = (TextView) infoHeader.findViewById(R.id.more_label_view);
		sectionTitleView = (TextView) infoHeader
				.findViewById(R.id.description_label_view);
		descView = (TextView) infoHeader.findViewById(R.id.activity_desc);
		dateView = (TextView) infoHeader.findViewById(R.id.date_tip_view);
		logoImage = (ImageView) infoHeader.findViewById(R.id.logo_view);
		tagsSection = (RelativeLayout) infoHeader
				.findViewById(R.id.section1_container);
		tagsLayout = (LinearLayout) infoHeader
				.findViewById(R.id.more_activity);
		footerButton.setOnClickListener(this);
		headerButton.setOnClickListener(this);

		// Configures the tag grid as three columns with a fixed cell height of 50.
		tagGrid.setColumnNum(3);
		tagGrid.setCellHeight(50);
		tagGrid.cellHeightSet = true;
		
		listView.addHeaderView(infoHeader);
	}


	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		((TitleBar) findViewById(R.id.top_nav)).setTitleText(R.string.activity_details)
				.setActionVisible(false).setOnActionListener(new NotSartTitleBarListener(this));
	}

	/**
	 * 更新@对象提示文字
	 */
	private void updateMentions() {
		// Rebuilds both the visible "@name " text and atUserIds from the cached selection; a null
		// selection leaves both unchanged. Example: contacts A with id 3 and B with id 8 give "@A
		// @B " and "3,8".
		ContactsCache cache = ContactsCache.getInstance();
		List<Contact> mentions = cache.getSelectedContacts();
		if (mentions != null) {
			String text = "";
			int pos = 0;
			atUserIds = "";
			for (Contact contact : mentions) {
				text = text.concat("@").concat(contact.getName()).concat(" ");
				// A comma is added only before the second and later ids, so none leads or trails.
				if (pos != 0) {
					atUserIds = atUserIds.concat(",");
				}
				atUserIds = atUserIds.concat("" + contact.getId());
				pos++;
			}
			mentionView.setText(text);
		}
	}

	@Override
	public void onSpanReady(SpannableString span) {
		if (span != null) {
			if (editText != null) {
				// Inserts the emoticon span at the cursor position instead of appending it to the
				// end.
				int idx = editText.getSelectionStart();
				Editable editable = editText.getText();
				editable.insert(idx, span);
			}
		}
	}

	@Override
	public void onSpanError() {
		DensityUtils.deleteBackward(editText);
	}

	@Override public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Does nothing until a page of replies has been received, because the cursor is taken from
		// the last element of replies.
		if (replies != null) {
			int count = replies.size();
			lastId = "" + replies.get(count - 1).id;
			loadReplies();
		}
	}

	@Override 
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_activity_btn:
			NotSartActivitiesDetails.this.startActivity(new Intent(context,
					MoreActivities.class));
			break;
		// The avatar's tag holds its index in replies. Tapping one's own avatar opens the personal
		// page, and tapping anyone else's opens their info page with id, face URL, name and userId
		// extras.
		case R.id.avatar_imageview:
			int idx = (Integer) view.getTag();
			String myid = "" + PreferenceStore.getCmsUserId();
			String id = "" + replies.get(idx).userId;
			if (!myid.equals(id)) {
				Intent intent = new Intent(context, OtherInfopage.class);
				intent.putExtra("cmsId", id);
				intent.putExtra("faceUrl", replies.get(idx).faceUrl);
				intent.putExtra("name", replies.get(idx).nickname);
				intent.putExtra("userId", replies.get(idx).userId + "");
				startActivity(intent);
			} else {
				startActivity(new Intent(context, PersonalHomePage.class));
			}
			break;
		case R.id.btn_reply: 
			// Enters reply mode: stores the index and builds a prefix from that reply's nickname.
			// The prefix also becomes the hint, and sendReply later consumes both values.
			replyPosition = (Integer) view.getTag();
			String nickname = replies.get(replyPosition).nickname;
			replyPrefix = String.format(resources.getString(R.string.reply_activity_prefix), nickname);
			editText.setHint(replyPrefix);
			editText.requestFocus();
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.showSoftInput(editText, 0);
			break;
		case R.id.send_btn: 
			// The emptiness and length checks use the trimmed text with collapsed newlines, but
			// the text that is sent is the raw field content re-read below.
			String text = StringUtils.collapseNewlines(editText.getText()
					.toString().trim());
			if (TextUtils.isEmpty(text)) {
				ToastUtils.show(context, R.string.submit_input_hint);
			} else { int js = 0;
				// Counts GBK bytes: decoding them as ISO8859_1 gives one char per byte, so a
				// Chinese character counts 2 and an ASCII character counts 1. For example, 350
				// Chinese characters make 700 and pass, while 351 are rejected. If the encoding is
				// unavailable, js stays 0.
				try {  js = new String(text.getBytes("GBK"), "ISO8859_1").length();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}if (js > 700) {
					ToastUtils.show(context, R.string.comments_max_count_reached);
					return;
				} text = editText.getText().toString();
				sendReply(replyPosition, text);
				replyPosition = -1;
			}
			break;
		case R.id.expression_btn:
			// Toggles between the emoticon panel and the keyboard, hiding inputPanel in both
			// cases.
			if (emotionView.isShown()) {
				emotionView.setVisibility(View.GONE);
				inputPanel.setVisibility(View.GONE);
				inputManager.showSoftInput(editText, 0);
			} else {
				inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
						0);
				inputPanel.setVisibility(View.GONE);
				// The emoticon panel is shown through a runnable 100 ms after the keyboard is
				// asked to hide.
				emotionView.postDelayed(
						new NotSartShowRunnable(NotSartActivitiesDetails.this), 100);
			}
			break;
		case R.id.at_btn:
			startActivity(new Intent(this, SelectAtContact.class));
			break;
		case R.id.key_btn:
			// Hides the keyboard and toggles inputPanel; the emoticon panel is always hidden.
			inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			if (!inputPanel.isShown()) {
				inputPanel.setVisibility(View.VISIBLE);
			} else {
				inputPanel.setVisibility(View.GONE);
			}
			emotionView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_details);
		// inputManager, inflater, resources and activityInfo are set here, ahead of initViews and
		// bindActivity, which use them.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inflater = LayoutInflater.from(this);
		context = this;
		resources = getResources();
		currentUserId = PreferenceStore.getCmsUserId() + "";
		countFormat = resources.getString(R.string.reply_count_format);
		activityInfo = (com.quarivo.f2c.zenvino.model.ShoppingDetail) getIntent()
				.getSerializableExtra("act");
		initViews();

		atPrefix = resources.getString(R.string.reply_at_prefix);
		emptyText = resources.getString(R.string.heavy_work);
		replyAdapter = new NotSartAdapter(this);
		listView.setAdapter(replyAdapter);
		iconOne = getResources().getDrawable(R.drawable.activity_tag_sing);
		iconTwo = getResources().getDrawable(R.drawable.activity_tag_dance);
		iconThree = getResources().getDrawable(R.drawable.activity_tag_game);
		// Bounds are set before bindActivity, because the tag views created there take these
		// drawables.
		iconOne.setBounds(0, 0, iconOne.getMinimumWidth(),
				iconOne.getMinimumHeight());
		iconTwo.setBounds(0, 0, iconTwo.getMinimumWidth(),
				iconTwo.getMinimumHeight());
		iconThree.setBounds(0, 0, iconThree.getMinimumWidth(),
				iconThree.getMinimumHeight());
		context = this;
		replyAdapter = new NotSartAdapter(this);
		bindActivity();
		// The first page is requested from cursor "0".
		lastId = "0";
		loadReplies();
	}

	@Override public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		// Ends the analytics page that onResume starts under the same name.
		AnalyticsHelper.pageEnd(this, "NotStartActivitiesDetails");
		AnalyticsHelper.shutdown(this);
	}

	@Override public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		// Picks up contacts chosen in SelectAtContact, which the @ button opens, when returning to
		// this screen.
		updateMentions();
		AnalyticsHelper.pageStart(this, "NotStartActivitiesDetails");
		AnalyticsHelper.initialize(this);
	}
	@Override public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.comment_view:
			// Touching the comment field hides both panels. Returning false lets the field still
			// handle the touch itself.
			inputPanel.setVisibility(View.GONE);
			editText.requestFocus();
			emotionView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}
	NotSartAdapter replyAdapter;
}
