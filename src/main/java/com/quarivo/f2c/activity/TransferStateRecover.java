/*
 * Shows one post, its reply list and a bottom input for new comments, with emotion and @contact
 * pickers. onCreate takes the post from Analytics.getPost(), closes at once if there is none,
 * builds the views, requests the first replies and shows a loading dialog. Results reach the
 * callback objects built with this activity. Tapping a reply's button selects it: replyPrefix and
 * selectedIndex make the next send a reply to it, and the row's measured position can scroll the
 * list. Sending runs in this order: check the length, collectAtNames builds the mentioned ids,
 * then sendReply updates the count, adds a local row and posts to the server.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MaskImage;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TransferStateRecover extends Activity implements View.OnClickListener,SpanCallback,RefreshListener{
	public static int lastPendingIndex;
	TextView likeCountText,shareText,replyCountText;
	private TextView avatarNameText,inputHintText;
	RelativeLayout inputPanel;
	View footerLayout;
	MyEditText editText;
	ImageView likeIcon;
	RefreshListView listView;
	ViewHolder headerAdapter;
	private MaskImage avatarImage;
	private TextView nameText;
	TitleBar titleBar;
	
	ResizeRelativeLayout resizeLayout;
	ItemListAdapter adapter;
	LayoutInflater layoutInflater;
	Resources resources;
	Context context;
	boolean isLoadingMore;
	private InputMethodManager inputMethodManager;
	EmotionView emotionView;
	private LoadingDialog loadingDialog;
	ItemList messages;
	Dialog confirmDialog;
	private Animation likeAnimation;

	Post currentPost;
	Post targetPost;
	Post postHolder;
	/**
	 * Empty or null means the next send is a top-level comment. Non-empty means sendReply answers
	 * messages[selectedIndex] and puts this text before the message.
	 */
	String replyPrefix;//回复评论的标记
	/**
	 * Loaded from comment_reply_flag in onCreate. buildReplySpannable colours text that starts
	 * with it, up to the first colon.
	 */
	private String replyMarker;
	private String userId;
	/**
	 * -1 means no reply is selected. The reply_count click and resetInputState both put it back to
	 * -1.
	 */
	int selectedIndex = -1;//当前选中的评论的index
	/**
	 * Number of replies asked for per page in loadPage type 0.
	 */
	private  final int pageSize = 10;
	
	private Animation emotionShowAnimation;
	private String replyToId;
	private String replyToUserId;//被回复评论用户ID
	private String pendingText;//待发送的评论内容
	String headerFormat;

	boolean isOwnPost;
	private int titleRightIconRes;
	private int titleLeftIconRes;
	TitleBarAction titleRightAction;
	String replyCountFormat;
	int scrollDistance = -1;
	int scrollOffset = 0;
	View selectedParent = null;
	int selectedItemHeight = 0;
	int selectedItemBottom = 0;
	private View selectedView = null;
	private ImageButton sendButton;
	/**
	 * Screen y that onClick compares the selected row with. For example, a row bottom of 900 with
	 * a limit of 700 gives scrollDistance 200, and the list scrolls by that over 500 ms.
	 */
	int listBottomLimit = 0;
	private String atNames;
	private String atNamesText;
	boolean isAtContactSelect = false;
	ScrollState selectedReply = null;
	boolean isEmotionToggled = false;
	ScrollHandler resizeListener = new ScrollHandler(this);

	@Override
	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
		
		// Finds the last reply through the adapter's count, so it relies on the adapter showing
		// messages. An empty list loads nothing.
		int i = adapter.getCount() - 1;
		if (i >= 0) {
			ProductSpec reply = (ProductSpec) messages.get(i);
			// The last reply's material field carries the next page number as a decimal string.
			// For example, "3" requests page 3, and an empty value stops paging.
			if (!TextUtils.isEmpty(reply.material)) {
				loadPage(0, Integer.parseInt(reply.material));
			}
		}

	}
	
	/**
	 * Type 0 fetches a further page of replies for the current post. Type 1 fetches the reposted
	 * original's detail and does nothing when the post is not a repost. Any other type is ignored.
	 */
	void loadPage(int type, int pageNumber) {
		switch (type) {
		case 0:
			RequestLauncher.fetchPaged(context, currentPost.id, pageNumber,
					pageSize, userId, new MoreListCallback(this));
			break;
		case 1:
			if (currentPost.repost != null) {
				String cmsUserId = PreferenceStore.getCmsUserId() + "";
				ApiRequests.fetchDetail(context, currentPost.repost.id, cmsUserId,
						new DetailLoadCallback(this));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears the input, sets the hint to the reply template with the author's nickname, and opens
	 * the keyboard. It then stores the row's on-screen bottom and the total height of rows
	 * 0..position for the scroll check in onClick. Both values stay unchanged when the row
	 * container is not a LinearLayout.
	 */
	private void selectReply(int position, View viewParent) {
		editText.setText("");
		ProductSpec reply = (ProductSpec) messages.get(position);
		String replyNickname = reply.delivery.nickname;
		replyPrefix = String.format(resources
				.getString(R.string.comment_reply_template), replyNickname);
		editText.setHint(replyPrefix);
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, 0);
		emotionView.setVisibility(View.GONE);
		// The tapped button sits two levels inside its row, so its grandparent is taken as the
		// row.
		View parentView = (View) viewParent.getParent().getParent();
		if (parentView instanceof LinearLayout) {
			selectedParent = parentView;
			Rect rect = new Rect();
			selectedParent.getGlobalVisibleRect(rect);
			selectedItemBottom = rect.bottom;
			selectedItemHeight = measureItemsHeight(position);
		}
	}

	/**
	 * The index is read only when replyPrefix is set. For example, a prefix "Reply Ann:" and
	 * content "hi" send "Reply Ann:hi", with the target reply's id and author id. The prefix is
	 * then cleared, so the next send is top-level unless another reply is tapped.
	 */
	private void sendReply(final int index,String content) {
		String replyText = StringUtils.collapseNewlines(content.trim());
		final String postId = currentPost.id;
		if(!TextUtils.isEmpty(replyPrefix)){
			replyToId = ((ProductSpec) messages.get(index)).id;
			replyToUserId = ((ProductSpec) messages.get(index)).delivery.id;
			replyText = replyPrefix + replyText;
			replyPrefix = "";
		}else{
			replyToId = null;
			replyToUserId = null;
		}
		// Copies what collectAtNames last built, so onClick must call collectAtNames just before
		// this.
		atNames = atNamesText;
		// appendLocalReply reads pendingText, so it has to be set before the local row is added.
		pendingText = replyText;
		// The count and the local row change before the server answers.
		currentPost.commentCount++;
		postHolder.commentCount = currentPost.commentCount;
		BrandRingHelper.addComment(postHolder,replyText);
		replyCountText.setText(String.format(Locale.getDefault(),
				replyCountFormat, currentPost.commentCount));
		// Also hides the keyboard and resets the hint and the selected contacts.
		appendLocalReply();
		emotionView.setVisibility(View.GONE);
		inputPanel.setVisibility(View.GONE);
		ApiRequests.postComment(context, postId, userId, replyToId, replyToUserId, replyText, atNames, new TransferStateRefreshCallback(this));
				
	}
	
	private void deleteReply(final String id) {
		HomeRequester.getGoodsHotSale(this, id,new TransferStateDataCallback(this));
	}
	
	private void initViews() {
		// 初始化标题栏等公用控件，并且定义各部分需要响应的事件
		initTitleBar();
		resizeLayout = (ResizeRelativeLayout) findViewById(R.id.chatting_root_layout);
		emotionView = (EmotionView) findViewById(R.id.emotion_view);
		emotionView.setOnEmClickListner(this);
		View emotionButton = findViewById(R.id.btn_emotions);
		emotionButton.setOnClickListener(this);
		View selectEmotionButton = findViewById(R.id.btn_select_emotion);
		selectEmotionButton.setOnClickListener(this);
		inputPanel = (RelativeLayout) findViewById(R.id.chatting_bottom);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

		// 处理消息输入框控制组件的事件
		editText = (MyEditText) findViewById(R.id.chattingEdittext);
		
		editText.setListener(new EditTextListener(this));
		View atButton = findViewById(R.id.btn_select_contact);
		atButton.setOnClickListener(this);
		inputHintText = (TextView)findViewById(R.id.input_hint);
		sendButton = (ImageButton) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		// layoutInflater must already exist; onCreate assigns it before calling initViews.
		View headerLayout = layoutInflater.inflate(R.layout.header_replylist, null);
		
		listView = (RefreshListView) findViewById(R.id.chatting_history_lv);
		// Pull-to-refresh and load-more start off, and the list footer is hidden.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setFooterViewVisible(View.GONE);		
		listView.setXListViewListener(this);
		this.headerContainer = (ViewGroup)headerLayout.findViewById(R.id.layout_list_header);
		avatarNameText = (TextView)headerLayout.findViewById(R.id.reply_function);
		nameText = (TextView)headerLayout.findViewById(R.id.function_header);
		avatarImage = (MaskImage) headerLayout.findViewById(R.id.header_img);
		likeIcon = (ImageView)headerLayout.findViewById(R.id.like_action);
		likeCountText = (TextView)headerLayout.findViewById(R.id.like_count);
		shareText = (TextView)headerLayout.findViewById(R.id.share_artilce);
		replyCountText = (TextView) headerLayout
				.findViewById(R.id.reply_count);
		likeIcon.setOnClickListener(this);
		shareText.setOnClickListener(this);
		replyCountText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		this.headerContainer.setOnClickListener(this);
		listView.addHeaderView(headerLayout);
		// The adapter is created in onCreate before initViews runs.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(new HideViewsTouchListener(this));
		resizeLayout.setOnResizeListener(new ScrollListener(this));
	}
	/**
	 * Requests the post's replies by id. onCreate calls it once, right after the views exist.
	 */
	private void loadReplies(String postId) {
		RequestLauncher.fetchById(context, postId, new PageLoadCallback(this));
	}
	
	/**
	 * Builds actions 1, 2 and 3. Action 3's label and icon come from titleRightIconRes (a string)
	 * and titleLeftIconRes (a drawable). onCreate sets both from isOwnPost before initViews, so
	 * that order is required.
	 */
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);

		titleRightAction = new TitleBarAction(
				1, 
				R.string.comment_dialog_single_title, 0, 
				R.drawable.ic_actionbar_reply_transfer);
		TitleBarAction action_action = new TitleBarAction(
				3, 
				titleRightIconRes, 0, 
				titleLeftIconRes);
		TitleBarAction action_delete = new TitleBarAction(
				2, 
				R.string.context_menu_item_delete, 0, 
				R.drawable.ic_actionbar_remove_transfer);

		titleBar.setTitle(R.string.home_bo_post_detail).setHomeIcon(R.drawable.appbar_actionbar_homemenu)
				.addAction(titleRightAction).addAction(action_action).addAction(action_delete)
				.setOnActionListener(new ActionListener(this));

	}

	/**
	 * Creates a fresh row view for each position from 0 to position and measures it without
	 * limits. It returns the total, not counting the list header. For example, position 2 adds
	 * three measured heights. Each call inflates position+1 views.
	 */
	private int measureItemsHeight(int position) {
		int allHeight = 0;
		for (int i = 0; i <= position; i++) {
			View view = adapter.getView(i, null, listView);
			view.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			allHeight += view.getMeasuredHeight();
		}
		return allHeight;
	}
	
	final void replyToComment(String type) {
		String idString = userId;
		// The second argument is the type string joined directly to the post id. For example, type
		// "a" and id "42" give "a42".
		RequestLauncher.fetchSearch(context, idString, type
				+ currentPost.id, 1, new ToggleStatusCallback(this));
	}

	/**
	 * 评论列表项目单击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	final ActionCallback contactsHelper = new ConfirmDialogCallback(this);

	private HashMap atNameMap = new HashMap();
	/**
	 * Request code for SelectAtContact; onActivityResult acts only on this code.
	 */
	private int atRequestCode = 5;

	final void refreshPost() {
		String idString = userId;
		RequestLauncher.fetchWithParams(this,
				idString, currentPost.id,
				new FinishOnSuccessCallback(this));
	}

	/**
	 * Trims the text and, when it starts with replyMarker and has a ':' (or a full-width '：' if
	 * there is no ':'), colours the part from the end of the marker up to the colon. For example,
	 * a marker of length 4 and a colon at index 9 colour characters 4 to 8. Null or blank input
	 * returns null.
	 */
	final SpannableString buildReplySpannable(String pendingText) {
		pendingText = pendingText == null
				? pendingText
				: pendingText.trim();
		boolean shouldHigh = false;
		int startPos = 0;
		int eqlen = 0;
		if (pendingText != null) {
			if (pendingText.startsWith(replyMarker)) {
				shouldHigh = true;
				startPos = replyMarker.length();
				eqlen = pendingText.indexOf(":");
				// 兼容全角冒号
				if (eqlen == -1) {
					eqlen = pendingText.indexOf("：");
				}
				if (eqlen == -1) {
					shouldHigh = false;
				}
			}}
		String resultText = "";
		resultText += pendingText;
		SpannableString styleSpannableString = null;
		if (!TextUtils.isEmpty(pendingText)) {
			styleSpannableString = ExpressionUtil
					.createExpressionText(context, resultText);
			if (shouldHigh) {
				styleSpannableString.setSpan(new ForegroundColorSpan(
						ColorHolder.colorPrimary), startPos, eqlen,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return styleSpannableString;
	}

	/**
	 * Fills the post header: creation time formatted through headerFormat, author name and avatar.
	 * It shows the liked icon only when isPraise is 1.
	 */
	final void updateHeader() {
		String headerText = FileUtils2.parseAndFormatRelative(headerFormat,
				currentPost.createTime);
		avatarNameText.setText(headerText);
		nameText.setText(currentPost.user.nickname);
		ImageLoaderHelper.displayAlt(currentPost.user.faceUrl, avatarImage);
		if (currentPost.isPraise == 1) {
			likeIcon.setImageResource(R.drawable.widget_post_item_common_like_liked);
		} else {
			likeIcon.setImageResource(R.drawable.widget_post_item_common_like);
		}	
	}

	/**
	 * showLoading and hideLoading check isShowing, so calling either twice is harmless.
	 */
	private void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void appendLocalReply() {
		inputHintText.setText("");
		editText.setText("");
		editText.setHint(resources
				.getString(R.string.comment_input_hint));
		ContactsCache.getInstance().setSelectedContacts(null);
		ProductSpec articleComment = new ProductSpec();
		articleComment.delivery = new UserInfo();
		articleComment.delivery.nickname = PreferenceStore.getNickname();
		articleComment.code = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		articleComment.delivery.faceUrl = PreferenceStore.getHeadImageUrl();
		articleComment.name = pendingText;
		articleComment.delivery.id = PreferenceStore.getCmsUserId() + "";
		if (messages == null) {
			messages = new ItemList();
		}

		messages.add(articleComment);
		adapter.notifyDataSetChanged();
		
		inputPanel.setVisibility(View.GONE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
	}

	/**
	 * Goes through every ForegroundColorSpan in the input and looks up its text in atNameMap. It
	 * keeps each id once, so spans not in the map are skipped. For example, ids 12, 34, 12 give
	 * "12,34". If nothing matches, the result is "".
	 */
	private void collectAtNames() {
		if (editText != null) {
			atNamesText = "";
			Spanned content = editText.getEditableText();
			ForegroundColorSpan[] foreSpans = content.getSpans(0, content.length(),
					ForegroundColorSpan.class);
			int spanCount = foreSpans.length;
			StringBuffer nameBuffer = new StringBuffer();
			for (int i = 0; i < spanCount; i++) {
				ForegroundColorSpan curSpan = foreSpans[i];
				int spanStart = content.getSpanStart(curSpan);
				int spanEnd = content.getSpanEnd(curSpan);
				CharSequence atText = content.subSequence(spanStart, spanEnd);
				String atName = atText.toString();
				String cmsId = (String) atNameMap.get(atName);
				// Wrapping with commas tests whole ids. For example, buffer "12,34," becomes
				// ",12,34,", which contains ",34," but not ",3,".
				if (cmsId != null && ("," + nameBuffer).indexOf("," + cmsId + ",") == -1) {
					nameBuffer.append(cmsId).append(",");
				}
			}
			if (nameBuffer.length() > 0) {
				// Removes the trailing comma left by the loop.
				int atLastIndex = nameBuffer.length() - 1;
				atNamesText = nameBuffer.deleteCharAt(atLastIndex).toString();
			}
		}
	}

	/**
	 * Before the reloaded post replaces it, the home list's entry for this post takes the comment
	 * count shown here. A post id that is not a number leaves the list as it is.
	 */
	final void clearPostState(String tid) {
		try {
			HomePageHelper.updateRank(Integer.valueOf(tid), currentPost.commentCount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the selection, the scroll measurements and the input text, restores the default hint,
	 * empties the selected contacts and hides the keyboard. It matches the reply_count click, and
	 * also drops focus.
	 */
	final void resetInputState() {
		selectedIndex = -1;
		selectedView = null;
		selectedParent = null;
		selectedItemHeight = 0;
		selectedItemBottom = 0;
		isAtContactSelect = false;
		selectedReply = null;
		editText.clearFocus();
		inputPanel.setVisibility(View.GONE);
		emotionView.setVisibility(View.GONE);
		inputHintText.setText("");
		replyPrefix = "";
		editText.setText("");
		editText.setHint(resources
				.getString(R.string.comment_input_hint));
		ContactsCache.getInstance().setSelectedContacts(null);
		KeyboardUtils.hideKeyboard((View) editText);
	}

	public void sendPostRequest(Context context, String id, String value, Post post) {
		ApiRequests.requestAction(context, id, value, new TransferStatePraiseCallback(this, context, post));
	}

	@Override
	public void onSpanReady(SpannableString spanString) {
		if (editText == null || spanString == null) {
			return;
		}
		// Inserts the chosen emotion at the cursor.
		int start = editText.getSelectionStart();
		editText.getText().insert(start, spanString);
	}

	@Override
	public void onSpanError() {
		DensityUtils.deleteBackward(editText);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == atRequestCode) {
			List<Contact> contacts = ContactsCache.getInstance().getSelectedContacts();
			if (contacts != null && contacts.size() > 0) {
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
				int length = 0;
				Iterator<Contact> contactIterator = contacts.iterator();
				while (contactIterator.hasNext()) {
					Contact curContact = contactIterator.next();
					String addText = "@" + curContact.getName();
					String atName = addText;
					int end = length + addText.length();
					stringBuilder.append(addText + " ");
					stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),
							length, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					String cmsId = "" + curContact.getCmsId();
					atNameMap.put(atName, cmsId);
					// The +1 skips the space that follows each name.
					length = end + 1;
				}
				int position = editText.getSelectionStart();
				editText.getText().insert(position, stringBuilder);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_list_avatar: {
			// The tag holds the row's index into messages. Your own avatar opens PersonalHomePage;
			// any other opens OtherInfopage with that user's details.
			int index = (Integer) view.getTag();
			String ownId = "" + PreferenceStore.getCmsUserId();
			String otherId = ((ProductSpec) messages.get(index)).delivery.id;
			if(!ownId.equals(otherId)){
				Intent intent=new Intent(context,OtherInfopage.class);
				intent.putExtra("cmsId", otherId);
				intent.putExtra("faceUrl",  ((ProductSpec) messages.get(index)).delivery.faceUrl);
				intent.putExtra("name", ((ProductSpec) messages.get(index)).delivery.nickname);
				intent.putExtra("userId", ((ProductSpec) messages.get(index)).delivery.id);
				startActivity(intent);
			}else{
				Intent intents=new Intent(this,PersonalHomePage.class);
				startActivity(intents);
			}
			break;
		}
		case R.id.common_list_button:
			isEmotionToggled = false;
			if (inputPanel.isShown()) {// 输入框打开的情况下点击了列表隐藏输入框
				inputPanel.setVisibility(View.GONE);
			}
			if (emotionView.isShown()) {// 表情对话框打开的情况下点击了列表隐藏表情对话框
				emotionView.setVisibility(View.GONE);
			}
			selectedView = view;
			// The first selection only selects the reply. Later taps also check whether the row
			// reaches listBottomLimit and, if so, scroll it up, unless an @contact pick is in
			// progress.
			if (selectedIndex == -1) {
				selectedIndex = (Integer) view.getTag();
				selectReply(selectedIndex, selectedView);
				break;
			}
			selectedIndex = (Integer) view.getTag();
			selectReply(selectedIndex, selectedView);
			if (!isAtContactSelect && (selectedItemBottom >= listBottomLimit || scrollOffset
					+ selectedItemHeight >= listBottomLimit)) {
				scrollDistance = selectedItemBottom - listBottomLimit;
				listView.smoothScrollBy(scrollDistance, 500);
			}
			break;
		case R.id.btn_send: {
			// Blank input shows a toast and sends nothing.
			String content = editText.getText().toString().trim();
			content = StringUtils.collapseNewlines(content);
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(context, R.string.login_mobile_input_style);
				break;
			}
			// 按 GBK 字节数限制长度
			int byteCount = 0;
			// Each GBK byte becomes one ISO-8859-1 character, so the length equals the GBK byte
			// count. For example, two Chinese characters and one Latin letter give 5. If the
			// encoding fails, the count stays 0 and the limit is not applied.
			try {
				byte[] bs = content.getBytes("GBK");
				byteCount = new String(bs, "ISO8859_1").length();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (byteCount > 700) {
				ToastUtils.show(context, R.string.chat_input_content_limit_hint);
				break;
			}// 发送回复
			// Must run before sendReply, which copies atNamesText. selectedIndex may be -1 here;
			// it is only used when replyPrefix is set.
			collectAtNames();
			sendReply(selectedIndex,content);
			break;
		}
		case R.id.btn_select_emotion:
			// Toggles the emotion view. Hiding it brings the keyboard back and showing it hides
			// the keyboard; inputPanel is hidden in both cases.
			if (emotionView.isShown()) {
				emotionView.setVisibility(View.GONE);
				inputPanel.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(editText, 0);
			} else {
				inputMethodManager.hideSoftInputFromWindow(
						editText.getWindowToken(), 0);
				inputPanel.setVisibility(View.GONE);
				emotionView.startAnimation(emotionShowAnimation);
				emotionView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_select_contact:
			startActivityForResult(new Intent(this, SelectAtContact.class), atRequestCode);
			break;
		case R.id.btn_emotions:
			// Hides the keyboard and, when inputPanel is hidden, posts TransferStateRunnable 200
			// ms later; otherwise it hides inputPanel.
			isEmotionToggled = true;
			inputMethodManager.hideSoftInputFromWindow(
					editText.getWindowToken(), 0);
			if (!inputPanel.isShown()) {
				inputPanel.postDelayed(new TransferStateRunnable(this), 200);
			} else {
				inputPanel.setVisibility(View.GONE);
			}
			emotionView.setVisibility(View.GONE);
			break;
		case R.id.header_img: {
			String cmsUserId = "" + PreferenceStore.getCmsUserId();
			String authId = currentPost.user.id;
			if(!cmsUserId.equals(authId)){
				Intent intents=new Intent(context,OtherInfopage.class);
				intents.putExtra("name", currentPost.user.nickname);
				intents.putExtra("userId",currentPost.user.id);
				intents.putExtra("faceUrl",currentPost.user.faceUrl);
				intents.putExtra("cmsId",authId);
				startActivity(intents);
			}else{
				Intent intents=new Intent(context,PersonalHomePage.class);
				startActivity(intents);
			}
			break;
		}
		case R.id.layout_list_header:
			// Opens the original post only when a targetPost exists and the current post's status
			// is not "1". The input is reset first.
			if (targetPost != null && !"1".equals(currentPost.status)) {
				resetInputState();
				BrandRingHelper.handleItemClick(context, targetPost, null);
			}
			break;
		case R.id.like_action:
			// A post already liked (isPraise 1) does nothing. Otherwise it plays the like
			// animation, and TransferStateAnimationListener receives its events.
			if (currentPost == null || currentPost.isPraise == 1) {
				return;
			}
			likeIcon.setAnimation(likeAnimation);
			likeAnimation.setAnimationListener(new TransferStateAnimationListener(this));
			likeAnimation.startNow();
			likeIcon.getParent().requestLayout();
			break;
		case R.id.share_artilce:// 分享
			// The post goes to ShareMomentsActivity through the same Analytics holder that
			// onCreate reads.
			Analytics.setPost(currentPost);
			Intent homShare = new Intent(context, ShareMomentsActivity.class);
			startActivity(homShare);
			break;
		case R.id.reply_count:
			// Switches to a top-level comment. The text is cleared only if a reply was selected,
			// so an unfinished top-level draft is kept.
			editText.requestFocus();
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			if (selectedIndex != -1) {
				editText.setText("");
			}
			selectedIndex = -1;
			selectedView = null;
			selectedParent = null;
			selectedItemHeight = 0;
			selectedItemBottom = 0;
			isAtContactSelect = false;
			selectedReply = null;
			inputPanel.setVisibility(View.GONE);
			emotionView.setVisibility(View.GONE);
			inputHintText.setText("");
			replyPrefix = "";
			editText.setHint(resources
					.getString(R.string.comment_input_hint));
			break;
		default:
			break;
		}
	}

	ViewGroup headerContainer;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_floor);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		resources = this.getResources();
		context = this;
		loadingDialog = new LoadingDialog(context);
		replyMarker=resources.getString(R.string.comment_reply_flag);
		headerFormat=resources.getString(R.string.comment_meta_template);
		replyCountFormat=resources.getString(R.string.comment_count);
		likeAnimation=AnimationUtils.loadAnimation(context,R.anim.anim_applaud_scale);
		userId = PreferenceStore.getCmsUserId() + "";
		currentPost = Analytics.getPost();
		if (currentPost==null) {
			finish();
			return;
		}
		postHolder = currentPost;
		String cmsUserId = currentPost!=null&&currentPost.user!=null?currentPost.user.id:null;
		// A post without a user compares against null, so it counts as not the viewer's own.
		isOwnPost = userId.equals(cmsUserId);
		titleRightIconRes = isOwnPost	? R.string.comment_dialog_multi_title : R.string.shared_title;
		titleLeftIconRes = isOwnPost	? R.drawable.ic_actionbar_multiple_transfer : R.drawable.ic_actionbar_forward;
		adapter = new ItemListAdapter(this);
		layoutInflater = LayoutInflater.from(this);
		emotionShowAnimation=AnimationUtils.loadAnimation(context, R.anim.tip);
		initViews();// 初始化控件		
		loadReplies(currentPost.id);
		if(loadingDialog!=null){
			loadingDialog.setMessage(resources
					.getString(R.string.loading_data));
		}
		showLoading();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestLauncher.cancel(RequestType.REPLY_PAGE);
		ApiRequests.cancel(RequestType.POST_COMMENT);
		ApiRequests.cancel(RequestType.POST_DETAIL);
		RequestLauncher.cancel(RequestType.REPLY_LIST);
		if (listView != null) {
			listView.setAdapter(null);
		}
		adapter = null;
	}
	
	@Override
	public void onPause(){
		// Clears the image memory cache and stops audio playback on every pause. onResume clears
		// the image disk cache.
		ImageLoaderHelper.clearMemoryCache();
		super.onPause();
		AudioPlayer.getInstance().stop();
		AnalyticsHelper.pageEnd(this, "圈儿转帖详情");
		AnalyticsHelper.shutdown(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this,"圈儿转帖详情");
		AnalyticsHelper.initialize(this);
	}
	
}
