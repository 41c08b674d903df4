/*
 * Shows a listing's images as a swipeable pager with a dot indicator, each page being one
 * ImageView built from the listing's items. setItems or setButton rebuild the imageViews list and
 * notify CarouselPagerAdapter, which reads that package-visible list directly, while
 * CarouselClickListener reads it back through getImgSrc. The ButtonPanelListener callbacks act on
 * the same list: onShow clears every drawable, onCancel reloads missing images, onConfirm clears
 * the disk cache and reloads all of them when a loader is set, and onHide drops the list and its
 * collaborators. Auto-looping follows window attachment, and only after setAutoLoop(true).
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.PreloadListAdapter;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class ImageCarouselView extends RelativeLayout implements ButtonPanelListener {

	private LayoutInflater inflater;
	private WrapContentHeightViewPager viewPager;
	private CarouselPagerAdapter pagerAdapter;
	CirclePageIndicator indicator;

	/**
	 * Holds the ImageView pages in display order; CarouselPagerAdapter reports zero pages while it
	 * is null.
	 */
	ArrayList imageViews = new ArrayList();
	private PreloadListAdapter adapter;
	private ArrayList imageSources;
	private int cardType;
	private boolean autoLoop = false;
	/**
	 * One listener instance serves every page; it tells pages apart through each view's R.id.index
	 * tag.
	 */
	private View.OnClickListener itemClickListener = new CarouselClickListener(this);

	
	public ImageCarouselView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this view as root attaches the layout's children to it, so the returned
		// layout is this view and the pager and indicator are found inside it.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.image_carousel, this);

		viewPager = (WrapContentHeightViewPager) layout.findViewById(R.id.image_carousel);

		pagerAdapter = new CarouselPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator) layout.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		
	}

	private void setmLoader(ImageLoader mlLoader) {
		imageLoader = mlLoader;
	}

	/**
	 * Derives the thumbnail form of an image string by removing a "-axis-0" marker whose axis
	 * grows with the item's right value: right 0.5 gives axis 360, so "pic-360-0.jpg" becomes
	 * "pic.jpg"; right below 0.45 removes "-200-0" and 0.9 or more removes "-480-0". A string
	 * without the marker comes back unchanged.
	 */
	String buildThumbnailUrl(DetailedItem item) {

		int axis = 200;

		if (item.right >= 0.9) {
			axis = 480;
		} else if (item.right >= 0.45) {
			axis = 360;
		}

		return item.description.replace(String.format("-%s-0", axis), "");
	}

	@Override
	public void onCancel() {
		// Asks the loader again, keyed by the page item's place, for every page whose drawable is
		// missing or whose bitmap is null or recycled; with no loader nothing is reloaded.
		int i, n = imageViews.size();
		for(i = 0; i < n; ++i) {
			try {
				ImageView imageView = (ImageView) imageViews.get(i);
				// A drawable that is not a BitmapDrawable, or a tag that is not a LocatedItem,
				// throws here, and the break below stops checking the remaining pages.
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
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

	@Override
	public void setItems(int cardType, Object mould, ImageLoader mlLoader, View.OnClickListener clickListener, BaseAdapter adapter) {
		// cardType is kept for onConfirm, which passes it to adapter.putExtra along with each
		// reloaded image.
		this.cardType = cardType;
		this.adapter = (PreloadListAdapter) adapter;
		// New pages go into a local list first, so the field keeps the old pages until the new
		// list is complete.
		ArrayList imageViews = new ArrayList();
		setmLoader(mlLoader);
		int index = 0;
		ListingItem listingItem = (ListingItem) mould;
		for (BaseItem item : (Iterable<BaseItem>) listingItem.owner) {
			ImageView imageView = new ImageView(getContext());
			// in these layouts a tap opens the images in the picture viewer
			if (listingItem.rank == 10 || listingItem.rank == 11 || listingItem.rank == 20) {

				imageView.setTag(item);
				// This position tag is what CarouselClickListener sends as the selected position,
				// and it matches the index of the page's entry in getImgSrc.
				imageView.setTag(R.id.index, index);
				imageView.setOnClickListener(itemClickListener);
			} else {
				imageView.setTag(item);
				imageView.setOnClickListener(clickListener);
			}

			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			++index;
		}
		// The old list is emptied before being replaced, so nothing keeps referring to the old
		// page views through it.
		this.imageViews.clear();
		this.imageViews = imageViews;
		// The dots appear only with two or more images; an empty or single-image listing hides
		// them.
		indicator.setVisibility(this.imageViews.size() > 1 ? View.VISIBLE : View.GONE);
		// Makes the pager read getCount again from the new list.
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void setButton(Object object, ImageLoader imageLoader, View.OnClickListener clickListener) {

		int index = 0;
		ArrayList imageViews = new ArrayList();
		
		setmLoader(imageLoader);
		ListingItem mould = (ListingItem) object;
		for (BaseItem item : (Iterable<BaseItem>) mould.owner) {
			ImageView imageView = new ImageView(getContext());
			// in these layouts a tap opens the images in the picture viewer
			if (mould.rank == 10 || mould.rank == 11 || mould.rank == 20) {

				imageView.setTag(item);
				imageView.setTag(R.id.index, index);
				imageView.setOnClickListener(itemClickListener);
			} else {
				imageView.setTag(item);
				imageView.setOnClickListener(clickListener);
			}

			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			++index;
		}
		this.imageViews.clear();
		this.imageViews = imageViews;
		indicator.setVisibility(this.imageViews.size() > 1 ? View.VISIBLE : View.GONE);
		pagerAdapter.notifyDataSetChanged();
		
		// Unlike setItems, this path also passes the auto-loop flag to the pager, and only when it
		// is on.
		if(autoLoop){
			viewPager.setAutoLoop(autoLoop);
		}
	}

	ImageLoader imageLoader = null;
	@Override
	public void onConfirm() {

		// restore & refresh
		if (imageLoader != null) {
			// The disk cache is cleared before each page is requested again by its description and
			// registered with the list adapter under cardType; a failure on any page abandons the
			// remaining ones.
			ImageLoaderHelper.clearDiskCache();

			try {
			int i, n = imageViews.size();
			for(i = 0; i < n; ++i) {
					ImageView imageView = (ImageView) imageViews.get(i);
					DetailedItem el = (DetailedItem) imageView.getTag();
					imageLoader.load(el.description, imageView);
					adapter.putExtra(el.description, imageView, cardType);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onShow() {
		 
		// Dropping every drawable leaves null drawables, which a later onCancel detects and
		// reloads.
		int i, n = imageViews.size();
		for (i = 0; i < n; ++i) {
			View viewItem = (View) imageViews.get(i);
			if (viewItem instanceof ImageView) {

				((ImageView) viewItem).setImageDrawable(null);

			}
		}
	}

	 
	@Override
	public void onHide() {
		// After this imageViews is null, so the pager adapter reports zero pages; the adapter,
		// inflater and list adapter references are released as well.
		if (imageViews != null) {
			imageViews.clear();
			imageViews = null;
		}
		
		if(imageSources != null ) {
			
			imageSources.clear();
			imageSources = null;
		}
		pagerAdapter = null;
		inflater = null;
		
		adapter = null;
	}

	/**
	 * 取得当前轮播的图组，以自定义URL格式表达
	 */
	public String[] getImgSrc() {

		if (imageSources == null)
			imageSources = new ArrayList();

		// One entry per page in page order, so array indices match the R.id.index tags; each joins
		// the full string and its thumbnail form with ";", for example "pic-360-0.jpg;pic.jpg".
		int i, n = imageViews.size();
		String[] imagSrc = new String[n];

		for (i = 0; i < n; ++i) {

			// A page whose item is not a DetailedItem throws ClassCastException here.
			DetailedItem el = (DetailedItem) ((ImageView) imageViews.get(i)).getTag();
			imagSrc[i] =el.description + ";" + buildThumbnailUrl(el);
		}
		return imagSrc;
	}

	/**
	 * @see android.view.View#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		// The loop starts only when enabled, while detaching always stops it.
		if(autoLoop){
			viewPager.startLoop();
		}
	}

	/**
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		viewPager.stopLoop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	/**
	 * Only records the flag; it takes effect on the next attach or setButton call and does not
	 * start or stop a running loop.
	 */
	public void setAutoLoop(boolean autoLoop) {
		this.autoLoop = autoLoop;
	}
}
