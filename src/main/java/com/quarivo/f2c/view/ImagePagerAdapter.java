/*
 * Pager adapter over the ImageView list of an ImageSliderView. It reads the owner's list on each
 * call, so a swapped list shows after notifyDataSetChanged. Pages are never removed on destroy.
 */
package com.quarivo.f2c.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImagePagerAdapter extends PagerAdapter {
    final ImageSliderView owner;

    ImagePagerAdapter(ImageSliderView imageSliderView) {
        owner = imageSliderView;
    }

    @Override
    public void destroyItem(View v, int position, Object arg2) {
        // views stay attached to the pager
    }

    @Override
    public int getCount() {
        return owner.imageViews == null ? 0 : owner.imageViews.size();
    }

    @Override
    public Object instantiateItem(View v, int position) {
        ViewPager pager = (ViewPager) v;
        ImageView view = (ImageView) owner.imageViews.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view already in this pager is returned unchanged; a view held by another parent is
        // detached first, because a view can have only one parent.
        if (parent != pager) {
            if (parent != null) {
                parent.removeView(view);
            }
            pager.addView(view);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View o, Object additional) {
        return o == additional;
    }
}
