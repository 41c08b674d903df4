/*
 * Opens AlbumPreviewActivity for the tapped grid item. It passes a one-element image_list whose
 * entry is the item's path as a file URI, written twice and joined by a semicolon.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AlbumSelectItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumSelectActivity activity;

	AlbumSelectItemClickListener(AlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(activity, AlbumPreviewActivity.class);
		String[] imageArr;
		// In serialized mode the adapter item is a record map and its real_path is used; otherwise
		// the item's toString is taken as the path.
		if (AlbumHomeActivity.useSerializedData) {
			// The cast expects HashMap records from the adapter in this mode.
			HashMap<String, String> videoMap = (HashMap<String, String>) activity.adapter.getItem(position);
			String videoPath = videoMap.get("real_path");
			if (videoPath.startsWith("file:///")) {
				imageArr = new String[] { videoPath.concat(";").concat(videoPath) };
			} else if (videoPath.startsWith("/")) {
				imageArr = new String[] { "file://".concat(videoPath).concat(";").concat("file://").concat(videoPath) };
			} else {
				imageArr = new String[] { "file:///".concat(videoPath).concat(";").concat("file:///").concat(videoPath) };
			}

		} else {
			if (activity.adapter.getItem(position).toString().startsWith("file:///")) {
				imageArr = new String[] { activity.adapter.getItem(position).toString().concat(";").concat(activity.adapter.getItem(position).toString()) };
			} else if (activity.adapter.getItem(position).toString().startsWith("/")) {
				imageArr = new String[] { "file://".concat(activity.adapter.getItem(position).toString()).concat(";").concat("file://")
						.concat(activity.adapter.getItem(position).toString()) };
			} else {
				imageArr = new String[] { "file:///".concat(activity.adapter.getItem(position).toString()).concat(";").concat("file:///")
						.concat(activity.adapter.getItem(position).toString()) };
			}

		}

		intent.putExtra("image_list", imageArr);
		activity.startActivityForResult(intent, 1);

	}

}
