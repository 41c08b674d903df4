/*
 * Shows a paged set of images in a ViewPager with a circle indicator inflated from a layout.
 * setItems builds one ImageView per URL, keeps the URL as the view's plain tag and its index under
 * a keyed tag, replaces imageViews and notifies the pager adapter. Loading is a separate step:
 * start or onConfirm hands each stored URL to the ImageLoader given to setItems. onHide releases
 * the lists, adapter and inflater.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class ImageCarousel extends RelativeLayout implements
		ButtonPanelListener {
	CirclePageIndicator indicator;
	private ViewPager viewPager;
	private ImageCarouselPagerAdapter pagerAdapter;
	private LayoutInflater inflater;
	private ArrayList imageSources;
	/**
	 * Page ImageViews in display order; setItems replaces the list and onHide sets it to null.
	 */
	ArrayList imageViews = new ArrayList();
	/**
	 * Edge length that getImgSrc passes to appendSizeSuffix as both width and height.
	 */
	private int imageSize = 150;

	private View.OnClickListener clickListener = new ImageCarouselClickListener(
			this);

	ImageLoader loader = null;

	public ImageCarousel(Context context) {

		super(context);

		init(context);

	}

	private void init(Context context) {

		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));

		RelativeLayout layout = (RelativeLayout) this.inflater.inflate(
				R.layout.dummy_carousel, this);

		this.viewPager = ((ViewPager) layout
				.findViewById(R.id.viewPagerCarousel));

		this.pagerAdapter = new ImageCarouselPagerAdapter(this);

		this.viewPager.setAdapter(this.pagerAdapter);

		this.indicator = ((CirclePageIndicator) layout
				.findViewById(R.id.carousel_indicator));

		this.indicator.setViewPager(this.viewPager);

	}

	private void setmLoader(ImageLoader mLoader) {
		this.loader = mLoader;
	}

	public void onCancel() {
	}

	/**
	 * pos, receiver and adapter are not read. viewData must be a String[] or the cast throws
	 * ClassCastException, and an empty array leaves no pages.
	 */
	public void setItems(int pos, Object viewData, ImageLoader mLoader,
			View.OnClickListener receiver, BaseAdapter adapter) {
		ArrayList views = new ArrayList();
		setmLoader(mLoader);

		String[] images = (String[]) viewData;
		int i = 0;
		for (String image : images) {
			ImageView imageView = new ImageView(getContext());
			imageView.setTag(image);
			// The index goes under a keyed tag so the plain tag keeps the URL that onConfirm and
			// getImgSrc read back.
			imageView.setTag(Integer.valueOf(R.id.ll_user_info), Integer
					.valueOf(i++));
			imageView.setOnClickListener(this.clickListener);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			views.add(imageView);
		}
		this.imageViews.clear();
		this.imageViews = views;

		// The indicator is shown only for two or more images.
		this.indicator
				.setVisibility(this.imageViews.size() > 1 ? View.VISIBLE
						: View.GONE);
		this.pagerAdapter.notifyDataSetChanged();
	}

	public void setImages(int pos, Object viewData, ImageLoader mLoader,
			View.OnClickListener receiver, BaseAdapter adapter) {
		setItems(pos, viewData, mLoader, receiver, adapter);
	}

	/**
	 * Loads the images set by setImages.
	 */
	public void start() {
		onConfirm();
	}

	public void setButton(Object viewData, ImageLoader mLoader,
			View.OnClickListener receiver) {
	}

	/**
	 * Does nothing until a loader has been supplied. It clears the disk cache first, then loads
	 * each URL into its view; an exception stops the remaining loads and is only printed.
	 */
	public void onConfirm() {

		if (this.loader != null) {
			ImageLoaderHelper.clearDiskCache();

			int size = this.imageViews.size();
			try {
				for (int i = 0; i < size; i++) {
					ImageView imgView = (ImageView) this.imageViews.get(i);
					String url = (String) imgView.getTag();
					this.loader.load(url, imgView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes the drawable from every page view.
	 */
	public void onShow() {
		int size = this.imageViews.size();
		for (int i = 0; i < size; i++) {

			View v = (View) this.imageViews.get(i);

			if ((v instanceof ImageView)) {
				((ImageView) v).setImageDrawable(null);
			}
		}
	}

	public void onHide() {
		if (this.imageViews != null) {
			this.imageViews.clear();
			this.imageViews = null;
		}
		if (this.imageSources != null) {
			this.imageSources.clear();
			this.imageSources = null;
		}
		this.pagerAdapter = null;
		this.inflater = null;
	}

	public String[] getImgSrc() {
		if (this.imageSources == null) {
			this.imageSources = new ArrayList();
		}
		// Each entry is appendSizeSuffix(url, 150, 150), then a semicolon, then the unchanged URL.
		String[] images = new String[this.imageViews.size()];
		int i = 0;
		for (int length = images.length; i < length; i++) {
			String image = (String) ((ImageView) this.imageViews.get(i))
					.getTag();
			images[i] = (ApiRequestBuilder.appendSizeSuffix(image,
					this.imageSize, this.imageSize) + ";" + image);
		}
		return images;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
