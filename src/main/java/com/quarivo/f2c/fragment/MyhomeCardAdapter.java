/*
 * Turns the fragment's history list into small card rows, each showing an image and three texts
 * taken from the ShippingInfo at that position. The adapter keeps no data of its own: counts and
 * values are read from the fragment's historyList on every call, so the fragment has to notify the
 * adapter after changing that list. The holder for the row being bound is kept in the fragment's
 * cardAdapter field, which each getView call overwrites.
 */
package com.quarivo.f2c.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ShippingInfo;

class MyhomeCardAdapter extends BaseAdapter {
	final MyhomeFragment1 fragment;

	public MyhomeCardAdapter(MyhomeFragment1 fragment, android.support.v4.app.FragmentActivity activity) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(activity);
	}
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		return fragment.historyList.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list element, so callers get an Integer
		// index.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A new row is inflated and its holder attached as the tag; a recycled row already carries
		// its holder, which saves the findViewById lookups.
		if ( v == null ) {
			fragment.cardAdapter = new HomeViewHolder(fragment);
			v = inflater.inflate(R.layout.home_card_small, null);
			fragment.cardAdapter.icon = (ImageView)v.findViewById(R.id.imageView1);
			fragment.cardAdapter.extraView = (TextView)v.findViewById(R.id.bottomTextView);
			fragment.cardAdapter.subtitleView = (TextView)v.findViewById(R.id.topTextView);
			fragment.cardAdapter.titleView = (TextView)v.findViewById(R.id.centerTextView);
			v.setTag(fragment.cardAdapter);
		} else {
			fragment.cardAdapter = (HomeViewHolder)v.getTag();
		}
		// The phone field is passed as the image source for the icon view.
		fragment.displayImageDefault(((ShippingInfo) fragment.historyList.get(position)).phone, fragment.cardAdapter.icon);
		String contentFormatter = fragment.resources.getString(R.string.home_like_card_title_prefix);
		// The province is put into the home_like_card_title_prefix format string and shown in the
		// bottom view; city goes to the top view and zipCode to the centre view.
		String title = String.format(contentFormatter, ((ShippingInfo) fragment.historyList.get(position)).province);
		fragment.cardAdapter.extraView.setText(title);
		fragment.cardAdapter.subtitleView.setText(((ShippingInfo) fragment.historyList.get(position)).city);
		fragment.cardAdapter.titleView.setText(((ShippingInfo) fragment.historyList.get(position)).zipCode);
		return v;
	}
}
