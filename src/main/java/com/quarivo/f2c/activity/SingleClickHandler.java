/*
 * BaseAdapter that shows the entries of SingleActivitiesDetail.items as cropped ImageViews, one
 * per entry. The count, the items and the pictures are all read live from the activity's items
 * list, so changes there appear after the next redraw.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Map;

/**
 * Grid of the activity's goods pictures in the detail header, one picture per item.
 */
class SingleClickHandler extends BaseAdapter {
	final SingleActivitiesDetail activity;

	SingleClickHandler(SingleActivitiesDetail activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing rather than failing.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw entry from the activity's list, a Map as getView reads it.
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A new ImageView is made only when there is no view to recycle; recycled views are cast
		// back and reused.
		if (convertView == null) {
			imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		// Each item is a Map holding the picture's drawable id under "image".
		Object image = ((Map) activity.items.get(position)).get("image");
		// Entries whose "image" value is not an Integer leave the view as it was, so a recycled
		// view keeps its previous picture.
		if (image instanceof Integer) {
			imageView.setImageResource((Integer) image);
		}
		return imageView;
	}
}
