/*
 * Displays one community post and a paged list of its replies, and lets the user reply with text,
 * emoji, @mentions, photos and a chosen goods item. onCreate restores saved state and builds the
 * views. It then calls reloadPost, which checks the user's status and asks for the first reply
 * page; the callback objects passed with each request receive the results. The composer state is
 * shared by the click handlers, onActivityResult and both send paths, and resetPostState clears it
 * after a send. That state is imageItems with its "add" placeholder, upSeriesId, selectedAtIds and
 * nicknameMap. Reply mode starts in replyToPosition, which records the tapped item's position and
 * screen geometry for scrolling, and ends through clearReplyState or the back key.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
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

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.ResizeInfo;
import com.quarivo.f2c.mould.types.SkuSelection;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.ui.utils.TimeFormatUtils;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.ImageCarousel;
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
import com.quarivo.imsdkjni.IMSDKJni;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for most of its own views, the network-change listener, the IM
 * event callback, the receiver of emoji spans and the pull-to-load listener of the reply list.
 */
public class CommunityPostDetail extends Activity implements
		View.OnClickListener, NetworkListener, MessageCallback,
		SpanCallback, RefreshListener {

	/**
	 * Attention flag copied from post.isAtten in bindPostDetail and kept across recreation under
	 * the key isConcerned.
	 */
	private boolean concerned;
	/**
	 * Created in onCreate before reloadPost, because fetchPostDetail can post what 100 to it at
	 * once; onEvent posts 4, 6 and 5 here after buddy results.
	 */
	Handler messageHandler;
	/**
	 * Pull-to-load list that carries the post header as its list header, followed by the replies
	 * from adapter.
	 */
	RefreshListView collectAtIds;
	CommunityPostAdapter adapter;
	private AudioButton audioButton;
	private Button addPanelButton;
	private Button sendButton;
	MyEditText inputEditText;
	private ViewGroup headerMainLayout;
	private MaskImage avatarImage;
	ImageView followButton;
	private ImageView shareButton;
	ImageView favoriteButton;
	ViewGroup optionsPanel;
	private ImageButton emotionToggleButton;
	Button attachButton;
	private Button mentionButton;
	Button collectionButton;
	private ImageView goodsButton;
	private ImageView photoIndicator;
	private ImageView goodsIndicator;
	EmotionView emotionView;
	/**
	 * Reply whose avatar was tapped; if login was needed first, the requestUserHomeAlt branch of
	 * onActivityResult reads it to open that user's page.
	 */
	private ProductSpec clickedReply;
	public String myUid;
	/**
	 * List position of the reply being answered, set by replyToPosition and saved as
	 * onReplyPosition.
	 */
	int onReplyPosition;
	TitleBar titleBar;
	private Drawable nicknameDrawable;
	Animation inAnimation;
	private String chatUid;
	MessageBinder serviceHandle;
	/**
	 * Post whose avatar was tapped; the requestUserHome branch of onActivityResult reads it after
	 * login.
	 */
	private Post clickedPost;
	View photoPanel;
	private View photoRowMiddle;
	private View photoRowBottom;
	/**
	 * The nine photo slots in grid order, filled by bindImageViews; each slot's tag equals its
	 * index in imageItems.
	 */
	private List photoViews;
	RelativeLayout goodsCard;
	LayoutInflater layoutInflater;
	CommunityPostViewHolder viewHolder;
	/**
	 * Title-bar label chosen in initPostView: delete for the owner's own post, mark otherwise.
	 */
	private int titleResId;
	boolean isMyself;
	/**
	 * When true, finish adds action_del to the result intent.
	 */
	boolean isCancelled;
	String yesText;
	Dialog dialog;
	LoadingDialog waitDialog;
	LoadingDialog sendingDialog;
	/**
	 * Price format string, filled with an amount from DecimalUtils.normalizeAmount.
	 */
	String rmbFormat;
	/**
	 * Shown reply count; bindPostDetail takes it from the post and each local reply adds one, and
	 * finish returns it.
	 */
	int replyCount;
	private boolean isFromFloor;
	/**
	 * One-shot flag set by the request-500 result; updateLoginState then focuses the input and
	 * opens the soft keyboard once.
	 */
	private boolean shouldShowKeyboard;
	public String myNickName;
	DisplayImageOptions displayOptions;
	Post post;
	/**
	 * Replies as ProductSpec items; each item's skus holds its sub-replies, and the last item's
	 * material gives the next page index for onLoadMore.
	 */
	ArrayList replyList;
	private TextView replyCountView;
	public String myHeaderImg;
	public String postUid;
	Drawable normalBackground;
	Drawable pressedBackground;
	ResizeRelativeLayout resizeLayout;
	Intent messageServiceIntent;
	LinearLayout postHeaderLayout;
	RelativeLayout replyBar;
	LinearLayout loginPromptLayout;
	View headerView;
	Resources resources;
	String postId;
	private boolean collection;
	/**
	 * The collection flag as it came in the intent; finish compares collection with it to decide
	 * whether to return extras.
	 */
	boolean initialCollection;
	private String communityId;
	private String replyId;
	private String replyToUid;
	String replyToNickName;
	boolean isBanned = false;
	/**
	 * Network type from the application; empty means offline, and onClick then blocks every click
	 * except return_bt.
	 */
	private String netStatus = "";
	private int takePhotoRequest = 1;
	private int loadImageRequest = 2;
	/**
	 * Images attached to the composer, at most nine slots; an item of type 1 is the "add"
	 * placeholder, and photoViews shows the list slot by slot.
	 */
	List<ImageItem> imageItems = null;
	/**
	 * Set when the first picked image arrives, so the placeholder is appended only once;
	 * resetPostState clears it.
	 */
	private boolean showAddButton = false;
	/**
	 * File the camera writes to, created in openCamera and read when the takePhotoRequest result
	 * returns.
	 */
	Uri tempUri = null;
	String selectedAtIds = "";
	/**
	 * Series id of the goods picked through request 4; a non-empty value counts as content in
	 * updateSendButton and shows the goods button.
	 */
	String upSeriesId = "";
	private int atContactsRequest = 5;
	private HashMap<String, String> nicknameMap = new HashMap<String, String>();
	/**
	 * Set by any local reply; finish then returns postId, replyCount and the collected flag.
	 */
	boolean replyCountChanged = false;
	boolean isOnReply = false;
	/**
	 * -1 outside reply mode; otherwise the position of the reply being answered, and the back key
	 * checks it to leave reply mode.
	 */
	int replyPosition = -1;
	private final int scrollDuration = 500;
	/**
	 * Pixels to scroll the reply list in reply mode, computed as replyBottom minus editTextTop.
	 */
	int scrollDelta = -1;
	int titleBarBottom = 0;
	View replyView = null;
	int replyOffset = 0;
	/**
	 * Screen bottom of the tapped reply, from getGlobalVisibleRect in locateReply.
	 */
	int replyBottom = 0;
	View replyAnchorView = null;
	/**
	 * Screen top of the input box; replyToPosition scrolls when the tapped reply's bottom reaches
	 * it.
	 */
	int editTextTop = 0;
	boolean hidOnTouchOutside = false;
	ResizeInfo lastResizeInfo = null;
	/**
	 * Set when the add-panel button hides the keyboard and cleared on entering reply mode.
	 */
	boolean isJumpResize = false;
	/**
	 * Login request codes; the favorite, share and add-buddy buttons pass 101, 102 and 103 as
	 * literals, and onActivityResult compares results against these fields.
	 */
	private final int requestLike = 101;
	private final int requestShare = 102;
	private final int requestFavorite = 103;
	private final int requestUserHome = 104;
	private final int requestUserHomeAlt = 105;
	/**
	 * Message codes for buddy results; onEvent sends the same numbers as literals.
	 */
	private final int deleteBuddySuccessMsg = 6;
	private final int addBuddySuccessMsg = 4;
	private final int buddyFailureMsg = 5;
	Pattern linkPattern = Pattern
			.compile("(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))[a-zA-Z0-9_\\.]+)");
	/**
	 * Linkify prefixes each matched link with this string, so the matched text becomes the value
	 * of the uid parameter.
	 */
	String privateUrlParam = String.format("%s/?%s=",
			"app.example://message_private_url", "uid");
	/**
	 * Image URIs carried across recreation; onCreate resolves and uploads each one again.
	 */
	List pendingUris = null;
	private boolean isBuddy = false;
	private List pendingItems = new ArrayList();
	PostDetailHandler uploadHandler = new PostDetailHandler(this);
	private View.OnClickListener goodsClickListener = new ActionClickListener(this);
	private MediaRef activityInfo = null;
	/**
	 * Number of replies asked for per page by loadRepliesPage.
	 */
	private final int pageSize = 10;
	View.OnClickListener photoClickListener = new PhotoClickListener(this);
	/** Confirms deleting the user's own post from the title menu. */
	ActionCallback loadCallback = new ConfirmDialogCallback(this);
	/**
	 * Selection end saved when a panel hides the keyboard, restored when the keyboard comes back;
	 * -1 when nothing is saved.
	 */
	private int cursorPosition = -1;
	private String pendingText = "";
	ServiceConnection serviceConnection = new PostServiceConnection(this);
	LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	android.os.Handler responseListener = new ResizeHandler(this);

	/**
	 * Runs a BackgroundTask thread; finish starts it before setting the result.
	 */
	private void startBackgroundTask() {
		new BackgroundTask(this).start();
	}

	/**
	 * Offers the four_post_action choices; the add-photo button calls it when no image is attached
	 * yet.
	 */
	final void showActionMenu() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.choose_action))
				.setItems(getResources().getStringArray(R.array.four_post_action),
						new ActionDialogClickListener(this)).show();
	}

	/**
	 * Rebuilds selectedAtIds from the coloured mention spans in the input, so mentions the user
	 * deleted drop out.
	 */
	private void collectSelectedAtIds() {
		if (null != inputEditText) {
			selectedAtIds = "";
			Spanned ss = (Spanned) inputEditText.getEditableText();
			ForegroundColorSpan[] spans = ss.getSpans(0, ss.length(),
					ForegroundColorSpan.class);
			int length = spans.length;
			String nickname;
			String accountId;
			StringBuffer selectedBuf = new StringBuffer();
			// The text each span covers is looked up in nicknameMap, so a mention whose text was
			// edited no longer matches and is left out.
			for (int i = 0; i < length; i++) {
				ForegroundColorSpan span = spans[i];
				nickname = ss.subSequence(ss.getSpanStart(span),
						ss.getSpanEnd(span)).toString();
				accountId = nicknameMap.get(nickname);
				if (null != accountId) {
					// Skips an id already in the buffer.
					if (("," + selectedBuf).indexOf("," + accountId + ",") == -1) {
						selectedBuf.append(accountId).append(",");
					}
				}
			}

			// Drops the trailing comma, e.g. "12,34," becomes "12,34"; with no known mention
			// selectedAtIds stays empty.
			if (selectedBuf.length() > 0) {
				selectedBuf.deleteCharAt(selectedBuf.length() - 1);
				selectedAtIds = selectedBuf.toString();
			}
		}
	}

	/**
	 * Stops playback on the audio button last tapped in the list, if any.
	 */
	final void stopAudioButton() {
		if (this.audioButton != null) {
			this.audioButton.stopAudio();
		}
	}

	/**
	 * Clears every slot before recycling so no ImageView keeps drawing a recycled bitmap.
	 */
	private void recycleImages() {
		if (photoViews != null) {
			for (int i = 0; i < photoViews.size(); i++) {
				((ImageView) (photoViews.get(i))).setImageBitmap(null);
			}
		}
		if (imageItems != null) {
			for (int i = 0; i < imageItems.size(); i++) {
				ImageItem item = imageItems.get(i);
				if (item.bitmap != null) {
					item.bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Leaves reply mode: resets every reply and scroll field, hides the panels, restores the
	 * attachment buttons and the default hint, and closes the keyboard.
	 */
	final void clearReplyState() {
		isOnReply = false;
		replyPosition = -1;
		replyAnchorView = null;
		replyView = null;
		replyOffset = 0;
		replyBottom = 0;
		hidOnTouchOutside = false;
		lastResizeInfo = null;
		inputEditText.clearFocus();
		optionsPanel.setVisibility(View.GONE);
		emotionView.setVisibility(View.GONE);
		goodsCard.setVisibility(View.GONE);
		if (null != attachButton) {
			attachButton.setVisibility(View.VISIBLE);
		}
		if (null != collectionButton) {
			collectionButton.setVisibility(View.VISIBLE);
		}
		replyToNickName = "";
		inputEditText.setText("");
		cursorPosition = -1;
		inputEditText.setHint(getResources().getString(R.string.input_text));
		// Also drops the contacts chosen in the @ picker.
		ContactsCache.getInstance().setSelectedContacts(null);
		KeyboardUtils.hideKeyboard(inputEditText);
	}

	/**
	 * measure(0, 0) passes UNSPECIFIED for both sizes, so this is the header's natural height
	 * whatever the list's size.
	 */
	final int measureHeaderHeight() {
		headerView.measure(0, 0);
		return headerView.getMeasuredHeight();
	}

	/**
	 * isBuddy comes from refreshBuddyIcon and onEvent; onEvent handles the add and delete results
	 * of these calls.
	 */
	private void toggleBuddyState() {
		if (isBuddy) {
			removeBuddyAction();
		} else {
			addBuddyAction();
		}
	}

	private void addBuddyAction() {
		// Skips the add when there is no IM user name or the post owner is the current user.
		if (!TextUtils.isEmpty(chatUid) && !postUid.equals(PreferenceStore.getUserId()))
			ImManager.getInstance().addBuddy(chatUid);
	}

	private void removeBuddyAction() {
		if (!TextUtils.isEmpty(chatUid)) {
			ImManager.getInstance().deleteBuddy(chatUid);
		}
	}

	/**
	 * The goods button shows once the composer has a real image or a picked goods series.
	 */
	final void updateGoodsButton() {
		if (!hasImages() && TextUtils.isEmpty(upSeriesId)) {
			goodsButton.setVisibility(View.GONE);
		} else {
			goodsButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the follow button on the user's own post; otherwise refreshes its buddy icon and shows
	 * it.
	 */
	private void updateFollowState() {
		isMyself = myUid.equals(postUid);
		if (isMyself) {
			followButton.setVisibility(View.GONE);
		} else {
			refreshBuddyIcon(chatUid);
			followButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Estimates how far down the list the tapped reply sits by inflating fresh item views from the
	 * adapter and summing their natural heights.
	 */
	private int measureReplyOffset(final int position, int replyPosition,
			boolean isFromFloor) {
		View itemLayout = null;
		int offset = 0;
		// Top-level reply: every earlier item counts in full, the target item only through its
		// bottom action bar.
		if (replyPosition == -1) {
			for (int i = 0; i <= position; i++) {
				itemLayout = adapter.getView(i, null, collectAtIds);
				if (i != position)  {
					itemLayout.measure(0,0);
					offset += itemLayout.getMeasuredHeight();
					continue;
				}
				
				View btmActionBar = itemLayout.findViewById(R.id.layout_hd_btm_action_bar);
				btmActionBar.measure(0, 0);
				offset += btmActionBar.getMeasuredHeight();			
			}
		} else {
			for (int i = 0; i <= position; i++) {
				itemLayout = adapter.getView(i, null, collectAtIds);
				if (i != position) {
					itemLayout.measure(0,0);
					offset += itemLayout.getMeasuredHeight();
					continue;
				}
				View btmActionBar = itemLayout.findViewById(R.id.layout_hd_btm_action_bar);
				btmActionBar.measure(0, 0);
				offset += btmActionBar.getMeasuredHeight();			
				// Adds the height of the item's layout_view once for each index up to
				// replyPosition, e.g. replyPosition 1 adds it twice.
				for (int j = 0; j <= replyPosition; j++) {
					View sub_layout = itemLayout.findViewById(R.id.layout_view);
					sub_layout.measure(0, 0);
					offset += sub_layout.getMeasuredHeight();	
				}
			}
		}
		return offset;
	}

	/**
	 * Makes the whole reply text clickable through spans that share one ReplyActionClickListener
	 * for position.
	 */
	private SpannableString buildReplyContent(SpannableString string, int position) {
		ReplyActionClickListener listener = new ReplyActionClickListener(this, position);
		String text = string.toString();
		// When the text starts with the reply word and has a colon that is not its last character,
		// the first two characters are grey, index 2 through the colon takes the name colour, and
		// the rest is black. Otherwise one black span covers it all.
		if (!TextUtils.isEmpty(text) && text.indexOf(resources.getString(R.string.reply)) == 0
				&& text.indexOf(":") != -1 && text.indexOf(":") != text.length() - 1) {
			string.setSpan(new ClickableLinkSpan(this, listener, resources.getColor(R.color.txt_grey_new), false),
					0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int nameEnd = text.indexOf(":") + 1;
			string.setSpan(new ClickableLinkSpan(this, listener, resources.getColor(R.color.txt_black_new2), true),
					2, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			string.setSpan(new ClickableLinkSpan(this, listener, resources.getColor(R.color.txt_black), false),
					nameEnd, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			string.setSpan(new ClickableLinkSpan(this, listener, resources.getColor(R.color.txt_black), false),
					0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return string;
	}

	static String joinList(CommunityPostDetail detail, List list) {
		return detail.joinList(list);
	}

	/**
	 * Joins list items with commas and no spaces: [a, b] gives "a,b"; spaces inside items are
	 * removed too, and null or empty gives "".
	 */
	String joinList(List list) {
		String joined;
		if (list != null && list.size() != 0) {
			String text = list.toString().replaceAll(" ", "");
			joined = text.substring(1, text.length() - 1);
		} else {
			joined = "";
		}
		return joined;
	}

	/**
	 * Hides the photo grid, goods card, options panel and emoji view together.
	 */
	final void hideAllPanels() {
		photoPanel.setVisibility(View.GONE);
		goodsCard.setVisibility(View.GONE);
		optionsPanel.setVisibility(View.GONE);
		emotionView.setVisibility(View.GONE);
	}

	/**
	 * Offers the array_forbidden_reply_action choices for the reply at position.
	 */
	void showReplyMenu(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CommunityPostDetail.this);
		builder.setTitle(getResources().getString(R.string.reply_or_not));
		builder.setItems(R.array.array_forbidden_reply_action,
				new ReplyMenuClickListener(this, position));
		builder.show();
	}

	/**
	 * Records the tapped reply's view, its screen bottom and its estimated list offset for the
	 * scroll check in replyToPosition.
	 */
	private void locateReply(int position, View anchorview,
			int topReplyPosition, boolean isFromFloor) {
		optionsPanel.setVisibility(View.GONE);
		emotionView.setVisibility(View.GONE);
		goodsCard.setVisibility(View.GONE);
		View currentReplyItem = null;
		// For a top-level reply the anchor's parent is the item; for a sub-reply the anchor itself
		// is used.
		if (topReplyPosition == -1) {
			currentReplyItem = (View) anchorview.getParent();
		} else {
			currentReplyItem = anchorview;
		}

		// Only a LinearLayout item updates replyView, replyBottom and replyOffset; otherwise the
		// earlier values stay.
		if (currentReplyItem instanceof LinearLayout) {
			replyView = currentReplyItem;
			Rect rectangle = new Rect();
			replyView.getGlobalVisibleRect(rectangle);
			replyBottom = rectangle.bottom;
			replyOffset = measureReplyOffset(position, topReplyPosition,
					isFromFloor);
		}
	}

	/**
	 * Shows a new sub-reply at once by appending a locally built copy to the target reply, without
	 * reloading from the server.
	 */
	void addReplyLocal(int position, String content) {
		replyCountChanged = true;
		replyCount++;
		updateReplyCount();
		// Clears the composer, attached images and goods included, before the local copy is added.
		resetPostState();

		// An out-of-range position still raises the count but adds nothing to the list.
		if (replyList != null && replyList.size() > 0 && position >= 0
				&& position <= replyList.size() - 1) {
			ToastUtils.show(this, R.string.reply_sucess);
			ProductSpec target = (ProductSpec) replyList.get(position);
			ProductSpec ce = new ProductSpec();
			ce.name = content;
			// code holds the time string that renderSubReplies later turns into relative time.
			ce.code = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", System
					.currentTimeMillis());
			ce.origin = postId;
			UserInfo delivery = new UserInfo();
			delivery.id = myUid;
			delivery.nickname = myNickName;
			delivery.faceUrl = myHeaderImg;
			ce.delivery = delivery;
			if (target.skus == null) {
				ItemList skus = new ItemList();
				skus.add(ce);
				target.skus = skus;
			} else {
				// Appends at the end, so the new sub-reply shows last.
				target.skus.add(target.skus.size(), ce);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Enters reply mode for the reply at position: closes the panels, hides the attachment
	 * buttons, sets the hint to the target's masked name and may scroll the list so the reply
	 * stays above the input.
	 */
	final void replyToPosition(int position, String toUid, String toNickName,
			int topReplyPosition, boolean isFromFloor) {
		// Does nothing unless a login id is stored.
		if (PreferenceStore.getLoginId() > 0) {
			photoPanel.setVisibility(View.GONE);
			goodsCard.setVisibility(View.GONE);
			emotionView.setVisibility(View.GONE);
			optionsPanel.setVisibility(View.GONE);
			isOnReply = true;
			isJumpResize = false;
			this.isFromFloor = isFromFloor;
			if (null != attachButton)
				attachButton.setVisibility(View.GONE);
			if (null != collectionButton)
				collectionButton.setVisibility(View.GONE);
			
			if (null != inputEditText) {
				KeyboardUtils.showKeyboard(inputEditText);
			}
			onReplyPosition = position;
			// The reply id comes from the id of the ProductSpec at position. position must
			// be within replyList or this throws.
			replyId = ((ProductSpec) replyList.get(position)).id;
			replyToUid = toUid;
			replyToNickName = toNickName;
			inputEditText.setHint(String.format(resources
					.getString(R.string.reply_text_format),
					StringUtils.maskName(replyToNickName)));
			// First tap in reply mode: clears the input and records the reply's location without
			// scrolling.
			if (replyPosition == -1) {
				inputEditText.setText("");
				replyPosition = position;
				locateReply(replyPosition, replyAnchorView, topReplyPosition,
						isFromFloor);
			} else {
				// Tapping a different reply discards the draft; tapping the same one keeps it.
				if (position != replyPosition) {
					inputEditText.setText("");
				}

				replyPosition = position;
				locateReply(replyPosition, replyAnchorView, topReplyPosition,
						isFromFloor);
				// Scrolls only when the reply is not hidden by an outside touch and its bottom, or
				// its estimated offset below the title bar and header, reaches the input. E.g.
				// replyBottom 1500 and editTextTop 1200 scroll 300 px over 500 ms.
				if ((!hidOnTouchOutside) && ((replyBottom >= editTextTop)
						|| (titleBarBottom + replyOffset + measureHeaderHeight() >= editTextTop))) {
					scrollDelta = replyBottom - editTextTop;
					collectAtIds.smoothScrollBy(scrollDelta, scrollDuration);
				}
			}
		}
	}

	/**
	 * Same local append as addReplyLocal, taking position and content from the extras of the
	 * request-20 result.
	 */
	private void addReplyFromIntent(Intent data) {
		replyCountChanged = true;
		replyCount++;
		updateReplyCount();
		resetPostState();

		if (data != null) {
			// A missing position gives -1, which the range check rejects, while the count has
			// already gone up.
			int position = data.getIntExtra("position", -1);
			if (replyList != null && replyList.size() > 0 && position >= 0
					&& position <= replyList.size() - 1) {
				ToastUtils.show(this, R.string.reply_sucess);
				String content = data.getStringExtra("content");

				ProductSpec target = (ProductSpec) replyList.get(position);
				ProductSpec ce = new ProductSpec();
				ce.name = content;
				ce.code = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss",
						System.currentTimeMillis());
				ce.origin = postId;
				UserInfo delivery = new UserInfo();
				delivery.id = myUid;
				delivery.nickname = myNickName;
				delivery.faceUrl = myHeaderImg;
				ce.delivery = delivery;
				if (target.skus == null) {
					ItemList skus = new ItemList();
					skus.add(ce);
					target.skus = skus;
				} else {
					target.skus.add(target.skus.size(), ce);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Resolves the URI's path asynchronously; ImageAddWithUriCallback receives the result together
	 * with the original URI.
	 */
	private void addImageFromUri(Uri streamUri) {
		ImageLoaderHelper.resolvePath(this, streamUri,
				new ImageAddWithUriCallback(this, streamUri));
	}

	/**
	 * Binds one grid row and tags each slot with its index. The first two rows take four slots
	 * each (0-3, 4-7), and the bottom row only one (8), because the size check is 9 by then,
	 * giving nine slots.
	 */
	private void bindImageViews(View rowView) {
		int tag = photoViews.size();
		ImageView photo1 = (ImageView) rowView.findViewById(R.id.img_photo0);
		photo1.setTag(tag++);
		photo1.setOnClickListener(photoClickListener);
		photoViews.add(photo1);
		if (photoViews.size() < 9) {
			ImageView photo2 = (ImageView) rowView.findViewById(R.id.img_photo1);
			photo2.setTag(tag++);
			photo2.setOnClickListener(photoClickListener);
			photoViews.add(photo2);
			ImageView photo3 = (ImageView) rowView.findViewById(R.id.img_photo2);
			photo3.setTag(tag++);
			photo3.setOnClickListener(photoClickListener);
			photoViews.add(photo3);
			ImageView photo4 = (ImageView) rowView.findViewById(R.id.img_photo3);
			photo4.setTag(tag++);
			photo4.setOnClickListener(photoClickListener);
			photoViews.add(photo4);
		}
	}

	/**
	 * Fills the sub-reply rows already inflated in layout with nickname, content and relative time
	 * for each sub-reply of reply.
	 */
	void renderSubReplies(LinearLayout layout, ProductSpec reply, int position) {
		if (reply != null && layout != null) {
			ArrayList subReplies = reply.skus;
			if (subReplies != null) {
				for (int i = 0; i < subReplies.size(); i++) {
					CommunityPostViewHolder holder = new CommunityPostViewHolder(this);
					// Reuses the child at index i; a missing child or one that is not a
					// LinearLayout is skipped.
					View childAt = layout.getChildAt(i);
					if (childAt instanceof LinearLayout) {
						// collapsed replies show only the first two sub-replies
						if (!reply.expanded) {
							if (i >= 2) {
								childAt.setVisibility(View.GONE);
							}
						} else {
							childAt.setVisibility(View.VISIBLE);
						}
						holder.contentText = (TextView) childAt.findViewById(R.id.reply_name_comm1);
						SkuSelection selection = new SkuSelection();
						selection.spec = (ProductSpec) subReplies.get(i);
						// count carries the list position of the parent reply, which the content
						// text's tag passes on to its click handling.
						selection.count = position;
						holder.contentText.setTag(selection);
						holder.timeText = (TextView) childAt.findViewById(R.id.txt_posttime);
						holder.infoText = (TextView) childAt.findViewById(R.id.txt_delete);
						String content = ((ProductSpec) subReplies.get(i)).name;
						// Content that already starts with the reply word and a name colon gets no
						// colon after the nickname; any other content gets one.
						String nickName = !TextUtils.isEmpty(content)
								&& content.indexOf(resources.getString(R.string.reply)) == 0
								&& content.indexOf(":") != -1 && content.indexOf(":") != content.length() - 1
								? StringUtils.maskName(((ProductSpec) subReplies.get(i)).delivery.nickname)
								: StringUtils.maskName(((ProductSpec) subReplies.get(i)).delivery.nickname).concat(":");
						holder.contentText.setText(buildNickName(nickName));
						holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
						// buildReplyContent's listener receives the sub-reply index i as its
						// position.
						holder.contentText.append(buildReplyContent(
								ExpressionUtil.createExpressionText(this, ((ProductSpec) subReplies.get(i)).name), i));
						String time = TimeFormatUtils.formatRelativeTime(yesText,
								((ProductSpec) subReplies.get(i)).code);
						holder.timeText.setText(time);
					}
				}
			}
		}
	}

	static void addReplyLocal(CommunityPostDetail detail, int position, String content) {
		detail.addReplyLocal(position, content);
	}

	static void renderSubReplies(CommunityPostDetail detail, LinearLayout layout, ProductSpec reply, int position) {
		detail.renderSubReplies(layout, reply, position);
	}

	static void loadReplyList(CommunityPostDetail detail, boolean isSend, int requestCode) {
		detail.loadReplyList(isSend, requestCode);
	}

	/**
	 * Trims and collapses newlines, then posts through loadPageByAllFilters; PublishCallback is
	 * given replyId. The add_sent button calls it with empty replyId and toUid.
	 */
	final void sendReply(String postId, String content, String replyId,
			String toUid, String atIds, String extraInfo, String extraData,
			String extraValue, String seriesId) {
		String body = StringUtils.collapseNewlines(content.trim());
		MouldRequests.loadPageByAllFilters(this, myUid, postId, body, replyId, toUid,
				atIds, communityId, extraInfo, extraData, extraValue, seriesId,
				new PublishCallback(this, replyId));
	}

	/**
	 * Requests the post's reply data by category with the stored cms id; PostLoadCallback gets
	 * isSend and requestCode.
	 */
	void loadReplyList(boolean isSend, int requestCode) {
		MouldRequests.loadPageByCategory(this, "" + PreferenceStore.getCmsId(), postId,
				new PostLoadCallback(this, isSend, requestCode));
	}

	/**
	 * Returns null for any index outside imageItems or when the list is null.
	 */
	ImageItem getImageItem(int index) {
		return imageItems != null && index >= 0 && index < imageItems.size()
				? imageItems.get(index) : null;
	}

	/**
	 * Used in onCreate to resume the URIs restored from the saved state.
	 */
	private void uploadImageUri(Uri uri) {
		ImageLoaderHelper.resolvePath(this, uri, new ImageAddPlainCallback(this));
	}

	/**
	 * Joins the action prefix from toggleFollowAction and postId into one argument, e.g. 'add':
	 * followed by the id, sent with type 2.
	 */
	private void sendPostAction(String content) {
		RequestLauncher.fetchSearch(this, myUid, content + postId, 2,
				new FavoriteCallback(this));
	}

	/**
	 * The nickname is one clickable span in the name colour, handled by ReplyUserClickListener.
	 */
	private SpannableString buildNickName(String nickName) {
		ReplyUserClickListener listener = new ReplyUserClickListener(this);
		SpannableString string = new SpannableString(nickName);
		string.setSpan(new ClickableLinkSpan(this, listener, resources.getColor(R.color.txt_black_new2), true),
				0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return string;
	}

	/**
	 * Removes the image at index, redraws the grid and recycles the removed bitmap; an index out
	 * of range does nothing.
	 */
	void removeImage(int index) {
		if (imageItems != null && index >= 0 && index < imageItems.size()) {
			ImageItem item = imageItems.remove(index);
			// Keeps the add slot at the end; nothing is appended when the last item already is the
			// placeholder.
			if (showAddButton) {
				addPlaceholderImage();
			}
			if (item != null) {
				updateImageGrid();
				if (item.bitmap != null) {
					item.bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Loads one page of pageSize replies starting at replyIndex; ReplyPageLoadCallback receives
	 * that index.
	 */
	void loadRepliesPage(int replyIndex) {
		MouldRequests.loadPageByNameRange(this, myUid, postId, replyIndex, pageSize,
				new ReplyPageLoadCallback(this, replyIndex));
	}

	private void refreshBuddyIcon(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			// Only a positive cms id queries the IM manager; otherwise isBuddy keeps its last
			// value.
			if (PreferenceStore.getCmsId() > 0) {
				isBuddy = ImManager.getInstance().isBuddy(userId);
			}
			followButton
					.setBackgroundResource(isBuddy ? R.drawable.pc_atmanage_add_square_marks_active
							: R.drawable.pc_atmanage_add_square_marks_normal);
		}
	}

	/**
	 * Sets up the owner-dependent parts of the header: title-bar action, follow button and
	 * favorite icon.
	 */
	final void initPostView(int state) {
		myUid = String.valueOf(PreferenceStore.getCmsId());
		isMyself = myUid.equals(postUid);
		titleResId = isMyself ? R.string.delete_post : R.string.mark_post;
		int leftIconResId = isMyself ? R.drawable.pc_title_bar_delete_btn_bg : R.drawable.pc_title_bar_add_post_btn_bg;
		// The action has id 1; its label and icon depend on whether the current user owns the
		// post.
		titleBar.addAction(new TitleBarAction(1, titleResId, 0,
				leftIconResId));
		if (isMyself) {
			followButton.setVisibility(View.GONE);
		} else {
			refreshBuddyIcon(chatUid);
			followButton.setVisibility(View.VISIBLE);
		}
		headerMainLayout.setVisibility(View.VISIBLE);
		// The favorite icon follows post.collected, the value toggleFollowAction checks.
		if (post.collected) {
			favoriteButton.setBackgroundResource(R.drawable.pc_community_addcare_press);
		} else {
			favoriteButton.setBackgroundResource(R.drawable.pc_community_addcare_normal);
		}
	}

	static void loadRepliesPage(CommunityPostDetail detail, int replyIndex) {
		detail.loadRepliesPage(replyIndex);
	}

	static ImageItem getImageItem(CommunityPostDetail detail, int index) {
		return detail.getImageItem(index);
	}

	static void showReplyMenu(CommunityPostDetail detail, int position) {
		detail.showReplyMenu(position);
	}

	static void removeImage(CommunityPostDetail detail, int index) {
		detail.removeImage(index);
	}

	/**
	 * Shows as many grid rows as imageItems needs, then fills slot i from item i and hides the
	 * rest.
	 */
	final void updateImageGrid() {
		int itemCount = imageItems.size();
		// Nine or more items show all rows, 5 to 8 show the middle row, and 1 to 4 hide it and
		// show the panel; only the 1-to-4 branch touches the panel's visibility.
		if (itemCount >= 9) {
			photoRowMiddle.setVisibility(View.VISIBLE);
			photoRowBottom.setVisibility(View.VISIBLE);
		} else if (itemCount >= 5) {
			photoRowMiddle.setVisibility(View.VISIBLE);
			photoRowBottom.setVisibility(View.GONE);
		} else if (itemCount >= 1) {
			photoRowMiddle.setVisibility(View.GONE);
			photoPanel.setVisibility(View.VISIBLE);
		} else if (itemCount <= 0) {
			photoPanel.setVisibility(View.GONE);
		}

		for (int i = 0; i < itemCount; i++) {
			ImageItem item = imageItems.get(i);
			// type 1 marks the "add photo" placeholder
			if (item.type == 1) {
				((ImageView) (photoViews.get(i)))
						.setImageResource(R.drawable.pc_public_photo_add_default);
				((ImageView) (photoViews.get(i))).setVisibility(View.VISIBLE);
			} else if (item.bitmap != null) {
				((ImageView) photoViews.get(i)).setImageBitmap(item.bitmap);
				((ImageView) photoViews.get(i)).setVisibility(View.VISIBLE);
			} else {
				((ImageView) photoViews.get(i)).setVisibility(View.GONE);
			}
		}

		// Slots beyond the list are emptied and hidden so removed images do not linger.
		for (int i = itemCount; i < photoViews.size(); i++) {
			((ImageView) (photoViews.get(i))).setImageBitmap(null);
			((ImageView) (photoViews.get(i))).setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the image list, holding up to 9 entries, unless one was restored, and the 9 photo
	 * slots. With showAddButton set, a new list starts with the "add" placeholder.
	 */
	private void initImageViews() {
		photoPanel = findViewById(R.id.layout_emoticon_panel);

		if (imageItems == null) {
			imageItems = new ArrayList(9);
			if (showAddButton) {
				ImageItem item = new ImageItem();
				item.type = 1;
				imageItems.add(item);
			}
		}

		photoViews = new ArrayList(9);
		View rowView = findViewById(R.id.layout_photo_row_top);
		bindImageViews(rowView);

		photoRowMiddle = findViewById(R.id.layout_photo_row_middle);
		bindImageViews(photoRowMiddle);
		photoRowBottom = findViewById(R.id.layout_photo_row_bottom);
		bindImageViews(photoRowBottom);
	}

	/**
	 * left_num is nine minus the real images, not counting a trailing placeholder: three photos
	 * plus the placeholder (size 4) give 9 - 3 = 6, and an empty list gives 9.
	 */
	final void openAlbum() {
		Intent intent = new Intent(CommunityPostDetail.this,
				AlbumHomeActivity.class);
		intent.putExtra("select_mode", 1);
		int num = 0;
		if (imageItems.size() == 0) {
			num = 9;
		} else {
			ImageItem itm = imageItems.get(imageItems.size() - 1);
			if (itm != null && itm.type != 1) {
				num = 9 - imageItems.size();
			} else {
				num = 9 - (imageItems.size() - 1);
			}
		}
		intent.putExtra("left_num", num);
		startActivityForResult(intent, loadImageRequest);
	}

	/**
	 * Makes the moments_img folder in the cache directory if needed and asks a camera app to save
	 * the shot to tempUri.
	 */
	final void openCamera() {
		File v_directory = new File(FileUtils.getCacheDirectory(this).getPath()
				.concat(File.separator).concat("moments_img"));
		if (!v_directory.exists()) {
			v_directory.mkdir();
		}

		// The file name is the MD5 of the current millisecond time plus .jpg; tempUri is also
		// saved in the instance state, so the result can still find the file after recreation.
		tempUri = Uri.fromFile(new File(v_directory.getPath(), new StringBuffer()
				.append(StringUtils.md5Of("" + System.currentTimeMillis()))
				.append(".jpg").toString()));

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		startActivityForResult(intent, takePhotoRequest);
	}

	/**
	 * Offers the array_pic_choose choices, handled by ChoiceDialogListener.
	 */
	final void showAddMenu() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CommunityPostDetail.this);
		builder.setTitle(getResources().getString(R.string.choose_picture));
		builder.setItems(R.array.array_pic_choose, new ChoiceDialogListener(this));
		builder.show();
	}

	/**
	 * Appends a placeholder unless the last item already is one; the list must not be empty.
	 */
	private void addPlaceholderImage() {
		ImageItem itm = imageItems.get(imageItems.size() - 1);
		if (itm != null && itm.type != 1) {
			ImageItem item = new ImageItem();
			item.type = 1;
			imageItems.add(item);
		}
	}

	/**
	 * Finds and wires the title bar, reply list, header widgets and composer controls; onCreate
	 * calls it after setContentView and initImageViews.
	 */
	private void initViews() {
		initTitleBar();
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_show_header);
		resizeLayout = (ResizeRelativeLayout) findViewById(R.id.layout_resize);
		replyBar = (RelativeLayout) ((RelativeLayout) findViewById(R.id.post_header_show))
				.findViewById(R.id.main_reply_container_header);
		loginPromptLayout = (LinearLayout) findViewById(R.id.layout_side);
		loginPromptLayout.setOnClickListener(goodsClickListener);
		replyBar.setVisibility(View.GONE);

		headerView = layoutInflater.inflate(
				R.layout.pc_communitypost_detail_header, null);
		collectAtIds = (RefreshListView) findViewById(R.id.post_detail_main1);
		collectAtIds.addHeaderView(headerView);
		adapter = new CommunityPostAdapter(this);
		// Only pulling up to load more is used; pull-to-refresh is off, which is why onRefresh is
		// empty.
		collectAtIds.setPullLoadEnable(true);
		collectAtIds.setPullRefreshEnable(false);
		collectAtIds.setXListViewListener(this);
		collectAtIds.setAdapter(adapter);
		// The image loader pauses during flings but not during slow scrolls.
		PauseOnScrollListener scrollListener = new PauseOnScrollListener(ImageLoaderHelper.getLoader(), false, true, null);
		collectAtIds.setOnScrollListener(scrollListener);

		headerMainLayout = (ViewGroup) headerView.findViewById(R.id.layout_header_main);
		avatarImage = (MaskImage) headerView
				.findViewById(R.id.src_contact_icon);
		followButton = (ImageView) headerView.findViewById(R.id.add_buddy);
		followButton.setVisibility(View.GONE);
		followButton.setOnClickListener(this);
		postHeaderLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_header_view);

		replyCountView = (TextView) headerView.findViewById(R.id.reply_count);
		goodsCard = (RelativeLayout) findViewById(R.id.layout_act_layout);
		shareButton = (ImageView) postHeaderLayout
				.findViewById(R.id.share_bt);
		shareButton.setOnClickListener(this);
		favoriteButton = (ImageView) postHeaderLayout
				.findViewById(R.id.addcare_bt);
		favoriteButton.setOnClickListener(this);
		emotionView = (EmotionView) findViewById(R.id.bottomView);
		emotionView.setOnEmClickListner(CommunityPostDetail.this);
		optionsPanel = (ViewGroup) findViewById(R.id.layout_add_panel);

		emotionToggleButton = (ImageButton) findViewById(R.id.lay_emoji);
		emotionToggleButton.setOnClickListener(this);
		attachButton = (Button) findViewById(R.id.lay_addpic);
		photoIndicator = (ImageView) findViewById(R.id.cancel_pic);
		attachButton.setOnClickListener(this);
		mentionButton = (Button) findViewById(R.id.lay_addAt);
		mentionButton.setOnClickListener(this);	
		collectionButton = (Button) findViewById(R.id.lay_collection);
		goodsIndicator = (ImageView) findViewById(R.id.cancel_act_pic);
		collectionButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.add_sent);
		sendButton.setOnClickListener(this);
		sendButton.setVisibility(View.GONE);
		addPanelButton = (Button) findViewById(R.id.addsent_bt);
		addPanelButton.setBackgroundDrawable(normalBackground);
		addPanelButton.setOnClickListener(this);
		goodsButton = (ImageView) findViewById(R.id.act_pic);
		inputEditText = (MyEditText) findViewById(R.id.not_edit_has_text);
		inputEditText.setOnClickListener(this);
		inputEditText.setOnFocusChangeListener(new FocusChangeListener(this));
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
		collectAtIds.setOnTouchListener(new ScreenTouchListener(this));
		resizeLayout.setOnResizeListener(new ResizeListener(this));
	}

	/**
	 * Shows the send button when the input has non-blank text, a real image or a goods series;
	 * returns whether any of these is present.
	 */
	final boolean updateSendButton() {
		boolean isDirty = false;
		if (TextUtils.isEmpty(inputEditText.getText().toString().trim())
				&& !hasImages() && TextUtils.isEmpty(upSeriesId)) {
			addPanelButton.setBackgroundDrawable(normalBackground);
			sendButton.setVisibility(View.GONE);
		} else {
			addPanelButton.setBackgroundDrawable(normalBackground);
			sendButton.setVisibility(View.VISIBLE);
			isDirty = true;
		}
		return isDirty;
	}

	/**
	 * False for an empty list or one holding only the placeholder; any other list counts as having
	 * images.
	 */
	private boolean hasImages() {
		int size = imageItems.size();
		if (size == 1) {
			ImageItem item = imageItems.get(0);
			if (item != null && item.type == 1) {
				return false;
			}
		} else if (size == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Title "more" with a right icon; PostDetailActionListener handles its actions.
	 */
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.menu_more).setRightIcon(
				R.drawable.pc_title_bar_more_btn_bg).setOnActionListener(
				new PostDetailActionListener(this));
	}

	/**
	 * Sends 'del': when the post is already collected, 'add': otherwise; nothing happens before
	 * the post has loaded.
	 */
	private void toggleFollowAction() {
		if (post != null) {
			if (post.collected) {
				sendPostAction("'del':");
			} else {
				sendPostAction("'add':");
			}
		}
	}

	/**
	 * Builds the share data from the post: a web link ending in the post id, the first image, the
	 * title and content, and whether it has audio.
	 */
	private void startShare() {
		Intent shareIntent = new Intent(this, ShareActivityNew1.class);
		ShareInfo shareInfo;
		if (post != null) {
			String linkUri = AppConfig.webUrl
					+ "/#/activityGroup/app/"
					+ post.id;
			String imgUri = "";
			if (post.activity != null) {
				if (post.activity.imgPathList != null && post.activity.imgPathList.length > 0)
					imgUri = post.activity.imgPathList[0];
			}
			// Audio counts only when both the length and the audio path are set.
			boolean hasAudio = (post.activity.audioTimeLength > 0)
					&& (!TextUtils.isEmpty(post.activity.audio));
			shareInfo = new ShareInfo(post.activity.inletTitle, post.activity.inletContent, linkUri,
					imgUri, hasAudio, 1);
			shareInfo.setDescription(post.id);
		} else {
			shareInfo = new ShareInfo(null, null, "", "", false, 1);
		}
		shareIntent.putExtra("shareInfo", shareInfo);
		startActivity(shareIntent);
	}

	/**
	 * Asks the server to delete the post; PostSubmitCallback handles the outcome.
	 */
	final void deletePost() {
		RequestLauncher.fetchWithParams(this, myUid, postId, new PostSubmitCallback(this));
	}

	/** The post is gone from the server: stop its audio before the page closes. */
	final void onDeleteSuccess() {
		stopAudioButton();
	}

	/**
	 * Loads the user's status and the first reply page, index 0.
	 */
	private void reloadPost() {
		fetchPostDetail();
		loadRepliesPage(0);
	}

	/**
	 * With a cms id of -1 the status check is skipped: isBanned is cleared and what 100 goes
	 * straight to messageHandler. Any other id asks the server, and PunishStatusCallback gets the
	 * answer.
	 */
	private void fetchPostDetail() {
		String cmsId = "" + PreferenceStore.getCmsId();
		if (cmsId.equals("-1")) {
			isBanned = false;
			Message message = new Message();
			message.what = 100;
			messageHandler.sendMessage(message);
		} else {
			MouldRequests.loadPageByTag(this, cmsId, communityId,
					new PunishStatusCallback(this));
		}
	}

	/**
	 * Fills the header from post: owner, title, time, reply count, text, images and the linked
	 * goods; it does nothing while post is null.
	 */
	final void bindPostDetail() {
		if (post != null) {
			headerView.setVisibility(View.VISIBLE);

			// postUid is the owner's account id, and chatUid is the name used for IM buddy calls.
			postUid = post.user.id;
			chatUid = post.user.username;

			refreshBuddyIcon(chatUid);
			initPostView(0);

			if (post.activity.good != null) {
				activityInfo = post.activity.good;
			}
			avatarImage.setTag(post);
			avatarImage.setOnClickListener(this);
			concerned = post.isAtten;
			// updateLoginState runs before communityId is taken from post.gid.
			updateLoginState();
			communityId = post.gid;
			TextView nickTitleTextView = (TextView) postHeaderLayout
					.findViewById(R.id.text_name);
			nickTitleTextView.setText(ExpressionUtil.createExpressionText(this, post.activity.inletTitle));
			nickTitleTextView
					.setCompoundDrawables(nicknameDrawable, null, null, null);
			nickTitleTextView
					.setOnLongClickListener(new CopyTextLongClickListener(this));
			((TextView) findViewById(R.id.act_presell)).setText(Html.fromHtml(
					"<font color=#8a8a8a>".concat(resources.getString(R.string.related_active))
					.concat("</font>").concat("<b>" + post.activityName + "</b>")));
			((TextView) findViewById(R.id.group_topic)).setText(
					TimeFormatUtils.formatRelativeTime(yesText, post.createTime));

			replyCount = post.replyCount;
			updateReplyCount();// 更新回复数目
			TextView topNicknameTextView = (TextView) findViewById(R.id.reply_name_comm1);
			topNicknameTextView.setText(Html.fromHtml(StringUtils
					.maskName(post.user.nickname)
					.concat("<font color=#DB1515>  楼主</font>")));
			topNicknameTextView.setTextColor(resources.getColor(R.color.blue));
			String floorText = String.format(resources
					.getString(R.string.format_floor), 1);
			((TextView) postHeaderLayout.findViewById(R.id.add_text4)).setText(floorText);
			TextView messageDetail = (TextView) postHeaderLayout
					.findViewById(R.id.text_view);
			messageDetail.setText(ExpressionUtil.createExpressionText(this, post.activity.inletContent));
			messageDetail.setOnLongClickListener(new PostDetailLongClickListener(this));
			// Turns URL-like text in the body into links built from linkPattern and
			// privateUrlParam.
			Linkify.addLinks(messageDetail, linkPattern, privateUrlParam);
			messageDetail.setVisibility(TextUtils.isEmpty(post.activity.inletContent) ? View.GONE
					: View.VISIBLE);
			ImageLoaderHelper.displayAlt(post.user.faceUrl, avatarImage);

			LinearLayout picLayout = (LinearLayout) postHeaderLayout
					.findViewById(R.id.image_group);

			if (post.activity.imgPathList != null && post.activity.imgPathList.length > 0) {
				ImageCarousel mCarousel = new ImageCarousel(this);
				// The carousel height is 60% of the screen width, e.g. 648 px on a 1080 px wide
				// screen.
				mCarousel.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenInfo.screenWidth * 0.6)));
				picLayout.addView(mCarousel);
				mCarousel.setImages(replyPosition, post.activity.imgPathList, new ImageLoaderCallback(this),
						null, null);
				mCarousel.onConfirm();
				picLayout.setVisibility(View.VISIBLE);
			} else {
				picLayout.setVisibility(View.GONE);
			}

			RelativeLayout goodsLayout = (RelativeLayout) postHeaderLayout
					.findViewById(R.id.goods_image);
			ImageView goodsClickImage = (ImageView) postHeaderLayout.findViewById(R.id.good_image);
			goodsClickImage.setOnClickListener(this);
			goodsLayout.setOnClickListener(this);
			String thumbUrl;

			// Goods details show only when the activity has media; the block stays hidden when its
			// thumbnail URL is empty.
			if (activityInfo != null && activityInfo.media != null) {
				thumbUrl = activityInfo.media.commodityImg;
				ImageLoaderHelper.displayImage(thumbUrl, goodsClickImage);
				String goodsName = activityInfo.media.commodityName;
				String promotionPrice = activityInfo.media.promotionPrice;
				String goodsPrice = activityInfo.media.commodityPrice;
				TextView goodsNameText = (TextView) goodsLayout
						.findViewById(R.id.goods_name);
				TextView goodsPriceText = (TextView) goodsLayout
						.findViewById(R.id.goods_price);
				TextView originPriceText = (TextView) goodsLayout
						.findViewById(R.id.original_price);

				if (!TextUtils.isEmpty(goodsName))
					goodsNameText.setText(goodsName);
				String isOnSale = activityInfo.media.isOnSale;
				// When on sale ("1"), a promotion price is shown as the price, and the list price
				// appears struck through only if it differs. Without a promotion the list price is
				// shown alone, and goods not on sale show no_goods.
				if (!TextUtils.isEmpty(isOnSale) && isOnSale.equals("1")) {
					if (TextUtils.isEmpty(promotionPrice)) {
						goodsPriceText.setText(String.format(rmbFormat,
								DecimalUtils.normalizeAmount(goodsPrice)));
						originPriceText.setText("");
					} else {
						goodsPriceText.setText(String.format(rmbFormat,
								DecimalUtils.normalizeAmount(promotionPrice)));
						if (!goodsPrice.equals(promotionPrice)) {
							originPriceText.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
							originPriceText.setText(String.format(rmbFormat,
									DecimalUtils.normalizeAmount(goodsPrice)));
						} else {
							originPriceText.setText("");
						}
					}
				} else {
					goodsPriceText.setText(resources
							.getString(R.string.no_goods));
					originPriceText.setText("");
				}
			} else {
				thumbUrl = "";
			}
			goodsLayout
					.setVisibility(!TextUtils.isEmpty(thumbUrl) ? View.VISIBLE
							: View.GONE);
		}
	}

	// 更新用户的登录状态
	private void updateLoginState() {
		// A non-negative id shows the reply bar unless banned and hides the login prompt; a
		// negative id does the reverse.
		myUid = String.valueOf(PreferenceStore.getCmsId());
		if (Integer.parseInt(myUid) >= 0) {
			replyBar.setVisibility(!isBanned ? View.VISIBLE : View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			// Consumes shouldShowKeyboard so the keyboard opens only once.
			if (!isBanned && shouldShowKeyboard) {
				shouldShowKeyboard = false;
				inputEditText.requestFocus();
				((InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(inputEditText, 0);
			}
		} else {
			replyBar.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.VISIBLE);
		}
	}

	final void updateReplyCount() {
		replyCountView.setText("" + replyCount);
	}

	/**
	 * Posts a reply using the target fields replyId and replyToUid set by replyToPosition, plus
	 * selectedAtIds, so collectSelectedAtIds must run first; ReplySubmitCallback gets the cleaned
	 * body.
	 */
	public void sendReplyToPost(Context context, String cmsId,
			String postId, String body) {
		String tmpBody = StringUtils.collapseNewlines(body.trim());
		MouldRequests.loadPageByAllFilters(this, cmsId, postId, tmpBody, replyId, replyToUid,
				selectedAtIds, communityId, "", "", "", "",
				new ReplySubmitCallback(this, context, tmpBody));
	}

	/**
	 * Inserts the emoji span at the cursor.
	 */
	@Override
	public void onSpanReady(SpannableString span) {
		if (span != null && inputEditText != null) {
			int start = inputEditText.getSelectionStart();
			Editable editable = inputEditText.getText();
			editable.insert(start, span);
		}
	}

	/**
	 * Maps IM buddy results to isBuddy and a handler message: add success 4, delete success 6,
	 * either failure 5; other events are ignored.
	 */
	@Override
	public void onEvent(Object object) {
		Intent intent = new Intent();
		intent.putExtra("userId", chatUid);
		IMSDKJni.RspParams rsp = (IMSDKJni.RspParams) object;
		IMSDKJni.RspType retType = IMSDKJni.RspType.valueOf(rsp.eRspType);
		switch (retType) {
		case ST_ADD_BUDDY_SUCCESS:
			isBuddy = true;
			messageHandler.sendEmptyMessage(4);
			break;
		
		case ST_DELETE_BUDDY_SUCCESS:
			isBuddy = false;
			messageHandler.sendEmptyMessage(6);
			break;
		
		case ST_DELETE_BUDDY_FAILURE:
		case ST_ADD_BUDDY_FAILURE:
			messageHandler.sendEmptyMessage(5);
			break;
		
		default:
			break;
		}	
	}

	/**
	 * Shows the offline banner and hides the post header while no network type is set.
	 */
	@Override
	public void onNetworkChanged(String networkType) {
		netStatus = networkType;
		View networkSettingLayout = findViewById(R.id.network_setting);
		networkSettingLayout.setOnClickListener(new SettingsClickListener(this));
		if (null != networkSettingLayout) {
			boolean isOffline = TextUtils.isEmpty(networkType);
			// Coming back online while the banner shows and no replies are loaded clears the list
			// and reloads everything.
			if (!isOffline && networkSettingLayout.getVisibility() == View.VISIBLE && adapter != null && adapter.getCount() <= 0) {
				if (replyList != null)
					replyList.clear();
				reloadPost();
			}

			networkSettingLayout.setVisibility(isOffline ? View.VISIBLE
					: View.GONE);
			postHeaderLayout.setVisibility(!isOffline ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Creates the image display options once; later calls keep the existing ones.
	 */
	public void initCache() {
		if (displayOptions == null) {
			displayOptions = ImageLoaderHelper.createDefaultDisplayOptions();
		}
	}

	/**
	 * Delegates to DensityUtils.deleteChar on the input.
	 */
	@Override
	public void onSpanError() {
		DensityUtils.deleteChar(inputEditText);
	}

	/**
	 * Sends the reply typed in reply mode: rejects blank input, checks the length, shows the
	 * sending dialog and posts through sendReplyToPost.
	 */
	public void sendComment() {
		String mText = "";
		if (null != inputEditText) {
			KeyboardUtils.showKeyboard(inputEditText);
			if (TextUtils.isEmpty(inputEditText.getText().toString())
					|| TextUtils
							.isEmpty(inputEditText.getText().toString().trim())) {
				ToastUtils.show(CommunityPostDetail.this, R.string.please_input_comment);
				return;
			} else if (isFromFloor) {
				mText = String.format(resources
						.getString(R.string.reply_text_format), StringUtils.maskName(replyToNickName)).concat(inputEditText.getText().toString());
			} else {
				mText = inputEditText.getText().toString();
			}
		}
		int length;
		try {
			// Counts GBK bytes: each byte becomes one ISO-8859-1 char, so ASCII counts 1 and
			// Chinese text 2; 350 Chinese characters (700) pass and 351 are refused.
			length = new String(mText.getBytes("GBK"), "ISO8859_1").length();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			length = 0;
		}

		if (length > 700) {
			ToastUtils.show(this, R.string.exceed_200_tip);
		} else {
			if (null != sendingDialog) {
				if (!sendingDialog.isShowing()) {
					sendingDialog.show();
				}
			}
			// collectSelectedAtIds runs just before sending so selectedAtIds matches the final
			// text.
			String mNeedSendMsg = StringUtils.collapseNewlines(mText.trim().trim());
			collectSelectedAtIds();
			sendReplyToPost(this, String.valueOf(PreferenceStore.getCmsId()), postId, mNeedSendMsg);
		}
	}

	/**
	 * Runs ImageUploadTask on a new thread, used when the composer holds real images.
	 */
	void uploadImagesThenSend() {
		new Thread(new ImageUploadTask(this)).start();
	}

	void clearReplies() {
		if (null != replyList)
			replyList.clear();
		resetPostState();
	}

	/**
	 * Dismisses the sending dialog if it is showing.
	 */
	void finishSending() {
		if (null != sendingDialog && sendingDialog.isShowing()) {
			sendingDialog.dismiss();
		}
	}

	/**
	 * Empty because pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * Returns postId, replyCount and the collected flag when replies were added or the collection
	 * flag changed, and action_del when isCancelled is set. Both sets of extras go into the same
	 * intent; otherwise it returns a plain RESULT_OK.
	 */
	@Override
	public void finish() {
		startBackgroundTask();
		if (replyCountChanged || collection != initialCollection || isCancelled) {
			Intent backIntent = null;
			if (replyCountChanged || collection != initialCollection) {
				if (backIntent == null)
					backIntent = new Intent();
				backIntent.putExtra("postId", postId);
				backIntent.putExtra("replyCount", replyCount);
				backIntent.putExtra("collection", post.collected);
				setResult(Activity.RESULT_OK, backIntent);
			}
			if (isCancelled) {
				if (backIntent == null)
					backIntent = new Intent();
				backIntent.putExtra("action_del", true);
				setResult(Activity.RESULT_OK, backIntent);
			}
		} else {
			setResult(Activity.RESULT_OK);
		}

		super.finish();
	}

	/**
	 * The last loaded reply's material is the next page index; an empty list or a non-numeric
	 * value throws, is caught, and loads nothing.
	 */
	@Override
	public void onLoadMore() {
		try {
			int newIndex = replyList.size() - 1;
			ProductSpec ce = (ProductSpec) replyList.get(newIndex);
			int index = Integer.parseInt(ce.material);
			loadRepliesPage(index);
		} catch (Exception e) {
		}
	}

	/**
	 * Empties the composer after a send: text, mentions, goods, images, panels and tempUri; the
	 * photo slots are blanked but bitmaps are not recycled here.
	 */
	void resetPostState() {
		inputEditText.setText("");
		cursorPosition = -1;
		sendButton.setVisibility(View.GONE);
		selectedAtIds = "";
		replyToNickName = "";
		upSeriesId = "";
		goodsCard.setVisibility(View.GONE);
		optionsPanel.setVisibility(View.GONE);
		emotionView.setVisibility(View.GONE);
		showAddButton = false;
		if (imageItems != null)
			imageItems.clear();
		if (photoViews != null) {
			for (int i = 0; i < photoViews.size(); i++) {
				((ImageView) (photoViews.get(i))).setImageBitmap(null);
				((ImageView) (photoViews.get(i))).setVisibility(View.GONE);
			}
		}
		photoPanel.setVisibility(View.GONE);
		tempUri = null;
	}

	/**
	 * Handles only RESULT_OK. Login results reload replies and refresh the user's name and avatar,
	 * and picker results update the composer; most paths end by refreshing the send and goods
	 * buttons.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request 20 carries a reply written elsewhere, appended locally by
			// addReplyFromIntent.
			if (requestCode == 20) {
				if (data != null) {
					addReplyFromIntent(data);
				}
			} else if (requestCode == 100) {
				myNickName = String.valueOf(PreferenceStore.getNickName());
				myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
				fetchPostDetail();
			} else if (requestCode == 500) {
				myNickName = String.valueOf(PreferenceStore.getNickName());
				myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
				// Like request 100, but it also asks updateLoginState to open the keyboard once
				// the status is known.
				shouldShowKeyboard = true;
				fetchPostDetail();
				adapter.notifyDataSetChanged();
			} else {
				// After logging in from a post avatar tap, opens that user's page, or the personal
				// home page when it is the current user.
				if (requestCode == requestUserHome) {
					myNickName = String.valueOf(PreferenceStore.getNickName());
					myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
					loadReplyList(true, requestLike);
					updateLoginState();
					adapter.notifyDataSetChanged();
					String cmsId = clickedPost.user.id;
					if (!myUid.equals(cmsId)) {
						Intent intent = new Intent(CommunityPostDetail.this,
								OtherInfopage.class);
						intent.putExtra("cmsId", cmsId);
						intent.putExtra("faceUrl", clickedPost.user.faceUrl);
						intent.putExtra("name", clickedPost.user.nickname);
						intent.putExtra("userId", clickedPost.user.id);
						startActivity(intent);
					} else {
						startActivity(new Intent(CommunityPostDetail.this,
								PersonalHomePage.class));
					}
				} else if (requestCode == requestUserHomeAlt) {
					myNickName = String.valueOf(PreferenceStore.getNickName());
					myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
					loadReplyList(true, requestLike);
					updateLoginState();
					adapter.notifyDataSetChanged();
					String cmsId = clickedReply.delivery.id;
					if (!myUid.equals(cmsId)) {
						Intent intent = new Intent(CommunityPostDetail.this,
								OtherInfopage.class);
						intent.putExtra("cmsId", cmsId);
						intent.putExtra("faceUrl", clickedReply.delivery.faceUrl);
						intent.putExtra("name", clickedReply.delivery.nickname);
						intent.putExtra("userId", clickedReply.delivery.id);
						startActivity(intent);
					} else {
						startActivity(new Intent(CommunityPostDetail.this,
								PersonalHomePage.class));
					}
				} else {
					// Login from the favorite button: reloads and returns early, skipping the send
					// and goods button refresh below.
					if (requestCode == requestLike) {
						myNickName = String.valueOf(PreferenceStore.getNickName());
						myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
						loadReplyList(true, requestLike);
						updateLoginState();
						adapter.notifyDataSetChanged();
						return;
					}
					if (requestCode == requestShare) {
						myNickName = String.valueOf(PreferenceStore.getNickName());
						myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
						loadReplyList(true, requestShare);
						updateLoginState();
						adapter.notifyDataSetChanged();
					} else if (requestCode == requestFavorite) {	
						myUid = String.valueOf(PreferenceStore.getCmsId());
						myNickName = String.valueOf(PreferenceStore.getNickName());
						myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
						isMyself = myUid.equals(postUid);
						if (isMyself) {
							followButton.setVisibility(View.GONE);
						} else {
							followButton.setVisibility(View.VISIBLE);
							refreshBuddyIcon(chatUid);
							if (!isBuddy)
								toggleBuddyState();
						}
						updateLoginState();
						loadReplyList(true, requestShare);
					}
				}
				// This second chain handles picker results, independent of the login codes above.
				if (requestCode == loadImageRequest) {
					if (data != null) {
						// The first picked image also appends the placeholder, and showAddButton
						// keeps it from being appended again.
						if (!showAddButton) {
							showAddButton = true;
							ImageItem item = new ImageItem();
							item.type = 1;
							imageItems.add(item);
						}
						goodsCard.setVisibility(View.GONE);
						emotionView.setVisibility(View.GONE);
						optionsPanel.setVisibility(View.GONE);
						inputEditText.requestFocus();

						// Reads AlbumHomeActivity's static selectMode: 1 returns a list of items,
						// 0 a single one.
						if (AlbumHomeActivity.selectMode == 1) {
							ArrayList<MyImageItem> itemList = null;
							try {
								itemList = data
										.getParcelableArrayListExtra("data");
							} catch (Exception e) {
							}
							if (itemList != null) {
								for (MyImageItem itm : itemList) {
									if (!TextUtils.isEmpty(itm.getTitle())) {
										addImageFromUri(Uri.fromFile(new File(itm
												.getTitle())));
									}
								}
							}
						} else if (AlbumHomeActivity.selectMode == 0) {
							MyImageItem item = null;
							try {
								item = (MyImageItem) data.getParcelableExtra("data");
							} catch (Exception e) {
							}
							if (item != null) {
								addImageFromUri(Uri.fromFile(new File(item
										.getTitle())));
							}
						}
					}
				} else if (requestCode == takePhotoRequest) {
					if (!showAddButton) {
						showAddButton = true;
						ImageItem item = new ImageItem();
						item.type = 1;
						imageItems.add(item);
					}
					goodsCard.setVisibility(View.GONE);
					emotionView.setVisibility(View.GONE);
					optionsPanel.setVisibility(View.GONE);
					inputEditText.requestFocus();
					ImageLoaderHelper.resolvePath(this, tempUri,
							new ImageAddCallback(this));
				} else if (requestCode == atContactsRequest) {
					// Inserts "@name " per contact with a black span over "@name", e.g. "A" and
					// "Bob" give spans 0-2 and 3-7, and maps "@A" and "@Bob" to their ids in
					// nicknameMap.
					List mCommunityMembers = ContactsCache.getInstance().getSelectedContacts();
					if (null != mCommunityMembers && mCommunityMembers.size() > 0) {
						SpannableStringBuilder ssb = new SpannableStringBuilder();
						int start = 0;
						int end = 0;
						for (Contact c : (List<Contact>) mCommunityMembers) {
							String nickname = StringUtils.maskName(c.getNickName());
							StringBuffer sb = new StringBuffer().append("@").append(
									nickname);
							int mL = sb.length();
							end = start + mL;
							ssb.append(sb.toString() + " ");
							ssb.setSpan(new ForegroundColorSpan(Color.BLACK),
									start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							nicknameMap.put(sb.toString(), "" + c.getId());
							start = end + 1;
						}
						int current = inputEditText.getSelectionStart();
						Editable editable = inputEditText.getText();
						editable.insert(current, ssb);
					}
				} else if (requestCode == 4 && data != null) {
					photoPanel.setVisibility(View.GONE);
					emotionView.setVisibility(View.GONE);
					optionsPanel.setVisibility(View.GONE);
					String goodsUrl = data.getStringExtra("goodsUrl");
					ImageView goodsImage = (ImageView) findViewById(R.id.act_cover);
					goodsImage.setOnClickListener(goodsClickListener);
					if (!TextUtils.isEmpty(goodsUrl)) {
						ImageLoaderHelper.displayImage(goodsUrl, goodsImage);
					}

					String seriesId = data.getStringExtra("seriesId");
					// A non-empty seriesId becomes upSeriesId and shows the goods card; without
					// one the card is hidden.
					if (!TextUtils.isEmpty(seriesId)) {
						upSeriesId = seriesId;
						goodsCard.setVisibility(View.VISIBLE);
					} else {
						goodsCard.setVisibility(View.GONE);
					}

					String goodsName = data.getStringExtra("goodName");
					String promotionPrice = data
							.getStringExtra("promotionPrice");
					String goodsPrice = data.getStringExtra("goodsPrice");

					TextView goodsNameText = (TextView) goodsCard
							.findViewById(R.id.goods_name);
					TextView goodsPriceText = (TextView) goodsCard
							.findViewById(R.id.goods_price);
					TextView originPriceText = (TextView) goodsCard
							.findViewById(R.id.original_price);
					if (!TextUtils.isEmpty(goodsName))
						goodsNameText.setText(goodsName);
					String isOnSale = data.getStringExtra("isOnSale");
					if (!TextUtils.isEmpty(isOnSale) && isOnSale.equals("1")) {
						if (TextUtils.isEmpty(promotionPrice)) {
							goodsPriceText.setText(String.format(rmbFormat,
									DecimalUtils.normalizeAmount(goodsPrice)));
							originPriceText.setText("");
						} else {
							goodsPriceText.setText(String.format(rmbFormat,
									DecimalUtils.normalizeAmount(promotionPrice)));
							if (!goodsPrice.equals(promotionPrice)) {
								originPriceText.getPaint().setFlags(
										Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
								originPriceText.setText(String.format(rmbFormat,
										DecimalUtils.normalizeAmount(goodsPrice)));
							} else {
								originPriceText.setText("");
							}
						}
					} else {
						goodsPriceText.setText(resources
								.getString(R.string.no_goods));
						originPriceText.setText("");
					}
				}
				// Brings the send and goods buttons in line with what the composer now holds.
				updateSendButton();
				updateGoodsButton();
			}
		}
	}

	@Override
	public void onClick(final View v) {
		// While offline every click except return_bt only shows a toast.
		if (TextUtils.isEmpty(netStatus)
				&& v.getId() != R.id.return_bt) {
			ToastUtils.show(CommunityPostDetail.this,
					R.string.network_unavailable);
		} else {
			switch (v.getId()) {
			case R.id.user_icon_layout:
				// Tapping a different audio button stops the previous one and makes the new one
				// current.
				if (v != audioButton) {
					if (audioButton != null) {
						audioButton.stopAudio();
					}
					audioButton = (AudioButton) v;
				}
				// Playback toggles only when the reply's remark is set.
				if (v.getTag() != null && !TextUtils.isEmpty(((ProductSpec) v.getTag()).remark)) {
					((AudioButton) v).togglePlayback();
				}
				break;
			case R.id.goods_icon:
			case R.id.goods_list: {
				String seriesId = (String) v.getTag();
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra("series_id", seriesId);
				intent.putExtra("source_url", "群落发帖:/");
				startActivity(intent);
				break;
			}
			case R.id.img:
				if (v.getTag() != null && !TextUtils.isEmpty(postUid)) {
					clickedReply = (ProductSpec) v.getTag();
					String cmsId = clickedReply.delivery.id;
					if (PreferenceStore.getLoginId() > 0
							&& !PreferenceStore.isVisitor()) {
						if (!myUid.equals(cmsId)) {
							Intent intent = new Intent(this,
									OtherInfopage.class);
							intent.putExtra("cmsId", cmsId);
							intent.putExtra("faceUrl", clickedReply.delivery.faceUrl);
							intent.putExtra("name", clickedReply.delivery.nickname);
							intent.putExtra("userId", clickedReply.delivery.id);
							startActivity(intent);
							break;
						}
						startActivity(new Intent(this, PersonalHomePage.class));
						break;
					}
					// A logged-out tap opens login; the requestUserHomeAlt result then opens the
					// tapped user's page.
					startActivityForResult(new Intent(this, LoginActivity.class), requestUserHomeAlt);
				}
				break;
			// Cycles the options panel. Closed: hide the keyboard, save the cursor and show it
			// after 200 ms. Open with the input focused: show it at once. Open otherwise: close
			// it, reopen the keyboard and restore the cursor.
			case R.id.addsent_bt: {
				isJumpResize = true;
				photoPanel.setVisibility(View.GONE);
				goodsCard.setVisibility(View.GONE);
				// The photo badge shows for more than one item, i.e. beyond the placeholder alone.
				if (imageItems.size() > 1) {
					photoIndicator.setVisibility(View.VISIBLE);
				} else {
					photoIndicator.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(upSeriesId)) {
					goodsIndicator.setVisibility(View.GONE);
				} else {
					goodsIndicator.setVisibility(View.VISIBLE);
				}
				if (!optionsPanel.isShown()) {
					KeyboardUtils.hideKeyboard(inputEditText);
					cursorPosition = inputEditText.getSelectionEnd();
					inputEditText.clearFocus();
					optionsPanel.postDelayed(new ShowHeaderRunnable(this), 200L);
					emotionView.setVisibility(View.GONE);
					break;
				}
				if (inputEditText.hasFocus()) {
					KeyboardUtils.hideKeyboard(inputEditText);
					cursorPosition = inputEditText.getSelectionEnd();
					inputEditText.clearFocus();
					optionsPanel.setVisibility(View.VISIBLE);
					emotionView.setVisibility(View.GONE);
					break;
				}
				optionsPanel.setVisibility(View.GONE);
				emotionView.setVisibility(View.GONE);
				KeyboardUtils.showKeyboard(inputEditText);
				inputEditText.requestFocus();
				if (cursorPosition >= 0) {
					inputEditText.setSelection(cursorPosition);
					cursorPosition = -1;
				}
				break;
			}
			case R.id.not_edit_has_text: {
				updateSendButton();
				optionsPanel.setVisibility(View.GONE);
				emotionView.setVisibility(View.GONE);
				break;
			}
			case R.id.lay_emoji: {
				inputEditText.requestFocus();
				optionsPanel.setVisibility(View.GONE);
				photoPanel.setVisibility(View.GONE);
				goodsCard.setVisibility(View.GONE);
				// Toggles between the emoji view and the keyboard; the 200 ms delay lets the
				// keyboard close first.
				if (emotionView.isShown()) {
					emotionView.setVisibility(View.GONE);
					KeyboardUtils.showKeyboard(inputEditText);
				} else {
					KeyboardUtils.hideKeyboard(inputEditText);
					emotionView.postDelayed(new ShowViewAnimatedRunnable(this), 200L);
				}
				if (cursorPosition >= 0) {
					inputEditText.setSelection(cursorPosition);
					cursorPosition = -1;
				}
				break;
			}
			case R.id.lay_addpic: {
				// With items already attached the photo grid is shown; otherwise the action menu
				// is offered.
				if (imageItems.size() > 0) {
					photoPanel.setVisibility(View.VISIBLE);
					goodsCard.setVisibility(View.GONE);
					emotionView.setVisibility(View.GONE);
					optionsPanel.setVisibility(View.GONE);
					inputEditText.requestFocus();
					break;
				}
				showActionMenu();
				break;
			}
			case R.id.lay_collection: {
				// Without a picked goods series the collection picker opens with request 4; with
				// one the goods card is shown.
				if (TextUtils.isEmpty(upSeriesId)) {
					Intent intent = new Intent(this, MyCollectionAcivity.class);
					intent.putExtra("from_flag", 1);
					startActivityForResult(intent, 4);
					break;
				}
				goodsCard.setVisibility(View.VISIBLE);
				photoPanel.setVisibility(View.GONE);
				emotionView.setVisibility(View.GONE);
				optionsPanel.setVisibility(View.GONE);
				inputEditText.requestFocus();
				break;
			}
			// 发表回复
			case R.id.add_sent: {
				// In reply mode the text goes out through sendComment and the attachment buttons
				// come back.
				if (isOnReply) {
					sendComment();
					inputEditText.setText("");
					cursorPosition = -1;
					optionsPanel.setVisibility(View.GONE);
					emotionView.setVisibility(View.GONE);
					if (null != attachButton)
						attachButton.setVisibility(View.VISIBLE);
					if (null != collectionButton)
						collectionButton.setVisibility(View.VISIBLE);
					break;
				}
				// Outside reply mode the wait dialog shows while the post is sent.
				if (updateSendButton()) {
					if (waitDialog != null) {
						waitDialog.setMessage(resources
								.getString(R.string.uploning_picture));
						waitDialog.show();
					}
					collectSelectedAtIds();
					// A real image in the first slot means images are uploaded first; otherwise
					// the text and goods series are sent at once.
					if (null != imageItems && imageItems.size() > 0
							&& imageItems.get(0).type != 1) {
						uploadImagesThenSend();
						break;
					}
					sendReply(postId, inputEditText
							.getText().toString().trim(), "", "",
							selectedAtIds, "", "", "", upSeriesId);
					break;
				}
				// Nothing to send: hide the grid and show a toast.
				photoPanel.setVisibility(View.GONE);
				ToastUtils.show(CommunityPostDetail.this,
						R.string.comment_not_null);
				break;
			}
			case R.id.lay_addAt: {
				Intent intent = new Intent(CommunityPostDetail.this,
						SelectAtContact.class);
				startActivityForResult(intent, atContactsRequest);
				break;
			}
			case R.id.goods_image:
			case R.id.good_image: {
				if (null != activityInfo) {
					Intent intent = new Intent(CommunityPostDetail.this,
							ProductDetailActivity.class);
					intent.putExtra("series_id", activityInfo.url);
					intent.putExtra("source_url", "群落发帖:/");
					startActivity(intent);
				}			
				break;
			}
			case R.id.addcare_bt:			
				// Logged-in non-visitors toggle the favorite; others log in first and return with
				// code 101.
				if (PreferenceStore.getLoginId() > 0
						&& !PreferenceStore.isVisitor()) {
					toggleFollowAction();
					break;
				}
				startActivityForResult(new Intent(this, LoginActivity.class), 101);
				break;
			case R.id.share_bt:
				if (PreferenceStore.getLoginId() > 0
						&& !PreferenceStore.isVisitor()) {
					startShare();
					break;
				}
				startActivityForResult(new Intent(this, LoginActivity.class), 102);
				break;
			case R.id.src_contact_icon:
				if (v.getTag() != null && !TextUtils.isEmpty(postUid)) {
					clickedPost = (Post) v.getTag();
					String cmsId = clickedPost.user.id;
					if (PreferenceStore.getLoginId() > 0
							&& !PreferenceStore.isVisitor()) {
						if (!myUid.equals(cmsId)) {
							Intent intent = new Intent(this,
									OtherInfopage.class);
							intent.putExtra("cmsId", cmsId);
							intent.putExtra("faceUrl", clickedPost.user.faceUrl);
							intent.putExtra("name", clickedPost.user.nickname);
							intent.putExtra("userId", clickedPost.user.id);
							startActivity(intent);
							break;
						}
						startActivity(new Intent(this, PersonalHomePage.class));
						break;
					}
					startActivityForResult(new Intent(this, LoginActivity.class), requestUserHome);
				}
				break;
			// Logged-in non-visitors toggle the buddy; others log in first and return with code
			// 103.
			case R.id.add_buddy:
				if (PreferenceStore.getLoginId() > 0
						&& !PreferenceStore.isVisitor()) {
					toggleBuddyState();
					break;
				}
				startActivityForResult(new Intent(this, LoginActivity.class), 103);
				break;
			case R.id.return_bt:
				KeyboardUtils.hideKeyboard(inputEditText);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Restores saved state, builds the views, shows the wait dialog and starts loading the post.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCache();
		// Restores composer, reply-mode and scroll state under the keys written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			concerned = savedInstanceState.getBoolean("isConcerned");
			isBanned = savedInstanceState.getBoolean("isBanned");
			imageItems = (List) savedInstanceState.getSerializable("mList");
			myUid = savedInstanceState.getString("myuid");
			myNickName = savedInstanceState.getString("myNickName");
			myHeaderImg = savedInstanceState.getString("myHeaderImg");
			postUid = savedInstanceState.getString("postUid");
			postId = savedInstanceState.getString("postId");
			communityId = savedInstanceState.getString("communityId");
			replyId = savedInstanceState.getString("mReplyId");
			replyToUid = savedInstanceState.getString("mToUid");
			replyToNickName = savedInstanceState.getString("mToNickName");
			netStatus = savedInstanceState.getString("netStatus");
			takePhotoRequest = savedInstanceState.getInt("RESULT_TAKE_PHOTO");
			loadImageRequest = savedInstanceState.getInt("RESULT_LOAD_IMAGE");
			showAddButton = savedInstanceState.getBoolean("isShowAddBtn");
			selectedAtIds = savedInstanceState.getString("ids");
			upSeriesId = savedInstanceState.getString("upSeriesId");
			atContactsRequest = savedInstanceState.getInt("RESULT_ATCONTATS");
			titleResId = savedInstanceState.getInt("stringId");
			nicknameMap = (HashMap) savedInstanceState
					.getSerializable("nicknameMap");
			isMyself = savedInstanceState.getBoolean("isMyself");
			isCancelled = savedInstanceState.getBoolean("isCancle");
			yesText = savedInstanceState.getString("yesStr");
			rmbFormat = savedInstanceState.getString("rmb");
			replyCount = savedInstanceState.getInt("newReplyCount");
			replyCountChanged = savedInstanceState
					.getBoolean("replyCountChanged");
			isOnReply = savedInstanceState.getBoolean("isOnReply");
			isFromFloor = savedInstanceState.getBoolean("isFromFloor");
			onReplyPosition = savedInstanceState.getInt("onReplyPosition");
			replyPosition = savedInstanceState.getInt("position");
			scrollDelta = savedInstanceState.getInt("byValue");
			titleBarBottom = savedInstanceState.getInt("titleBarBottom");
			replyBottom = savedInstanceState.getInt("curReplyItemBottom");
			editTextTop = savedInstanceState.getInt("etTop");
			hidOnTouchOutside = savedInstanceState
					.getBoolean("hidedOnTouchOutside");
			lastResizeInfo = (ResizeInfo) savedInstanceState.getParcelable("lastResizeInfo");
			isJumpResize = savedInstanceState.getBoolean("isJumpResize");
			ImageLoaderHelper.initialize(this.getApplicationContext());
			tempUri = (Uri) savedInstanceState.getParcelable("temUri");
			pendingUris = savedInstanceState.getParcelableArrayList("uriList");
		}

		// The layout must be set before initImageViews and initViews look up their views.
		setContentView(R.layout.pc_community_post_detail);

		layoutInflater = LayoutInflater.from(this);
		initImageViews();

		// The user fields are reloaded from preferences and replace the restored values.
		myUid = String.valueOf(PreferenceStore.getCmsId());
		myNickName = String.valueOf(PreferenceStore.getNickName());
		myHeaderImg = String.valueOf(PreferenceStore.getHeaderImg());
		resources = getResources();
		rmbFormat = resources.getString(R.string.rmb_text);
		yesText = resources.getString(R.string.yes_string);
		normalBackground = resources
				.getDrawable(R.drawable.pc_community_edth_send);
		pressedBackground = resources
				.getDrawable(R.drawable.pc_community_edth_send_afterreply_press);
		nicknameDrawable = resources.getDrawable(R.drawable.pc_bg_10);
		// The bounds make the drawable a 5 by 35 px mark beside the title.
		nicknameDrawable.setBounds(0, 0, 5, 35);
		messageServiceIntent = new Intent(this, MessageService.class);
		
		// The starting intent must carry extras with postId; collection is optional.
		Bundle bundle = getIntent().getExtras();
		postId = bundle.getString("postId");
		collection = bundle.getBoolean("collection");
		initialCollection = collection;
		initViews();
		updateImageGrid();
		sendingDialog = new LoadingDialog(this);
		sendingDialog.setMessage(getResources().getString(
				R.string.send_ing));
		if (waitDialog == null) {
			waitDialog = new LoadingDialog(this);
			waitDialog.setMessage(resources.getString(R.string.please_wait));
			waitDialog.setCanceledOnTouchOutside(false);
		}

		if (!waitDialog.isShowing())
			waitDialog.show();
		// Created before reloadPost, which may post to it at once.
		messageHandler = new PostDetailHandler(this);

		reloadPost();

		// Restored URIs are resolved and uploaded again; a fresh start gets an empty list.
		if (pendingUris == null) {
			pendingUris = new ArrayList();
		} else {
			int size = pendingUris.size();
			for (int i = 0; i < size; i++) {
				uploadImageUri((Uri) pendingUris.get(i));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the wait dialog here keeps it from outliving the activity's window.
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		// On recreation the saved list, bitmaps included, goes on to the new screen.
		if (!isChangingConfigurations()) {
			recycleImages();
		}
		super.onDestroy();
	}

	/**
	 * Back closes any open panel first. It then leaves reply mode, or finishes. Other keys are
	 * passed to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			inputEditText.clearFocus();
			KeyboardUtils.hideKeyboard(inputEditText);
			if (optionsPanel.isShown() || emotionView.isShown()
					|| photoPanel.isShown() || goodsCard.isShown()) {
				photoPanel.setVisibility(View.GONE);
				goodsCard.setVisibility(View.GONE);
				optionsPanel.setVisibility(View.GONE);
				emotionView.setVisibility(View.GONE);
				return true;
			}
			if (replyPosition != -1) {
				clearReplyState();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Undoes what onResume set up: unbinds the message service, pauses image loading, stops audio,
	 * leaves the network listeners and ends the analytics page.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unbindService(serviceConnection);
		ImageLoaderHelper.getLoader().pause();
		stopAudioButton();
		((F2CApplication) this.getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "群帖子");
		AnalyticsHelper.shutdown(this);
		AudioPlayer.getInstance().release();
	}

	/**
	 * Refreshes follow and login state, binds the message service, and applies the current network
	 * status at once through onNetworkChanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateFollowState();
		bindService(messageServiceIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
		ImageLoaderHelper.getLoader().resume();
		F2CApplication mApplication = (F2CApplication) this.getApplication();
		netStatus = mApplication.networkType;
		mApplication.addListener(this);
		updateLoginState();
		onNetworkChanged(netStatus);
		AnalyticsHelper.pageStart(this, "群帖子");
		AnalyticsHelper.initialize(this);
	}

	/**
	 * Writes the state onCreate restores; the keys must match those read there, and pendingUris
	 * must be an ArrayList for the cast.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isConcerned", concerned);
		outState.putBoolean("isBanned", isBanned);
		outState.putSerializable("mList", (Serializable) imageItems);
		outState.putString("myuid", myUid);
		outState.putString("myNickName", myNickName);
		outState.putString("myHeaderImg", myHeaderImg);
		outState.putString("postUid", postUid);
		outState.putString("postId", postId);
		outState.putString("communityId", communityId);
		outState.putString("mReplyId", replyId);
		outState.putString("mToUid", replyToUid);
		outState.putString("mToNickName", replyToNickName);
		outState.putString("netStatus", netStatus);
		outState.putInt("RESULT_TAKE_PHOTO", takePhotoRequest);
		outState.putInt("RESULT_LOAD_IMAGE", loadImageRequest);
		outState.putBoolean("isShowAddBtn", showAddButton);
		outState.putString("ids", selectedAtIds);
		outState.putString("upSeriesId", upSeriesId);
		outState.putInt("RESULT_ATCONTATS", atContactsRequest);
		outState.putInt("stringId", titleResId);
		outState.putSerializable("nicknameMap", nicknameMap);
		outState.putBoolean("isMyself", isMyself);
		outState.putBoolean("isCancle", isCancelled);
		outState.putString("yesStr", yesText);
		outState.putString("rmb", rmbFormat);
		outState.putInt("newReplyCount", replyCount);
		outState.putBoolean("replyCountChanged", replyCountChanged);
		outState.putBoolean("isOnReply", isOnReply);
		outState.putBoolean("isFromFloor", isFromFloor);
		outState.putInt("onReplyPosition", onReplyPosition);
		outState.putInt("position", replyPosition);
		outState.putInt("byValue", scrollDelta);
		outState.putInt("titleBarBottom", titleBarBottom);
		outState.putInt("curReplyItemBottom", replyBottom);
		outState.putInt("etTop", editTextTop);
		outState.putBoolean("hidedOnTouchOutside", hidOnTouchOutside);
		outState.putParcelable("lastResizeInfo", lastResizeInfo);
		outState.putBoolean("isJumpResize", isJumpResize);
		outState.putParcelable("temUri", tempUri);
		outState.putParcelableArrayList("uriList", (ArrayList) pendingUris);
	}
}
