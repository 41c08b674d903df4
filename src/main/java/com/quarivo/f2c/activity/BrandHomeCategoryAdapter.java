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

/**
 * Category menu built from a key-to-name map, with an "all" entry always kept at index 0.
 */
class BrandHomeCategoryAdapter extends BaseAdapter
{
	final BrandHomeActivity activity;
	
	BrandHomeCategoryAdapter(BrandHomeActivity p_activity){
		this.activity = p_activity;
	}
	
	ArrayList entries = new ArrayList();

	public Map.Entry getEntry(int paramInt)
	{
		return (Map.Entry) this.entries.get(paramInt);
	}

	public void loadEntries(HashMap paramHashMap)
	{
		// HashMap order is unspecified, so category order may differ between loads.
		Set localSet = paramHashMap.entrySet();
		if (entries != null)
		{
			entries.clear();
			Iterator localIterator = localSet.iterator();
			while (localIterator.hasNext())
			{
				Map.Entry localEntry = (Map.Entry) localIterator.next();
				entries.add(localEntry);
			}
			// Inserted after the loop so that it lands at index 0, shifting the real categories up
			// by one.
			entries.add(0, new BrandHomeAllEntry(this));
		}
	}

	@Override
	public int getCount()
	{
		// The list is never set to null here, so this check only matters if another caller clears
		// it.
		if (entries == null)
		{
			return 0;
		}
		return this.entries.size();
	}

	@Override
	public Object getItem(int paramInt)
	{
		return getEntry(paramInt);
	}

	@Override
	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		View localView = paramView;
		if (localView == null)
		{
			LayoutInflater localLayoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
			localView = localLayoutInflater.inflate(R.layout.filter_group_view, null);
		}
		TextView localTextView = (TextView) localView.findViewById(R.id.filter_group_text);
		Map.Entry localEntry = getEntry(paramInt);
		localTextView.setText((CharSequence) localEntry.getValue());
		// The position tag lets click handlers recover the row index from the view.
		localTextView.setTag(Integer.valueOf(paramInt));
		return localView;
	}
}
