/*
 * Lays out one card of mixed items, each placed and sized by ratios of the card's width. bindData
 * or bindWithAdapter stores the card data, image loader and click listener, removes the old
 * children and builds one child per item in list order, tagging each child with its item; unknown
 * item types add nothing. onMeasure makes the card heightRatio times the measured width and gives
 * each child an exact size from its own ratios, and onLayout places children at leftRatio and
 * topRatio of the card. reloadImages, recycleViews, restoreImages and release manage image
 * content, countdowns and held references between binds.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ImageAdapter;
import com.quarivo.f2c.mould.types.card.CardData;
import com.quarivo.f2c.mould.types.card.CardItem;
import com.quarivo.f2c.mould.types.card.CardTag;
import com.quarivo.f2c.mould.types.card.ImageItem;
import com.quarivo.f2c.mould.types.card.ImageTag;
import com.quarivo.f2c.mould.types.card.LinkItem;
import com.quarivo.f2c.mould.types.card.PriceFlags;
import com.quarivo.f2c.mould.types.card.PriceItem;
import com.quarivo.f2c.mould.types.card.TextItem;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PriceUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeCardView extends ViewGroup
					implements CardCallbacks {
    static final String TAG = HomeCardView.class.getName();
	/**
	 * Static, so it is shared by every card and overwritten by each constructor except the
	 * hideBackground one.
	 */
	static int itemSpacing = 0;

	private CardData data = null;
    boolean hideBackground = false;
	/**
	 * addItem only ever sets this to true, so once a price item wider than 0.75 appears, later
	 * price items in this view also get the big layout until setBigView(false) is called.
	 */
	boolean bigView = false;

    /**
     * Given to image items of preview styles in place of the bound listener.
     */
    private View.OnClickListener previewClickListener = new CardClickListener(this);

	ImageLoader loader = null;

	/**
	 * Starts as the display width and is replaced by the measured width in onMeasure; text sizes
	 * in addItem use whichever value it holds at bind time.
	 */
	int screenWidth;

	/**
	 * Static and overwritten by every constructor; each price is passed through String.format with
	 * this format.
	 */
	public static String priceFormat;

    public HomeCardView(Context context) {
        super(context);
        priceFormat = context.getResources().getString(R.string.price_format);
        itemSpacing = (int) context.getResources().getDimension(R.dimen.item_spacing);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Unlike the other constructors, this one leaves itemSpacing at whatever value it already
     * holds.
     */
    public HomeCardView(Context context, boolean hideBackground) {
        super(context);
        this.hideBackground = hideBackground;
        priceFormat = context.getResources().getString(R.string.price_format);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public HomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        priceFormat = context.getResources().getString(R.string.price_format);
        itemSpacing = (int) context.getResources().getDimension(R.dimen.item_spacing);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
	
	/**
	 * Picks a size from the width ratio (at least 0.9 gives 480, at least 0.45 gives 360,
	 * otherwise 200) and removes "-size-0" from the URL. With widthRatio 0.5, "a-360-0.jpg"
	 * becomes "a.jpg"; a URL without that exact text comes back unchanged.
	 */
	private String stripSizeSuffix(ImageItem item) {
		String url = item.url;
		int sz = 200;
		if (item.widthRatio >= 0.9) {
			sz = 480;
		} else if (item.widthRatio >= 0.45) {
			sz = 360;
		}
		String suffix = String.format("-%s-0", sz);
		return url.replace(suffix, "");
	}

	/**
	 * Requires data to be set. Clearing urls keeps the preview list in step with the current
	 * items, and adding in list order makes child index match item index, with later items drawn
	 * on top.
	 */
	private void addItems(Context context) {
		if (urls != null)
			urls.clear();
		Iterator<CardItem> iterator = data.items.iterator();
		while (iterator.hasNext()) {
			CardItem item = iterator.next();
			addItem(context, item);
		}
	}
	
	/**
	 * The child built for each type is tagged with its CardItem at the end, replacing any earlier
	 * tag; onMeasure, onLayout and reloadImages read that tag. If no child is built, nothing is
	 * added and the item takes no space.
	 */
	private void addItem(Context context, CardItem item) {
		View child = null;
		View.OnClickListener clickListener = null;
		switch (item.type) {
		case 1:
			ImageItem imageItem = (ImageItem) item;
			// An end time above 1 starts a countdown from the current time shifted by
			// F2CApplication.timeOffset. Both branches build a TimerImageView, so every type-1
			// child can be treated as an ImageView later.
			if (imageItem.endTime > 1) {
				TimerImageView view = new TimerImageView(context);
				view.startCountdown(
						System.currentTimeMillis() + F2CApplication.timeOffset,
						imageItem.endTime);
				child = view;
			} else {
				child = new TimerImageView(context);
			}
            ((ImageView)child).setScaleType(ImageView.ScaleType.CENTER_CROP);
            child.setTag(item);
            clickListener = this.clickListener;
            // Preview styles collect "url;url without size suffix" pairs and open the preview on click.
            if (data.style == 10 || data.style == 11 || data.style == 20) {
        		if (urls == null)
        			urls = new ArrayList<String>();
        		// Each entry pairs the shown URL with its size-free form, so getUrls returns one
        		// entry per preview image in item order.
        		urls.add(imageItem.url + ";" + stripSizeSuffix(imageItem));
            	clickListener = previewClickListener;
            }
            child.setPadding(0, 0, 0, 0);
			break;
		case 2:
			// The text size is scaled from a 640-pixel-wide reference: textSize 24 on a
			// 1080-pixel-wide screen gives 24 * 1080 / 640 = 40.5, truncated to 40 px.
			TextItem textItem = (TextItem) item;
			if (textItem.timerEnd > 1) {
				TimerTextView textView = new TimerTextView(context, null);
				textView.startCountdown(
						System.currentTimeMillis() + F2CApplication.timeOffset,
						textItem.timerEnd);
				child = textView;
			} else {
				TextView view = new TextView(context);
				view.setTextColor(textItem.textColor);
				child = view;
			}
			((TextView)child).setText(textItem.text);
			
			// Alignment 1 gives left and vertically centered, 2 gives centered, and any other
			// value gives right and vertically centered.
			int gravity = textItem.alignment == 1 ? Gravity.LEFT
					| Gravity.CENTER_VERTICAL
					: (textItem.alignment == 2 ? Gravity.CENTER
							: Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			((TextView)child).setGravity(gravity);

			((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textItem.textSize * (screenWidth / 640.0f)));

			((TextView) child).setSingleLine(true);
			((TextView) child).setEllipsize(TextUtils.TruncateAt.END);

            clickListener = this.clickListener;
			
			break;
		case 3:
			PriceItem priceItem = (PriceItem) item;
			LayoutInflater factory = LayoutInflater.from(context);
			if (priceItem.widthRatio > 0.75) {
				bigView = true;
			}
			child = factory.inflate((bigView) ? R.layout.layout_price_big
					: R.layout.layout_price, null);

            // Color 0 is fully transparent, so this clears the container's background.
            if (hideBackground) {
                child.findViewById(R.id.price_container).setBackgroundColor(0);
            }

			TimerImageView priceImageView = (TimerImageView) child
					.findViewById(R.id.price_background);
			TextView priceTagView = (TextView) child
					.findViewById(R.id.price_tag);
			TextView priceTextView = (TextView) child
					.findViewById(R.id.price_code);
			TextView originalPriceTextView = (TextView) child
					.findViewById(R.id.price_original);
			TextView promptTextView = (TextView) child.findViewById(R.id.promptTv);
			
			// With an empty prompt the prompt view keeps whatever visibility the layout gives it.
			if (!TextUtils.isEmpty(priceItem.prompt)) {
				promptTextView.setText("" + priceItem.prompt);
				promptTextView.setVisibility(View.VISIBLE);
			}
			
			int flag = priceItem.flags;
			// Flags of zero or less hide the whole price container; otherwise each missing bit
			// among SHOW_TAG, SHOW_ORIGINAL_PRICE and SHOW_PRICE hides its own view.
			if (flag > 0) {
				if ((PriceFlags.SHOW_TAG & flag) != PriceFlags.SHOW_TAG) {
					priceTagView.setVisibility(View.GONE);
				} else {
					priceTagView.setText(priceItem.tagText);
				}
				if ((PriceFlags.SHOW_ORIGINAL_PRICE & flag) != PriceFlags.SHOW_ORIGINAL_PRICE) {
					originalPriceTextView.setVisibility(View.GONE);
				} else {
					originalPriceTextView
							.setText(String.format(
									priceFormat, PriceUtils.formatPrice(PriceUtils.roundPrice(priceItem.originalPrice))));
					originalPriceTextView
							.getPaint()
							.setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG
											| Paint.ANTI_ALIAS_FLAG);
				}
				if ((PriceFlags.SHOW_PRICE & flag) != PriceFlags.SHOW_PRICE) {
					priceTextView.setVisibility(View.GONE);
				} else {
					priceTextView
							.setText(String.format(
									priceFormat, PriceUtils.formatPrice(PriceUtils.roundPrice(priceItem.price))));
				}
				// An original price of -1 marks the item as free, hiding the original price and
				// replacing the price text whatever the flag bits say; the price view stays hidden
				// if SHOW_PRICE was clear.
				if (priceItem.originalPrice == -1) {
					originalPriceTextView.setVisibility(View.GONE);
					priceTextView.setText(R.string.free);
				}
			} else {
				child.findViewById(R.id.price_container).setVisibility(
						View.GONE);
			}
			if (priceItem.endTime > 1) {
				priceImageView.startCountdown(System.currentTimeMillis()
						+ F2CApplication.timeOffset, priceItem.endTime);
			}
			priceImageView.setTag(priceItem);
			priceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            clickListener = this.clickListener;

			break;
		case 4:
			LinkItem linkItem = (LinkItem) item;
			factory = LayoutInflater.from(context);
			child = factory.inflate(R.layout.layout_link, null);

			TextView titleTextView = (TextView) child
					.findViewById(R.id.link_title);
			TextView linkTextView = (TextView) child
					.findViewById(R.id.link_text);
			ImageView bubbleImageView = (ImageView) child
					.findViewById(R.id.link_bubble);
			titleTextView.setText(linkItem.title);
			
			bubbleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			bubbleImageView.setTag(linkItem);
			
			linkTextView.setTag(linkItem);
			clickListener = this.clickListener;
			// The link text gets the listener itself, because the shared step below sets it only
			// on the inflated root.
			linkTextView.setOnClickListener(clickListener);
		default:
			break;
		}

        // item.backgroundColor is applied to the root of inflated layouts as well, after the
        // type-specific setup.
        if (child != null) {
            child.setTag(item);
            child.setOnClickListener(clickListener);
            child.setBackgroundColor(item.backgroundColor);
            addView(child);
        }
	}

	/**
	 * Needs the loader; the adapter, set only by bindWithAdapter, is used when present.
	 */
	private void loadItemImage(CardItem cardItem, ImageView imageView) {
		// Type-3 items reach here too, with their price background view. When an adapter is bound,
		// it loads the same URL into the same view after the loader does.
		ImageItem imageItem = (ImageItem) cardItem;
        loader.displayImage(imageItem.url, imageView);
        if (adapter != null)
            adapter.loadImage(imageItem.url, imageView, imageMode);
	}

	private View.OnClickListener clickListener;

    private ImageAdapter adapter;

    /**
     * Passed through to the adapter's loadImage; only bindWithAdapter sets it.
     */
    private int imageMode;

	/**
	 * urls stays null until a preview-style image item has been added, so a call before then
	 * throws a NullPointerException.
	 */
	final String[] getUrls() {
		int l = urls.size();
		String[] array = new String[l];
		for (int i = 0; i < l; i++) {
			array[i] = urls.get(i);
		}
		return array;
	}

	/**
	 * Replaces the listener on every direct child, including preview images; the nested link text
	 * keeps the listener set in addItem.
	 */
	private void setClickListener(OnClickListener listener) {
		int l = getChildCount();
		for (int i = 0; i < l; i++) {
			View v = getChildAt(i);
			v.setOnClickListener(listener);
		}
	}

	private ArrayList<String> urls;

	@Override
	public void reloadImages() {
		if (loader != null) {
			ImageLoaderHelper.getLoader().resume();
			try {
				int l = getChildCount();
				for (int i = 0; i < l; i++) {
					View child = getChildAt(i);
					CardItem cardItem = (CardItem) child.getTag();
					if (cardItem.type == 1) {
						loadItemImage(cardItem, (ImageView) child);
					} else if (cardItem.type == 3) {
						loadItemImage(cardItem, (ImageView) child
								.findViewById(R.id.price_background));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    @Override
    public void bindWithAdapter(int imageMode, Object data, ImageLoader loader,
                                OnClickListener listener, BaseAdapter adapter) {
        // Every field is set before addItems, because addItem reads data and clickListener; the
        // cast throws unless the adapter is an ImageAdapter.
        this.imageMode = imageMode;
        this.adapter = (ImageAdapter) adapter;
		this.data = (CardData) data;
		this.loader = loader;
        this.clickListener = listener;
        removeAllViews();
		addItems(getContext());
    }

	@Override
	public void bindData(Object data, ImageLoader loader, OnClickListener listener) {
		// Unlike bindWithAdapter, this leaves adapter and imageMode as the previous bind set them.
		this.data = (CardData) data;
		this.loader = loader;
        this.clickListener = listener;
		removeAllViews();
		addItems(getContext());
	}

	@Override
    public void recycleViews() {
		// Image children drop their drawables, and price children stop their background countdown;
		// reloadImages or restoreImages fills the images in again.
		int l = getChildCount();
		for (int i = 0; i < l; i++) {
			View child = getChildAt(i);
			if (child instanceof ImageView) {
				((ImageView) child).setImageDrawable(null);
			} else {
				CardTag tag = (CardTag) child.getTag();
				if (tag != null && tag.type == 3) {
					((TimerImageView) child.findViewById(R.id.price_background)).stopCountdown();
				}
			}
		}
	}

	@Override
    public void restoreImages() {
		try {
			int l = getChildCount();
			for (int i = 0; i < l; i++) {
				View child = getChildAt(i);
				// An image is reloaded only when it has no drawable or its bitmap is gone or
				// recycled. A drawable that is not a BitmapDrawable throws, and the exception ends
				// the loop.
				if (child instanceof ImageView) {
					ImageView imageView = (ImageView) child;
					BitmapDrawable drawable = (BitmapDrawable) imageView
							.getDrawable();
					if (drawable == null) {
                        if (loader != null) {
                            ImageTag tag = (ImageTag) imageView.getTag();
                            loader.displayImage(tag.imageUrl, imageView);
                        }
						continue;
					}
					Bitmap bitmap = drawable.getBitmap();
					if (bitmap == null || bitmap.isRecycled()) {
                        if (loader != null) {
                            ImageTag tag = (ImageTag) imageView.getTag();
                            loader.displayImage(tag.imageUrl, imageView);
                        }
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    public void release() {
		// Children are kept, but with loader null, reloadImages does nothing until the view is
		// bound again.
		if (urls != null) {
			urls.clear();
			urls = null;
		}
		clickListener = null;
        adapter = null;
        loader = null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are positioned by ratios of the card's own size, with padding ignored;
		// leftRatio 0.5 on a 720-pixel card gives left 360. Sizes come from onMeasure.
		int l4 = getChildCount();
		
		for (int i = 0; i < l4; i++) {
			View child = getChildAt(i);
			CardItem item = (CardItem) child.getTag();
			int left = (int) (item.leftRatio * getWidth());
			int top = (int) (item.topRatio * getHeight());
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Without data this falls back to the default ViewGroup measurement. With width 720 and
        // data.heightRatio 0.5 the card is 360 tall, and an item with widthRatio 0.5 and
        // heightRatio 0.25 is measured at exactly 360 by 90, each rounded to the nearest pixel.
        // Padding is added before resolveSize fits the result to the parent's specs.
        if (data == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            screenWidth = MeasureSpec.getSize(widthMeasureSpec);

            double totalWidth = screenWidth;
            double totalHeight = data.heightRatio * totalWidth;

            int cnt = getChildCount();
            for (int i = 0; i < cnt; ++ i) {
                View child = getChildAt(i);
                CardItem item = (CardItem) child.getTag();

                int width = (int) (screenWidth * item.widthRatio + 0.5);
                int height = (int) (item.heightRatio * totalHeight + 0.5);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }

            int w = getPaddingLeft() + getPaddingRight() + screenWidth;
            int h = (int) (getPaddingTop() + getPaddingBottom() + totalHeight);
            w = Math.max(w, screenWidth);
            h = (int) Math.max(h, totalHeight);

            setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        }
	}

    /**
     * Call with false before rebinding to let price items use the normal layout again, since
     * addItem never resets this.
     */
    public void setBigView(boolean bigView) {
        this.bigView = bigView;
    }

    /**
     * Only swaps the loader; children are not rebuilt.
     */
    public void setmLoader(ImageLoader loader) {
        this.loader = loader;
    }
}
