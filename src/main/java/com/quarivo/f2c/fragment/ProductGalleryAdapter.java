/*
 * Feeds the fragment's sorted image list to a Gallery, one ImageView per image, and builds the URL
 * array handed to the full-screen viewer. All data is read from the fragment's selectedOptions on
 * each call, and a null list counts as empty.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

public class ProductGalleryAdapter extends BaseAdapter {
    
	public ProductGalleryAdapter(ProductBaseInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
	    return fragment.selectedOptions == null ? 0 : fragment.selectedOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return getImageItem(position);
	}
	
	public SortableItem getImageItem(int position) {
		return (SortableItem) fragment.selectedOptions.get(position);
	}
	
	/**
	 * Each entry joins the URL and the description with a semicolon, e.g. "a.jpg" and "front" give
	 * "a.jpg;front".
	 */
	public String[] getImageUrls() {
		int count = getCount();
		String[] urls = new String[count];
		
		for (int i = 0; i < count; i++) {
			SortableItem item = getImageItem(i);
			urls[i] = item.imageUrl + ";" + item.description;
		}
		return urls;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    ImageView image = null;

	    if (convertView == null) {
	    	image = new ImageView(fragment.activity);
	    	// The width is set to the gallery's current height and the height fills the gallery,
	    	// which gives each image a square slot.
	    	image.setLayoutParams(new Gallery.LayoutParams(parent.getHeight(), Gallery.LayoutParams.MATCH_PARENT));
	    } else {
	    	// Recycled views are ImageViews made by this method.
	    	image = (ImageView)convertView;
	    }

	    ImageLoaderHelper.displayImage(getImageItem(position).imageUrl, image);
	    return image;
	}

	final ProductBaseInfoFragment fragment;
}
