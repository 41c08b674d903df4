/*
 * Shows a searched brand list as a grid with 10 dp spacing. setBrands can run before or after the
 * view exists: it always stores the list, and it also pushes the list into the adapter once one
 * exists. onCreateView builds a new adapter each time, fills it from the stored list and sends
 * taps to a SearchBrandGridItemClickListener.
 */
package com.quarivo.f2c.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ImageGridAdapter;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.DensityUtils;

public class SearchBrandGrid extends BaseFragment {

	private GridView gridView;
	ImageGridAdapter adapter;
	private ItemList brands;
	public static final String TAG = SearchBrandGrid.class.getSimpleName();
	public static final Uri BRAND_GRID_URI = new Uri.Builder().scheme("search")
			.authority("brandgrid").build();

	public void setBrands(ItemList brands) {
		this.brands = brands;
		if (adapter != null) {
			adapter.setItems(brands);
		}
	}

	@Override
	public void hideSearchHint() {
		
	}

	@Override
	public String getPageName() {
		return "SearchBrandGrid";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.refresh();
		gridView = (GridView) inflater.inflate(R.layout.goods_list_layout,
				container, false);
		adapter = new ImageGridAdapter(getActivity(), this);
		// dip2px converts the 10 dp gap into pixels for the current screen density before it is
		// applied both vertically and horizontally.
		gridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 10.0f));
		gridView.setHorizontalSpacing(DensityUtils.dip2px(getActivity(), 10.0f));
		// Brands set before the view existed are applied here; a later setBrands updates this
		// adapter directly.
		adapter.setItems(brands);
		gridView.setAdapter(adapter);
		initImageLoaders();
		gridView.setOnItemClickListener(new SearchBrandGridItemClickListener(
				this));
		return gridView;
	}

}
