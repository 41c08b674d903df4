package com.quarivo.f2c.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Settings;

/**
 * Attached list's long click listener
 * 
 */
class CommunityListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CommunityFragment fragment;

	CommunityListItemLongClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Display an action dialog for the attached group
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Settings settings = null;
		// Only the attached list is read here, with its header views subtracted from the position.
		settings = (Settings) fragment.attGroupData.get(position
				- fragment.attListView.getHeaderViewsCount());
		// Returning false leaves the long press unconsumed, so no dialog is shown for an empty
		// entry.
		if (settings == null) {
			return false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
		// build dialog
		builder.setTitle(fragment.getResources().getString(
				R.string.community_detail_action_title));
		// The chosen group is handed to the dialog listener, which acts on it when an item is
		// picked.
		builder.setItems(R.array.community_list_item_delete,
				new CommunityListItemDialogListener(this, settings));
		builder.show();
		// Consumes the long press so a normal item click does not also fire.
		return true;
	}
}
