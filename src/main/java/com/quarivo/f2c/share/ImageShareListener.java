/*
 * Receives image-loader callbacks for the share image. On success it writes the bitmap as a JPEG
 * under external storage and then hands it to the activity's Weibo share, or, if that check fails,
 * may share to a package and finish. On failure it shares the bundled icon instead; start and
 * cancel events do nothing.
 */
package com.quarivo.f2c.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageShareListener implements ImageLoadingListener {

	final ShareActivityNew1 activity;
	
	ImageShareListener(ShareActivityNew1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		boolean success = false;
		FileOutputStream fos = null;
		try {
			// Every load overwrites this one fixed file. If the F2C directory does not exist, the
			// constructor throws FileNotFoundException and success stays false.
			fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath() + "/F2C/weiboP.jpg"));
			// Quality 100 is the top of the 0 to 100 JPEG scale. Success becomes true only when
			// compress reports that it wrote the image.
			success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (activity.weiboApi.isWeiboAppInstalled()) {
			activity.shareToWeibo(bitmap);
		} else {
			// The package share runs only when the activity's weiboInstalled flag is set and the
			// file was written; otherwise nothing happens and the activity stays open.
			if (activity.weiboInstalled && success) {
				activity.shareToPackage("com.sina.weibog3");
				activity.finish();
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 分享默认图片
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
		activity.shareToWeibo(thumb);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
