/*
 * Image carousel that fills a ViewPager with one ImageView per entry, plus a circle page
 * indicator. Entries come either from setButton, which tags each view with a MapBounds from a
 * TradeItem, or from setImageList, which tags each with a StringBuilder. ImageListPagerAdapter
 * reads imageViews and the loader to fetch each image when its page is attached. onShow strips the
 * drawables, onCancel reloads views left without a usable bitmap, and onHide drops the list,
 * loader and adapter.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.mould.types.advert.TradeItem;

import java.util.ArrayList;

public class ImageListView extends RelativeLayout implements ButtonPanelListener {

    private WrapContentHeightViewPager viewPager;
    private ImageListPagerAdapter pagerAdapter;
    /**
     * Shared with ImageListPagerAdapter, which reads it for the page count and the page views; it
     * is null after onHide.
     */
    ArrayList imageViews = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Set by setButton and used for LocatedItem tags, both here and in the pager adapter.
     */
    ImageLoader loader = null;
    private boolean autoLoop = false;
    private CirclePageIndicator indicator;

    public ImageListView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this layout, which becomes the parent returned here.
        RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.layout_show_phongroup, this);
        viewPager = (WrapContentHeightViewPager) parent.findViewById(R.id.pager);
        pagerAdapter = new ImageListPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        indicator = (CirclePageIndicator) parent.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

    }

    private void setmLoader(ImageLoader mLoader) {

        this.loader = mLoader;
    }

    @Override
    public void onCancel() {

        // Any failure, such as a drawable that is not a BitmapDrawable or a tag that is not a
        // LocatedItem, is printed and ends the loop for the remaining views.
        try {
            for (int i = 0, n = imageViews.size(); i < n; i++) {
                ImageView view = (ImageView) imageViews.get(i);

                BitmapDrawable bmpdraw = (BitmapDrawable) view.getDrawable();
                // A view with no drawable, for example after onShow, is reloaded from its
                // LocatedItem place when a loader is set.
                if (bmpdraw == null) {
                    if (loader != null) {
                        LocatedItem o = (LocatedItem) view.getTag();
                        loader.load(o.place, view);
                    }
                } else {
                    Bitmap bmp = bmpdraw.getBitmap();
                    // Missing or recycled bitmaps are reloaded the same way.
                    if (bmp == null || bmp.isRecycled()) {
                        if (loader != null) {
                            LocatedItem o = (LocatedItem) view.getTag();
                            loader.load(o.place, view);
                        }
                    }
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Accepts the call and does nothing with its arguments.
     */
    @Override
    public void setItems(int pos, Object o, ImageLoader loader, OnClickListener onClickListener, BaseAdapter adapter) {

    }

    @Override
    public void setButton(Object o, ImageLoader loader, OnClickListener onClickListener) {
        // The old views are dropped before the new ones are built, and the pager is notified
        // afterwards so it reads the new count.
        imageViews.clear();
        setmLoader(loader);
        TradeItem products = (TradeItem) o;
        // Iterates the TradeItem's owner field as MapBounds; each view keeps its item as its tag
        // so the adapter can load it.
        for (MapBounds product : (Iterable<MapBounds>) products.owner) {
            ImageView v = new ImageView(getContext());

            v.setTag(product);
            v.setOnClickListener(onClickListener);

            imageViews.add(v);
        }
        pagerAdapter.notifyDataSetChanged();
    }
    public void setImageList(ArrayList imgsrc, OnClickListener onClickListener) {
        imageViews.clear();

        for (StringBuilder product : (ArrayList<StringBuilder>) imgsrc) {
            ImageView v = new ImageView(getContext());

            v.setTag(product);
            v.setOnClickListener(onClickListener);
            // Center-crop fills the page while keeping the image's aspect ratio.
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageViews.add(v);
        }
        // With zero or one image, the indicator is hidden.
        if (imgsrc.size() <= 1) {
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }

        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onShow() {
        // Clears every drawable so the images are fetched again later, for example by onCancel.
        for (int i = 0, n = imageViews.size(); i < n; i++) {
            View view = (View) imageViews.get(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }

    @Override
    public void onHide() {
        // After this, imageViews is null and the adapter's getCount yields zero.
        loader = null;
        if (imageViews != null) {
            imageViews.clear();
            imageViews = null;
        }
        pagerAdapter = null;
        inflater = null;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }
}
