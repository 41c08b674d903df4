/*
 * Builds and caches the row views of a post feed, and drives the reply bar that sits under the
 * list. getView first asks cardCache for the view at a position. Otherwise createItemView inflates
 * a header picked by getLayoutKind, a body picked by getItemType and a footer picked by
 * getItemCategory, then binds the header, body, comment previews and counters. bindView takes a
 * flags value: 0 binds text only, 1 binds images only, 2 binds both. The two-argument constructor
 * wires the input toolbar, and resetSelection clears the shared reply state. onScrollChanged calls
 * preloadItems to build up to ten rows just outside the cached range.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.WebViewActivity;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.CommentInfo;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PriceUtils;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.CollapsibleTextView;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.SimpleGridView;
import com.quarivo.f2c.view.SpanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract, so only subclasses are created. As a SpanCallback it gets spans from the
 * emotion panel registered in bindViews: onSpanReady inserts them at the cursor and onSpanError
 * hides the keyboard.
 */
public abstract class ProductListAdapter extends AbstractListAdapter implements SpanCallback
{
	/**
	 * Raw list of Post objects. getItemAt casts each element to Post. The constructor starts it as
	 * an empty ItemList, and setItems replaces the reference.
	 */
	protected ArrayList items = null;

	/*
	 * 以下参数为各个Item的设置
	 */
	private int marginLeft = 0;
	/**
	 * The four margins are read from dimension resources in the constructor, truncated to whole
	 * pixels. inflateItemContent adds all four onto the LayoutParams it is given for every body
	 * kind it handles.
	 */
	int marginTop = 0;
	
	private int marginBottom = 0;
	private int marginRight = 0;

	String[] titles = null;
	String[] subtitles = null;
	String[] tags = null;
	String[] descriptions = null;

	/*
	 * 是否用打开下一层HTML页
	 */
	private boolean openInWebView = false;
	
	/*
	 * 对话输入框相关内容
	 */
	public int selectedPosition = ListView.INVALID_POSITION; // 被选中的Item
	public int pendingPosition = ListView.INVALID_POSITION;
	public MyEditText inputField;
	public LinearLayout toolbarLayout;
	public RelativeLayout replyLayout;
	public ImageButton emotionButton;
	public ImageButton atButton;
	public Button cancelButton, sendButton;
	AudioButton audioButton;
	public TextView quoteText;
	public EmotionView emotionView;
	protected Post selectedItem; // 被选中的对像
	public int viewMode = 0;
	/**
	 * Set by showExpandedView to the clicked view's grandparent when that is a LinearLayout;
	 * resetSelection sets it back to null.
	 */
	public View expandedView = null;
	/**
	 * Sum of the measured heights of rows 0 through the expanded position, computed by
	 * measureHeightUpTo.
	 */
	public int scrollOffset = 0;
	/**
	 * Bottom edge, in screen coordinates, of the expanded row's globally visible rectangle.
	 */
	public int visibleBottom = 0;
	public View focusedView = null;
	
	public int currentIndex = 0;
	
	public boolean isBusy = false;
	public boolean isPaused = false;

	Context context;
	ListView listView;
	protected LayoutInflater inflater;
	
	/**
	 * outAnimation is loaded by every constructor, but slideInAnimation is loaded only in
	 * bindViews, so it stays null when the one-argument constructor is used.
	 */
	Animation outAnimation;
	Animation slideInAnimation;
	
	ImageLoadingListener imageCallback;
	LoadingDialog loadingDialog;
	
	/**
	 * Assigned only by the two-argument constructor.
	 */
	InputMethodManager inputMethodManager;
	
	public ProductListAdapter(Context context)
	{
		super();
		// context must be assigned first, because getActivityContext below returns this field in
		// the base class.
		this.context = context;
		items = new ItemList();
		inflater = LayoutInflater.from(context);
		marginLeft = (int) context.getResources().getDimension(R.dimen.page_padding);
		marginTop = (int) context.getResources().getDimension(R.dimen.page_over_padding);
		marginRight = (int) context.getResources().getDimension(R.dimen.page_padding_right);
		marginBottom = (int) context.getResources().getDimension(R.dimen.page_over_padding_bottom);
		loadingDialog = new LoadingDialog(context);
		// cardCache is created before any view is asked for; getView, the preload and scroll
		// methods, and onDestroy all use it without a null check.
		cardCache = new CardCache(this);
		// With the base getActivityContext this is the context assigned above; a subclass override
		// takes effect here during construction.
		Resources res = getActivityContext().getResources();
		replyFormat = res.getString(R.string.cmn_reply_to);
		countFormat = res.getString(R.string.acc_integer);
		priceFormat = res.getString(R.string.acc_time_price_format);
		placeholderText = res.getString(R.string.logo_chat);
		prefixText = res.getString(R.string.acc_comment_prefix);
		
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
		
		// imageCallback must exist before any loadImage call, since it is passed to every cached
		// image load.
		createImageCallback();
	}
	
	/**
	 * view must contain every toolbar id that bindViews looks up. findViewById returns null for a
	 * missing id, and the setOnClickListener calls that follow would then throw.
	 */
	public ProductListAdapter(Context context, View view)
	{
		this(context);
		
		rootView = view;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		bindViews(view);
	}

	/**
	 * 根据昵称和评论内容构建SpannableString对象
	 */
	private SpannableString buildSpannableText(String nickname, String content)
	{
		// Joins nickname and comment and colours them. Plain case, nickname "Ann" and content
		// "hello": p2 stays -1, p1 becomes 4, the title is "Ann: hello", and comment_text colour
		// runs from index 4 to 10. When the trimmed content starts with prefixText and has a
		// colon, no ": " is inserted. The prefix gets comment_prefix colour over two characters
		// starting at the nickname length, and comment_text colour starts at the colon.
		SpannableString spannableString = null;
		if (TextUtils.isEmpty(nickname))
			nickname = "";
			
		int p1, p2, p3, prefixStart;
		p3 = 0;
		p2 = prefixStart = -1;
		p1 = nickname.length();
		
		// 以下代码实现点评回复的
		if (content != null)
		{
			content = content.trim();
			if (content.startsWith(prefixText))
			{
				// 找分隔符
				p2 = prefixText.length() + p1;
				p3 = content.indexOf(":");
				// If there is no ASCII colon, the full-width colon is tried as the separator.
				if (p3 == -1)
					p3 = content.indexOf("：");
				prefixStart = p1;
				if (p3 == -1)
				{
					// With no separator at all, the reply is laid out like a plain comment, with
					// ": " inserted after the nickname.
					p2 = -1;
				} else
				{
					// p3 was found in the content alone. Adding the nickname length turns it into
					// an index into title, which is nickname followed directly by content.
					p3 += p1; // 正式处理时要加上昵称的长度
				}
			}
		}
		
		// 评论的内容
		String title;
		if (p2 == -1) // 如果不是已回复的内容, 则内容前面加一个冒号
		{
			p1++;
			title = "".concat(nickname).concat(": ").concat(content);
		} else
			title = "".concat(nickname).concat(content);

		// Without a context (after onDestroy) no spans are made and null is returned; both callers
		// check for null before setText.
		if (context != null)
		{
			// 创建固定表情SpannableString对象
			spannableString = ExpressionUtil.createExpressionText(context, title);
			
			// p1 can be 0 only for an empty nickname on the prefixed path. -1 there means no body
			// colour, but a found separator replaces it on the next step.
			if (p1 <= 0)
				p1 = -1;
			
			if (p2 >= 0)
				p1 = p3;
			
			if (prefixStart != -1)
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_prefix)), prefixStart, prefixStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			if (p1 != -1)
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_text)), p1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 显示展开的视图
	 * 
	 * @param position
	 * @param v
	 */
	void showExpandedView(int position, View v)
	{
		// The emotion panel is hidden first so it is not left open over the newly expanded row.
		emotionView.setVisibility(View.GONE);
		
		View p = (View) v.getParent().getParent();
		if (p != null && p instanceof LinearLayout)
		{
			expandedView = p;

			Rect rect = new Rect();
			expandedView.getGlobalVisibleRect(rect);
			visibleBottom = rect.bottom;

			// This builds or fetches every row from 0 to position, so its cost grows with the
			// position.
			scrollOffset = measureHeightUpTo(position);
		}
	}

	/**
	 * 查底部输入工具条相关的视图
	 */
	private void bindViews(View view)
	{
		// 加载动画
		slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in);

		// 取各控件并注册点击事件
		toolbarLayout = (LinearLayout) view.findViewById(R.id.toolbar);
		inputField = (MyEditText) view.findViewById(R.id.inputEdit);
		atButton = (ImageButton) view.findViewById(R.id.atButton);
		emotionButton = (ImageButton) view.findViewById(R.id.emotionButton);
		replyLayout = (RelativeLayout) view.findViewById(R.id.replayLayout);
		sendButton = (Button) view.findViewById(R.id.sendButton);
		cancelButton = (Button) view.findViewById(R.id.cancelButton);
		quoteText = (TextView) view.findViewById(R.id.quoteText);
		emotionView = (EmotionView) view.findViewById(R.id.emotionPanel);
		// Emoticon clicks come back to this adapter through onSpanReady and onSpanError.
		emotionView.setOnEmClickListner(this);
		
		// All four buttons share clickListener, which receives this adapter when it is created.
		atButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		emotionButton.setOnClickListener(clickListener);
		inputField.setListener(new ClearInputCallback(this));
	}
	
	/**
	 * Gives the collapsible text its row position and a ScrollCallback bound to this adapter, so a
	 * collapse or expand can be tied to that row.
	 */
	private void bindCollapsible(CollapsibleTextView partText, int position)
	{
		partText.setPosition(position);
		partText.setCollapsbleListener(new ScrollCallback(this));
	}
	
	/**
	 * Instance initializers run before the constructor body, so this listener already exists when
	 * bindViews and bindView attach it.
	 */
	View.OnClickListener clickListener = new InputBarClickListener(this);
	
	/**
	 * Loaded in the constructor. replyFormat, countFormat and priceFormat are used with
	 * String.format, placeholderText is passed to parseAndFormatRelative, and prefixText marks
	 * reply comments in buildSpannableText. sendComment's replyFormat parameter shadows this
	 * field.
	 */
	private String replyFormat;
	private String countFormat;
	private String priceFormat;
	private String placeholderText;
	private String prefixText;
	
	private CardCache cardCache;

	/**
	 * Records an image target under its list position, but only when the cache, the url and the
	 * target are all non-null.
	 */
	private void putCacheEntry(String url, Object ref, int key)
	{
		if (cardCache != null && url != null && ref != null)
			cardCache.putImage(url, ref, key);
	}
	
	/**
	 * 测量前N行的高度
	 * 
	 * @param position
	 * @return
	 */
	private int measureHeightUpTo(int position)
	{
		// measure(0, 0) passes UNSPECIFIED specs on both axes, so each row reports its natural,
		// unconstrained height.
		int height = 0;
		for (int index = 0; index <= position; index++)
		{
			View child = getView(index, null, listView);
			child.measure(0, 0); // 测量该项的高度
			height += child.getMeasuredHeight();
		}

		return height;
	}

	/**
	 * Article types 1 and 2 get their own asset page; 3 and any other value share the same page.
	 * The activity id is appended as the id query value.
	 */
	private void openDetailPage(Post item)
	{
		String fileName;
		switch (item.activity.articleType)
		{
			case 1:
				fileName = "danpin.html?id=";
				break;
			case 2:
				fileName = "ruanwen.html?id=";
				break;
			case 3:
				fileName = "hudong.html?id=";
				break;
			default:
				fileName = "hudong.html?id=";
				break;
		}
		
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("URL", ApiRequestBuilder.getAssetHtmlUrl(fileName + item.activity.id));
		startIntent(intent);
	}

	private void createImageCallback()
	{
		imageCallback = new ImageLoadListener(this);
	}

	/**
	 * Dismisses only when the dialog exists and is showing, so calling it twice does nothing more.
	 */
	final void dismissLoading()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * Repost rows flagged isSubItem get kind 101, which picks the simple header in inflateMainRow;
	 * every other post gets 102.
	 */
	protected int getLayoutKind(Post item)
	{
		if (item.isSubItem)
			return 101;
		else
			return 102;
	}

	/**
	 * After onDestroy clears inflater this returns null. With a non-null parent, LayoutInflater
	 * attaches the inflated layout and returns the parent rather than the new child.
	 */
	protected View inflateLayout(int id, ViewGroup parent)
	{
		View view = null;
		if (inflater != null)
			view = inflater.inflate(id, parent);
		return view;
	}

	/**
	 * 按条目类型加载内容部分
	 * 
	 * @param position
	 * @param item
	 * @param parent
	 * @param params
	 * @return
	 */
	protected View inflateItemContent(int position, Post item, ViewGroup parent, LayoutParams params)
	{
		// Picks the body layout from the getItemType code and inflates it unattached. It then adds
		// the margins to params; the same params object is mutated, so reusing it adds them again.
		// A code with no case here, including -1, leaves child null and nothing is attached.
		View child = null;
		int resId = -1;
		int layoutKind = getItemType(item);
		switch (layoutKind)
		{
			case 2010102:
				resId = R.layout.stub_text;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			// Share body: a container whose composeLayout receives either a media row (shareType
			// 1) or the reposted item's own body.
			case 2020100:
				ViewGroup container;
				container = (ViewGroup) inflateLayout(R.layout.stub_body, null);
				child = container;
				View row;
				if (item.shareType == 1)
				{
					row = inflateLayout(R.layout.stub_media, null);
				} else
				{
					// Setting isSubItem makes getLayoutKind return 101 for the repost. The
					// recursive call passes null parent and params, so the inner body is neither
					// attached there nor given margins.
					item.repost.isSubItem = true; // 设为子项
					row = inflateItemContent(position, item.repost, null, null); // 这里有一个递归调用
				}
				
				if (row != null)
				{
					// Only the repost's text is bound here (flags 0). Its images are bound later
					// through bindView's share case with flags 1 or 2.
					if (item.shareType == 0)
						bindView(position, row, item.repost, 0);
					ViewGroup compose = (ViewGroup) container.findViewById(R.id.composeLayout);
					compose.addView(row); // 然后放进去
				}
				
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
					params.topMargin += 0;
				}
				break;
			case 2020103:
				resId = R.layout.stub_grid;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop + 0;
				}
				break;
			case 2030102:
				resId = R.layout.stub_goods;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3010101:
				resId = R.layout.stub_text_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3010102:
				resId = R.layout.stub_media_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3010201:
				resId = R.layout.stub_text_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3010202:
				resId = R.layout.stub_media_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3020101:
				resId = R.layout.stub_text_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3020102:
				resId = R.layout.stub_picture_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3020201:
				resId = R.layout.stub_text_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3030101:
				resId = R.layout.stub_text_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			case 3030102:
				resId = R.layout.stub_media_meta;
				child = inflateLayout(resId, null);
				if (params != null)
				{
					params.leftMargin += marginLeft;
					params.rightMargin += marginRight;
					params.bottomMargin += marginBottom;
					params.topMargin += marginTop;
				}
				break;
			default:
				break;
		}
		
		// The body is attached only when the caller gave both a parent and params; the recursive
		// repost call gives neither and attaches the row itself.
		if (params != null && child != null && parent != null)
			parent.addView(child, params);
		
		return child;
	}

	protected View createItemView(int position, Post item, boolean needContent)
	{
		// When the cache is enabled, new rows bind text only (flags 0) and leave images for a
		// later pass; otherwise flags 2 binds both at once.
		boolean pagerMode = cardCache.isEnabled();
		// A fresh params object per row, so each row's body gets the margins added exactly once.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// 动态调入头部
		View view = inflateMainRow(item, params);
		ViewGroup basePanel = null;
		ViewGroup footPanel = null;
		
		// 处理主体部分
		basePanel = (ViewGroup) view.findViewById(R.id.basePanel);
		footPanel = (ViewGroup) view.findViewById(R.id.footLayout);
		inflateItemContent(position, item, basePanel, params);
		
		// With needContent false, no footer is inflated and counters are not bound.
		if (needContent)
			inflateFooter(item, footPanel);

		// Despite its name, bindItemFooter fills the header's avatar, name and time.
		bindItemFooter(position, view, item);
		bindView(position, view, item, pagerMode ? 0 : 2);
		if (needContent)
			bindCounters(view, item);
		return view;
	}
	
	/**
	 * Categories 1, 2 and 4 get the full footer and 3 gets the simple one; 0 or any other value
	 * gets none. Because footPanel is the parent, the return value is footPanel itself.
	 */
	protected View inflateFooter(Post item, ViewGroup footPanel)
	{
		View child = null;
		int resId = -1;
		switch (getItemCategory(item))
		{
			case 1:
			case 2:
			{
				resId = R.layout.stub_footer;
				child = inflateLayout(resId, footPanel);
				break;
			}
			case 3:
			{
				resId = R.layout.stub_footer_simple;
				child = inflateLayout(resId, footPanel);
				break;
			}
			case 4: // 嵌套
			{
				resId = R.layout.stub_footer;
				child = inflateLayout(resId, footPanel);
				break;
			}
			default:
				break;
		}
		return child;
	}	
	
	protected View inflateMainRow(Post item, LayoutParams params)
	{
		View view = null;
		int resId = -1;
		int layoutKind = getLayoutKind(item);
		// Kinds other than 101 and 102 (possible from an overriding getLayoutKind) inflate nothing
		// and return null.
		if (layoutKind == 102)
			resId = R.layout.stub_group_item;
		else
		{
			if (layoutKind == 101)
				resId = R.layout.stub_group_item_simple;
		}

		if (resId != -1)
			view = inflateLayout(resId, null);

		return view;
	}
	
	public void hideEmotionPanel(int action)
	{
		// Action 2 also hides the reply layout; any other action hides only the emotion panel.
		if (action == 2)
			replyLayout.setVisibility(View.GONE);
		emotionView.setVisibility(View.GONE);
	}

	/**
	 * First visible position at the last preload trigger; resetCache sets it back to 0.
	 */
	private int lastFirstVisible;

	/**
	 * The parameters are ignored. Preloading fires only after the first visible row has moved more
	 * than 5 from lastFirstVisible. Example: last 20, now 14 with firstKey 30 gives 14 <= 80, so
	 * preloadItems(1). Last 20, now 26 with lastKey 100 and last visible 55 gives 55 > 50, so
	 * preloadItems(2).
	 */
	public void onScrollChanged(int l, int t, int oldl)
	{
		if (listView != null)
		{
			int newFirstVisible = listView.getFirstVisiblePosition();
			if (lastFirstVisible - newFirstVisible > 5)
			{
				lastFirstVisible = newFirstVisible;
				
				// 向回滚
				int firstIndex = cardCache.getFirstKey();
				if (firstIndex > 0 && newFirstVisible <= firstIndex + 50)
					preloadItems(1);
			} else if (newFirstVisible - lastFirstVisible > 5)
			{
				lastFirstVisible = newFirstVisible;
				
				// 向下滚
				int nMax = cardCache.getLastKey();
				int lastVisible = listView.getLastVisiblePosition();
				// A cache whose last key is 50 or less never triggers a forward preload.
				if (nMax > 50 && lastVisible > nMax - 50)
					preloadItems(2);
			}
		}
	}
	
	@Override
	@SuppressLint("CutPasteId")
	protected void bindView(int position, View view, Placeholder item, int flags)
	{
		// item must be a Post; the cast fails otherwise. flags 0 binds text, 1 binds images, 2
		// binds both.
		Post currentItem = (Post) item;
		switch (getItemType(currentItem))
		{
			case 2010102:
			{
				if (flags == 0 || flags == 2)
				{
					((TextView) view.findViewById(R.id.goodsName)).setText(currentItem.activity.commodityName);
					TextView priceText = (TextView) view.findViewById(R.id.goodsPrice);
					TextView originalPriceText = (TextView) view.findViewById(R.id.goodsOriginalPrice);
					// Price choice: with no promotion price, or one equal to the list price, the
					// list price is shown alone. Otherwise the promotion price is shown and the
					// list price appears struck through beside it.
					if (TextUtils.isEmpty(currentItem.activity.promotionPrice))
						priceText.setText(String.format(priceFormat, PriceUtils.formatPrice(currentItem.activity.commodityPrice)));
					else if (currentItem.activity.promotionPrice.equals(currentItem.activity.commodityPrice))
						priceText.setText(String.format(priceFormat, PriceUtils.formatPrice(currentItem.activity.commodityPrice)));
					else
					{
						priceText.setText(String.format(priceFormat, PriceUtils.formatPrice(currentItem.activity.promotionPrice)));
						// setFlags replaces all of the paint's flags with strike-through plus
						// anti-aliasing.
						originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 删除线 + 抗锯齿
						originalPriceText.setText(String.format(priceFormat, PriceUtils.formatPrice(currentItem.activity.commodityPrice)));
					}
					
					// The preference file and the key are both named "fromProduct".
					SharedPreferences preferences = context.getSharedPreferences("fromProduct", Context.MODE_PRIVATE);
					preferences.getBoolean("fromProduct", false);
					boolean fromProduct = preferences.getBoolean("fromProduct", false);
					// An isOnSale of "0" replaces the price with the sold-out text, and also clears
					// the fromProduct preference if it was set.
					if (currentItem.activity.isOnSale.equals("0"))
					{
						priceText.setText(R.string.goods_sold_out);
						originalPriceText.setText("");
						if (fromProduct)
						{
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("fromProduct", false);
							editor.commit();
						}
					}
				}
				
				if (flags == 1 || flags == 2)
				{
					ImageView productImage = (ImageView) view.findViewById(R.id.productImage);
					loadImage(currentItem.activity.commodityImg, productImage, true);
					// The product image is recorded in cardCache under this row's position.
					putCacheEntry(currentItem.activity.commodityImg, productImage, position);
				}
				break;
			}
			case 2020100:
			{
				if (flags == 0 || flags == 2)
				{
					CollapsibleTextView partText = (CollapsibleTextView) view.findViewById(R.id.productRemark);
					// The forward description is shown only when non-empty; it is converted to
					// expression spans and made collapsible.
					if (!TextUtils.isEmpty(currentItem.activity.forwardDesc))
					{
						partText.setVisibility(View.VISIBLE);
						partText.setText(ExpressionUtil.createExpressionText(context, currentItem.activity.forwardDesc));
						bindCollapsible(partText, position);
					}
					
					// 获得回复的人
					if (currentItem.user != null && currentItem.replyUser != null)
					{
						String replyUserName = String.format(replyFormat, currentItem.replyUser.nickname);
						TextView replyView = (TextView) view.findViewById(R.id.replyTo);
						replyView.setVisibility(View.VISIBLE);
						replyView.setText(replyUserName);
					}
				}
				
				if (flags == 1 || flags == 2)
				{
					ViewGroup compose = (ViewGroup) view.findViewById(R.id.composeLayout);
					// The repost row's images are bound only for shareType 0, matching
					// inflateItemContent, which placed the repost body first in composeLayout.
					if (compose.getChildCount() > 0 && currentItem.shareType == 0)
						bindView(position, compose.getChildAt(0), currentItem.repost, 1);
				}
				break;
			}
			case 2020103:
			{
				if (flags == 0 || flags == 2)
				{
					CollapsibleTextView partText = (CollapsibleTextView) view.findViewById(R.id.textLayout);
					bindCollapsible(partText, position);
					if (!TextUtils.isEmpty(currentItem.activity.inletContent))
					{
						partText.setText(ExpressionUtil.createExpressionText(context, currentItem.activity.inletContent));
						partText.setVisibility(View.VISIBLE);
					} else
						partText.setVisibility(View.GONE);
					
					SimpleGridView imagePanel = (SimpleGridView) view.findViewById(R.id.gridLayout);
					imagePanel.setUrls(currentItem.activity.imgPathList);
					
					// 有音频时显示播放按钮
					if (currentItem.activity.audioTimeLength > 0 && currentItem.activity.audio != null)
					{
						view.findViewById(R.id.productVoice).setVisibility(View.VISIBLE);
						AudioButton button = (AudioButton) view.findViewById(R.id.productVoice);
						button.setAudioUrl(currentItem.activity.audio);
						button.setOnClickListener(clickListener);
					}
				}
				
				if (flags == 1 || flags == 2)
				{
					SimpleGridView gridView = (SimpleGridView) view.findViewById(R.id.gridLayout);
					// The grid is reset, and only the first image url is recorded in cardCache for
					// this position.
					gridView.reset();
					if (currentItem.activity.imgPathList != null && currentItem.activity.imgPathList.length > 0)
						putCacheEntry(currentItem.activity.imgPathList[0], gridView, position);
				}
				break;
			}
			case 3010101:
			case 3010201:
			case 3020101:
			case 3020201:
			case 3030101:
			{
				if (flags == 0 || flags == 2)
					((TextView) view.findViewById(R.id.productName)).setText(currentItem.activity.title); // 名称
				if (flags == 1 || flags == 2)
				{
					ImageView productImage = (ImageView) view.findViewById(R.id.productImage);
					loadImage(currentItem.activity.imageUrl, productImage, true);
					putCacheEntry(currentItem.activity.imageUrl, productImage, position);
					// The Post is set as the image's tag.
					productImage.setTag(currentItem);
				}
				break;
			}
			case 3010102:
			case 3010202:
			{
				if (flags == 0 || flags == 2)
				{
					((TextView) view.findViewById(R.id.productName)).setText(currentItem.activity.title);
					// 标题
					TextView productTitle = (TextView) view.findViewById(R.id.productTitle);
					TextView productSubtitle = (TextView) view.findViewById(R.id.productSubtitle);
					TextView productTag = (TextView) view.findViewById(R.id.productTag);

					productTitle.setText(currentItem.activity.text);
					
					// This layout always hides its subtitle.
					productSubtitle.setVisibility(View.GONE);
				}
				if (flags == 1 || flags == 2)
				{
					ImageView productImage = (ImageView) view.findViewById(R.id.productImage);
					loadImage(currentItem.activity.imageUrl, productImage, true);
					putCacheEntry(currentItem.activity.imageUrl, productImage, position);
				}
				break;
			}
			case 3020102:
			{
				if (flags == 0 || flags == 2)
					((TextView) view.findViewById(R.id.productName)).setText(currentItem.activity.title); // 名称
				
				// The productTitle text is set in the image pass (flags 1 or 2), so a text-only
				// pass leaves it unchanged.
				if (flags == 1 || flags == 2)
				{
					TextView productTitle = (TextView) view.findViewById(R.id.productTitle);
					TextView productTag = (TextView) view.findViewById(R.id.productTag);
					productTitle.setText(currentItem.activity.text);
					
					ImageView productImage = (ImageView) view.findViewById(R.id.productPic);
					productImage.setTag(currentItem);
					loadImage(currentItem.activity.imageUrl, productImage, true);
					putCacheEntry(currentItem.activity.imageUrl, productImage, position);
				}
				break;
			}
			case 3030102:
			{
				if (flags == 0 || flags == 2)
				{
					((TextView) view.findViewById(R.id.productName)).setText(currentItem.activity.title); // 名称
					TextView productTitle = (TextView) view.findViewById(R.id.productTitle);
					TextView productSubtitle = (TextView) view.findViewById(R.id.productSubtitle);
					
					productTitle.setText(currentItem.activity.text);
					((TextView) view.findViewById(R.id.productTag)).setVisibility(View.GONE);
					// The subtitle is filled from a resource format with the owner name and the
					// summary.
					productSubtitle.setText(String.format(getActivityContext().getResources().getString(R.string.acc_spread_description), currentItem.activity.ownerName,
							currentItem.activity.summary));
				}
				
				if (flags == 1 || flags == 2)
				{
					ImageView productImage = (ImageView) view.findViewById(R.id.productImage);
					loadImage(currentItem.activity.imageUrl, productImage, true);
					putCacheEntry(currentItem.activity.imageUrl, productImage, position);
				}
				
				break;
			}
			
			default:
				break;
		} // end switch
	}

	// 显示头部
	protected void bindItemFooter(int position, View view, Post currentItem)
	{
		ImageView imageView;
		int layoutKind = getLayoutKind(currentItem);
		// Types 4 and 5 take the name and avatar from the author and are skipped entirely without
		// one; other full-header rows use the author fields in activity.
		if (layoutKind == 102 && (currentItem.type == 4 || currentItem.type == 5))
		{
			imageView = (ImageView) view.findViewById(R.id.headImage);
			TextView nameText = (TextView) view.findViewById(R.id.nameText);
			TextView timeText = (TextView) view.findViewById(R.id.timeText);
			UserInfo relatedUser = currentItem.user;
			if (relatedUser != null)
			{
				String date;
				if (TextUtils.isEmpty(currentItem.createTime))
					date = currentItem.activity.publishTime;
				else
					date = currentItem.createTime;
				
				if (date != null)
					timeText.setText(FileUtils2.parseAndFormatRelative(placeholderText, date));
				nameText.setText(relatedUser.nickname);
				
				// Author rows use displayAlt and tag the avatar with the UserInfo; the other
				// branch loads without the suffix, tags the avatar with the Post, and uses
				// ItemClickListener.
				ImageLoaderHelper.displayAlt(relatedUser.faceUrl, imageView);
				imageView.setTag(relatedUser);
				imageView.setOnClickListener(new AvatarClickListener(this, currentItem));
			}
		} else if (layoutKind == 102)
		{
			imageView = (ImageView) view.findViewById(R.id.headImage);
			TextView nameText = (TextView) view.findViewById(R.id.nameText);
			TextView timeText = (TextView) view.findViewById(R.id.timeText);
			
			nameText.setText(currentItem.activity.authorName);
			loadImage(currentItem.activity.authorAvatar, imageView, false);
			imageView.setTag(currentItem);
			
			String date;
			if (TextUtils.isEmpty(currentItem.createTime))
				date = currentItem.activity.publishTime;
			else
				date = currentItem.createTime;
			if (!TextUtils.isEmpty(date))
				timeText.setText(FileUtils2.parseAndFormatRelative(placeholderText, date));
			imageView.setOnClickListener(new ItemClickListener(this, currentItem));
		}
	}

	/**
	 * The replyFormat parameter here is the typed comment text; it is trimmed and consecutive
	 * newlines are collapsed. The quote is appended after a space only in the message that is
	 * sent, while the local comment added to bundle uses the text without it. mentionText comes
	 * from appendContactMentions.
	 */
	public void sendComment(Context context, String id, String date, String replyFormat, Post bundle)
	{
		String text = replyFormat.trim();
		text = StringUtils.collapseNewlines(text);
		String append = quoteText.getText().toString();
		String message = text;
		if (quoteText != null && !TextUtils.isEmpty(append))
			message = text + " " + append;
		
		if (bundle != null)
		{
			// The count goes up locally before the request is made, so the row's counter can be
			// refreshed without waiting for the server.
			bundle.commentCount++; // update count
			BrandRingHelper.addComment(bundle, text);
		}
		
		ApiRequests.addComment(context, id, date, message, mentionText, new MouldResultCallback(this, context));
	}
	
	protected void startIntent(Intent intent)
	{
		// Does nothing once onDestroy has cleared context.
		if (intent != null && context != null)
			context.startActivity(intent);
	}

	/**
	 * 表情点击后插入输入框
	 */
	@Override
	public void onSpanReady(SpannableString str)
	{
		if (str != null && inputField != null)
		{
			// The span is inserted at the selection start, so an emoticon replaces nothing and
			// lands where the cursor is.
			int cursor = inputField.getSelectionStart();// 光标开始位置
			inputField.getText().insert(cursor, str);
		}
	}

	@SuppressLint("CutPasteId")
	protected void bindCounters(View view, Post currentItem)
	{
		// Categories 1, 2 and 4 fill the same widgets; 4 differs in its reply count and in the
		// reply button's tag. Category 0 or any other value binds nothing.
		int itemCategory = getItemCategory(currentItem);
		switch (itemCategory)
		{
			case 1:
			case 2:
			{
				ViewGroup remarkLayout = (ViewGroup) view.findViewById(R.id.remarkLayout);
				if (currentItem.comments != null)
				{
					// 前N条小评
					int replyCount = currentItem.comments.size();
					final int maxReplyCount = 2; // 最大的评论数
					// At most two comments are previewed; with five comments, only the first two
					// lines are built.
					if (replyCount > maxReplyCount)
						replyCount = maxReplyCount;
					
					if (replyCount > 0)
					{
						remarkLayout.setVisibility(View.VISIBLE);
						// Old preview lines are removed before new ones are added, so rebinding
						// from refreshVisibleItems does not duplicate them. When there are no
						// comments, the layout is left as it was.
						remarkLayout.removeAllViews();
						for (int index = 0; index < replyCount; index++)
						{
							CommentInfo childComment = (CommentInfo) currentItem.comments.get(index);
							View commentView = inflateLayout(R.layout.stub_comment_line, null);
							TextView remarkText1 = (TextView) commentView.findViewById(R.id.remarkText1);
							TextView remarkText2 = (TextView) commentView.findViewById(R.id.remarkText2);
							UserInfo relater = childComment.user;
							if (relater != null)
							{
								String title = relater.nickname;
								SpannableString ss = buildSpannableText(title, childComment.content);
								if (ss != null)
									remarkText1.setText(ss);
							}
							
							remarkText2.setText(childComment.time);
							remarkLayout.addView(commentView);
						}
					}
				} // end if
				
				// 点赞
				if (currentItem.isPraise == 0)
				{
					view.findViewById(R.id.favoriteImage).setOnClickListener(clickListener);
					view.findViewById(R.id.favoriteImage).setTag(currentItem);
				} else
				{
					view.findViewById(R.id.favoriteImage).setOnClickListener(clickListener);
					((ImageView) view.findViewById(R.id.favoriteImage)).setImageResource(R.drawable.favorite_hover);
				}
				
				// 回复
				view.findViewById(R.id.replyButton).setOnClickListener(clickListener);
				((TextView) view.findViewById(R.id.replyButton)).setText(String.format(countFormat, currentItem.replyCount));
				view.findViewById(R.id.replyButton).setTag(currentItem);
				
				((TextView) view.findViewById(R.id.viewsText)).setText(String.format(countFormat, currentItem.viewCount));
				
				view.findViewById(R.id.shareButton).setOnClickListener(clickListener);
				view.findViewById(R.id.shareButton).setTag(currentItem);
				((TextView) view.findViewById(R.id.shareButton)).setText(String.format(countFormat, currentItem.commentCount));
				
				break;
			}
			case 4: // 嵌套
			{
				// 回复
				view.findViewById(R.id.replyButton).setOnClickListener(clickListener);
				((TextView) view.findViewById(R.id.replyButton)).setText(String.format(countFormat, currentItem.totalReplyCount));
				// The repost takes the parent's shareType, so the reply button's tag carries the
				// share mode.
				if (currentItem.repost != null)
					currentItem.repost.shareType = currentItem.shareType;
				view.findViewById(R.id.replyButton).setTag(currentItem.repost != null ? currentItem.repost : currentItem);
				
				// 点赞
				if (currentItem.isPraise == 0)
				{
					view.findViewById(R.id.favoriteImage).setOnClickListener(clickListener);
					view.findViewById(R.id.favoriteImage).setTag(currentItem);
				} else
				{
					view.findViewById(R.id.favoriteImage).setOnClickListener(clickListener);
					((ImageView) view.findViewById(R.id.favoriteImage)).setImageResource(R.drawable.favorite_hover);
				}
				
				((TextView) view.findViewById(R.id.viewsText)).setText(String.format(countFormat, currentItem.viewCount));
				
				view.findViewById(R.id.shareButton).setOnClickListener(clickListener);
				view.findViewById(R.id.shareButton).setTag(currentItem);
				((TextView) view.findViewById(R.id.shareButton)).setText(String.format(countFormat, currentItem.commentCount));
				
				ViewGroup remarkLayout = (ViewGroup) view.findViewById(R.id.remarkLayout);
				if (currentItem.comments != null)
				{
					// 前N条小评
					int replyCount = currentItem.comments.size();
					int maxReplyCount = 2; // 最大的评论数
					if (replyCount > maxReplyCount)
						replyCount = maxReplyCount;
					
					if (replyCount > 0)
					{
						remarkLayout.setVisibility(View.VISIBLE);
						remarkLayout.removeAllViews();
						for (int index = 0; index < replyCount; index++)
						{
							CommentInfo childComment = (CommentInfo) currentItem.comments.get(index);
							View commentView = inflateLayout(R.layout.stub_comment_line, null);
							TextView remarkText1 = (TextView) commentView.findViewById(R.id.remarkText1);
							TextView remarkText2 = (TextView) commentView.findViewById(R.id.remarkText2);
							UserInfo relater = childComment.user;
							if (relater != null)
							{
								String title = relater.nickname;
								SpannableString ss = buildSpannableText(title, childComment.content);
								if (ss != null)
									remarkText1.setText(ss);
							}
							
							remarkText2.setText(childComment.time);
							remarkLayout.addView(commentView);
						}
					}
				} // end if
				break;
			}
			default:
				break;
		} // end switch
	}

	/**
	 * measureHeightUpTo, onScrollChanged, updateVisibleRange and refreshVisibleItems all need this
	 * list view.
	 */
	public void setListView(ListView v)
	{
		listView = v;
	}

	/**
	 * 子类一般从本处开始调用
	 * 
	 * @param item
	 * @param view
	 */
	public void onItemClick(Post item, View view)
	{
		// With openInWebView set, the local HTML detail page opens; otherwise the click goes to
		// BrandRingHelper.
		if (openInWebView)
		{
			this.openDetailPage(item);
		} else
		{
			BrandRingHelper.handleItemClick(context, item, view);
		}
	}

	protected void loadImage(String url, ImageView imageView, boolean withSuffix)
	{
		// The load is skipped when any argument is null or after onDestroy.
		if (context != null && url != null && imageView != null)
			ImageLoaderHelper.displayCached(url, imageView, withSuffix, imageCallback);
	}
	
	public void setItems(ArrayList testItems)
	{
		// A null list is ignored and the old items stay. cardCache is not cleared here, so views
		// cached by position remain until resetCache.
		if (testItems != null)
		{
			items = testItems;
			notifyDataSetChanged();
		}
	}
	
	public void setPagerEnabled(boolean enabled)
	{
		// When enabled, createItemView binds text only on new rows.
		cardCache.setEnabled(enabled);
	}

	/**
	 * Maps a post to a body code. Types 1, 3, 4 and 5 map directly. For type 2 the code depends on
	 * articleType, ownerType and mediaType. Example: articleType 1, ownerType 1, mediaType 2 gives
	 * 3010102. For articleType 2, mediaType is checked before ownerType. An unknown type or
	 * articleType gives -1. activity is read before the switch, so it must be non-null for every
	 * type.
	 */
	protected int getItemType(Post item) {
		final int IMAGETYPE = 1;
		final int ARTICLETYPE = 2;
		final int GOODS = 3;//商品
		final int SELFBRAND = 4;//自主品牌 
		final int SHARECOM = 5;//分享管家
		
		int subtype = item.activity.mediaType;
		switch (item.type) {
		case IMAGETYPE:
			return 2010102;
		case ARTICLETYPE:
			int brandType = item.activity.articleType;

			switch (brandType) {
			case 1:
				if (item.activity.ownerType == 1)
				{
					if (subtype == 2) {
						return 3010102;
					}
					return 3010101;
				}
				if (subtype == 2) {
					return 3010202;
				}
				return 3010201;
			case 2:
			{
				if (subtype == 2)
					return 3020102;
				
				if (item.activity.ownerType == 1)
					return 3020101;
				return 3020201;
			}
			case 3:
			{
				if (subtype == 2)
					return 3030102;
				return 3030101;
			}
			default:
				return -1;
			}
		case SELFBRAND:{
			return 2020103;
		}
		case SHARECOM:{
			return 2020100;
		}
		case GOODS:{
			return 2030102;
		}
		}

		
		return -1;
	}
	
	@Override
	public ListView getListView()
	{
		return listView;
	}
	
	public Post getItemAt(int position)
	{
		Post item = null;
		// Returns null for any position outside 0 to size-1.
		if (position >= 0 && position < items.size())
			item = (Post) items.get(position);
		return item;
	}

	@Override
	public void onSpanError()
	{
		DensityUtils.hideKeyboard(inputField);
	}

	protected int getItemCategory(Post item)
	{
		// 子类如果支持不同的嵌套, 需要实现此函数
		int category = 0;
		// Type 1 gives 2, and 4 or 5 give 4. Type 2 gives 1, except articleType 3, which stays 0
		// and so gets no footer or counters. Other types also stay 0.
		switch (item.type)
		{
			case 1:
				category = 2;
				break;
			case 2:
				if (item.activity.articleType != 3)
					category = 1;
				break;
			case 4:
			case 5:
				category = 4;
				break;
			default:
				break;
		}
		return category;
	}

	public void pauseLoading()
	{
		cardCache.requestRefresh();
	}

	public void preloadItems(int direction)
	{
		int stopIndex = 0;
		int firstIndex;
		int count;
		
		// 向上滚
		if (direction == 1)
		{
			cardCache.addPending(2);
			firstIndex = cardCache.getFirstKey() - 10;
			if (firstIndex <= -1)
				firstIndex = 0;
			
			count = getCount();
			if (count > 10) // 最多预载10个
				count = 10;
		} else
		{
			firstIndex = -1;
			count = 0;
		}
		
		// 向下滚
		if (direction == 2)
		{
			cardCache.addPending(1);
			firstIndex = cardCache.getLastKey();
			if (firstIndex <= -1)
				firstIndex = 0;
			int remain = getCount() - firstIndex;
			if (remain != 1)
				stopIndex = remain;
			if (stopIndex > 10) // 最多预载10个
				stopIndex = 10;
		} else
			stopIndex = count;
		
		if (stopIndex > 0)
		{
			stopIndex += firstIndex;
			for (int index = firstIndex; index < stopIndex; index++)
				getView(index, null, null);
		}
	}

	public void resumeLoading()
	{
		this.cardCache.flushPending();
	}

	public void onDestroy()
	{
		// After this, inflateLayout returns null, and loadImage and startIntent do nothing.
		cardCache.release();
		this.context = null;
		this.inflater = null;
		this.listView = null;
	}

	public void resetCache()
	{
		this.cardCache.clear();
		this.lastFirstVisible = 0;
	}

	public void updateVisibleRange()
	{
		if (listView != null)
		{
			final int HEADER_SIZE = listView.getHeaderViewsCount();
			// Subtracting the header count turns list positions into adapter positions: first
			// visible 3 with one header gives 2.
			final int firstIndex = listView.getFirstVisiblePosition() - HEADER_SIZE;
			final int endIndex = listView.getLastVisiblePosition() - HEADER_SIZE;
			
			this.cardCache.evictRange(firstIndex, endIndex);
		}
	}
	
	@Override
	public int getCount()
	{
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return getItemAt(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// ListView treats -1 as ITEM_VIEW_TYPE_IGNORE, so it recycles none of these views;
		// cardCache keeps them instead.
		return -1;
	}

	// 视图由cardCache缓存, 根据position取出或新建
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A cache hit reuses the stored view and only calls addPending. A miss builds the view
		// with its footer and counters and stores it under the position. Out-of-range positions
		// return the convertView passed in.
		View realConvertView = cardCache.getView(position);
		Post item = getItemAt(position);
		if (item != null)
		{
			item.position = position;
			if (realConvertView == null)
			{
				realConvertView = createItemView(position, item, true);
				cardCache.putView(position, realConvertView);
				cardCache.recycleView(position);
			} else
				cardCache.addPending(position);
			convertView = realConvertView;
			convertView.setTag(item);
		}
		return convertView;
	}

	public void refresh()
	{
		updateVisibleRange();
		if (audioButton != null)
			audioButton.stopPlayback();
	}

	private View rootView;
	public void refreshVisibleItems()
	{
		if (listView == null)
			return;
		
		final int HEADER_SIZE = listView.getHeaderViewsCount();
		final int startPosition = listView.getFirstVisiblePosition() - HEADER_SIZE;
		final int endPosition = listView.getLastVisiblePosition() - HEADER_SIZE;
		Post currentItem;
		View currentView;
		
		// Rebinds counters and comment previews for cached views from the first visible position
		// up to, but not including, the last one; header rows, which give negative indexes, are
		// skipped.
		for (int index = startPosition; index < endPosition; index++)
		{
			if (index < 0)
				continue;

			currentView = cardCache.getView(index);
			currentItem = getItemAt(index);
			if (currentView != null && currentItem != null)
				bindCounters(currentView, currentItem);
		}
	}

	protected Context getActivityContext()
	{
		return context;
	}

	/**
	 * Comma-separated phone numbers of the selected contacts, sent with the comment by
	 * sendComment.
	 */
	private String mentionText;
	public void appendContactMentions()
	{
		List<Contact> selectedList = ContactsCache.getInstance().getSelectedContacts();
		if (selectedList != null)
		{
			// Example: contacts A and B append "@A @B " to the input and set mentionText to their
			// two phones joined by a comma. A null list leaves both unchanged.
			mentionText = "";
			String result = "";
			int minOut = 0;
			for (Contact contact : selectedList)
			{
				String name = contact.getName();
				result = result.concat("@").concat(name).concat(" ");
				
				if (minOut != 0)
					mentionText = mentionText.concat(",");
				mentionText = mentionText.concat(contact.getPhone()+"");
				
				minOut++;
			}
			inputField.append(result);
		}
	}
	
	public void clearInputState()
	{
		if (inputField != null)
			inputField.setText("");
		if (quoteText != null)
			quoteText.setText("");
		// replyLayout, emotionView and toolbarLayout are dereferenced without checks, so this
		// needs the two-argument constructor. The selected contacts are cleared as well.
		if (replyLayout.isShown())
			replyLayout.setVisibility(View.GONE);
		if (emotionView.isShown())
			emotionView.setVisibility(View.GONE);
		if (toolbarLayout.isShown())
			toolbarLayout.setVisibility(View.GONE);
		
		ContactsCache.getInstance().setSelectedContacts(null);
	}

	/**
	 * 用户离开本输入焦点时重置参数
	 */
	public void resetSelection()
	{
		// Clears the selection and expansion state first, then the input bar through
		// clearInputState.
		selectedPosition = ListView.INVALID_POSITION;
		focusedView = null;
		expandedView = null;
		scrollOffset = 0;
		visibleBottom = 0;
		isBusy = false;
		this.clearInputState();
	}
}
