/*
 * Shows the detail of one sale event: a header with image, id, name, status badge, schedule and
 * countdown, then a list of goods cards with their newest comments, and an input bar for writing
 * comments with mentions and emoticons. onCreateView restores any saved state, loads strings and
 * the screen width, builds the views in initViews, and then syncServerTime sets a server-corrected
 * clock and calls bindData to fill the header. Network replies, clicks, countdown ticks and resize
 * events go to helper objects that are each given this fragment and work on its package-visible
 * fields. Contacts picked on the mention screen are kept in nicknameMap, so collectMentions can
 * turn the highlighted text back into a comma-joined id list.
 */
package com.zenvino.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.image.loader.listener.ScrollListener;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TimerFinishListener;
import com.quarivo.f2c.view.TimerTextView;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Handles touches on the list, emoticon spans from the emotion view, and the list's refresh and
 * load-more callbacks; both of those callbacks are empty here.
 */
public class ActiveEndFragment extends Fragment implements View.OnTouchListener, SpanCallback, RefreshListener {
	private LinearLayout footerLayout;
	InputMethodManager inputMethodManager;
	public LinearLayout inputBar;
	public MyEditText inputEditText;
	public ImageButton mentionButton;
	public ImageButton emotionButton;
	public RelativeLayout bottomPanel;
	public Button sendButton;
	public Button replyButton;
	public TextView hintText;
	public EmotionView emotionView;
	/**
	 * Page name passed to the analytics start and end calls in onResume and onPause.
	 */
	private static final String title = "扫货活动详情";
	
	/**
	 * Request codes checked in onActivityResult: a mention result inserts the picked names into
	 * the input, and a comment result updates clickedCard.
	 */
	private static final int mentionRequestCode = 1;
	private static final int commentRequestCode = 2;
	private String nickNameStr;

	ActiveEndAdapter goodsAdapter;
	private int screenWidth;
	ArrayList goodsList;
	RefreshListView listView;
	boolean underway;
	int pageIndex = 1;
	String wantBuyText;
	boolean hasMore = true;

	private View headerView;
	private TextView likeText, shareText;
	EventPair clickedCard;
	String yesterdayText, progressFormat, restText, commentFormat;
	private ResizeRelativeLayout resizeLayout;
	private Resources resources;
	/**
	 * -1 means no card is chosen; addComment reads goodsList at this index and then resets it to
	 * -1.
	 */
	int commentPos = -1;
	int columnPadding = 5;
	TimerTextView countdownText;
	Context context;
	LayoutInflater inflater;
	View rootView;
	ActivityDetail activity;
	LoadingDialog loadingDialog;
	int currentGoodsNum = -1;
	private ScrollListener scrollListener;
	String seriesId;
	String ids;
	private HashMap nicknameMap = new HashMap();
	String content;
	/**
	 * Each helper below gets this fragment and reads or changes its fields directly.
	 */
	ActiveEndHandler syncHandler = new ActiveEndHandler(this);
	long endTime;
	private Button topButton;
	long serverTime;
	RequestListener responseCallback = new ActiveEndCallback(this);
	long lastTickTime = 0;
	Animation animation;
	
	TimerFinishListener timeTickListener = new ActiveEndTickListener(this);
	View.OnClickListener clickListener = new ActiveEndClickListener(this);
	
	// Local time corrected by the offset to the server clock
	private void syncServerTime(){
		// The result feeds the countdown in bindData, so bindData is called only after this value
		// is set.
		serverTime = System.currentTimeMillis() + F2CApplication.lastChangeTime;
		bindData();
	}
	RequestListener refreshHandler = new ActiveEndSubmitListener(this);
	
	/**
	 * On a fresh instance this must run before onCreateView, because bindData reads activity
	 * without a null check.
	 */
	public void setActivity(ActivityDetail activityDetail) {
		activity = activityDetail;
	}

	/**
	 * The header is added before setAdapter, which older ListView versions require for headers to
	 * show.
	 */
	private void initViews() {
		resizeLayout = (ResizeRelativeLayout) rootView.findViewById(R.id.resize);
		topButton = (Button) rootView.findViewById(R.id.top);
		topButton.setVisibility(View.GONE);
		topButton.setOnClickListener(clickListener);
		
		listView = (RefreshListView) rootView.findViewById(R.id.listview);
		// Only pull-to-load is enabled and its footer starts hidden; onLoadMore does nothing, so a
		// pull loads no page.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(View.GONE);
		listView.setXListViewListener(this);
		listView.setOnTouchListener(this);
		scrollListener = new ScrollListener(ImageLoaderHelper.getLoader(), false, true, null, getActivity());
		listView.setOnScrollListener(scrollListener);
		goodsAdapter = new ActiveEndAdapter(this);
		
		headerView = inflater.inflate(R.layout.active_end_header, null);
		countdownText = (TimerTextView) headerView.findViewById(R.id.countdown);
		listView.addHeaderView(headerView);
		// This bottom bar is the same view that clearInput later hands to scrollListener.
		View footerView = rootView.findViewById(R.id.bottom);
		footerView.setVisibility(View.VISIBLE);
		likeText = (TextView) rootView.findViewById(R.id.like);
		shareText = (TextView) rootView.findViewById(R.id.share);
		likeText.setOnClickListener(clickListener);
		shareText.setOnClickListener(clickListener);
		listView.setAdapter(goodsAdapter);
		
		inputBar = (LinearLayout)rootView.findViewById(R.id.add_comment_panel);
		inputEditText = (MyEditText)rootView.findViewById(R.id.edit_text);
		mentionButton = (ImageButton)rootView.findViewById(R.id.mention_btn);
		emotionButton = (ImageButton)rootView.findViewById(R.id.emotion_btn);
		bottomPanel = (RelativeLayout) rootView.findViewById(R.id.bottom_panel);
		sendButton = (Button)rootView.findViewById(R.id.send_btn);
		replyButton = (Button)rootView.findViewById(R.id.reply_btn);
		hintText = (TextView)rootView.findViewById(R.id.hint_txt);
		emotionView = (EmotionView)rootView.findViewById(R.id.emotion_view);
		emotionView.setOnEmClickListner(this);
		mentionButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		replyButton.setOnClickListener(clickListener);
		emotionButton.setOnClickListener(clickListener);
		// Clear events from the edit text and layout resizes from the soft keyboard go to helper
		// objects.
		inputEditText.setListener(new ActiveEndClearListener(this));
		
		resizeLayout.setOnResizeListener(new ActiveEndScrollListener(this));
	}
	
	@SuppressWarnings("deprecation")
	final void bindData() {
		TextView nameText = (TextView) headerView.findViewById(R.id.name);
		TextView descText = (TextView) headerView.findViewById(R.id.desc);
		TextView timeText = (TextView) headerView.findViewById(R.id.api_spread_text);			
		TextView flagText = (TextView) headerView.findViewById(R.id.flag);
		ImageView imageView = (ImageView) headerView.findViewById(R.id.image);
		TextView codeText = (TextView) headerView.findViewById(R.id.code);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// The image spans the screen width minus a 16dp margin and is half that tall; for example,
		// with a 1080 px screen and a 48 px margin, the width is 1032 and the height is 516.
		int width = (screenWidth - DensityUtils.dip2px(getActivity(), 16.0F));
		params.height = width / 2;
		// The host must be ActivitiyDetails, because its displayOptions are read through a cast;
		// any other host throws ClassCastException.
		ImageLoaderHelper.displayInternal(activity.inletImgUrl, imageView,
				((ActivitiyDetails) getActivity()).displayOptions, null);
		codeText.setText(activity.id);
		nameText.setText(activity.eventName);
		// Statuses 1 to 3 pick a badge and any other value leaves the flag's background as it is.
		// Only status 3 requests goods, asking for page pageIndex with 10 items per page, and the
		// reply goes to responseCallback.
		switch (activity.status) {
		case 1:
			flagText.setBackgroundResource(R.drawable.item_bg_pic1);
			break;
		case 2:
			flagText.setBackgroundResource(R.drawable.item_bg_pic2);
			break;
		case 3:
			flagText.setBackgroundResource(R.drawable.item_bg_pic3);
			SpreeRequests.fetchFiltered(getActivity(), activity.id,
					PreferenceStore.getCmsUserId() + "", pageIndex, 10,responseCallback);
			break;
		default:
			break;
		}
		// Any status other than 3 runs a countdown from serverTime to the event's endTime, with
		// ticks reported to timeTickListener; status 3 shows a fixed in-process label instead.
		underway = activity.status == 3;
		if (!underway) {
			endTime = activity.endTime;
			countdownText.setTimeTickListener(timeTickListener);
			countdownText.startCountdown(serverTime, endTime);
		} else {
			countdownText.setText(R.string.in_process);
		}
		timeText.setText(activity.getStartTimeText() + " -" + activity.getEndTimeText());
		descText.setText(activity.locationDesc);

	}
	
	final void collectMentions(){
			nickNameStr = "";
			ids = "";
			Spanned text = inputEditText.getEditableText();
			ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
			int count = spans.length;
			StringBuffer temp = new StringBuffer();
			for (int location = 0; location < count; location++) {
				ForegroundColorSpan span = spans[location];
				int start = text.getSpanStart(span);
				int end = text.getSpanEnd(span);
				String nickName = text.subSequence(start, end).toString();
				String id = (String) nicknameMap.get(nickName);
				// The indexOf check on the joined id string keeps a contact mentioned twice from
				// being sent twice.
				if (id != null && ("," + temp).indexOf("," + id + ",") == -1) {
					nickNameStr += nickName + " ";
					// Each id ends with a comma, and the lookup above adds a leading comma, so
					// only whole ids match: id 7 is not found in "17,".
					temp.append(id).append(",");
				}
			}
			// This strips the trailing comma; when nothing matched, ids stays as the empty string
			// set above.
			if(temp.length() > 0)
				ids = temp.deleteCharAt(temp.length() - 1).toString();
	}
	
	/**
	 * Adds the just-sent text as a local comment at the top of the card at commentPos, so
	 * goodsList must be non-null and commentPos a valid index. The preview keeps at most two
	 * comments: [c1, c2] loses c2 and then becomes [new, c1]. rank goes up by one for each comment
	 * added.
	 */
	final void addComment(){
		RoundConfig config = ((EventPair)goodsList.get(commentPos)).second;
		Comment comment = new Comment();
		comment.content = content;
		comment.nickname = PreferenceStore.getNickname();
		comment.commTime = FileUtils2.formatDateTime(System.currentTimeMillis());
		if (config != null && config.info != null) {
			int count = config.info.size();
			if (count >= 2)
				config.info.remove(count - 1);
		}else if(config != null && config.info == null){
			config.info = new ItemList();
		} else {
			config = new RoundConfig();
			config.info = new ItemList();
		}
		config.rank = config.rank + 1;
		config.info.add(0, comment);
		goodsAdapter.notifyDataSetChanged();
		commentPos = -1;
	}

	ActiveEndViewHolder panelState;

	@Override
	public void onSpanReady(SpannableString span) {
		if(span!=null && inputEditText != null){
			int begin = inputEditText.getSelectionStart();
			Editable editable = inputEditText.getText();
			editable.insert(begin, span);
		}
		
	}

	@Override
	public void onSpanError() {
		DensityUtils.hideKeyboard(inputEditText);
	}

	/**
	 * Empties the text and hint and hides the emoticon view, the bottom panel and the input bar
	 * where they are shown, then gives the bottom bar back to scrollListener. Every touch on the
	 * list calls this method, through onTouch.
	 */
	public void clearInput() {
		if (inputEditText != null) {
			inputEditText.setText("");
		}
		if (hintText != null) {
			hintText.setText("");
		}
		if (bottomPanel.isShown()) {
			bottomPanel.setVisibility(View.GONE);
		}

		if (emotionView.isShown()) {
			emotionView.setVisibility(View.GONE);
		}

		if (inputBar.isShown()) {
			inputBar.setVisibility(View.GONE);
		}
		
		footerLayout = (LinearLayout) rootView.findViewById(R.id.bottom);
		scrollListener.setFooterView(footerLayout, true);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data the result only toggles limit between 1 and 0, and times moves with it; for
		// example, limit 1 and times 5 become limit 0 and times 4. clickedCard must already be set
		// when this result arrives.
		if (requestCode == commentRequestCode) {
			if(resultCode == Activity.RESULT_OK){
				if (data == null) {
					if (clickedCard.second.limit == 1) {
						clickedCard.second.limit = 0;
						clickedCard.second.times--;
					} else {
						clickedCard.second.limit = 1;
						clickedCard.second.times++;
					}
				} else {
					// Returned comments go in front of the existing ones, rank grows by their
					// count, and the list is cut back to two. For example, [a, b] plus [x, y, z]
					// gives [x, y, z, a, b], rank rises by 3, and three removals at index 2 leave
					// [x, y].
					ArrayList comments = (ArrayList) data.getSerializableExtra("COMMLIST");
					RoundConfig config = clickedCard.second;
					if(config!=null && config.info == null){
						config.info = new ItemList();
					}else if(config == null){
						config = new RoundConfig();
						config.info = new ItemList();
					}
					config.info.addAll(0, comments);
					int rank = config.rank;
					config.rank = rank + comments.size();
					int currentCount = config.info.size();
					if (currentCount > 2) {
						int deleteCount = currentCount - 2;
						for (int i = 0; i < deleteCount; i++) {
							config.info.remove(2);
						}
					}
					
				}
				goodsAdapter.notifyDataSetChanged();
				clickedCard = null;
			}
		}

		// Each contact becomes "@name " and a black span covers only "@name", not the space after
		// it; length tracks the offset. For "Ann" and "Bo" the spans are 0 to 4 and 5 to 8, with
		// the extra length++ stepping over the space at 4.
		if (requestCode == mentionRequestCode && resultCode == Activity.RESULT_OK) {
			List mentions = ContactsCache.getInstance().getSelectedContacts();
			if (mentions != null && mentions.size() > 0) {
				int length = 0;
				SpannableStringBuilder builder = new SpannableStringBuilder();
				for (Iterator iterator = mentions.iterator(); iterator
						.hasNext();) {
					Contact contact = (Contact) iterator.next();
					String nickname = "@" + contact.getName();
					int start = length;
					length += nickname.length();

					builder.append(nickname + " ");
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							Color.BLACK);
					builder.setSpan(colorSpan, start, length,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The key is the same "@name" text that collectMentions later reads from the
					// span.
					nicknameMap.put(nickname, contact.getId() + "");
					length++;
				}
				int select = inputEditText.getSelectionStart();
				Editable editable = inputEditText.getText();
				editable.insert(select, builder);
			}
		} else if (ContactsCache.getInstance().getSelectedContacts() == null)
			ContactsCache.getInstance().setSelectedContacts(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keys mirror onSaveInstanceState. The strings, columnPadding and screenWidth are loaded
		// again below, so only the other fields really carry over.
		if (savedInstanceState != null) {
			goodsList = (ArrayList) savedInstanceState
					.getSerializable("goodsList");
			underway = savedInstanceState.getBoolean("isUnderway");
			wantBuyText = savedInstanceState.getString("wantbuy");
			yesterdayText = savedInstanceState.getString("yesterday");
			progressFormat = savedInstanceState.getString("p");
			restText = savedInstanceState.getString("rest");
			commentFormat = savedInstanceState.getString("cmt_format");
			activity = (ActivityDetail) savedInstanceState
					.getSerializable("act");
			hasMore = savedInstanceState.getBoolean("hasMore");
			commentPos = savedInstanceState.getInt("commentPos");
			columnPadding = savedInstanceState.getInt("columPadding");
			currentGoodsNum = savedInstanceState.getInt("currentGoodsNum");
			serverTime = savedInstanceState.getLong("serverTime");
			endTime = savedInstanceState.getLong("end");
			clickedCard = (EventPair) savedInstanceState
					.getSerializable("clickGCard");
			screenWidth = savedInstanceState.getInt("screenWidth");
			// 评论恢复
			seriesId = savedInstanceState.getString("seriesId");
			ids = savedInstanceState.getString("ids");
			nickNameStr = savedInstanceState.getString("nickNameStr");
			nicknameMap = (HashMap) savedInstanceState
					.getSerializable("nicknameMap");
			content = savedInstanceState.getString("content");
			
			ImageLoaderHelper.initialize(getActivity());
		}

		// Inflated without a parent; the fragment manager attaches the returned view.
		rootView = inflater.inflate(R.layout.active_end_goods, null);
		context = getActivity();
		animation = AnimationUtils.loadAnimation(context, R.anim.common_btn_scale);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage(getResources().getString(R.string.sending));
		loadingDialog.setCancelable(false);
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		rootView.findViewById(R.id.title).setVisibility(View.GONE);
		columnPadding = DensityUtils.dip2px(getActivity(), 12.0F);
		resources = getResources();
		wantBuyText = getString(R.string.want_to_buy);
		yesterdayText = resources.getString(R.string.yestoday);
		progressFormat = resources.getString(R.string.progress);
		restText = resources.getString(R.string.rest);
		commentFormat = resources.getString(R.string.comment_count);
		screenWidth = ((WindowManager) getActivity().getSystemService(
				"window")).getDefaultDisplay().getWidth();
		this.inflater = inflater;
	
		// initViews must run first, because syncServerTime calls bindData, which uses headerView
		// and countdownText.
		initViews();
		syncServerTime();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Detaching the tick listener stops countdown callbacks from reaching this fragment after
		// it is destroyed.
		if (countdownText != null) {
			countdownText.setTimeTickListener(null);
		}
		// Pending requests of these three types are cancelled, and the list, adapter and data are
		// dropped.
		SpreeRequests.cancel(RequestType.GOODS_LIST);
		SpreeRequests.cancel(RequestType.ACTIVITY_DETAIL);
		SpreeRequests.cancel(RequestType.COMMENT);
		listView.setAdapter(null);
		goodsList = null;
		goodsAdapter = null;

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the memory image cache on pause; the analytics end call pairs with the start call
		// in onResume.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, title);
	}

	@Override
	public void onResume() {
		// The main page is fetched again on every resume, and its reply shares responseCallback
		// with the goods request.
		ApiRequests.fetchMainPage(getActivity(), responseCallback);		
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, title);
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		out.putSerializable("goodsList", goodsList);
		out.putBoolean("isUnderway", underway);
		out.putString("wantbuy", wantBuyText);
		out.putString("yesterday", yesterdayText);
		out.putString("p", progressFormat);
		out.putString("rest", restText);
		out.putString("cmt_format", commentFormat);
		out.putSerializable("act", activity);
		out.putBoolean("hasMore", hasMore);
		out.putInt("commentPos", commentPos);
		out.putInt("columPadding", columnPadding);
		out.putInt("currentGoodsNum", currentGoodsNum);
		out.putLong("serverTime", serverTime);
		out.putLong("end", endTime);
		out.putSerializable("clickGCard", clickedCard);
		out.putInt("screenWidth", screenWidth);
		// 保存当前存在的评论
		out.putString("seriesId", seriesId);
		out.putString("ids", ids);
		out.putString("nickNameStr", nickNameStr);
		out.putSerializable("nicknameMap", nicknameMap);
		out.putString("content", content);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The switch has only a default branch, so a touch on any view hides the keyboard and
		// closes the input. Returning false lets the list still scroll.
		switch (v.getId()) {
			default:
			KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
			clearInput();
		}		
		return false;
	}
	

}
