/*
 * Feeds a list view from BrandDynamicFragment's dynamicList, which setData replaces, and renders
 * each Post as a ring view placed inside a recycled ring_item row.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DensityUtils;

import java.util.ArrayList;

class BrandDynamicAdapter extends BaseAdapter {
	
	final BrandDynamicFragment fragment;
	private LayoutInflater inflater;

	BrandDynamicAdapter(BrandDynamicFragment fragment1, Context context) {
		super();
		fragment = fragment1;
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList arraylist) {
		if (arraylist != null) {
			// A null list is ignored and the previous data stays; otherwise the fragment's field
			// is replaced and the list is redrawn.
			fragment.dynamicList = arraylist;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return fragment.dynamicList == null ? 0 : fragment.dynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Post at that position.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The holder goes into the fragment's shared dynamicHolder field, which every getView
			// call overwrites before binding.
			fragment.dynamicHolder = new BrandDynamicViewHolder(fragment);
			convertView = inflater.inflate(R.layout.ring_item, null);
			fragment.dynamicHolder.container = (ViewGroup) convertView.findViewById(R.id.ringView);
			fragment.dynamicHolder.subtitleView = (TextView) convertView.findViewById(R.id.ringTime);
			fragment.dynamicHolder.titleView = (TextView) convertView.findViewById(R.id.ringTitle);
			convertView.setTag(fragment.dynamicHolder);
		}else{
			fragment.dynamicHolder = (BrandDynamicViewHolder) convertView.getTag();
		}
		fragment.bindItem(fragment.dynamicHolder, position);
		// The container is emptied before a fresh ring view is added, so a recycled row does not
		// show its old post next to the new one.
		fragment.dynamicHolder.container.removeAllViews();
		View ring = BrandRingHelper.getRingItemView(fragment.getActivity(), (Post) fragment.dynamicList.get(position));
		ring.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.card_bg));
		fragment.dynamicHolder.container.addView(ring);
		int px;
		// While loading, the last row gets 25 dp of bottom padding, converted to pixels, and 5 px
		// on top.
		if(fragment.loading && fragment.dynamicList.size() - 1 == position){
			px = DensityUtils.dip2px(fragment.getActivity(), 25F);
			fragment.dynamicHolder.container.setPadding(0, 5, 0, px);
		}
		return convertView;
	}
}
