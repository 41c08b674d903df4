/*
 * Shows PriceInfo entries as rows with a text label and an icon. setItems replaces the list and
 * redraws. getView inflates a row once, keeps its views in an IconLabelHolder tag, and on each
 * bind sets the name and loads iconUrl through ImageLoaderHelper using the shared display options.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

@SuppressLint("ResourceAsColor")
public class IconLabelAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ItemList items;
	/**
	 * Passing 0 for the loading and empty-URI images gives no drawable resource, so nothing shows
	 * until the image arrives. A failed load shows default_image. Images are cached both in memory
	 * and on disk.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(0)
	.showImageForEmptyUri(0) 
	.showImageOnFail(R.drawable.default_image)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.displayer(new SimpleBitmapDisplayer())
	.build(); 

	public IconLabelAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Casts the stored element to PriceInfo, which throws ClassCastException for any other type.
	 */
	public PriceInfo getEntry(int position) {
		return (PriceInfo) items.get(position);
	}

	public void setItems(ItemList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so nothing is bound before setItems.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IconLabelHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text_icon, parent, false);
			holder = new IconLabelHolder();
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (IconLabelHolder) convertView.getTag();
		}
		holder.label.setText(getEntry(position).name);
		// The icon is requested on every bind, so a recycled row replaces the previous entry's
		// image.
		ImageLoaderHelper.displayInternal(getEntry(position).iconUrl, holder.icon, imageOptions, null);
		return convertView;
	}
}
