/*
 * Toggles one grid image's selection on a checkbox click. It keeps the adapter's selectedItems
 * list and position map in step and reports the outcome to the activity through onSelectChanged.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AlbumSelectActivity;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.widget.ToastUtils;

class SelectPathClickListener implements View.OnClickListener {
	final SelectPathAdapter adapter;
	final int position;
	final String path;
	final int id;

	SelectPathClickListener(SelectPathAdapter adapter, int position,
			String path, int id) {
		this.adapter = adapter;
		this.position = position;
		this.path = path;
		this.id = id;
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
				// At the limit the click is undone and a toast showing maxCount appears, and
				// onSelectChanged is skipped. With maxCount 2 and two items chosen, a third click
				// is refused.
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
					// The image's id travels with its path in the item's position field.
					item.setPosition(id);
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
}// SelectPathClickListener
