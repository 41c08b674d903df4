/*
 * Lays out one listing card as a free-form canvas: each item of the mould becomes a child view
 * (image, text, option card or button) placed and sized by fractions of the card. setItems or
 * setButton clear and rebuild the children from the ListingItem; onMeasure derives the card height
 * from its width times mould.score and sizes each child, and onLayout positions it, both reading
 * the BaseItem stored as the child's tag. The ButtonPanelListener callbacks then manage image
 * content: onShow clears images, onCancel reloads missing ones, onConfirm clears the disk cache
 * and reloads them all, and onHide drops the loader, adapter, listener and collected strings.
 */
package com.quarivo.f2c.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.PreloadListAdapter;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.ColoredItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.FilterOption;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.mould.types.advert.SearchOption;
import com.quarivo.f2c.mould.types.advert.TaggedItem;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class MouldView extends ViewGroup implements ButtonPanelListener{

	static final String TAG = MouldView.class.getName();
	/**
	 * These statics are rewritten by every constructor, so all instances share the values read
	 * from the most recently created view's resources.
	 */
	static int itemMargin = 0;
	public static String priceFormat;
	private View.OnClickListener itemClickListener;
	/**
	 * While null, onMeasure falls back to default ViewGroup measuring.
	 */
	private ListingItem mould = null;
	boolean hideHeader = false;
	/**
	 * Once set true, by a wide option card or by setBigView, it stays true for later cards until
	 * setBigView(false).
	 */
	boolean bigView = false;
	private int cardType;
	private PreloadListAdapter adapter;
	/**
	 * Image strings collected in child order for rank 10, 11 and 20 layouts; getUrls hands them to
	 * the picture viewer.
	 */
	private ArrayList imageUrls;
	/**
	 * Set from the cardType argument of setItems and passed to adapter.putExtra whenever loadImage
	 * runs.
	 */
	private int imageWidth;
	private View.OnClickListener urlClickListener = new MouldUrlClickListener(this);
	ImageLoader imageLoader = null;
	
	int screenWidth;

	public MouldView(Context context) {
		super(context);
		priceFormat = context.getResources().getString(R.string.home_price_fmt);
		itemMargin = (int) context.getResources().getDimension(R.dimen.item_margin);
		screenWidth=context.getResources().getDisplayMetrics().widthPixels;
	}


	/**
	 * Same derivation as in ImageCarouselView: right from 0.45 up to 0.9 removes "-360-0", 0.9 or
	 * more removes "-480-0", anything lower removes "-200-0".
	 */
	private String buildThumbnailUrl(DetailedItem item) {
		
		int axis = 200;
		
		if(item.right>=0.9){
			axis = 480;
		}else if(item.right>=0.45){
			axis = 360;
		}
		
		return item.description.replace(String.format("-%s-0", axis), "");
	}

	/**
	 * Children are added in the mould's item order, the same order onMeasure, onLayout and the
	 * panel callbacks visit them.
	 */
	private void addItems(Context context) {
		for (BaseItem item : (Iterable<BaseItem>) mould.owner)
			this.addItem(context, item);
	}

	@SuppressLint("ResourceAsColor") private void addItem(Context context, BaseItem item) {
		View child = null;
		View.OnClickListener clickListener = null;
		// Each case builds child and picks clickListener; the shared step after the switch
		// attaches both, and an unknown kind adds nothing.
		switch (item.kind) {
		case 1: { // image
			DetailedItem img = (DetailedItem) item;
			TimerImageView imageView;
			// A value above 1 turns the image into a countdown started from the current time
			// shifted by F2CApplication.lastChangeTime.
			if (img.updatedAt > 1) {
				imageView = new TimerImageView(context);
				imageView.startCountdown(System.currentTimeMillis() + F2CApplication.lastChangeTime, img.updatedAt);
			} else {
				imageView = new TimerImageView(context);
			}
			imageView.setScaleType(ScaleType.CENTER_CROP);

			imageView.setTag(img);
			child = imageView;
			
			// in these layouts a tap opens the images in the picture viewer
			if(mould.rank == 10 || mould.rank == 11 || mould.rank == 20 ) {

				if (imageUrls == null)
					imageUrls = new ArrayList();
				imageUrls.add(img.description + ";" + buildThumbnailUrl(img));
				clickListener = urlClickListener;
			}
			else
				clickListener = itemClickListener;
			
			child.setPadding(0, 0, 0, 0);
			break;
		}

		case 2: { // text
			
			ColoredItem col = (ColoredItem) item;
			TextView textView;
			// As with images, a value above 1 makes a countdown text view with the same shifted
			// start time.
			if (col.createdAt > 1) {
				TimerTextView timerTextView = new TimerTextView(context, null);
				textView = timerTextView;
				timerTextView.startCountdown(System.currentTimeMillis() + F2CApplication.lastChangeTime, col.createdAt);
			} else {
				textView = new TextView(context);
				textView.setTextColor(col.color);
			}
			textView.setText(col.name);
			// weight 1 aligns left, 2 centres, and any other value aligns right, all vertically
			// centred.
			textView.setGravity(col.weight == 1 ? Gravity.LEFT|Gravity.CENTER_VERTICAL : col.weight == 2 ? Gravity.CENTER : Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			textView.setTextSize(14);
			textView.setTextColor(context.getResources().getColor(R.color.title_color));
			textView.setSingleLine(true);
			textView.setEllipsize(TruncateAt.END);
			child = textView;
			clickListener = itemClickListener;
			break;
		}

		case 3: { // option card
			SearchOption so = (SearchOption) item;
			LayoutInflater inflater = LayoutInflater.from(context);
			// An option wider than 0.75 of the cell switches to the big layout; cardType 20, 21 or
			// 22 uses the smart layout regardless.
			if(so.right>0.75){
				bigView = true;
			}
			if(cardType == 20 || cardType == 21 || cardType == 22) {
			
				child = inflater.inflate(R.layout.item_option_smart, null);
			}
			else
				child = inflater.inflate(bigView ? R.layout.item_option_big : R.layout.item_option, null);
			if(hideHeader)
				child.findViewById(R.id.option_header).setBackgroundColor(Color.TRANSPARENT);
			TimerImageView imgView = (TimerImageView) child.findViewById(R.id.option_photo);
			TimerImageView coverView = (TimerImageView) child.findViewById(R.id.cover_photo);
			TextView titleView = (TextView) child.findViewById(R.id.option_title);
			TextView priceHighLine = (TextView) child.findViewById(R.id.option_price);
			TextView priceLowLine = (TextView) child.findViewById(R.id.option_price_line);
			TextView shapeView = (TextView) child.findViewById(R.id.option_shape);
			if(!TextUtils.isEmpty(so.hint)){
				shapeView.setText(""+so.hint);
				shapeView.setVisibility(View.VISIBLE);
			}
			// sortOrder is a bit set: FLAG_ONE shows the title, FLAG_TWO shows the struck-through
			// minValue line and FLAG_FOUR shows maxValue, so FLAG_ONE with FLAG_FOUR shows the
			// title and high price only; a value of 0 or below hides the whole header.
			int type = so.sortOrder;
			if(type>0){
				if((FilterOption.FLAG_ONE & type) != FilterOption.FLAG_ONE){
					titleView.setVisibility(View.GONE);
				}else{
					titleView.setText(so.label);
				}
				if((FilterOption.FLAG_TWO & type) != FilterOption.FLAG_TWO){
					priceLowLine.setVisibility(View.GONE);
				}else{
					priceLowLine.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(so.minValue))));
					priceLowLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				}
				if((FilterOption.FLAG_FOUR & type) != FilterOption.FLAG_FOUR){
					priceHighLine.setVisibility(View.GONE);
				}else{
					priceHighLine.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(so.maxValue))));
				}
				// minValue of -1 overrides the flags: the low line is hidden and the high line
				// shows the sale text instead of a price.
				if(so.minValue == -1){
					priceLowLine.setVisibility(View.GONE);
					priceHighLine.setText(R.string.home_sale);
				}
			}else{
				child.findViewById(R.id.option_header).setVisibility(View.GONE);
			}
			
			if (so.time > 1) 
				imgView.startCountdown(System.currentTimeMillis() + F2CApplication.lastChangeTime, so.time);
			imgView.setTag(so);
			imgView.setScaleType(ScaleType.FIT_XY);

			// Only some option layouts contain a cover photo, so it may be missing.
			if(coverView != null) {

				coverView.setTag(so);
				coverView.setScaleType(ScaleType.FIT_XY);
			}
			clickListener = itemClickListener;
			break;
		}
				
		case 4: { // button
			
			TaggedItem button = (TaggedItem) item;

			child = LayoutInflater.from(context).inflate(R.layout.item_button, null);
			
			TextView title = (TextView) child.findViewById(R.id.etalon_title);
			TextView rightText = (TextView) child.findViewById(R.id.get_coupon_text);
			ImageView more = (ImageView) child.findViewById(R.id.btn_arrow);
			
			title.setText(button.tag);
			more.setScaleType(ScaleType.FIT_XY);
			more.setTag(button);
			
			rightText.setTag(button);
			
			clickListener = itemClickListener;
			// The right-hand text gets the listener here, and the whole button row gets the same
			// one after the switch.
			rightText.setOnClickListener(clickListener);
			

			break;
		}

		default:
			break;
		}

		if (child != null) {
			// The tag set here is the item itself, the same object for images, and it is what
			// onMeasure, onLayout and onConfirm read back; the item's state becomes the background
			// colour.
			child.setTag(item);
			child.setOnClickListener(clickListener);
			child.setBackgroundColor(item.state);
			this.addView(child);
		}
	}

	/**
	 * Requests the image and registers the view with the list adapter under imageWidth; cover
	 * images go through loadCoverImage, which skips the adapter.
	 */
	private void loadImage(String url, ImageView view) {
		imageLoader.load(url, view);
		adapter.putExtra(url, view, imageWidth);
	}
	private void loadCoverImage(String url, ImageView view) {
		imageLoader.load(url, view);
	}
	final String[] getUrls() {
		// Requires imageUrls to exist, which happens only once an image was added in a rank 10, 11
		// or 20 layout, the same case that attaches the listener calling this.
		int i, n = imageUrls.size();
		String[] urls = new String[n];
		for (i = 0; i < n; ++i)
			urls[i] = (String) imageUrls.get(i);
		return urls;
	}

	private void setClickListener(View.OnClickListener clickListener) {
		int i, n = getChildCount();
		for (i = 0; i < n; ++i)
			getChildAt(i).setOnClickListener(clickListener);
	}

	@Override
	public void onCancel() {
		// Only direct ImageView children, the image items, are checked, so photos inside option
		// cards are not reloaded here; any exception, such as a drawable that is not a
		// BitmapDrawable, stops the whole pass.
		try {
			int i, n = getChildCount();
			for (i = 0; i < n; ++i) {
				View viewChild = getChildAt(i);
				if (viewChild instanceof ImageView) {
					ImageView imageView = (ImageView) viewChild;
					BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
					if (drawable == null) {
						if (imageLoader != null) {
							LocatedItem el = (LocatedItem) imageView.getTag();
							imageLoader.load(el.place, imageView);
						}
						continue;
					}
					Bitmap bitmap = drawable.getBitmap();
					if (bitmap == null || bitmap.isRecycled()) {
						if (imageLoader != null) {
							LocatedItem el = (LocatedItem) imageView.getTag();
							imageLoader.load(el.place, imageView);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setItems(int cardType, Object mould, ImageLoader imgLoader, View.OnClickListener clickListener, BaseAdapter adapter) {
		// Unlike setButton, this also sets the adapter and imageWidth; both rebuild all children
		// from scratch.
		this.imageWidth = cardType;
		this.adapter = (PreloadListAdapter) adapter;
		this.mould = (ListingItem) mould;
		this.imageLoader = imgLoader;
		itemClickListener = clickListener;
		removeAllViews();
		addItems(getContext());
	}

	@Override
	public void setButton(Object object, ImageLoader imageLoader, View.OnClickListener clickListener) {
		
		mould = (ListingItem) object;
		this.imageLoader = imageLoader;
		itemClickListener = clickListener;
		removeAllViews();
		addItems(getContext());
	}
	
	@Override
	public void onConfirm() {
		// restore & refresh
		if (imageLoader != null) {
			// Clearing the disk cache comes first, then image items load their description, option
			// cards load url into option_photo and, when the layout has one, subImage into
			// cover_photo; text and button children are skipped, and any exception stops the
			// remaining children.
			ImageLoaderHelper.clearDiskCache();
			try {
			int i, n = getChildCount();
			for (i = 0; i < n; ++i) {
				View viewChild = getChildAt(i);
				BaseItem bi = (BaseItem) viewChild.getTag();
				if (bi.kind == 1) {
					loadImage(((DetailedItem) bi).description, (ImageView) viewChild);

				} else if (bi.kind == 3) {
					loadImage(((SearchOption) bi).url, (ImageView)viewChild.findViewById(R.id.option_photo));
					 ImageView imageView = (ImageView) viewChild.findViewById(R.id.cover_photo);
					if(imageView != null)
					 loadCoverImage(((SearchOption) bi).subImage, imageView);
				}
			}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onShow() {
		// Image children lose their drawable; other children whose tag's zoomMin is 3 have their
		// option and cover photo views reset.
		int i, n = getChildCount();
		for(i = 0; i < n; ++i) {
			 
				View viewChild = getChildAt(i);
				if (viewChild instanceof ImageView) {
					((ImageView) viewChild).setImageDrawable(null);
				} else {
					 
					MapBounds mapBounds = (MapBounds) viewChild.getTag();
					if( mapBounds!=null && mapBounds.zoomMin == 3 ){
						TimerImageView imgView = (TimerImageView) viewChild.findViewById(R.id.option_photo);
						imgView.reset();
						
						TimerImageView imgCoverView = (TimerImageView) viewChild.findViewById(R.id.cover_photo);
						if(imgCoverView != null)
							imgCoverView.reset();
					}
				}
			 
		}
	}

	 
	@Override
	public void onHide() {
		// Afterwards imageLoader is null, so onConfirm and onCancel load nothing until setItems,
		// setButton or setmLoader supply a loader again.
		if (imageUrls != null) {
			imageUrls.clear();
			imageUrls = null;
		}
		itemClickListener = null;
		
		adapter = null;
		imageLoader = null;
		
		
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Places each child at its item's left and top fractions of this view's size, keeping the
		// measured size; on a 1080 by 540 card an item with left 0.5 and top 0 lands at x 540, y
		// 0.
		int i, n = getChildCount();
		for (i = 0; i < n; ++i) {
			View child = getChildAt(i);
			BaseItem bi = (BaseItem) child.getTag();
			int l = (int) (bi.left * getWidth());
			int t = (int) (bi.top * getHeight());
			int r = l + child.getMeasuredWidth();
			int b = t + child.getMeasuredHeight();
			child.layout(l, t, r, b);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mould == null)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else {
			// Card width is the width spec's size and card height is that width times mould.score;
			// each child is measured exactly at right and bottom as fractions of those, rounded to
			// nearest. Example: width 1080 and score 0.5 give height 540, and an item with right
			// 0.5 and bottom 1.0 is measured 540 by 540.
			screenWidth = MeasureSpec.getSize(widthMeasureSpec);
			 
			double cellWidth = screenWidth;

			double cellHeight = cellWidth * mould.score;
			
			

			int i, n = getChildCount();
			for (i = 0; i < n; ++i) {
				View child = getChildAt(i);
				BaseItem bi = (BaseItem) child.getTag();

				int childW = (int) (cellWidth * bi.right + .5);
				int childH = (int) (cellHeight * bi.bottom + .5);

				child.measure(MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childH, MeasureSpec.EXACTLY));
			}

			int wPad = getPaddingLeft() + getPaddingRight();
			int hPad = getPaddingTop() + getPaddingBottom();

			// With non-negative padding these are the cell size plus padding, and resolveSize then
			// keeps them within the parent's limits.
			int widthSize = (int) Math.max(cellWidth + wPad, cellWidth);
			int heightSize = (int) Math.max(cellHeight + hPad, cellHeight);

			widthMeasureSpec = resolveSize(widthSize, widthMeasureSpec);
			heightMeasureSpec = resolveSize(heightSize, heightMeasureSpec);

			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		}
	}


	/**
	 * Affects only option cards built after the call.
	 */
	public void setBigView(boolean bigView) {
		this.bigView = bigView;
	}


	/**
	 * Read only while option cards are built, so it must be set before setItems or setButton to
	 * pick the smart layout.
	 */
	public void setCardType(int cardType) {
		this.cardType = cardType;
		
	}

	/**
	 * Replaces the loader without rebuilding the children.
	 */
	public void setmLoader(ImageLoader mlLoader) {
		this.imageLoader = mlLoader;
	}

 }
