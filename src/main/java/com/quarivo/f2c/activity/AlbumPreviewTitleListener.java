/*
 * Title-bar listener for AlbumPreviewActivity. Close finishes the activity; button 1 in select
 * mode 0 returns the first previewed image and finishes.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.view.OnSelectListener;

class AlbumPreviewTitleListener implements OnSelectListener {

	final AlbumPreviewActivity activity;

	AlbumPreviewTitleListener(AlbumPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
	}

	@Override
	public void onChange(int position) {
		if (position == 1 && activity.selectMode == 0) {
			String[] imageList = activity.getIntent().getExtras().getStringArray("image_list");
			if (imageList != null && imageList.length > 0 && !TextUtils.isEmpty(imageList[0])) {
				// Each image_list entry holds two URIs joined by a semicolon, as
				// AlbumSelectItemClickListener builds it. Only the first part is returned, wrapped
				// as a type-0 MyImageItem whose title is that URI.
				String[] imagesplit = imageList[0].split(";");
				if (imagesplit != null && imagesplit.length > 0 && !TextUtils.isEmpty(imagesplit[0])) {
					Intent intent = new Intent();
					MyImageItem gp = new MyImageItem();
					gp.setType(0);
					gp.setTitle(imagesplit[0]);
					intent.putExtra("data", gp);
					// The item travels with RESULT_CANCELED. When image_list is empty or blank, no
					// result is set here before finishing.
					activity.setResult(Activity.RESULT_CANCELED, intent);
				}
			}
			activity.finish();
		}
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
