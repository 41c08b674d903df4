/*
 * Opens AlbumSelectActivity for the tapped album, passing that album's images as the "data" extra.
 * The images are looked up by the album's code in the maps AlbumImageLoader filled.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AlbumHomeItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumHomeActivity activity;

	AlbumHomeItemClickListener(AlbumHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, AlbumSelectActivity.class);
		// In serialized mode the album's list of thumbnail and real-path records is sent whole.
		// Otherwise the path list and its parallel file-type list (0 for JPEG or PNG, 1 for GIF)
		// go as two extras.
		if (AlbumHomeActivity.useSerializedData) {
			List<HashMap<String, String>> videoList = activity.videoMap.get(activity.albumList.get(position).getCode());
			intent.putExtra("data", (Serializable) videoList);
		} else {
			List<String> imageList = activity.albumMap.get(activity.albumList.get(position).getCode());
			List<Integer> fileTypeList = activity.gifMap.get(activity.albumList.get(position).getCode());
			// The casts need ArrayList instances, which is what AlbumImageLoader stores.
			intent.putStringArrayListExtra("data", (ArrayList<String>) imageList);
			intent.putIntegerArrayListExtra("data_fileType", (ArrayList<Integer>) fileTypeList);
		}

		// left_num is sent only when positive, so a count of zero leaves the extra absent.
		if (activity.leftNum > 0) {
			intent.putExtra("left_num", activity.leftNum);
		}
		activity.startActivityForResult(intent, 1);
		// Finishes right after launching only when this screen was started with
		// isAlbumHomeActivityFinish true.
		if (activity.getIntent().getBooleanExtra("isAlbumHomeActivityFinish", false)) {
			activity.finish();
		}
	}

}
