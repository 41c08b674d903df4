/*
 * Image slider that shows one ImageView per item of a ListingItem in a ViewPager, with a circle
 * page indicator shown only when there is more than one image. setItems and setButton build the
 * views and tag each with its item. For ranks 10, 11 and 20, a view also stores its index and
 * opens the full-size viewer through ImageClickListener; otherwise it uses the caller's listener.
 * Images load through the ImageLoader passed in, keyed by the item's description. setItems also
 * keeps the list adapter and position that onConfirm reports to, and onHide releases the lists and
 * adapters.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.PreloadListAdapter;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class ImageSliderView extends RelativeLayout implements ButtonPanelListener {
    /**
     * Read by ImagePagerAdapter for the page count and views; it is replaced rather than mutated
     * when items are set, and it is null after onHide.
     */
    ArrayList imageViews = new ArrayList();
    CirclePageIndicator indicator;
    private boolean autoLoop = false;
    private ViewPager viewPager;
    /**
     * One shared listener for all views whose rank opens the full-size viewer.
     */
    private View.OnClickListener clickListener = new ImageClickListener(this);
    ImageLoader loader = null;
    private ImagePagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    private PreloadListAdapter listAdapter;
    /**
     * List position given to setItems and passed back through listAdapter.putExtra in onConfirm.
     */
    private int currentPosition;
    private ArrayList imgSrcCache;

    public ImageSliderView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.widget_photo_slider, this);
        viewPager = (ViewPager) parent.findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        indicator = (CirclePageIndicator) parent.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

    }

    private void setmLoader(ImageLoader mLoader) {

        this.loader = mLoader;
    }

    /**
     * Derives a second string from item.description by choosing a size from item.right: 0.9 or
     * more gives 480, 0.45 or more gives 360, and anything lower gives 200.
     */
    String toBaseUrl(DetailedItem item) {
        String comb = item.description;
        int dim;
        if (item.right >= 0.9) {
            dim = 480;
        } else {
            dim = item.right >= 0.45 ? 360 : 200;
        }
        // strip the size segment chosen by the ratio from the address
        comb = comb.replace(String.format("-%s-0", dim), "");

        return comb;
    }

    @Override
    public void onCancel() {

        // A view with no drawable, or with a missing or recycled bitmap, is reloaded from its
        // LocatedItem place when a loader is set; any exception is printed and stops the loop.
        try {
            for (int i = 0, n = imageViews.size(); i < n; i++) {
                ImageView view = (ImageView) imageViews.get(i);


                BitmapDrawable bmpdraw = (BitmapDrawable) view.getDrawable();
                if (bmpdraw == null) {
                    if (loader != null) {
                        LocatedItem o = (LocatedItem) view.getTag();
                        loader.load(o.place, view);
                    }
                } else {
                    Bitmap bmp = bmpdraw.getBitmap();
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

    @Override
    public void setItems(int pos, Object o, ImageLoader loader, View.OnClickListener onClickListener, BaseAdapter adapter) {
        // Unlike setButton, this also keeps the position and adapter that onConfirm needs.
        currentPosition = pos;
        // The adapter must be a PreloadListAdapter, or this cast throws.
        listAdapter = (PreloadListAdapter) adapter;
        ArrayList tempList = new ArrayList();
        setmLoader(loader);
        ListingItem products = (ListingItem) o;
        int i = 0;
        // i counts the items so that each clickable view carries its index for
        // ImageClickListener's select_pos.
        for (BaseItem item : (Iterable<BaseItem>) products.owner) {
            ImageView v = new ImageView(getContext());
            // these ranks open the big picture viewer on click
            if (products.rank == 20 || products.rank == 10 || products.rank == 11) {
                v.setTag(item);
                v.setTag(R.id.tag_listdata, i);
                v.setOnClickListener(clickListener);
            } else {
                v.setTag(item);
                v.setOnClickListener(onClickListener);
            }
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tempList.add(v);
            i++;
        }
        // The new list is built completely before the swap, so the pager is notified only once the
        // full list is in place.
        imageViews.clear();
        imageViews = tempList;
        // For example, three items show the indicator and one item hides it.
        indicator.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setButton(Object o, ImageLoader loader, View.OnClickListener onClickListener) {

        // Builds the views exactly as setItems does, but leaves currentPosition and listAdapter
        // unchanged.
        ArrayList tempList = new ArrayList();
        setmLoader(loader);
        ListingItem products = (ListingItem) o;
        int i = 0;
        for (BaseItem product : (Iterable<BaseItem>) products.owner) {
            ImageView v = new ImageView(getContext());
            if (products.rank == 20 || products.rank == 10 || products.rank == 11) {
                v.setTag(product);
                v.setTag(R.id.tag_listdata, i);
                v.setOnClickListener(clickListener);
            } else {
                v.setTag(product);
                v.setOnClickListener(onClickListener);
            }
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tempList.add(v);
            i++;
        }
        imageViews.clear();
        imageViews = tempList;
        indicator.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        // Runs only when a loader is set: it clears ImageLoaderHelper's disk cache and then
        // reloads each view from its description.
        if (loader != null) {
            ImageLoaderHelper.clearDiskCache();
            try {
                for (int i = 0, n = imageViews.size(); i < n; i++) {
                    ImageView view = (ImageView) imageViews.get(i);
                    DetailedItem o = (DetailedItem) view.getTag();
                    loader.load(o.description, view);
                    // Registers the view with the list adapter under the stored position; if
                    // setItems was never called, the failure is caught and printed.
                    listAdapter.putExtra(o.description, view, currentPosition);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onShow() {
        // Drops every drawable; onCancel or onConfirm fetch the images again.
        for (int i = 0, n = imageViews.size(); i < n; i++) {
            View view = (View) imageViews.get(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }

    @Override
    public void onHide() {

        // Releases the views, the cache list and the adapters so this view no longer references
        // them.
        if (imageViews != null) {
            imageViews.clear();
            imageViews = null;
        }
        if (imgSrcCache != null) {
            imgSrcCache.clear();
            imgSrcCache = null;
        }
        pagerAdapter = null;
        inflater = null;
        listAdapter = null;
    }

    /**
     * Builds one string per view: the description, a semicolon, then toBaseUrl of the same item;
     * ImageClickListener sends this array to the viewer.
     */
    public String[] getImgSrc() {

        if (imgSrcCache == null) {
            imgSrcCache = new ArrayList();
        }
        int max = imageViews.size();
        String[] temp = new String[max];
        for (int i = 0; i < max; i++) {
            ImageView view = (ImageView) imageViews.get(i);
            // Each tag must be a DetailedItem, or this cast throws.
            DetailedItem item = (DetailedItem) view.getTag();
            temp[i] = item.description + ";" + toBaseUrl(item);
        }

        return temp;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }
}
