/*
 * Pager adapter that shows the ImageView list held by an ImageListView. It reads that list on
 * every call, so changes made by the owner appear after notifyDataSetChanged. Views are never
 * removed on destroy, and an image is requested only when its view is added to the pager.
 */
package com.quarivo.f2c.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class ImageListPagerAdapter extends PagerAdapter {
	final ImageListView owner;

	ImageListPagerAdapter(ImageListView imageListView) {
		owner = imageListView;
	}

	@Override
	public void destroyItem(View v, int position, Object arg2) {
		// views stay attached to the pager
		}

	@Override
	public int getCount() {
		// Reports zero pages once the owner has dropped its list.
		return owner.imageViews == null ? 0 : owner.imageViews.size();
	}

	@Override
	public Object instantiateItem(View v, int position) {
		ViewPager pager = (ViewPager) v;
		ImageView view = (ImageView) owner.imageViews.get(position);
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view already in this pager is returned as it is, so its image is not requested again.
		if (parent != pager) {
			if (parent != null) {
				parent.removeView(view);
			}

			 // The tag decides the source: a LocatedItem loads its place through the owner's
			 // loader, and a StringBuilder is shown by its text.
			 if(view.getTag() instanceof MapBounds){
			 MapBounds item = (MapBounds)view.getTag(); if(item
			 instanceof LocatedItem){ LocatedItem temp =
			 (LocatedItem)item; if(owner.loader != null)
			 owner.loader.load(temp.place, view); }
			 }else if(view.getTag() instanceof StringBuilder){
				 ImageLoaderHelper.displayImage(view.getTag().toString(), view);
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
