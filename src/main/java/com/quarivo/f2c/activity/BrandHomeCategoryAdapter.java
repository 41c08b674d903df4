/*
 * Backs the brand page's category menu list. loadEntries copies a category map's entries into a
 * list and puts a BrandHomeAllEntry row in front of them. getView then shows each entry's value in
 * a recycled row. Positions map straight onto that list, so after loading, position 0 is the
 * all-entry, and the click listener reads keys by the same index.
 */
package com.quarivo.f2c.activity;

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

class BrandHomeCategoryAdapter extends BaseAdapter
{
	final BrandHomeActivity activity;
	
	BrandHomeCategoryAdapter(BrandHomeActivity p_activity){
		this.activity = p_activity;
	}
	
	/**
	 * Holds the entries in display order; getEntry, getCount and getView all index into it.
	 */
	ArrayList entries = new ArrayList();

	public Map.Entry getEntry(int position)
	{
		return (Map.Entry) this.entries.get(position);
	}

	public void loadEntries(HashMap categories)
	{
		Set entrySet = categories.entrySet();
		if (entries != null)
		{
			// Clearing first means each load replaces the old menu rather than appending to it.
			entries.clear();
			Iterator iterator = entrySet.iterator();
			while (iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry) iterator.next();
				entries.add(entry);
			}
			// Inserting at index 0 after the copy shifts every map entry down by one, so map
			// categories start at position 1, in HashMap iteration order.
			entries.add(0, new BrandHomeAllEntry(this));
		}
	}

	@Override
	public int getCount()
	{
		if (entries == null)
		{
			return 0;
		}
		return this.entries.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getEntry(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.filter_group_view, null);
		}
		TextView nameView = (TextView) view.findViewById(R.id.filter_group_text);
		Map.Entry entry = getEntry(position);
		nameView.setText((CharSequence) entry.getValue());
		// The row's position is stored as an Integer tag on the label view.
		nameView.setTag(Integer.valueOf(position));
		return view;
	}
}
