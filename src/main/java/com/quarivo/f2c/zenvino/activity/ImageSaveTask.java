/*
 * Prepares goods images: each picked image with a non-empty path is compressed into a fresh folder
 * under the moments directory. The resulting jpg files are uploaded, and the returned urls go to
 * requestGoodsList. A failure sends message 2 to the handler or posts the error notifier, and the
 * loading dialog is closed on each failure path. The folder is deleted after a failed compression
 * or once the upload step ends.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageSaveTask implements Runnable {
	
	final SpBuyerGoodsShow activity;
	
	ImageSaveTask(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		Message msg = null;
		List<String> paths = null;
		File parent = FileUtils.getMomentsDir(this.activity);
		// A folder named after the current millisecond count keeps each run's files apart.
		File dir = new File(parent.getPath().concat(File.separator).concat(String.valueOf(System.currentTimeMillis())));
		dir.mkdir();
		
		String prefix = dir.getPath().concat(File.separator);
		
		try {
			
			for (int i = 0; i < activity.imageItems.size(); i++) {
				
				MyImageItem info = (MyImageItem) activity.imageItems.get(i);
				if (!TextUtils.isEmpty(info.getTitle())) {

					// Files are named by list index, so item 2 becomes 2.jpg, and skipped items
					// leave gaps in the numbering.
					FileUtils2.compressImage(info.getTitle(), prefix.concat(String.valueOf(i)).concat(".jpg"));
				}
			}
		} catch (OutOfMemoryError e) {
			
			// Only OutOfMemoryError is caught here; the toast is posted through the handler and
			// the partial folder is removed before returning.
			e.printStackTrace();
			if (this.activity.handler != null) {
				this.activity.handler.post(new ImageSaveErrorNotifier(this));
			}
			FileUtils.deleteRecursively(dir);
			
			if (activity.loadingDialog.isShowing()) { 
	    		activity.loadingDialog.dismiss();
	    	}
			return;
		}
		
		msg = new Message();
		paths = new ArrayList<String>();
		
		// listFiles gives no fixed order, so paths need not follow the item index.
		for (File child : dir.listFiles()) {
			String path = child.getPath();
			if (path.endsWith("jpg")) {
				paths.add(path);
			}
		}

		if (paths.size() > 0) {
			
			List<String> imgUrls = ImageUploader.uploadImages(paths);

			// Every upload must succeed: a count mismatch, such as 3 paths but 2 urls, is treated
			// as failure.
			if (imgUrls.size() == paths.size()) {

				activity.requestGoodsList(imgUrls);
			} else {
				msg.what = 2;
				activity.handler.sendMessage(msg);
				if (activity.loadingDialog.isShowing()) { 
		    		activity.loadingDialog.dismiss();
		    	}
			}
			FileUtils.deleteRecursively(dir);
		}
		else {
			msg.what = 2;
			activity.handler.sendMessage(msg);
			FileUtils.deleteRecursively(dir);
			
			if (activity.loadingDialog.isShowing()) { 
	    		activity.loadingDialog.dismiss();
	    	}
		}
	}
}
