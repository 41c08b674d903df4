/*
 * Toggles the selection of one grid image on a checkbox click. It keeps the adapter's
 * selectedItems list and position map in step and tells the activity whether the click selected or
 * deselected.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AlbumSelectActivity;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.widget.ToastUtils;

class SelectAlbumClickListener implements View.OnClickListener {
	final SelectAlbumAdapter adapter;
	final int position;
	final String path;

	SelectAlbumClickListener(SelectAlbumAdapter adapter, int position,
			String path) {
		this.adapter = adapter;
		this.position = position;
		this.path = path;
	}

	@Override
	public void onClick(View view) {
		boolean isSelected = true;
		// A position already in the map is deselected, and its item leaves both structures.
		if (adapter.selectedMap.get(position) != null) {
			adapter.selectedItems.remove(adapter.selectedMap.get(position));
			adapter.selectedMap.remove(position);
			((CheckBox) view).setChecked(false);
			isSelected = false;
		} else {
			if (adapter.selectedItems != null) {
				// At the limit the click is undone and a toast showing maxCount appears; returning
				// here skips onSelectChanged. With maxCount 3 and three items chosen, a fourth
				// click is refused; with maxCount 0, every new selection is refused.
				if (adapter.selectedItems.size() == adapter.maxCount) {
					((CheckBox) view).setChecked(false);
					String msgTemplate = adapter.context.getResources()
							.getString(R.string.maximum_image_count);
					String msg = String.format(msgTemplate, adapter.maxCount);
					ToastUtils.show(adapter.context, msg);
					return;
				} else {
					MyImageItem item = new MyImageItem();
					item.setType(0);
					item.setTitle(path);
					adapter.selectedItems.add(item);
					adapter.selectedMap.append(position,
							adapter.selectedItems.get(adapter.selectedItems
									.size() - 1));

					((CheckBox) view).setChecked(true);
				}
			} else {
				isSelected = false;
			}
		}

		((AlbumSelectActivity) adapter.context).onSelectChanged(isSelected);
	}
}// SelectAlbumClickListener
