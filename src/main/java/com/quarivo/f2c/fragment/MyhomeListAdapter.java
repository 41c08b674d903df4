/*
 * Turns the fragment's productList into two kinds of profile rows: a text row with a prefixed
 * goods name and an icon, and an image-only row. getItemViewType picks the kind from the goods
 * showType, and getView uses that kind to build or reuse the row and then to bind it. The holder
 * for the row being bound is stored in the fragment's tabAdapter or itemAdapter field, and each
 * call overwrites it.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;

class MyhomeListAdapter extends BaseAdapter {
	final MyhomeFragment1 fragment;

	public MyhomeListAdapter(MyhomeFragment1 fragment, android.support.v4.app.FragmentActivity activity) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(activity);
	}
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		return fragment.productList.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// Must equal the number of values getItemViewType returns (0 and 1); the list then hands
		// back only a convertView of the same type, which the tag casts below rely on.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		String value = fragment.productList.get(position).goods.showType;
		// Null, empty and "1" all map to the text row; any other showType, for example "2", maps
		// to the image row.
		if (value == null || TextUtils.isEmpty(value)) return 0;
		
		if (value.equals("1"))
			return 0;
		else
			return 1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Computed once and reused for inflating, recycling and binding, so the three switches
		// agree.
		int type = getItemViewType(position);
		View v = convertView;
		if ( v == null ) {
			switch (type) {
			case 0:
				fragment.tabAdapter = new MyhomeTextHolder(fragment);
				v = inflater.inflate(R.layout.item_profile_tab, null);
				fragment.tabAdapter.nameView = (TextView)v.findViewById(R.id.tw_tab);
				fragment.tabAdapter.iconView = (ImageView)v.findViewById(R.id.iw_tab);
				v.setTag(fragment.tabAdapter);
				break;
			case 1:
				fragment.itemAdapter = new MyhomeImageHolder(fragment);
				v = inflater.inflate(R.layout.item_profile_product_list, null);
				fragment.itemAdapter.imageView = (ImageView)v.findViewById(R.id.iw_product);
				v.setTag(fragment.itemAdapter);
				break;

			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				fragment.tabAdapter = (MyhomeTextHolder)v.getTag();
				break;
			case 1:
				fragment.itemAdapter = (MyhomeImageHolder)v.getTag();
				break;
			default:
				break;
			}
		}
		switch (type) {
		case 0:
			// The text is the profile_photo_prefix string followed directly by the goods name, and
			// the goods image fills the icon.
			fragment.tabAdapter.nameView.setText(fragment.resources.getString(R.string.profile_photo_prefix) + fragment.productList.get(position).goods.name);
			fragment.displayImageDefault(fragment.productList.get(position).goods.imageUrl, fragment.tabAdapter.iconView);
			break;
		case 1:
			// Image rows show only the goods image.
			fragment.displayImageDefault(fragment.productList.get(position).goods.imageUrl, fragment.itemAdapter.imageView);
			break;
		default:
			break;
		}
		return v;
	}
}
