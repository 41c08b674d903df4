/*
 * Lays out a card from a TradeItem. Each entry in the item's owner collection becomes one child
 * view, chosen by the entry's zoomMin (1 image, 2 text, 3 inflated product card). Each child is
 * positioned and sized as fractions of this layout. setButton is the entry point: it stores the
 * item and image loader, rebuilds the children, then attaches the click listener to each one.
 * onMeasure derives the card height from its width and the item's weight, and onLayout places each
 * child using the MapBounds kept in its tag. The ButtonPanelListener callbacks clear images,
 * reload missing ones, or drop the loader.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.advert.FilterOption;
import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.mould.types.advert.ScheduleItem;
import com.quarivo.f2c.mould.types.advert.TradeItem;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.Iterator;

public class MouldLayout extends ViewGroup implements ButtonPanelListener
{
  static final String TAG = MouldLayout.class.getName();
  /**
   * Static, so it is shared by all instances and overwritten by each constructor with the
   * card_goods_price string. It is the format for both price labels.
   */
  public static String priceFormat;
  /**
   * When true, the product info background of zoomMin 3 cards is made transparent.
   */
  boolean fullscreen = false;
  static int instanceCount = 0;
  /**
   * May be null, in which case children are created without images. onHide clears it.
   */
  ImageLoader loader = null;
  private TradeItem data = null;
  /**
   * Starts as the display width and is replaced by the measured width in onMeasure. createItemView
   * scales text sizes by it, so text built before the first measure uses the screen width.
   */
  int width;

  public MouldLayout(Context context)
  {
    super(context);
    this.width = context.getResources().getDisplayMetrics().widthPixels;
    priceFormat = context.getResources().getString(R.string.card_goods_price);
  }

  public MouldLayout(Context context, boolean isFullscreen)
  {
    super(context);
    this.fullscreen = isFullscreen;
    this.width = context.getResources().getDisplayMetrics().widthPixels;
    priceFormat = context.getResources().getString(R.string.card_goods_price);
  }

  /**
   * Clears the image loader's disk cache, then adds one child per owner entry in iteration order,
   * so later entries are drawn over earlier ones. setButton calls it right after removeAllViews.
   */
  private void addItems(Context context)
  {
    ImageLoaderHelper.clearDiskCache();
    Iterator iterator = this.data.owner.iterator();
    while (iterator.hasNext())
      createItemView(context, (MapBounds)iterator.next());
  }

  /**
   * Builds one child for a bound and tags the child with that bound. onLayout, onMeasure and
   * onShow all read the tag.
   */
  private void createItemView(Context context, MapBounds bound) {
      View view = null;
      switch (bound.zoomMin) {
          case 1: {
              LocatedItem locatedItem = (LocatedItem) bound;

              // A distance above 1 starts a countdown measured from the current time shifted by
              // F2CApplication.lastChangeTime. Otherwise a TimerImageView is still used, but no
              // countdown starts.
              if (locatedItem.distance > 1L) {
                  TimerImageView timerImageView = new TimerImageView(context);
                  view = timerImageView;
                  timerImageView.startCountdown(System.currentTimeMillis() + F2CApplication.lastChangeTime, locatedItem.distance);
              } else {
                  ImageView imageView = new TimerImageView(context);
                  view = imageView;
              }
              ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
              // The image loads only when a loader is set. onCancel can fetch it later using the
              // same tag.
              if (this.loader != null)
                  this.loader.load(locatedItem.place, (ImageView) view);
              view.setPadding(0, 0, 0, 0);
              break;
          }
          case 2:

          {
              ScheduleItem scheduleItem = (ScheduleItem) bound;
              // A timestamp above 1 gives a counting TimerTextView. Otherwise a plain TextView
              // coloured with endHour is used.
              if (scheduleItem.timestamp > 1L) {
                  TimerTextView timerTextView = new TimerTextView(context, null);
                  view = timerTextView;
                  timerTextView.startCountdown(System.currentTimeMillis() + F2CApplication.lastChangeTime, scheduleItem.timestamp);
              } else {
                  TextView textView = new TextView(context);
                  view = textView;
                  textView.setTextColor(scheduleItem.endHour);
              }
              ((TextView) view).setText(scheduleItem.title);

              // The text size set below is startHour scaled by width/640 and truncated. Example:
              // startHour 32 on a 1080 px width gives 32 × 1.6875 = 54 px.
              int gravity;
              // These are Gravity flag values: 19 is CENTER_VERTICAL|LEFT, 17 is CENTER, and 21 is
              // CENTER_VERTICAL|RIGHT. Any dayOfWeek other than 1 or 2 aligns the text right.
              if (scheduleItem.dayOfWeek == 1)
                  gravity = 19;
              else if (scheduleItem.dayOfWeek == 2)
                  gravity = 17;
              else
                  gravity = 21;

              ((TextView) view).setGravity(gravity);
              // text size is given for a 640px wide screen
              ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (scheduleItem.startHour * (this.width / 640.0F)));
              break;
          }

          case 3:
              FilterOption filterOption = (FilterOption) bound;
              // Inflates without a parent, so the layout's own layout params are dropped and its
              // size comes only from onMeasure.
              view = LayoutInflater.from(context).inflate(R.layout.mould_layout, null);

              if (this.fullscreen)
                  view.findViewById(R.id.product_info_container).setBackgroundColor(Color.TRANSPARENT);
              TimerImageView timerImageView = (TimerImageView) view.findViewById(R.id.mould_image);
              TextView title = (TextView) view.findViewById(R.id.product_title);
              TextView discount = (TextView) view.findViewById(R.id.product_sale_price);
              TextView price = (TextView) view.findViewById(R.id.product_original_price);

              // sortOrder is a bit set. FLAG_ONE shows the title, FLAG_TWO shows the
              // struck-through original price from minValue, and FLAG_FOUR shows the sale price
              // from maxValue. An unset bit hides that label. A value of zero or below hides the
              // whole info container.
              int optionFlag = filterOption.sortOrder;
              if (optionFlag > 0) {
                  if ((FilterOption.FLAG_ONE & optionFlag) != FilterOption.FLAG_ONE)
                      title.setVisibility(View.GONE);
                  else
                      title.setText(filterOption.label);

                  if ((FilterOption.FLAG_TWO & optionFlag) != FilterOption.FLAG_TWO)
                      price.setVisibility(View.GONE);
                  else {
                      // Both prices pass through formatMoney, then normalizeAmount, and are then
                      // inserted into priceFormat.
                      price.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(filterOption.minValue))));
                      // setFlags replaces the paint's flags, so anti-aliasing is added back
                      // alongside the strike-through.
                      price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                  }
                  if ((FilterOption.FLAG_FOUR & optionFlag) != FilterOption.FLAG_FOUR)
                      discount.setVisibility(View.GONE);
                  else
                      discount.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(filterOption.maxValue))));

                  // A minValue of -1 overrides the flags: the original price is hidden and the
                  // sale label's text becomes the no-discount text. The sale label stays hidden if
                  // FLAG_FOUR was unset.
                  if (filterOption.minValue == -1.0D) {
                      price.setVisibility(View.GONE);
                      discount.setText(R.string.text_mould_no_discount);
                  }
              } else {
                  view.findViewById(R.id.product_info_container).setVisibility(View.GONE);
              }
              // The countdown runs only when time is above 1, on the card's TimerImageView.
              if (filterOption.time > 1L)
                  timerImageView.startCountdown(System.currentTimeMillis() + F2CApplication.lastChangeTime, filterOption.time);
              timerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
              if (this.loader != null) {
                  this.loader.load(filterOption.url, timerImageView);
                  break;
              }
              break;
          default:
              break;
      }

      // The tag is the bound itself. onMeasure and onLayout cast it back to MapBounds for every
      // child.
      view.setTag(bound);
      addView(view);
  }

  /**
   * Iterates over the current children, so it must run after addItems. Children added later get no
   * listener.
   */
  private void setClickListener(View.OnClickListener listener)
  {
    int count = getChildCount();
    for (int i = 0; i < count; i++)
      getChildAt(i).setOnClickListener(listener);
  }

  /**
   * Reloads the image of every ImageView child whose drawable is null, or whose bitmap is null or
   * recycled, using the LocatedItem in the child's tag. The whole loop sits inside one try block.
   * Any exception, such as a drawable that is not a BitmapDrawable, is printed, and the remaining
   * children are skipped.
   */
  @Override
  public void onCancel()
  {
    try
    {
      int count = getChildCount();
      for (int i = 0; i < count; i++)
      {
        View child = getChildAt(i);
        if ((child instanceof ImageView))
        {
          ImageView imageView = (ImageView)child;
          BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
          // reload images that are missing or whose bitmap was recycled
          if (drawable == null)
          {
            if (this.loader != null)
            {
              LocatedItem locatedItem = (LocatedItem)imageView.getTag();
              this.loader.load(locatedItem.place, imageView);
            }
          }
          else
          {
            Bitmap bitmap = drawable.getBitmap();
            if (((bitmap == null) || (bitmap.isRecycled())) && (this.loader != null))
            {
              LocatedItem locatedItem = (LocatedItem)imageView.getTag();
              this.loader.load(locatedItem.place, imageView);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onConfirm()
  {
  }

  /**
   * Dropping the loader makes later createItemView and onCancel calls skip image loading until
   * setButton or setmLoader supplies a new one.
   */
  @Override
  public void onHide()
  {
    this.loader = null;
  }

  /**
   * Clears the drawable of every ImageView child. For zoomMin 3 cards it cancels the countdown on
   * the view with id homecard_iv_goodsimg. Other children are left unchanged.
   */
  @Override
  public void onShow()
  {
    int count = getChildCount();
    for (int i = 0; i < count; i++)
    {
      View child = getChildAt(i);
      if ((child instanceof ImageView))
        ((ImageView)child).setImageDrawable(null);
      else
      {
        MapBounds bound = (MapBounds)child.getTag();
        if ((bound != null) && (bound.zoomMin == 3))
          ((TimerImageView)child.findViewById(R.id.homecard_iv_goodsimg)).cancelCountdown();
      }
    }
  }

  /**
   * Example: north 0.25 and south 0.5 in a 720 by 360 layout put the child's top-left corner at
   * (180, 180). Its size is whatever onMeasure gave it, and padding is not added to the position.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int count = getChildCount();
    for (int i = 0; i < count; i++)
    {
      View child = getChildAt(i);
      MapBounds bound = (MapBounds)child.getTag();
      // child offsets are fractions of this view's size
      int x = (int)(bound.north * getWidth());
      int y = (int)(bound.south * getHeight());
      child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }
  }

  /**
   * Without data, the default ViewGroup measuring applies and the children are not measured.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (this.data == null)
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    else
    {
      this.width = View.MeasureSpec.getSize(widthMeasureSpec);
      double widthValue = this.width;
      // the height follows from the width and the mould's ratio
      double height = this.data.weight * widthValue;
      int count = getChildCount();
      for (int i = 0; i < count; i++)
      {
        View child = getChildAt(i);
        MapBounds bound = (MapBounds)child.getTag();
        // Example: a width of 720 and a weight of 0.5 give a height of 360. A child with east 0.5
        // and west 0.25 is then measured at exactly 360 by 90, with +0.5 rounding to the nearest
        // pixel.
        int childWidth = (int)(this.width * bound.east + 0.5D);
        int childHeight = (int)(bound.west * height + 0.5D);
        child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
      }
      int horizontalPadding = getPaddingLeft() + getPaddingRight();
      int verticalPadding = getPaddingTop() + getPaddingBottom();
      // With non-negative padding, the max is simply the width plus the padding. resolveSize then
      // fits each size to the parent's spec.
      int measuredWidth = Math.max(horizontalPadding + this.width, this.width);
      int measuredHeight = (int)Math.max(verticalPadding + height, height);
      setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }
  }

  /**
   * The order matters. The item and loader must be stored before addItems reads them. Old children
   * are removed first so entries are not duplicated. The listener is attached last so that it
   * reaches the new children.
   */
  @Override
  public void setButton(Object item, ImageLoader imageLoader, View.OnClickListener listener)
  {
    this.data = ((TradeItem)item);
    this.loader = imageLoader;
    removeAllViews();
    addItems(getContext());
    setClickListener(listener);
  }

  @Override
  public void setItems(int position, Object item, ImageLoader imageLoader, View.OnClickListener listener, BaseAdapter adapter)
  {
  }

  /**
   * Replaces the loader without rebuilding the children, so only images loaded afterwards, for
   * example through onCancel, use it.
   */
  public void setmLoader(ImageLoader imageLoader)
  {
    this.loader = imageLoader;
  }
}
