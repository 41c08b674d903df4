/*
 * Opens a tapped post from the brand dynamic list through BrandRingHelper.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

class BrandDynamicItemClickListener implements AdapterView.OnItemClickListener {
	
	final BrandDynamicFragment fragment;
	
	BrandDynamicItemClickListener(BrandDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.adapter == null || fragment.refreshListView == null) {
			return;
		}
		
		// Position 0 is skipped, and other positions map to position - 1; for example, tapping
		// position 3 opens dynamicList item 2.
		if (position >= 1) {
			BrandRingHelper.handleItemClick(fragment.getActivity(), (Post) fragment.dynamicList.get(position - 1), null);
		}
	}
	
}
