/*
 * Shows one item's comment list and lets the user post a comment or a reply from an input bar that
 * belongs to the host SPBuyerProDetail activity. Comments are fetched ten at a time, using the id
 * of the last loaded comment as the cursor. Clicks on comment text, avatars and bar buttons are
 * all handled in onClick. Tapping a comment stores the reply target in replyPosition and
 * pendingReply, and the send button passes both to sendComment, which keeps the sent text in
 * pendingContent. addLocalComment uses that text to put a new comment at the top of the list
 * without a reload. @-mentions held in ContactsCache are inserted at the cursor in onResume.
 */
package com.zenvino.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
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
import com.quarivo.f2c.zenvino.activity.SPBuyerActivitiyDetail;
import com.quarivo.f2c.zenvino.activity.SPBuyerProDetail;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener, SpanCallback, RefreshListener {

	private View rootView;

	LoadingDialog loadingDialog;
	RefreshListView commentListView;

	CommentViewHolder helper;
	LayoutInflater layoutInflater;
	EmotionView emotionView;
	TextView inputTextView;
	private ImageButton sendButton;
	RelativeLayout bottomBar;
	MyEditText editText;
	InputMethodManager inputMethodManager;
	Resources resources;
	Context context;
	String emptyText;
	private String replyPrefix;

	ArrayList comments;
	Comment selectedComment;

	private CommentAdapter commentAdapter;

	/**
	 * -1 means no row is being replied to; onClick sets it from a row's tag and resets it after
	 * each send.
	 */
	private int replyPosition = -1;
	private String atNames, mentionIds;
	private int commentCount;

	public String serialId;
	boolean isLoading;
	/**
	 * Paging cursor sent to the server: 0 for the first page, later the id of the last loaded
	 * comment, set in onLoadMore.
	 */
	private int pageOffset = 0;
	public String userId;

	/**
	 * The same listener receives both page fetches from loadComments and posts from sendComment.
	 */
	private RequestListener callback = new CommentResponseHandler(this);

	private AbsListView.OnScrollListener scrollListener = new CommentScrollListener(
			this);

	public static int currentIndex = -1;

	/**
	 * Turns comment text into an expression span. When the trimmed text starts with replyPrefix
	 * and contains a colon, it also colours the characters from the end of the prefix up to that
	 * colon. The first ASCII colon is used, or the first full-width one if there is none. For
	 * example, with a 2-character prefix and the colon at index 7, characters 2 to 6 are coloured.
	 * Returns null for null or empty text.
	 */
	SpannableString highlightAtNames(String str) {
		String atNames = "";
		int start = -1;
		int end = 0;
		if (str != null) {
			str = str.trim();
			if (str.startsWith(replyPrefix)) {
				int prefixLength = replyPrefix.length();
				end = str.indexOf(":");
				if (end == -1)
					end = str.indexOf("：");
				if (end != -1) {
					start = prefixLength;
				}
			}
			atNames = atNames.concat(str);
		}

		SpannableString expressionText = null;
		if (!TextUtils.isEmpty(str)) {
			expressionText = ExpressionUtil.createExpressionText(context,
					atNames);
			if (start >= 0) {
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						ColorHolder.colorPrimary);
				expressionText.setSpan(foregroundColorSpan, start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return expressionText;
	}

	/**
	 * Builds a fresh SimpleDateFormat on each call, so no formatter instance is shared; the result
	 * uses the device's default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	String formatTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(time));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		layoutInflater = LayoutInflater.from(getActivity());
		context = getActivity();
		resources = getResources();
		// The "" prefix turns the numeric ids into strings for the request API; a missing
		// serial_id extra becomes "-1".
		userId = "" + PreferenceStore.getCmsUserId();
		serialId = "" + getActivity().getIntent().getIntExtra("serial_id", -1);
		replyPrefix = resources.getString(R.string.reply_more);
		emptyText = resources.getString(R.string.empty_tip_comment);
		// Reset so a newly created fragment starts from the first page.
		pageOffset = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.sharespree_allcommentactivitylayout, null);
		
		// Must run before the adapter is attached, because it assigns commentListView.
		initViews();

		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setLoadingText(getResources().getString(R.string.pleasewaite));
		loadingDialog.setCanceledOnTouchOutside(false);

		commentAdapter = new CommentAdapter(this);
		commentListView.setAdapter(commentAdapter);
		// Called after loadingDialog is created, since loadComments reads whether it is showing.
		loadComments();

		return rootView;
	}

	/**
	 * Most input widgets are looked up in the static SPBuyerProDetail.instance rather than in
	 * rootView, so that activity must already have its layout set when this fragment builds its
	 * view. Only the list comes from this fragment's own layout.
	 */
	private void initViews() {
		emotionView = (EmotionView) SPBuyerProDetail.instance
				.findViewById(R.id.emotionbar);
		emotionView.setOnEmClickListner(this);

		SPBuyerProDetail.instance.findViewById(R.id.btn_temp).setOnClickListener(
				this);

		SPBuyerProDetail.instance.findViewById(R.id.btn_at_others)
				.setOnClickListener(this);

		SPBuyerProDetail.instance
				.findViewById(R.id.btn_emotion).setOnClickListener(this);

		inputTextView = (TextView) SPBuyerProDetail.instance
				.findViewById(R.id.etContent);

		commentListView = (RefreshListView) rootView.findViewById(R.id.hc_listview);

		// Auto load-more is on and pull-to-refresh is off, which is why onRefresh does nothing.
		commentListView.setAutoLoadEnable(true);
		commentListView.setPullRefreshEnable(false);
		commentListView.setFooterViewVisible(0);
		commentListView.setXListViewListener(this);
		
		sendButton = (ImageButton) SPBuyerProDetail.instance.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		bottomBar = (RelativeLayout) SPBuyerProDetail.instance.findViewById(R.id.bottoes);

		editText = (MyEditText) SPBuyerProDetail.instance
				.findViewById(R.id.et_sendmessage);

		editText.setOnTouchListener(this);
		editText.setListener(new ResetCommentCallback(this));
		commentListView.setOnScrollListener(scrollListener);
	}

	/**
	 * Shows the dialog only if it is not already up, then asks for 10 comments from pageOffset;
	 * the reply goes to callback.
	 */
	private void loadComments() {
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		SpreeRequests.fetchPageByRange(context, serialId, userId, pageOffset,
				10, callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_at_others: {
			Intent intent = new Intent(getActivity(), SelectAtContact.class);
			startActivity(intent);
		}
			break;
		// Switches between the emoji panel and the soft keyboard; the extra bottom bar is hidden
		// in both cases.
		case R.id.btn_emotion:
			if (emotionView.isShown()) {
				emotionView.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(editText, 0);
			} else {
				inputMethodManager.hideSoftInputFromWindow(
						editText.getWindowToken(), 0);
				bottomBar.setVisibility(View.GONE);
				emotionView.setVisibility(View.VISIBLE);
			}
			break;
		// Toggles the extra bottom bar and hides the keyboard and the emoji panel, so only one
		// panel is open.
		case R.id.btn_temp: {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			if (!bottomBar.isShown())
				bottomBar.setVisibility(View.VISIBLE);
			else
				bottomBar.setVisibility(View.GONE);
			emotionView.setVisibility(View.GONE);

			break;
		}
		// The row view's tag holds its position in comments. The formatted reply string is kept in
		// pendingReply and shown as the hint, and sendComment later puts it in front of the text.
		case R.id.comment_msg: {
			replyPosition = (Integer) v.getTag();

			String nickName = ((Comment) comments.get(replyPosition)).nickname;
			pendingReply = String.format(resources
					.getString(R.string.at_reply), nickName);
			editText.setHint(pendingReply);
			editText.requestFocus();
			InputMethodManager manager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.showSoftInput(editText, 0);

			bottomBar.setVisibility(View.GONE);
			emotionView.setVisibility(View.GONE);

		}
			break;
		case R.id.comment_avatar: {
			// Ids are compared as strings. Tapping one's own avatar opens PersonalHomePage; any
			// other avatar opens OtherInfopage with that user's id, face and name.
			int pos = (Integer) v.getTag();
			Comment c = (Comment) comments.get(pos);
			String mId = "" + PreferenceStore.getCmsUserId();
			String peerId = "" + c.userId;
			if (!mId.equals(peerId)) {
				Intent intent = new Intent(getActivity(), OtherInfopage.class);
				intent.putExtra("cmsId", peerId);
				intent.putExtra("faceUrl", c.faceUrl);
				intent.putExtra("name", c.nickname);
				intent.putExtra("userId", c.userId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), PersonalHomePage.class);
				startActivity(intent);
			}
		}
		break;

		case R.id.btn_send: // 发送回复到服务器
		{
			// Text that is empty after trimming and newline collapsing is rejected with a toast
			// before any request.
			String inputText = StringUtils.collapseNewlines(editText.getText().toString().trim());
			if (TextUtils.isEmpty(inputText)) {
				ToastUtils.show(context, R.string.reply_is_empty);
				return;
			}

			int len = 0;
			// Encoding as GBK and decoding as ISO-8859-1 maps each GBK byte to one char, so len is
			// the GBK byte count. A Chinese character counts 2 and an ASCII letter counts 1, so
			// 700 bytes allow about 350 Chinese characters. If GBK is unsupported, len stays 0 and
			// the check passes.
			try {
				len = new String(inputText.getBytes("GBK"), "ISO8859_1").length();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (len > 700) {
				ToastUtils.show(context,
						R.string.max_reply_len_100);
				return;
			}

			bottomBar.setVisibility(View.GONE);
			emotionView.setVisibility(View.GONE);
			
			// The untrimmed text is what gets sent; the trimmed copy above is only used for the
			// checks.
			String str = editText.getText().toString();
			
			sendComment(replyPosition, str);
			
			// Reset so the next send is a top-level comment unless another row is tapped.
			replyPosition = -1;
		}
			break;
		default:
			break;
		}

	}

	/**
	 * pendingReply is set by tapping a comment and consumed by sendComment; pendingContent holds
	 * the last sent text for addLocalComment.
	 */
	private String pendingReply;
	private String pendingContent;

	/**
	 * With a pending reply, the sent text is the reply prefix, then the typed text, then
	 * inputTextView's text. The target user and comment ids come from comments at index, which
	 * must therefore be a valid row. Without a pending reply, both ids are null. pendingReply is
	 * cleared so the next send is not a reply.
	 */
	private void sendComment(int index, String inputText) {
		String replyCmsId;
		String replyId;

		if (!TextUtils.isEmpty(pendingReply)) {
			// 对单条评论的回复
			inputText = pendingReply + inputText
					+ inputTextView.getText().toString();
			pendingReply = "";
			replyCmsId = "" + ((Comment) comments.get(index)).userId;
			replyId = "" + ((Comment) comments.get(index)).id;
		} else {
			// 对主新闻回复
			replyId = null;
			replyCmsId = null;
		}

		pendingContent = inputText;
		SpreeRequests.submitMultiField(context, serialId, userId, inputText,
				replyCmsId, replyId, mentionIds, null, callback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (comments != null)
			comments.clear();
	}

	@SuppressLint("SimpleDateFormat")
	final void addLocalComment() { // add Only for local display
		inputTextView.setText(""); // clear it for new comments
		editText.setText(""); // clear it for new comments
		editText.setHint(resources
				.getString(R.string.email_reply));
		ContactsCache.getInstance().setSelectedContacts(null);

		Comment addComment = new Comment();
		addComment.userId = PreferenceStore.getCmsUserId();
		addComment.nickname = PreferenceStore.getNickname();
		addComment.commTimeMillis = System.currentTimeMillis();
		addComment.faceUrl = PreferenceStore.getHeadImageUrl();
		addComment.content = pendingContent;

		if (comments == null) {
			comments = new ArrayList();
			comments.add(addComment);
		} else
			comments.add(0, addComment);

		commentAdapter.notifyDataSetChanged();

		bottomBar.setVisibility(View.GONE);

		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		if (comments != null) {
			// The count passed to the host activity is the size of the loaded list, so it covers
			// only the comments fetched so far plus local ones.
			commentCount = comments.size();
			SPBuyerProDetail.instance.setCommentCount(commentCount);
			
			//评论数变化，刷新上个界面
			SPBuyerActivitiyDetail.needRefresh = true;
		}
	}

	private void insertAtContacts() {
		List<Contact> atList = ContactsCache.getInstance().getSelectedContacts();
		if (atList != null) {
			SpannableString expressionText = new SpannableString("");
			atNames = "";
			mentionIds = "";
			int index = 0;
			for (Contact c : atList) {
				atNames = atNames.concat("@").concat(c.getName()).concat(" ");
				if (index != 0)
					mentionIds = mentionIds.concat(",");
				expressionText = ExpressionUtil.createExpressionText(context,
						atNames);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						ColorHolder.colorPrimary);
				expressionText.setSpan(foregroundColorSpan, 0, atNames.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mentionIds = mentionIds.concat(c.getId() + "");
				index++;
			}
			int start = editText.getSelectionStart();
			Editable edit_text = editText.getText();
			edit_text.insert(start, expressionText);
		}
	}

	/**
	 * Returning false leaves the touch to the edit box itself, so cursor placement and the
	 * keyboard still work.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.et_sendmessage:
			editText.requestFocus();
			bottomBar.setVisibility(View.GONE); // when soft input window show,
												// must set layout gone.
			emotionView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Clearing the selection here means onResume inserts only contacts picked while this fragment
	 * was paused.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// clear the @-contacts list
		ContactsCache.getInstance().setSelectedContacts(null);

		ImageLoaderHelper.clearMemoryCache();
		
		AnalyticsHelper.fragmentPageEnd(this, "SP_AllCommentsActivity");
	}

	/**
	 * Reads the @-selection on resume, which is how contacts picked in another screen reach the
	 * edit box.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		insertAtContacts();
		AnalyticsHelper.fragmentPageStart(this, "SP_AllCommentsActivity");
	}

	@Override
	public void onSpanReady(SpannableString spanString) {
		if (spanString != null && editText != null) {
			int index = editText.getSelectionStart();
			editText.getText().insert(index, spanString);
		}

	}

	@Override
	public void onSpanError() {
		DensityUtils.deleteBackward(editText);
	}

	@Override
	public void onRefresh() {
  
	}

	/**
	 * Uses the id of the last loaded comment as the next cursor: with 20 comments loaded, the id
	 * of comments[19] becomes pageOffset. With no comments, nothing is requested.
	 */
	@Override
	public void onLoadMore() {
 
		int offset = comments == null ? 0 : comments.size();
		if (offset - 1 >= 0) {
			pageOffset = ((Comment) comments.get(offset - 1)).id;
			loadComments();
		}
	}
}
