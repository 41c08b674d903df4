/*
 * Handles a picked image for the address slot of SPAddActivity. It decodes the file at a reduced
 * size, records the bitmap and path on addressItem, shows the image centered in addressImage, and
 * saves a copy as activity_addr.jpg in imageDirPath. A failed decode only shows a toast.
 */
package com.quarivo.f2c.zenvino.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class AddressImageLoadCallback implements PathCallback{
    
    final SPAddActivity activity;
    
    AddressImageLoadCallback(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onPathReady(String path) {
        Bitmap bp = FileUtils.decodeSampledBitmapWithConfig(path, activity.screenWidth,
                activity.imageHeight, Bitmap.Config.RGB_565);
        if (bp == null) {
            ToastUtils.show(activity, R.string.load_img_failed);
            return;
        }
        // uploadState 0 puts this image in the upload list. Recording path also matters, because
        // the upload task sends the address image only when path is non-null.
        activity.addressItem.uploadState = 0;
        activity.addressItem.type = 0;
        activity.addressItem.bitmap = bp;
        activity.addressItem.path = path;
        activity.addressImage.setImageBitmap(bp);
        activity.addressImage.setTag(0);
        activity.centerImageMatrix(activity.addressImage, activity.addressMatrix);
        FileUtils2.saveBitmapWithQuality(
                70,
                activity.imageDirPath, "activity_addr.jpg", bp);
    }
}
