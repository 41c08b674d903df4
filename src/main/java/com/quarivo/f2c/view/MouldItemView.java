/*
 * Renders one feed card. The constructor inflates home_card_container into this LinearLayout,
 * looks up its child views, and picks a content view (MouldView, ImageSliderView or
 * ImageCarouselView) by the item's rank, keeping it as delegateView. The ButtonPanelListener calls
 * setItems and setButton store the new item and loader, redraw the header, footer and avatar grid
 * through setupHeaderFooter, then forward to the delegate; onConfirm and onHide forward as well.
 * onClick routes taps by view id: several buttons send users with a negative stored user id to
 * login, and otherwise open screens or send like and add requests. As an Observer, update copies a
 * matching event's zipCode into the item, and that value controls whether the action button shows.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.callback.ItemActionCallback;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.ContactInfo;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.SearchOption;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MouldItemView extends LinearLayout implements OnClickListener, ButtonPanelListener, Observer{
	
	static final String TAG = MouldItemView.class.getName();
	static int instanceCount = 0;
	
	ListingItem currentItem = null;
	private ImageView avatarView;
	TextView actionView;
	private TextView titleView, timeView, labelView, countView;
	TextView shareButton;
	private TextView badgeView;
	private TextView userNameView;
	private TextView userInfoView;
	private TextView descriptionView;
	private LinearLayout contentContainer;
	private LinearLayout tagLayout;
	private TextView commentView;
	private TextView commentButton;
	private TextView moreCountView;
	/**
	 * Static, so every card shares one value; each constructor call overwrites it with the
	 * card_goods_price string.
	 */
	public static String sharedLabel;
	private TextView addButton;
	/**
	 * Content view created in initCard for the item's rank. It stays null when a rank 20 or 22
	 * item has no owner entries, and every forwarding call checks for that.
	 */
	private ButtonPanelListener delegateView = null;
	private FixedGridLayout avatarGrid;
	private Drawable commentIcon;
	private Drawable inactiveIcon;
	/**
	 * Icon shown on the add button once its item has itemType 1. playClickAnimation also swaps it
	 * in as soon as it starts.
	 */
	Drawable activeIcon;
	private Drawable likeIcon;
	private Drawable likedIcon;
	private Drawable shareIcon;
	private Drawable countIcon;
	private Drawable tagIcon;
	private Drawable badgeIcon;
	boolean loaded = false;
	/**
	 * One Animation instance serves the whole card. playClickAnimation installs a new listener on
	 * it for each tap, so only the latest target receives its callbacks.
	 */
	private Animation clickAnimation;
	private List pendingItems = new ArrayList();
	public boolean dirty = false;
	/**
	 * Format string read from msg_text_yestoday. Every timestamp on the card passes it, with a
	 * time in millis, to FileUtils2.formatRelativeMillis.
	 */
	private String countFormat;
	ImageLoader imageLoader = null;
	private ViewGroup gridContainer;
	/**
	 * Display width in pixels. It is the base for the content height, the content padding and the
	 * avatar grid's column count.
	 */
	int screenWidth;
	private ItemActionCallback actionHandler;
	private ViewGroup subtitleLayout;
	private ViewGroup headerLayout;
	/**
	 * Last ContactInfo received by update. It is assigned before the match check, so it also holds
	 * events that did not match this card.
	 */
	private ContactInfo updateEvent;
	/**
	 * Result listener for the rank 21 like toggle in onClick. It is created once per card and
	 * reused for both removeItem and addFavorite.
	 */
	private RequestListener requestListener = new ToggleStatusCallback(this);
	/**
	 * Only stores the arguments and builds the layout. Header and footer text are filled in later
	 * by setItems or setButton, which call setupHeaderFooter; initCard reads item.rank, so item
	 * must be non-null.
	 */
	public MouldItemView(Context context, ListingItem item, ImageLoader loader, ItemActionCallback callback) {
		super(context);
		currentItem = item;
		imageLoader = loader;
		actionHandler = callback;
		initCard(context, item);
	}
	
	@SuppressWarnings("deprecation")
	private void initCard(Context context, ListingItem item){
		clickAnimation = AnimationUtils.loadAnimation(context, R.anim.ring_praise_wave);
		countFormat = getResources().getString(R.string.msg_text_yestoday);
		sharedLabel = context.getResources().getString(R.string.card_goods_price);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        commentIcon = context.getResources().getDrawable(R.drawable.ic_comment);
        // setCompoundDrawables draws each drawable with its own bounds, which start empty, so
        // every icon gets explicit bounds here. The footer action icons get 40dp and the three
        // header icons further down get 12dp.
        commentIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));
        inactiveIcon = context.getResources().getDrawable(R.drawable.ic_praise);
        inactiveIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));
        activeIcon = context.getResources().getDrawable(R.drawable.ic_praised);
        activeIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));
        shareIcon = context.getResources().getDrawable(R.drawable.ic_share);
        shareIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));
        likeIcon = context.getResources().getDrawable(R.drawable.ic_collect);
        likeIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));
        likedIcon = context.getResources().getDrawable(R.drawable.ic_collected);
        likedIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));
        tagIcon = context.getResources().getDrawable(R.drawable.ic_from);
        tagIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 12.0F), DensityUtils.dpToPx(context, 12.0F));
        countIcon = context.getResources().getDrawable(R.drawable.ic_preview);
        countIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 12.0F), DensityUtils.dpToPx(context, 12.0F));
        badgeIcon = context.getResources().getDrawable(R.drawable.ic_hot);
        badgeIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 12.0F), DensityUtils.dpToPx(context, 12.0F));
        
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to this view and returns the root, so
		// v is this card itself.
		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.home_card_container, this);
		
		View divider = findViewById(R.id.divider_bottom);
		View divider2 = findViewById(R.id.divider);
				
		// Both dividers are forced visible, whatever the layout file sets.
		divider.setVisibility(View.VISIBLE);
		divider2.setVisibility(View.VISIBLE);
		
		headerLayout= (ViewGroup)v.findViewById(R.id.layout_header);
		subtitleLayout = (ViewGroup)v.findViewById(R.id.layout_header_subtitle);
		gridContainer = (ViewGroup)v.findViewById(R.id.frame_avatar_list);
		
		// Must run after the three layouts above are assigned, since it looks up several children
		// inside them.
		bindViews();
		
		// Ranks 20 and 22 choose by the first owner entry: kind 3 gives a big MouldView, and any
		// other kind gives an ImageSliderView with padding. A null or empty owner adds no content
		// view.
		if(item.rank == 20 || item.rank == 22){
			if(item.owner != null && item.owner.size() > 0){
				BaseItem type = (BaseItem)item.owner.get(0);
				if(type.kind == 3){
					MouldView carousel = new MouldView(context);
					carousel.setCardType(item.rank);
					carousel.setBigView(true);
					applyHeight(item, carousel);
					contentContainer.addView(carousel);
					delegateView = carousel;
				}else{
					ImageSliderView carousel = new ImageSliderView(context);
					
					// Padding is a fraction of the screen width, and the vertical part is also
					// scaled by score. Example: width 1080, left 0.05, top 0.1 and score 0.5 give
					// 54 px on each side, truncated by the int cast.
					int paddingH = (int)(type.left * screenWidth);
					int paddingV = (int)((type.top * screenWidth) * item.score);
					carousel.setPadding(paddingH, paddingV, paddingH, paddingV);
					
					applyHeight(item, carousel);
					contentContainer.addView(carousel);
					delegateView = carousel;
				}

			}
		}else if(item.rank == 1 || item.rank == 0){
			
			// Ranks 0 and 1 read owner.get(0) with no size check, so such items need at least one
			// owner entry.
			BaseItem type = (BaseItem)item.owner.get(0);
			ImageCarouselView carousel = new ImageCarouselView(context);
			
			int paddingH = (int)(type.left * screenWidth);
			int paddingV = (int)((type.top * screenWidth) * item.score);
			
			// Only rank 1 loops automatically; rank 0 uses the same carousel without auto loop.
			carousel.setAutoLoop(item.rank == 1);
			carousel.setPadding(paddingH, paddingV, paddingH, paddingV);
			
			applyHeight(item, carousel);
			contentContainer.addView(carousel);
			delegateView = carousel;
		}else{
			// Every other rank, including 10, 11 and 21, gets a plain MouldView told its rank.
			MouldView carousel = new MouldView(context);
			carousel.setCardType(item.rank);
			applyHeight(item, carousel);
			contentContainer.addView(carousel);
			delegateView = carousel;
		}
	}
	
	/**
	 * Nothing happens offline, with no item tag, or when the tagged item already has itemType 1.
	 * Clicks are disabled before the animation starts, so repeated taps cannot restart it. The
	 * active icon is set at once, not when the animation ends.
	 */
	private void playClickAnimation(View target){
		if(!NetworkUtils.isNetworkAvailable())return;
		ListingItem item = (ListingItem)target.getTag();
		if(item == null || item.itemType == 1)return;
		target.setClickable(false);
		((TextView)target).setCompoundDrawables(activeIcon, null, null, null);
		
		clickAnimation.setAnimationListener(new DrawableAnimationListener(this, target));
		target.startAnimation(clickAnimation);
	}
	
	/**
	 * Height is screenWidth times score; for example, 1080 × 0.5 gives 540 px. A fresh view has no
	 * layout params yet, so MATCH_PARENT params are created and their placeholder height of 200 is
	 * overwritten at once.
	 */
	private void applyHeight(ListingItem item, View view){
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)view.getLayoutParams();
		if(layout == null){
			layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
		}
		layout.height = (int)((screenWidth) * item.score);
		view.setLayoutParams(layout);
	}
	
	/**
	 * Maps rank to a request kind: 10 and 11 give 2; 20, 21 and 22 give 1; any other rank sends
	 * nothing. The action string is the prefix followed by the item's width, so "'add':" with
	 * width 57 becomes "'add':57". It reads currentItem, not a view tag.
	 */
	private void sendAction(String action){
		if(currentItem == null)return;
		int kind = -1;
		if(currentItem.rank == 10 || currentItem.rank == 11)
			kind = 2;
		else if(currentItem.rank == 20 || currentItem.rank == 21 || currentItem.rank == 22)
			kind = 1;
		
		if(kind != -1){
			String actions = action + currentItem.width;
			// The stored user id is sent as a string, and the StatusCallback receives this card.
			RequestLauncher.fetchSearch(getContext(), String.valueOf(PreferenceStore.getCmsUserId()), actions, kind, 
					new StatusCallback(this));
				
		}
	}
	
	/**
	 * Sends an add only for ranks 20 and 22, and only while status is not 1. onClick calls
	 * playClickAnimation before this.
	 */
	private void handleAddClick(View v){
		if(!NetworkUtils.isNetworkAvailable())return;
		ListingItem item = (ListingItem)v.getTag();
		
		int rank = item.rank;
		if(item == null || item.status == 1 || !(rank == 20 || rank == 22))return;
		
		sendAction("'add':");
	}
	
	/**
	 * Requests detail with the item's width as the id and the stored user id. The ResultCallback
	 * receives both this card and the item; a null item sends nothing.
	 */
	void loadComments(ListingItem item){
		if(item == null)return;
		
		String id = String.valueOf(item.width);
		ApiRequests.fetchDetail(getContext(), String.valueOf(PreferenceStore.getCmsUserId()), id, 
				new ResultCallback(this, item));
	}
	
	/**
	 * Header widgets come from headerLayout, name and info from subtitleLayout, and the avatar
	 * grid and more-count from gridContainer. The remaining views are searched in the whole card.
	 */
	private void bindViews(){
		avatarView = (ImageView)headerLayout.findViewById(R.id.view_avatar);
		titleView = (TextView)headerLayout.findViewById(R.id.text_title);
		timeView = (TextView)headerLayout.findViewById(R.id.text_timestamp);
		badgeView = (TextView)headerLayout.findViewById(R.id.text_badge);
		labelView = (TextView)headerLayout.findViewById(R.id.text_label);
		countView = (TextView)headerLayout.findViewById(R.id.text_count_flag);
		actionView = (TextView)headerLayout.findViewById(R.id.button_action);
		descriptionView = (TextView)findViewById(R.id.text_description);
		userNameView = (TextView)subtitleLayout.findViewById(R.id.text_user_name);
		userInfoView = (TextView)subtitleLayout.findViewById(R.id.text_user_info);
		moreCountView = (TextView)gridContainer.findViewById(R.id.text_more_count);
		avatarGrid = (FixedGridLayout)gridContainer.findViewById(R.id.grid_avatar);
		commentView = (TextView)findViewById(R.id.text_comment_count);
		commentButton = (TextView)findViewById(R.id.comment);
		shareButton = (TextView)findViewById(R.id.text_share);
		addButton = (TextView)findViewById(R.id.button_add);
		contentContainer = (LinearLayout)findViewById(R.id.container_content);
		tagLayout = (LinearLayout)findViewById(R.id.layout_tags);
	}

	/**
	 * Nothing to cancel on the card itself, and the call is not forwarded to the delegate.
	 */
	@Override
	public void onCancel() {
		
	}

	@Override
	public void setItems(int position,Object obj, ImageLoader loader, OnClickListener listener, BaseAdapter adapter) {
		currentItem = (ListingItem)obj;
		imageLoader  = loader;
		
		setupHeaderFooter(currentItem);
		
		if(delegateView != null)
			delegateView.setItems(position,currentItem, loader, listener, adapter);
	}
	
	/**
	 * Binds header and footer like setupHeaderFooter, with two differences. For ranks 20 and 22 it
	 * adds only the first child avatar, at index 0, without clearing the grid. The description is
	 * not passed through maskName.
	 */
	public void bindItemViews(ListingItem item){
		int rank = item.rank;
		String userName = StringUtils.maskName(item.meta.email);
		// Each clickable view carries the item as its tag, because onClick reads the item from the
		// tapped view rather than from currentItem.
		actionView.setTag(item);
		actionView.setOnClickListener(this);
		
		headerLayout.setTag(item);
		headerLayout.setOnClickListener(this);
		descriptionView.setTag(item);
		descriptionView.setOnClickListener(this);
		
		commentView.setTag(item);
		commentView.setOnClickListener(this);
		shareButton.setTag(item);
		shareButton.setOnClickListener(this);
		addButton.setTag(item);
		addButton.setOnClickListener(this);
		
		commentButton.setTag(item);
		commentButton.setOnClickListener(this);
		// Each case sets visibility only for the widgets it touches. Every other view keeps what
		// the previous binding left, and ranks not listed change nothing in this switch.
		switch(rank){
			case 0:
			case 1:
				badgeView.setVisibility(View.GONE);
				headerLayout.setVisibility(View.GONE);
				subtitleLayout.setVisibility(View.GONE);
				gridContainer.setVisibility(View.GONE);

				break;
			// Rank 2 hides the whole header but still fills the avatar and title text.
			case 2:
				if(imageLoader != null && item.meta != null)
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				
				badgeView.setVisibility(View.GONE);
				labelView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
				actionView.setVisibility(View.GONE);
				headerLayout.setVisibility(View.GONE);
				if(item.meta != null)
					titleView.setText(Html.fromHtml(userName));
				timeView.setVisibility(View.GONE);
				subtitleLayout.setVisibility(View.GONE);
				gridContainer.setVisibility(View.GONE);
				break;

			// Rank 10 shows the badge, label and count views and hides the subtitle, comment
			// count, add button and tags row.
			case 10:
								
				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				
				subtitleLayout.setVisibility(View.GONE);
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setCompoundDrawables(badgeIcon, null, null, null);
				commentView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.VISIBLE);
				countView.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);
				if(item.meta != null){
					// A zipCode of 1 hides the action button, and onClick ignores taps in that
					// case too. update can change zipCode later.
					actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				labelView.setCompoundDrawables(tagIcon, null, null, null);
				labelView.setText(item.note);
				
				
				countView.setCompoundDrawables(countIcon, null, null, null);
				countView.setText(String.valueOf(item.flags));
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				
				break;
			case 11:
				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				
				// Without a title, the subtitle row is cleared and hidden. With one, the masked
				// title is bolded and followed by subtitle, both in #666666, and lastSeen goes in
				// the info line.
				if(TextUtils.isEmpty(item.title)){
		        	userNameView.setText("");
		        	userInfoView.setText("");
		        }else{
		        	String requester = StringUtils.maskName(item.title);
		            String title = "<b><font color=#666666>".concat(requester).concat("</font></b>")
		            		.concat("<font color=#666666>").concat(item.subtitle).concat("</font>");

		            userNameView.setText(Html.fromHtml(title));
		            userInfoView.setText(FileUtils2.formatRelativeMillis(countFormat, item.lastSeen));
		        }
				subtitleLayout.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
				badgeView.setVisibility(View.GONE);
				commentView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.VISIBLE);
				countView.setVisibility(View.GONE);
				headerLayout.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);
				if(item.meta != null){
					actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				labelView.setCompoundDrawables(tagIcon, null, null, null);
				labelView.setText(item.note);
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				break;
			case 20:
			case 22:
				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				badgeView.setVisibility(View.GONE);
				
				if(TextUtils.isEmpty(item.title)){
		        	userNameView.setText("");
		        	userInfoView.setText("");
		        }else{
		        	String requester = StringUtils.maskName(item.title);
		            String title = "<b><font color=#666666>".concat(requester).concat("</font></b>")
		            		.concat("<font color=#666666>").concat(item.subtitle).concat("</font>");

		            userNameView.setText(Html.fromHtml(title));
		            userInfoView.setText(FileUtils2.formatRelativeMillis(countFormat, item.lastSeen));
		        }
				subtitleLayout.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
				
				headerLayout.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				commentView.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.VISIBLE);
				// The tags row shows only when pageNo is positive; the same pageNo is the
				// more-count text below.
				tagLayout.setVisibility(item.pageNo > 0 ? View.VISIBLE : View.GONE);
				
				if(item.meta != null){
					if(rank == 20)
						actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					else 
						actionView.setVisibility(View.GONE);
					
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				commentView.setCompoundDrawables(commentIcon, null, null, null);
				// Zero or negative sortType gives an empty text, so only the icon shows.
				commentView.setText(item.sortType > 0 ? String.valueOf(item.sortType) : "");
				// itemType 1 shows the add button as active, and playClickAnimation skips such
				// items.
				addButton.setCompoundDrawables(item.itemType == 1 ? 
						activeIcon : inactiveIcon, null, null, null);
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);

				// Capped at four characters: 1000 shows "999+" and 12 shows "12".
				moreCountView.setText(item.pageNo > 999 ? "999+" : ""+item.pageNo);
				moreCountView.setTag(item);
				moreCountView.setOnClickListener(this);
				
				// Column math, for example with width 1080 px at density 3: probe 900, cell 150,
				// nums 6. The grid then gets 7 columns with 30 px gaps.
				int probeWidth = screenWidth - DensityUtils.dpToPx(getContext(), 60.0F);
				int padding = DensityUtils.dpToPx(getContext(), 50.0F);
				int space = DensityUtils.dpToPx(getContext(), 10.0F);
				int nums = probeWidth / padding;
				
				avatarGrid.setColumnNum(nums + 1);
				avatarGrid.setCellWidth(padding);
				avatarGrid.setCellHeight(padding);
				avatarGrid.setColumPadding(space);
				
				// Only the first child is added here, at index 0, and the grid is not cleared
				// first.
				List<ContactInfo> children = item.children;
				if(children != null && children.size() > 0){
					ContactInfo child = children.get(0);
					
					CircleImageView subView = new CircleImageView(getContext());
					
					String address = ApiRequestBuilder.appendSizeSuffix(child.address, 200, 200);
					if(imageLoader != null){
						imageLoader.load(address, subView);
					}
					// The ContactInfo tag sends taps on this avatar to onClick's default branch.
					subView.setTag(child);
					subView.setOnClickListener(this);
					
					avatarGrid.addView(subView, 0);
				
				}
				break;
			case 21:

				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				badgeView.setVisibility(View.GONE);
				if(TextUtils.isEmpty(item.title)){
		        	userNameView.setText("");
		        	userInfoView.setText("");
		        }else{
		        	String requester = StringUtils.maskName(item.title);
		            String title = "<b><font color=#666666>".concat(requester).concat("</font></b>")
		            		.concat("<font color=#666666>").concat(item.subtitle).concat("</font>");

		            userNameView.setText(Html.fromHtml(title));
		            userInfoView.setText(FileUtils2.formatRelativeMillis(countFormat, item.lastSeen));
		        }
				subtitleLayout.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
				
				commentView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);
				
				if(item.meta != null){
					actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				break;
			}
			// Runs for every rank after the switch, so the label set up for ranks 10 and 11 ends
			// hidden.
			labelView.setVisibility(View.GONE);
			// The description shows only when code is non-empty; ExpressionUtil builds its text.
			descriptionView.setVisibility(!TextUtils.isEmpty(item.code) ? View.VISIBLE : View.GONE);
			descriptionView.setText(ExpressionUtil.createExpressionText(getContext(), item.code));
	}
	
	@Override
	public void setButton(Object obj, ImageLoader loader,OnClickListener listener) {
		currentItem = (ListingItem)obj;
		imageLoader  = loader;
		
		setupHeaderFooter(currentItem);
		
		if(delegateView != null)
			delegateView.setButton(currentItem, loader, listener);
	}

	@Override
	public void onConfirm() {
		
		if(delegateView != null)
			delegateView.onConfirm();
	}

	@Override
	public void onHide() {
		
		if(avatarGrid != null){
			int count = avatarGrid.getChildCount();
			// count is read once before the loop. Nothing is removed inside the loop, so indexes
			// stay valid until removeAllViews.
			for(int i = 0; i < count; i++){
				if(avatarGrid.getChildAt(i) instanceof CircleImageView){
					CircleImageView child = (CircleImageView)avatarGrid.getChildAt(i);
					
					child.setBackgroundDrawable(null);
					child.setBackgroundColor(ColorHolder.colorHighlight);
					child.setImageBitmap(null);
				}
				
			}
			
			avatarGrid.removeAllViews();
			
			avatarGrid = null;	
		}
		
		if(avatarView != null){
			avatarView.setBackgroundDrawable(null);
			avatarView.setBackgroundColor(ColorHolder.colorHighlight);
			avatarView.setImageBitmap(null);
			avatarView = null;
		}
		
		if(delegateView != null){
			delegateView.onHide();
			delegateView = null;
		}
		
		if(actionHandler != null)
			actionHandler = null;
		
		if(imageLoader != null)
			imageLoader = null;
		
		currentItem = null;
	}

	/**
	 * No work on show, and the delegate is not told.
	 */
	@Override
	public void onShow() {
		
	}
	
	/**
	 * Reads status from currentItem, so a bound item is needed: 1 gives the liked icon, and
	 * anything else the plain one.
	 */
	public void refreshLikeIcon(){
		commentButton.setCompoundDrawables(currentItem.status == 1 ? 
				likedIcon : likeIcon, null, null, null);
	}
	
	
	/**
	 * Dispatches on the tapped view's id, and every branch reads its item from the view's tag.
	 * Branches that need an account treat a negative stored user id as signed out and start login
	 * with their own request code: 102 for comments, 103 for add, 104 for share and 105 for like.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.button_action:
				ListingItem item=(ListingItem)v.getTag();
				if(item.meta!=null){
					// zipCode 1 matches the hidden button and ends the tap. Ranks 10, 11 and 20
					// report action 1 and rank 21 reports action 2; rank 22 and all others report
					// nothing.
					if(item.meta.zipCode == 1)return;
					
					switch(item.rank){
						case 10:
						case 11:
						case 20:
							actionHandler.onItemAction(item, 1);
							break;
						case 21:
							actionHandler.onItemAction(item, 2);
							break;
					}
				}
				break;
			case R.id.text_more_count:
				ListingItem item2=(ListingItem)v.getTag();
				// Uses the item's width as the id, as sendAction and loadComments do.
				HomePageHelper.openPraiseFriend(getContext(),String.valueOf(item2.width));
				break;
			case R.id.text_comment_count:
				ListingItem commentItem=(ListingItem)v.getTag();
				if(PreferenceStore.getCmsUserId()<0){
					HomePageHelper.startLoginForResult(getContext(), v, 102);
				}else{
					// Only ranks 20 and 22 open the item, with type "2".
					if(commentItem != null && (commentItem.rank == 20 || commentItem.rank == 22))
						HomePageHelper.openItemByType(getContext(), commentItem, "2");
				}
				break;
			case R.id.text_share:
				// Share is disabled before anything else, including the login check.
				// ReenableClickRunnable is posted to the button to run 3000 ms later.
				shareButton.setEnabled(false);
				Log.d("fastClick", "share 暂时不可以点击");
				shareButton.postDelayed(new ReenableClickRunnable(this), 3000);	
				ListingItem item1=(ListingItem)v.getTag();
				if(PreferenceStore.getCmsUserId()<0){
					HomePageHelper.startLoginForResult(getContext(), v, 104);
				}else{
					// Ranks 20, 22, 21, 10 and 11 open with type "3".
					if(item1 != null && (item1.rank == 20 
							|| item1.rank == 22
							|| item1.rank == 21
							|| item1.rank == 10
							|| item1.rank == 11))
						HomePageHelper.openItemByType(getContext(), item1, "3");
				}
				break;
			case R.id.button_add:
				// Offline taps are dropped here; playClickAnimation and handleAddClick also check
				// the network themselves.
				if(!NetworkUtils.isNetworkAvailable())return;
				ListingItem item3=(ListingItem)v.getTag();
				if(PreferenceStore.getCmsUserId()<0){
					HomePageHelper.startLoginForResult(getContext(), v, 103);
				}else{
					// The animation runs before the request, so the icon changes right away. Items
					// with itemType 1 skip both steps.
					if(item3 != null && item3.itemType != 1){
						playClickAnimation(v);
						handleAddClick(v);
					}
				}
				break;
			case R.id.layout_header:
				ListingItem item4=(ListingItem)v.getTag();		
				HomePageHelper.openItem(getContext(),item4);
				break;
			case R.id.comment:
				// like toggle: rank 21 goes through the item requests, other ranks through sendAction
				if(!NetworkUtils.isNetworkAvailable())return;
				// No branch below changes item5.status or the like icon. Results go to
				// requestListener or to the StatusCallback in sendAction.
				ListingItem item5=(ListingItem)v.getTag();
				if(PreferenceStore.getCmsUserId()<0){
					HomePageHelper.startLoginForResult(getContext(), v, 105);
				}else if(item5 != null){
					int rank = item5.rank;
					// status 1 means already liked. Tapping again removes the like: rank 21 uses
					// removeItem and other ranks send "'del':". When not liked, rank 21 calls
					// addFavorite and other ranks send "'add':".
					if(item5.status == 1){
						if(rank == 21){
							SearchOption option = new SearchOption();
							// If owner has entries, its first entry is cast to SearchOption;
							// otherwise the empty SearchOption is used. A missing query gives an
							// empty parent id.
							if(item5.owner != null && item5.owner.size() > 0)
								option = (SearchOption)item5.owner.get(0);
							String parent = option == null || option.query == null ? "" : option.query.id;
							ApiRequests.removeItem(getContext(), ""+PreferenceStore.getCmsUserId(), parent, 1, requestListener);
						}else{
							sendAction("'del':");
						}
					}else if(rank == 21){
						SearchOption option = new SearchOption();
						if(item5.owner != null && item5.owner.size() > 0)
							option = (SearchOption)item5.owner.get(0);
						String parent = option == null || option.query == null ? "" : option.query.id;
						ApiRequests.addFavorite(getContext(), ""+PreferenceStore.getCmsUserId(), parent,
								requestListener);
					}else{
						if(rank == 20 || rank == 22)
							playClickAnimation(((ViewGroup)v.getParent()).findViewById(R.id.button_add));
						sendAction("'add':");
					}
				}
				break;
			case R.id.text_description:
				ListingItem item7=(ListingItem)v.getTag();
				// Ranks 20, 22, 10 and 11 open with type "1"; other ranks ignore the tap.
				if(item7.rank == 20 || item7.rank == 22 
						|| item7.rank == 10 || item7.rank == 11)
					HomePageHelper.openItemByType(getContext(), item7, "1");
				break;

			default:
				// Grid avatars are created without an id, so getId() returns View.NO_ID and they
				// reach this branch through their ContactInfo tag.
				if(v.getTag() instanceof ContactInfo){ //头像被点击
					ContactInfo user = (ContactInfo)v.getTag();
					if(user != null && !TextUtils.isEmpty(user.phone)){
						// The phone field is compared with the stored user id as a string. A match
						// opens PersonalHomePage, and any other user opens through openCmsLink; an
						// empty phone does nothing.
						if(!(""+PreferenceStore.getCmsUserId()).equals(user.phone)){
							HomePageHelper.openCmsLink(getContext(), user);
						}else{
							Intent intent = new Intent(getContext(), PersonalHomePage.class);
							getContext().startActivity(intent);
						}
					}
				}
				break;
		}
	}

	/**
	 * Replaces the loader only. Images already shown stay, and the next setItems or setButton
	 * replaces the loader again.
	 */
	public void setmLoader(ImageLoader mLoader) {
		this.imageLoader = mLoader;
	}
	
	/**
	 * Called by setItems and setButton. Sets tags and listeners on every clickable view, then the
	 * per-rank visibility and text, as bindItemViews does. The difference is that the avatar grid
	 * is rebuilt in full and the description is masked.
	 */
	public void setupHeaderFooter(ListingItem item){
		int rank = item.rank;
		String userName = StringUtils.maskName(item.meta.email);
		actionView.setTag(item);
		actionView.setOnClickListener(this);
		
		headerLayout.setTag(item);
		headerLayout.setOnClickListener(this);
		descriptionView.setTag(item);
		descriptionView.setOnClickListener(this);
		
		commentView.setTag(item);
		commentView.setOnClickListener(this);
		shareButton.setTag(item);
		shareButton.setOnClickListener(this);
		addButton.setTag(item);
		addButton.setOnClickListener(this);
		
		commentButton.setTag(item);
		commentButton.setOnClickListener(this);
		switch(rank){
			case 0:
			case 1:
				badgeView.setVisibility(View.GONE);
				headerLayout.setVisibility(View.GONE);
				subtitleLayout.setVisibility(View.GONE);
				gridContainer.setVisibility(View.GONE);

				break;
			case 2:
				if(imageLoader != null && item.meta != null)
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				
				badgeView.setVisibility(View.GONE);
				labelView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
				actionView.setVisibility(View.GONE);
				headerLayout.setVisibility(View.GONE);
				if(item.meta != null)
					titleView.setText(Html.fromHtml(userName));
				timeView.setVisibility(View.GONE);
				subtitleLayout.setVisibility(View.GONE);
				gridContainer.setVisibility(View.GONE);
				break;

			case 10:
								
				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				
				subtitleLayout.setVisibility(View.GONE);
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setCompoundDrawables(badgeIcon, null, null, null);
				commentView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.VISIBLE);
				countView.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);
				if(item.meta != null){
					actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				labelView.setCompoundDrawables(tagIcon, null, null, null);
				labelView.setText(item.note);
				
				
				countView.setCompoundDrawables(countIcon, null, null, null);
				countView.setText(String.valueOf(item.flags));
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				
				break;
			case 11:
				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				
				if(TextUtils.isEmpty(item.title)){
		        	userNameView.setText("");
		        	userInfoView.setText("");
		        }else{
		        	String requester = StringUtils.maskName(item.title);
		            String title = "<b><font color=#666666>".concat(requester).concat("</font></b>")
		            		.concat("<font color=#666666>").concat(item.subtitle).concat("</font>");

		            userNameView.setText(Html.fromHtml(title));
		            userInfoView.setText(FileUtils2.formatRelativeMillis(countFormat, item.lastSeen));
		        }
				subtitleLayout.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
				badgeView.setVisibility(View.GONE);
				commentView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.VISIBLE);
				countView.setVisibility(View.GONE);
				headerLayout.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);
				if(item.meta != null){
					actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				labelView.setCompoundDrawables(tagIcon, null, null, null);
				labelView.setText(item.note);
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				break;
			case 20:
			case 22:
				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				badgeView.setVisibility(View.GONE);
				
				if(TextUtils.isEmpty(item.title)){
		        	userNameView.setText("");
		        	userInfoView.setText("");
		        }else{
		        	String requester = StringUtils.maskName(item.title);
		            String title = "<b><font color=#666666>".concat(requester).concat("</font></b>")
		            		.concat("<font color=#666666>").concat(item.subtitle).concat("</font>");

		            userNameView.setText(Html.fromHtml(title));
		            userInfoView.setText(FileUtils2.formatRelativeMillis(countFormat, item.lastSeen));
		        }
				subtitleLayout.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
				
				headerLayout.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				commentView.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.VISIBLE);
				tagLayout.setVisibility(item.pageNo > 0 ? View.VISIBLE : View.GONE);
				
				if(item.meta != null){
					if(rank == 20)
						actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					else 
						actionView.setVisibility(View.GONE);
					
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				commentView.setCompoundDrawables(commentIcon, null, null, null);
				commentView.setText(item.sortType > 0 ? String.valueOf(item.sortType) : "");
				addButton.setCompoundDrawables(item.itemType == 1 ? 
						activeIcon : inactiveIcon, null, null, null);
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);

				moreCountView.setText(item.pageNo > 999 ? "999+" : ""+item.pageNo);
				moreCountView.setTag(item);
				moreCountView.setOnClickListener(this);
				
				int probeWidth = screenWidth - DensityUtils.dpToPx(getContext(), 60.0F);
				int padding = DensityUtils.dpToPx(getContext(), 50.0F);
				int space = DensityUtils.dpToPx(getContext(), 10.0F);
				int nums = probeWidth / padding;
				
				avatarGrid.setColumnNum(nums + 1);
				avatarGrid.setCellWidth(padding);
				avatarGrid.setCellHeight(padding);
				avatarGrid.setColumPadding(space);
				// The card is rebound for new items, so old avatars are removed first; without
				// this they would pile up.
				avatarGrid.removeAllViews();
				
				List<ContactInfo> children = item.children;
				if(children != null && children.size() > 0){
					// Adds at most nums avatars, one fewer than the column count. With nums 6, ten
					// children give 6 avatars and three children give all 3.
					int count = nums <= children.size() ? nums : children.size();
					for(int i = 0; i < count; i++){
						ContactInfo child = children.get(i);
						
						CircleImageView subView = new CircleImageView(getContext());
						
						String address = ApiRequestBuilder.appendSizeSuffix(child.address, 200, 200);
						if(imageLoader != null){
							imageLoader.load(address, subView);
						}
						subView.setTag(child);
						subView.setOnClickListener(this);
						
						// Index i keeps the children in list order.
						avatarGrid.addView(subView, i);
					}
				}
				break;
			case 21:

				if(imageLoader != null && item.meta != null){
					ImageLoaderHelper.displayAlt(item.meta.address, avatarView);
				}
				badgeView.setVisibility(View.GONE);
				if(TextUtils.isEmpty(item.title)){
		        	userNameView.setText("");
		        	userInfoView.setText("");
		        }else{
		        	String requester = StringUtils.maskName(item.title);
		            String title = "<b><font color=#666666>".concat(requester).concat("</font></b>")
		            		.concat("<font color=#666666>").concat(item.subtitle).concat("</font>");

		            userNameView.setText(Html.fromHtml(title));
		            userInfoView.setText(FileUtils2.formatRelativeMillis(countFormat, item.lastSeen));
		        }
				subtitleLayout.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
				
				commentView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
				
				shareButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				labelView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
				timeView.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.VISIBLE);
				
				shareButton.setCompoundDrawables(shareIcon, null, null, null);
				commentButton.setCompoundDrawables(item.status == 1 ? 
						likedIcon : likeIcon, null, null, null);
				
				if(item.meta != null){
					actionView.setVisibility(item.meta.zipCode == 1 ? View.GONE : View.VISIBLE);
					titleView.setText(Html.fromHtml(userName));
				}else{
					actionView.setVisibility(View.GONE);
				}
				
				timeView.setText(FileUtils2.formatRelativeMillis(countFormat, item.expireTime));
				break;
			}
			labelView.setVisibility(View.GONE);
			descriptionView.setVisibility(!TextUtils.isEmpty(item.code) ? View.VISIBLE : View.GONE);
			// Unlike bindItemViews, the description text goes through maskName before expressions
			// are built.
			descriptionView.setText(ExpressionUtil.createExpressionText(getContext(), StringUtils.maskName(item.code)));
	}
	
	/**
	 * Observer callback. It ignores events when no item is bound or data is null, and casts data
	 * to ContactInfo. An event matches only when its country equals the item's rank and its phone
	 * equals the item's height as text; for example, height 42 matches phone "42".
	 */
	@Override
	public void update(Observable observable, Object data) {
		Log.e("进了关注", "进了关注L656----"+(currentItem != null ? currentItem.pageSize : null));
		if(currentItem == null || data == null) return;
		
		updateEvent = (ContactInfo)data;

		if(currentItem.rank != updateEvent.country || !String.valueOf(currentItem.height).equals(updateEvent.phone)) return;
	    
		Log.e("进了关注", "进了关注L662++++"+currentItem.pageSize+"++++"+currentItem.meta.zipCode);
        if(currentItem.meta != null){
            // Only meta.zipCode changes here. The view update is posted to actionView, so it runs
            // on the UI thread even if the Observable notifies from another thread.
            currentItem.meta.zipCode = updateEvent.zipCode;
            actionView.post(new VisibilityRunnable(this));
        }
		
	}
}
