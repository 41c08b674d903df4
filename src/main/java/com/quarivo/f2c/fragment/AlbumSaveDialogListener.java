/*
 * Options-dialog callback for an album photo. The positive choice saves the view's current bitmap
 * as a JPEG under external storage and shows a toast naming the folder. The negative choice only
 * closes the dialog.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.photoview.PhotoView;
import com.quarivo.f2c.widget.ToastUtils;

class AlbumSaveDialogListener implements DialogCallback {
	
	final PhotoView view;
	final AlbumPreviewFragment fragment;
	
	AlbumSaveDialogListener(AlbumPreviewFragment fragment, PhotoView view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onPositiveClick() {
		fragment.optionsDialog.dismiss();
		
		// The cast assumes the view currently shows a BitmapDrawable; any other drawable type
		// throws ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) view.getDrawable();
		Bitmap bm = bd.getBitmap();
		// The name runs from a two-digit year down to seconds, so two saves within the same second
		// produce the same file name.
		String time = StringUtils.formatDate("yyMMddHHmmss", System.currentTimeMillis());
		FileUtils2.saveBitmapWithQuality(1, FileUtils2.getExternalStoragePath() + FileUtils2.imageDir, time + ".jpg", bm);
		
		ToastUtils.showToast(fragment.getActivity(), "图片已保存到" + FileUtils2.getExternalStoragePath() + FileUtils2.imageDir);
	}

	@Override
	public void onNegativeClick() {
		fragment.optionsDialog.dismiss();
	}

}
