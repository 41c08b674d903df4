/*
 * Shows searched brands grouped in an expandable list. setBrands stores the list and, once the
 * adapter exists, passes it to the adapter's groups. onCreateView makes a new adapter each time,
 * fills it from the stored list, and sends child taps to a SearchBrandListChildClickListener
 * holding this fragment.
 */
package com.quarivo.f2c.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ExpandableCategoryAdapter;
import com.quarivo.f2c.mould.types.ItemList;

public class SearchBrandList extends Fragment {

	private ItemList brands;
	ExpandableCategoryAdapter adapter;

	public static final String TAG = SearchBrandList.class.getSimpleName();
	public static final Uri BRAND_LIST_URI = new Uri.Builder().scheme("search")
			.authority("brandlist").build();

	public void setBrands(ItemList brands) {
		this.brands = brands;
		if (adapter != null) {
			adapter.setGroups(brands);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brand_layout, container, false);
		ExpandableListView listView = (ExpandableListView) view
				.findViewById(R.id.expandable_list_view);
		adapter = new ExpandableCategoryAdapter(getActivity());
		// Brands stored before view creation are applied here, so the call order between setBrands
		// and onCreateView does not matter.
		adapter.setGroups(brands);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new SearchBrandListChildClickListener(
				this));
		return view;
	}

}
