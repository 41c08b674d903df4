/*
 * Shows a detail screen for one item, identified by the serial_id extra, with a banner header and
 * one list that switches among three tabs: comments, a tab of UserDetail entries, and orders.
 * onCreate reads the intent extras, builds the views in initViews, starts the comment load and
 * then selects the starting tab. switchTab swaps the list adapter and clears the other tabs'
 * lists, while loadTabData sends each tab to its own request. Comments are typed into a bottom box
 * with emoji and @contact insertion, length-checked, sent by sendComment and shown locally by
 * appendLocalComment through pendingContent; finish returns a raised comment count or the
 * stop-sell flag to the caller.
 */
package com.quarivo.f2c.zenvino.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.activity.SelectAtContact;
import com.quarivo.f2c.adapter.HomeViewPagerAdapter;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.OrderKeys;
import com.quarivo.f2c.zenvino.adapter.ActivityItemAdapter;
import com.quarivo.f2c.zenvino.adapter.ImageTextAdapter;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AttributeShow;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeLinearLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni.MessageType;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SPBuyerProDetailNew extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SessionListener,
		DialogCallback, SpanCallback, RefreshListener {
	/**
	 * Starting tab from the tab_index extra; -1 when the extra is absent, which matches no case in
	 * switchTab.
	 */
	private int tabIndex;
	private int activityStatus;
	/**
	 * Counts passed in by the caller; they fill the three tab labels in initViews, and commentNum
	 * is the baseline that finish and appendLocalComment compare against.
	 */
	private int commentNum = 0;
	private int wantNum = 0;
	private int orderNum = 0;
	private String selfId;
	/**
	 * Item id as a string, built from the int serial_id extra, so a missing extra becomes "-1";
	 * every request on this screen is keyed by it.
	 */
	private String serialId;
	private Dialog dialog;
	private RelativeLayout pageLayout;
	RefreshListView listView;
	BuyerProDetailAdapter commentAdapter;
	ImageTextAdapter messageAdapter;
	ActivityItemAdapter orderAdapter;
	LayoutInflater inflater;
	InputMethodManager inputMethodManager;
	TextView commentStatText;
	TextView wantStatText;
	TextView orderStatText;
	TextView sellStatText;
	TextView viewStatText;
	TextView shareStatText;
	private RadioButton commentTabButton, wantTabButton;
	/**
	 * These three values must stay equal to the case numbers 0, 1 and 2 in loadTabData, which
	 * switches on plain ints.
	 */
	private final int tabComments = 0;
	private final int tabMessages = 1;
	private final int tabOrders = 2;
	String emptyHint;
	String timePattern;
	/**
	 * Tab currently attached to the list; -1 until switchTab or onCreate sets it, so the first
	 * radio-button click always switches.
	 */
	private int currentTab = -1;
	/**
	 * Index into comments of the comment being replied to; -1 means a plain comment, and it is
	 * reset after each send.
	 */
	private int replyPosition = -1;
	private int position;
	String createTime;
	/**
	 * Paging cursor for the comment request: 0 for the first page, then the id of the last loaded
	 * comment (see onLoadMore).
	 */
	private int pageOffset = 0;
	/**
	 * Page size shared by the comment and user-list requests.
	 */
	private final int pageSize = 10;
	LoadingDialog progressDialog;
	boolean pendingRefresh;
	/**
	 * Running comment total after local posts; 0 means nothing has been posted yet on this screen,
	 * so the first post starts from commentNum.
	 */
	private int commentCount;
	EmotionView emotionView;
	private RadioButton orderTabButton;
	private ImageButton sendButton;
	Resources resources;
	private Animation slideInAnimation;
	/**
	 * Raw lists holding Comment, Order and UserDetail objects; list and adapter code casts each
	 * element to that type.
	 */
	ArrayList comments;
	ArrayList orders;
	ArrayList messages;
	/**
	 * Formatted reply hint for the targeted user; when non-empty, sendComment turns the post into
	 * a reply.
	 */
	String replyPrefix;
	String location;
	ViewHolder tabHelper;
	GoodsInfo goodsInfo = null;
	RelativeLayout emotionLayout;
	MyEditText inputEditText;
	Comment currentComment;
	HomeViewPagerAdapter bannerAdapter;
	CirclePageIndicator bannerIndicator;
	List bannerList;
	ViewPager bannerPager;
	TextView actionView;
	TextView replyLabel;
	TextView headerText;
	/**
	 * Listener and callback objects are created once per activity and receive this activity, so
	 * each request reports back to this instance.
	 */
	BuyerProDetailHandler dataListener = new BuyerProDetailHandler(this);
	View.OnClickListener clickListener = new BuyerProPicClickListener(this);

	private RequestListener loadCallback = new BuyerProCommentCallback(this);
	RequestListener sendCallback = new BuyerProDetailNewListCallback(this);
	RequestListener orderCallback = new BuyerProDetailNewCallback(this);
	private AbsListView.OnScrollListener scrollListener = new BuyerProDetailNewScrollListener(this);
	private String atUserIds;
	private String atNames;
	private String atPrefix;
	private String pendingContent;
	private ResizeLinearLayout resizeLayout;

	/**
	 * Builds a new formatter on each call, so no formatter instance is shared between calls; the
	 * result is in the device's default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	String formatTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		return format.format(date);
	}

	/**
	 * A reply is sent as replyPrefix + typed text + the bottom label text, with both ids taken
	 * from the comment at position; without a prefix both ids stay null and the text goes out
	 * unchanged. The final text is kept in pendingContent because appendLocalComment reads it to
	 * show the post at once.
	 */
	private void sendComment(int position, String content) {
		String replyCommentId = null;
		String replyUserId = null;
		String commentContent = content;
		if (!TextUtils.isEmpty(replyPrefix)) {
			commentContent = replyPrefix + content
					+ replyLabel.getText().toString();
			replyCommentId = "" + ((Comment) comments.get(position)).userId;
			replyUserId = "" + ((Comment) comments.get(position)).id;
		}
		pendingContent = commentContent;
		// The @ user ids gathered by insertAtContacts go out with the comment; loadCallback
		// handles the response.
		SpreeRequests.submitMultiField(this, serialId, selfId,
				commentContent, replyCommentId, replyUserId, atUserIds, null,
				loadCallback);
	}

	private void loadItemDetail(String itemId) {
		ApiRequests.fetchProfile(this, itemId, new BuyerProDetailRefreshCallback(
				this));
	}

	/**
	 * Returns null for null or blank input. If the trimmed text starts with atPrefix and contains
	 * an ASCII ':' or else a full-width '：', the characters from the end of the prefix up to the
	 * colon are colored. For example, with a 2-character prefix and the colon at index 7,
	 * characters 2 to 6 get the primary color.
	 */
	SpannableString highlightAtText(String rawText) {
		SpannableString expressionText = null;
		String html = "";
		int flag = -1;
		int atEnd = 0;
		if (rawText != null) {
			rawText = rawText.trim();
			if (rawText.startsWith(atPrefix)) {
				atEnd = rawText.indexOf(":");
				if (atEnd == -1) {
					atEnd = rawText.indexOf("：");
				}
				if (atEnd != -1) {
					flag = atPrefix.length();
				}
			}
			html = html.concat(rawText);
		}
		if (!TextUtils.isEmpty(rawText)) {
			// Emoji spans are built first and the color span is added afterward on the same
			// SpannableString, so both appear together.
			expressionText = ExpressionUtil.createExpressionText(this, html);
			if (flag >= 0) {
				expressionText.setSpan(new ForegroundColorSpan(
						ColorHolder.colorPrimary), flag, atEnd,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return expressionText;
	}

	/**
	 * Relies on inflater, resources, activityStatus and stopSell, which onCreate sets before
	 * calling this.
	 */
	private void initViews() {
		initTitleBar();
		resizeLayout = (ResizeLinearLayout) findViewById(R.id.resizeaddilinearlayout);
		listView = (RefreshListView) findViewById(R.id.mylistviewbuyerprodetailnew);
		listView.setOnItemClickListener(this);
		commentAdapter = new BuyerProDetailAdapter(this);
		listView.setAdapter(commentAdapter);
		// 添加被购轮播图 类似首页通知轮播图
		View bannerView = inflater.inflate(R.layout.buyer_pro_detail_new_view,
				null);
		bannerList = new ArrayList();
		bannerAdapter = new HomeViewPagerAdapter(bannerList);
		bannerPager = (ViewPager) bannerView
				.findViewById(R.id.mybuyerprodetailnewviewpager);
		bannerPager.setAdapter(bannerAdapter);
		bannerIndicator = (CirclePageIndicator) bannerView
				.findViewById(R.id.mybuyerprodetailnewcirclepageindicator);
		bannerIndicator.setViewPager(bannerPager);
		actionView = (TextView) bannerView
				.findViewById(R.id.mybuyerprodetailnewtextviewbutton);
		actionView.setOnClickListener(this);

		// 轮播图和搜索头部 添加bannerView==轮播图和头部
		View view = inflater.inflate(R.layout.buyer_pro_detail_new_header, null);
		headerText = (TextView) view
				.findViewById(R.id.mybuyerprodetailnewheadertextview);
		// The banner is added before the text header, so the list always starts with two header
		// rows; onItemClick subtracts them to get data indexes.
		listView.addHeaderView(bannerView);
		listView.addHeaderView(view);

		// Only pulling up to load more is on; onLoadMore pages comments, and onRefresh does
		// nothing.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(0);
		listView.setXListViewListener(this);
		// 表情
		pageLayout = (RelativeLayout) findViewById(R.id.mybuyerprodetailnewrelativelayout);
		emotionView = (EmotionView) findViewById(R.id.mybuyerprodetailnewemotionview);
		emotionView.setOnEmClickListner(this);
		findViewById(R.id.mybuyerprodetailnewimagebuttonkeyboard)
				.setOnClickListener(this);
		findViewById(R.id.mybuyerprodetailnewimagebuttonfriend)
				.setOnClickListener(this);
		findViewById(R.id.mybuyersearchnewbuyeremotionimageview)
				.setOnClickListener(this);
		// 底部的回复 表情 好友
		replyLabel = (TextView) findViewById(R.id.mybuyersearchnewbottomtextview);
		sendButton = (ImageButton) findViewById(R.id.mybuyerprodetailnewimagebuttonpublish);
		sendButton.setOnClickListener(this);

		emotionLayout = (RelativeLayout) findViewById(R.id.mybuyerprodetailnewlinearlayoutemotionlayout);
		inputEditText = (MyEditText) findViewById(R.id.mybuyerprodetailnewedittext);
		inputEditText.setListener(new BuyerProDetailNewSearchClearListener(this));
		// 需求ui --评价 想要 购买
		commentTabButton = (RadioButton) findViewById(R.id.mybuyerprodetailnewradiobuttonpj);
		wantTabButton = (RadioButton) findViewById(R.id.mybuyerprodetailnewradiobuttonxy);

		// With status 2, the second tab is hidden and the action text under the banner is shown;
		// any other status hides the action text.
		if (activityStatus == 2) {
			wantTabButton.setVisibility(View.GONE);
			actionView.setVisibility(View.VISIBLE);
		} else {
			actionView.setVisibility(View.GONE);
		}
		// A stop-sell flag from the caller disables the action text.
		actionView.setEnabled(!stopSell);
		this.orderTabButton = (RadioButton) findViewById(R.id.mybuyerprodetailnewradiobuttongm);

		commentTabButton.setOnClickListener(this);
		wantTabButton.setOnClickListener(this);
		this.orderTabButton.setOnClickListener(this);

		// Each tab label formats its count into a string resource, so the resource must hold one
		// integer placeholder.
		String commentLabel = String.format(
				resources.getString(R.string.my_search_radiobutton_comment),
				commentNum);
		commentTabButton.setText(commentLabel);
		String wantLabel = String.format(
				resources.getString(R.string.mybuyersearchnewradiobuttonxy),
				wantNum);
		wantTabButton.setText(wantLabel);
		String orderLabel = String.format(
				resources.getString(R.string.mybuyersearchnewradiobuttongm),
				orderNum);
		this.orderTabButton.setText(orderLabel);

		commentStatText = (TextView) findViewById(R.id.mybuyerprodetailnewtextviewcomment);
		wantStatText = (TextView) findViewById(R.id.mybuyerprodetailnewtextviewwant);
		orderStatText = (TextView) findViewById(R.id.mybuyerprodetailnewtextviewbuy);
		sellStatText = (TextView) findViewById(R.id.mybuyerprodetailnewtextviewsell);
		viewStatText = (TextView) findViewById(R.id.mybuyerprodetailnewtextviewview);
		shareStatText = (TextView) findViewById(R.id.mybuyerprodetailnewtextviewshare);
		// 价格过来的子布局
		attributeView = (AttributeShow) findViewById(R.id.buyerdetailgoodsnewattributeshow);
		// 设置监听
		listView.setOnScrollListener(scrollListener);
		attributeView.setOnAttrChangeListener(new BuyerProDetailNewPriceCallback(
				this));
		// 监听
		resizeLayout
				.setOnResizeListener(new BuyerProDetailNewScrollEndListener(this));
	}

	/**
	 * The emotion layout is hidden only on the order tab; the emotion view is hidden on every tab.
	 */
	void updateInputPanels(int currentTab) {
		if (currentTab == tabOrders) {
			emotionLayout.setVisibility(View.GONE);
		}
		emotionView.setVisibility(View.GONE);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.myactibuyerprodetailtitlebarse);
		titleBar.setTitle(R.string.mycommon_titlebar_buyerdetail).setActionVisible(false)
				.setOnActionListener(new BuyerProDetailBackListener(this));
	}

	void updateViewCount(int count) {
		String viewLabel = String.format(
				resources.getString(R.string.mysearch_newview), count);
		viewStatText.setText(viewLabel);
	}

	/**
	 * lastMessageId is the paging cursor for the user list; updateMessageCount passes "0" for the
	 * first page.
	 */
	private void loadMoreComments(String lastMessageId) {
		int myId = PreferenceStore.getCmsUserId();
		ApiRequests.fetchByTriple(getApplicationContext(), myId + "", serialId,
				lastMessageId, pageSize, sendCallback);
	}

	/**
	 * Opens the loading dialog unless it is already open, then requests the item data for this
	 * user and serialId through BuyerProDetailLoadCallback.
	 */
	private void loadCommentList() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		int myId = PreferenceStore.getCmsUserId();
		ApiRequests.fetchByKeyPair(this, myId + "", serialId,
				new BuyerProDetailLoadCallback(this));
	}

	/**
	 * Each case marks its radio button, makes a new adapter for its tab, clears the other two
	 * lists and then attaches its adapter. Data is fetched only when the tab's own list is null or
	 * empty; otherwise the kept list is shown again. The comment input area is visible only on the
	 * comment tab.
	 */
	private void switchTab(int currentTab) {
		switch (currentTab) {
		case tabComments:
			pageLayout.setVisibility(View.VISIBLE);
			commentTabButton.setChecked(true);
			wantTabButton.setChecked(false);
			this.orderTabButton.setChecked(false);
			this.currentTab = tabComments;

			// A fresh comment adapter is built on each switch to this tab, so the one made in
			// initViews is replaced.
			commentAdapter = new BuyerProDetailAdapter(this);
			if (messages != null) {
				messages.clear();
				messageAdapter.notifyDataSetChanged();
			}
			if (orders != null) {
				orders.clear();
				orderAdapter.notifyDataSetChanged();
			}
			if (comments == null || comments.size() == 0) {
				// The comment cursor goes back to 0 so a reload starts from the first page, not
				// from the last loaded comment id.
				pageOffset = 0;
				loadTabData(tabComments);
			} else {
				commentAdapter.notifyDataSetChanged();
			}
			listView.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
			break;

		case tabMessages:
			pageLayout.setVisibility(View.GONE);
			commentTabButton.setChecked(false);
			wantTabButton.setChecked(true);
			this.orderTabButton.setChecked(false);
			this.currentTab = tabMessages;

			messageAdapter = new ImageTextAdapter(this);
			if (comments != null) {
				comments.clear();
				commentAdapter.notifyDataSetChanged();
			}
			if (orders != null) {
				orders.clear();
				orderAdapter.notifyDataSetChanged();
			}
			if (messages == null || messages.size() == 0) {
				loadTabData(tabMessages);
			} else {
				messageAdapter.notifyDataSetChanged();
			}
			listView.setAdapter(messageAdapter);
			messageAdapter.notifyDataSetChanged();
			break;
		case tabOrders:
			pageLayout.setVisibility(View.GONE);
			commentTabButton.setChecked(false);
			wantTabButton.setChecked(false);
			this.orderTabButton.setChecked(true);
			this.currentTab = tabOrders;

			orderAdapter = new ActivityItemAdapter(this);
			if (comments != null) {
				comments.clear();
				commentAdapter.notifyDataSetChanged();
			}
			if (messages != null) {
				messages.clear();
				messageAdapter.notifyDataSetChanged();
			}
			if (orders == null || orders.size() == 0) {
				loadTabData(tabOrders);
			} else {
				orderAdapter.notifyDataSetChanged();
			}
			listView.setAdapter(orderAdapter);
			orderAdapter.notifyDataSetChanged();
			break;

		}
	}

	/**
	 * Shows the just-sent comment at the top of the list without reloading: the input, hint,
	 * chosen contacts and @ ids are reset, and a Comment is built from the stored profile and
	 * pendingContent.
	 */
	@SuppressLint("SimpleDateFormat")
	final void appendLocalComment() {
		headerText.setVisibility(View.GONE);
		replyLabel.setText("");
		inputEditText.setText("");
		inputEditText.setHint(resources.getString(R.string.comment_edittext));
		ContactsCache.getInstance().setSelectedContacts(null);
		atUserIds = null;
		Comment comment = new Comment();
		int cmsUserId = PreferenceStore.getCmsUserId();
		comment.nickname = PreferenceStore.getNickname();
		comment.commTimeMillis = System.currentTimeMillis();
		comment.faceUrl = PreferenceStore.getHeadImageUrl();
		comment.content = pendingContent;
		comment.userId = PreferenceStore.getCmsUserId();
		if (comments == null) {
			comments = new ArrayList();
			comments.add(comment);
		} else {
			// New comments go to index 0, so the newest appears first, above the server-loaded
			// ones.
			comments.add(0, comment);
		}
		commentAdapter.notifyDataSetChanged();
		emotionLayout.setVisibility(View.GONE);
		inputMethodManager.hideSoftInputFromWindow(
				inputEditText.getWindowToken(), 0);
		if (comments != null) {
			// The first local post counts from the caller's total and later posts add one: with
			// commentNum 5, posts bring it to 6 and then 7. That total updates the tab label and
			// the flag read by SPBuyerActivitiyDetail.
			if (commentCount == 0) {
				commentCount = commentNum + 1;
			} else {
				commentCount++;
			}
			updateCommentCount(commentCount);
			SPBuyerActivitiyDetail.needRefresh = true;
		}
	}

	private void insertAtContacts() {
		List contacts = ContactsCache.getInstance().getSelectedContacts();
		if (contacts != null) {
			String str = "";
			SpannableString expressionText = new SpannableString(str);
			StringBuilder nameBuilder = new StringBuilder();
			StringBuilder jidBuilder = new StringBuilder();
			atNames = "";
			atUserIds = "";
			int i = 0;
			for (Contact contact : (List<Contact>) contacts) {
				nameBuilder.append("@").append(contact.getName()).append(" ");
				atNames = nameBuilder.toString();
				if (i != 0) {
					jidBuilder.append(",");
				}
				expressionText = ExpressionUtil.createExpressionText(this,
						atNames);
				expressionText
						.setSpan(
								new ForegroundColorSpan(ColorHolder.colorPrimary),
								0, atNames.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				jidBuilder.append(contact.getUserId() + "");
				atUserIds = jidBuilder.toString();
				i++;
			}
			// The mentions are inserted at the cursor, so any text before and after it is kept.
			int index = inputEditText.getSelectionStart();
			@SuppressWarnings("unchecked")
			Editable editable = inputEditText.getText();
			editable.insert(index, expressionText);
		}
	}

	/**
	 * Uses the sequenceId of the last loaded user as the next-page cursor, or "0" when nothing has
	 * been loaded yet.
	 */
	private void updateMessageCount() {
		String key = "0";
		if (messages != null && messages.size() > 0) {
			key = ((UserDetail) messages.get(messages.size() - 1)).sequenceId;
		}
		loadMoreComments(key);
	}

	/**
	 * Orders are requested in one call with no paging values.
	 */
	private void loadOrderList() {
		int myId = PreferenceStore.getCmsUserId();
		ApiRequests.fetchByPair(this.getApplicationContext(), myId + "",
				serialId, orderCallback);
	}

	private void loadStatistics() {
		ApiRequests.fetchSearch(this, serialId, new BuyerProDetailNewSubmitCallback(this));
	}

	/**
	 * Confirming the dialog from the action text refreshes the item statistics; cancelling only
	 * closes it.
	 */
	@Override
	public void onPositiveClick() {
		dialog.dismiss();
		loadStatistics();
	}

	/**
	 * 0, 1 and 2 match tabComments, tabMessages and tabOrders. Comments page by pageOffset and
	 * pageSize, users page by the last sequenceId, and orders load in one request.
	 */
	public void loadTabData(int tabIndex) {
		switch (tabIndex) {
		case 0:
			SpreeRequests.fetchPageByRange(this, serialId, selfId, pageOffset,
					pageSize, loadCallback);
			break;
		case 1:
			updateMessageCount();
			break;
		case 2:
			loadOrderList();
			break;

		}
	}

	/**
	 * The dialog is built once with this activity as its callback and reused on later calls.
	 */
	protected void showConfirmDialog(Context context) {
		if (dialog == null) {
			dialog = DialogFactory.createDialog(context,
					R.string.common_confirm_dialog_message,
					R.string.common_confirm_ok, R.string.common_confirm_cancel,
					this);
		}
		dialog.show();
	}

	/**
	 * Called with an emoji span; it is inserted at the cursor, and a null span or a missing input
	 * box does nothing.
	 */
	@Override
	public void onSpanReady(SpannableString expressionString) {
		if (expressionString != null && null != inputEditText) {
			int index = inputEditText.getSelectionStart();
			@SuppressWarnings("unchecked")
			Editable editable = inputEditText.getText();
			editable.insert(index, expressionString);
		}
	}

	/**
	 * An empty network state means no connection and shows the warning view; any other value hides
	 * it.
	 */
	@Override
	public void onNetworkChanged(String networkState) {
		View disconnectWarnView = findViewById(R.id.common_simple_disconnect);
		disconnectWarnView.setOnClickListener(new ProDetailSettingsClickListener(this));
		if (disconnectWarnView != null) {
			disconnectWarnView.setVisibility(TextUtils
					.isEmpty(networkState) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onNegativeClick() {
		dialog.dismiss();
	}

	/**
	 * Rewrites only the comment tab label; the stored counts are left alone.
	 */
	public void updateCommentCount(int count) {
		String commentLabel = String.format(
				resources.getString(R.string.my_search_radiobutton_comment),
				count);
		commentTabButton.setText(commentLabel);
	}

	/**
	 * Removes the last input from the box when a span can't be built.
	 */
	@Override
	public void onSpanError() {
		DensityUtils.deleteLastInput(inputEditText);
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * A result is set only when local posts raised the count or the item is flagged stop-sell, and
	 * each extra is added only for its own case. For example, with commentNum 5 and two posts, the
	 * result carries commentNum 7 and the original list position.
	 */
	@Override
	public void finish() {
		if (commentCount > commentNum || stopSell) {
			Intent data = new Intent();
			data.putExtra("position", this.position);
			if (commentCount > commentNum) {
				data.putExtra("commentNum", commentCount);
			}
			if (stopSell == true) {
				data.putExtra("isStopSell", stopSell);
			}
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	/**
	 * Uses the id of the last loaded comment as the next cursor; with no comments loaded, no
	 * request is made.
	 */
	@Override
	public void onLoadMore() {
		int itemCount = comments == null ? 0 : comments.size();
		int lastIndex = itemCount - 1;
		if (lastIndex >= 0) {
			pageOffset = ((Comment) comments.get(lastIndex)).id;
			loadTabData(0);
		}
	}

	// 功能的判断
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybuyersearchnewbuyeremotionimageview: {
			// The emoji panel and the soft keyboard take turns: showing one hides the other, and
			// the panel slides in with the loaded animation.
			if (emotionView.isShown()) {
				emotionView.setVisibility(View.GONE);
				emotionLayout.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(inputEditText, 0);
			} else {
				inputMethodManager.hideSoftInputFromWindow(
						inputEditText.getWindowToken(), 0);
				emotionLayout.setVisibility(View.GONE);
				emotionView.startAnimation(slideInAnimation);
				emotionView.setVisibility(View.VISIBLE);
			}
		}
			break;
		case R.id.mybuyerprodetailnewtextviewbutton: {
			showConfirmDialog(this);
		}
			break;
		// Toggles the emotion layout with the keyboard hidden; the emoji view is always closed
		// here.
		case R.id.mybuyerprodetailnewimagebuttonkeyboard: {
			inputMethodManager.hideSoftInputFromWindow(
					inputEditText.getWindowToken(), 0);
			if (!emotionLayout.isShown()) {
				emotionLayout.setVisibility(View.VISIBLE);
			} else {
				emotionLayout.setVisibility(View.GONE);
			}
			emotionView.setVisibility(View.GONE);
		}
			break;
		case R.id.mybuyerprodetailnewimagebuttonfriend: {
			Intent intent = new Intent(SPBuyerProDetailNew.this, SelectAtContact.class);
			startActivity(intent);
		}
			break;
		case R.id.mybuyerprodetailnewimagebuttonpublish: {
			// The typed text is trimmed and repeated newlines are collapsed for the empty and
			// length checks, while sendComment gets the raw text from the box.
			String content = StringUtils.collapseNewlines(inputEditText
					.getText().toString().trim());
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(this,
						R.string.buyer_pro_detail_hint_addicomment_null);
				return;
			}
			int length = 0;
			try {
				// Re-decoding the GBK bytes as ISO-8859-1 gives one char per byte, so length is
				// the GBK byte count: ASCII counts 1 and a Chinese character counts 2. So 350
				// Chinese characters (700) pass and 351 fail.
				length = new String(content.getBytes("GBK"), "ISO8859_1")
						.length();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (length > 700) {
				ToastUtils.show(this, R.string.buyer_pro_detail_hint_addic_out_range);
				return;
			}
			emotionLayout.setVisibility(View.GONE);
			emotionView.setVisibility(View.GONE);
			String comment = inputEditText.getText().toString();
			sendComment(replyPosition, comment);
			// The reply target and prefix are reset after sending. The hint stays in place
			// until appendLocalComment clears the box.
			replyPosition = -1;
			replyPrefix = null;
		}
			break;
		// Each tab button switches only when its tab isn't already current, so tapping the
		// selected tab doesn't refetch or clear anything.
		case R.id.mybuyerprodetailnewradiobuttonpj: {
			if (currentTab != tabComments) {
				commentTabButton.setChecked(true);
				wantTabButton.setChecked(false);
				this.orderTabButton.setChecked(false);
				switchTab(tabComments);
			}
		}
			break;
		case R.id.mybuyerprodetailnewradiobuttonxy: {
			if (currentTab != tabMessages) {
				commentTabButton.setChecked(false);
				wantTabButton.setChecked(true);
				this.orderTabButton.setChecked(false);
				switchTab(tabMessages);
			}
		}
			break;
		case R.id.mybuyerprodetailnewradiobuttongm: {
			if (currentTab != tabOrders) {
				commentTabButton.setChecked(false);
				wantTabButton.setChecked(false);
				this.orderTabButton.setChecked(true);
				switchTab(tabOrders);
			}
		}
			break;

		// The thumbnail's tag holds its comment index. The poster's id and the stored user id are
		// compared as strings: the user's own thumbnail opens the personal home page, and any
		// other opens that user's info page with id, face and name.
		case R.id.post_thumbnail: {
			int position = (Integer) v.getTag();
			Comment clickedComment = (Comment) comments.get(position);
			String uid = "" + PreferenceStore.getCmsUserId();
			String currentId = "" + clickedComment.userId;
			if (uid.equals(currentId)) {
				Intent intent = new Intent(this, PersonalHomePage.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, OtherInfopage.class);
				intent.putExtra("cmsId", currentId);
				intent.putExtra("faceUrl", clickedComment.faceUrl);
				intent.putExtra("name", clickedComment.nickname);
				intent.putExtra("userId", clickedComment.userId);
				startActivity(intent);
			}
		}
			break;
		// Sets the reply target from the tag index and shows the reply hint; sendComment reads
		// replyPosition and replyPrefix, and the publish branch resets both after sending.
		case R.id.mine_shop_purchase:
			replyPosition = (Integer) v.getTag();
			Comment boardComment = (Comment) comments.get(replyPosition);
			String replyLabelString = boardComment.nickname;
			replyPrefix = String.format(resources
					.getString(R.string.comment_hint_reply_user),
					replyLabelString);
			inputEditText.setHint(replyPrefix);
			inputEditText.requestFocus();
			final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(inputEditText, 0);
			emotionLayout.setVisibility(View.GONE);
			emotionView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The order matters: resources, inflater and the extras (stopSell above all) must be set
	 * before initViews uses them, and the views must exist before switchTab touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyer_pro_detail_new_activity);
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		inflater = LayoutInflater.from(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.common_loading));
		progressDialog.setCanceledOnTouchOutside(false);
		resources = getResources();
		Intent data = getIntent();
		int cmsUserId = PreferenceStore.getCmsUserId();
		selfId = cmsUserId + "";
		activityStatus = data.getIntExtra("activity_status", -1);
		createTime = data.getStringExtra("createTime");
		// The extra key "loaction" is read as it stands; callers must put the value under that
		// exact key.
		location = data.getStringExtra("loaction");
		commentNum = data.getIntExtra("commentNum", 0);
		wantNum = data.getIntExtra("wantNum", 0);
		orderNum = data.getIntExtra("orderNum", 0);
		tabIndex = data.getIntExtra("tab_index", -1);
		serialId = data.getIntExtra("serial_id", -1) + "";
		position = data.getIntExtra("position", -1);
		stopSell = data.getBooleanExtra("isStopSell", false);
		emptyHint = resources.getString(R.string.comment_empty_hint);
		atPrefix = resources.getString(R.string.comment_front_at);
		initViews();
		loadCommentList();
		// 切换分页
		switchTab(tabIndex);
		currentTab = tabIndex;
	}

	/**
	 * List positions include the two header rows, which are ignored. Other rows map to a data
	 * index by subtracting the header count; for example, position 3 with 2 headers is item 1.
	 * User rows open a personal chat, and order rows open the order details.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int positions = listView.getHeaderViewsCount();
		if (position < positions) {
			return;
		}
		switch (currentTab) {
		// 需求 跳聊天页面
		case tabMessages: {
			if (messages != null && messages.size() > 0) {
				String jid = ((UserDetail) messages.get(position - positions)).jid;
				Intent intent = new Intent(SPBuyerProDetailNew.this, MessageActivity.class);
				intent.putExtra("fuid", jid);
				intent.putExtra("BRAND", ((UserDetail) messages.get(position - positions)).name);
				intent.putExtra("faceUrl", ((UserDetail) messages.get(position - positions)).faceUrl);
				intent.putExtra("type", MessageType.MT_PERSONAL.value());
				startActivity(intent);
			}
		}
			break;
		case tabOrders: {
			if (orders != null && orders.size() > 0) {
				Intent intent = new Intent(SPBuyerProDetailNew.this, BuyerOrderDetailsActivity.class);
				intent.putExtra(OrderKeys.orderNo, ((Order) orders
						.get(position - positions)).orderNo);
				// 这是跳转至私聊界面的用户ID
				intent.putExtra("userId", ((Order) orders.get(position - positions)).userId);
				intent.putExtra("userName", ((Order) orders.get(position - positions)).userName);
				intent.putExtra("faceUrl", ((Order) orders.get(position - positions)).faceUrl);
				startActivity(intent);
			}
		}
		case tabComments:
			break;

		}
	}

	AttributeShow attributeView;
	GoodsDetail shoppingPage;
	boolean stopSell;

	/**
	 * Unregisters from the application listeners that onResume adds, so network callbacks reach
	 * this screen only while it is in front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		((F2CApplication) this.getApplication()).removeListener(this);
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(SPBuyerProDetailNew.this, "SPBuyerProDetailNew");
	}

	@Override
	public void onResume() {
		super.onResume();
		F2CApplication app = (F2CApplication) this.getApplication();
		app.addListener(this);
		// Calls the network handler with the current state at once, because only changes are
		// delivered after registration.
		onNetworkChanged(app.networkType);
		ImageLoaderHelper.clearDiskCache();
		insertAtContacts();
		AnalyticsHelper.pageStart(SPBuyerProDetailNew.this, "SPBuyerProDetailNew");
	}
}
