/*
 * Lists brand entries for a shop home screen. loadEntries copies a map's entries into a list and
 * puts a DefaultBrandEntry at the front. The adapter methods then serve that list to a list view.
 * Click listeners call getEntry to map a clicked position back to its entry, so positions here and
 * in the view must line up.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class BrandEntryAdapter extends BaseAdapter {

	final ShopHomeActivity activity;
	/**
	 * Raw list of Map.Entry objects; once loadEntries has run, index 0 holds the default entry.
	 */
	ArrayList entries = new ArrayList();

	BrandEntryAdapter(ShopHomeActivity activity) {
		this.activity = activity;
	}

	public Map.Entry getEntry(int position) {
		return (Map.Entry) entries.get(position);
	}

	public void loadEntries(HashMap<String, String> source) {
		Set source_entries = source.entrySet();
		if (entries != null) {
			entries.clear();

			Iterator iterator = source_entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				entries.add(entry);
			}

			// Inserted after the copy so it sits at index 0 whatever order the map iterates in; a
			// map with three brands gives four rows.
			entries.add(0, new DefaultBrandEntry(this));
		}
	}

	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates only when no recycled view is offered; a recycled view is reused and just
			// relabelled.
			view = inflater.inflate(R.layout.fragment_brand_sub_item_view, null);
		}
		TextView hl = (TextView) view.findViewById(R.id.fragment_home_tv_title);
		hl.setText((CharSequence) getEntry(position).getValue());
		// The row position is stored as the title's tag.
		hl.setTag(Integer.valueOf(position));
		return view;
	}
}
