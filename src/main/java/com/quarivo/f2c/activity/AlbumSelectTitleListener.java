/*
 * Title-bar listener for AlbumSelectActivity: close finishes the activity, and button 1 hands the
 * adapter's selected items onward and then finishes.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

import java.util.ArrayList;

class AlbumSelectTitleListener implements OnSelectListener {

	final AlbumSelectActivity activity;

	AlbumSelectTitleListener(AlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
	}

	@Override
	public void onChange(int position) {
		if (position == 1) {
			Intent intent = new Intent();
			// 传递 ArrayList
			ArrayList imagelist = activity.adapter.getSelectedItems();
			// When the send-choice screen opened the picker, the global flag sends the selection
			// straight to HomeSendPostActivity with choicetopicture true. The flag is then reset
			// so later picks return normally. Otherwise the list is returned to the caller with
			// result code 1.
			if (HomeSendChoiceActivity.albumChoiceFlag) {
				// 此处进行推送图片操作
				Intent intent1 = new Intent(activity, HomeSendPostActivity.class);
				// getSelectedItems gives a raw ArrayList, and putParcelableArrayListExtra needs
				// its elements to be Parcelable.
				intent1.putParcelableArrayListExtra("data", imagelist);
				// 判断是从哪里点击到的“图库”，如果是直接通知操作
				intent1.putExtra("choicetopicture", true);
				// 重置标识
				HomeSendChoiceActivity.albumChoiceFlag = false;
				activity.startActivity(intent1);
			} else {
				intent.putParcelableArrayListExtra("data", imagelist);
				activity.setResult(1, intent);
			}
			activity.finish();
		}
	}

	@Override
	public void onClose() {
		activity.finish();
	}

}
