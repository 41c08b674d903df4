package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Settings;

/**
 * Attached or unattached list's click listener
 * 
 */
class CommunityListItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityFragment fragment;

	CommunityListItemClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Settings settings = null;
		// Rows in either list are offset by its header views, so the header count is subtracted to
		// index the backing data; clicks from any other list leave settings null and do nothing.
		if (parent == fragment.attListView) {
			settings = (Settings) fragment.attGroupData.get(position
					- fragment.attListView.getHeaderViewsCount());
		} else if (parent == fragment.notAttListView) {
			settings = (Settings) fragment.notAttGroupData.get(position
					- fragment.notAttListView.getHeaderViewsCount());
		}
		// A null entry in the data list is skipped rather than opened.
		if (settings != null) {
			fragment.openCommunityDetail(settings);
		}
	}
}
