/*
 * Supplies one ImageDetailFragment per page of BigPicActivity1, each built from the matching
 * string in imageList.
 */
package com.quarivo.f2c.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quarivo.f2c.fragment.ImageDetailFragment;

class ImagePagerAdapter extends FragmentStatePagerAdapter {

    final BigPicActivity1 outer;
    /**
     * The page count is fixed at construction and not read from imageList, so it must not exceed
     * imageList's size or getItem goes out of range.
     */
    private final int pageCount;

    public ImagePagerAdapter(BigPicActivity1 bigPicActivity1, FragmentManager fm, int pageCount) {
        super(fm);
        outer = bigPicActivity1;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance((String) this.outer.imageList.get(position));
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
