/*
 * Handles a picked image for the entrance slot of SPAddActivity. It decodes the image sampled to
 * screen width and image height, stores it on entranceItem, shows it centered in entranceImage,
 * and saves it as activity_entrance.jpg for later upload.
 */
package com.quarivo.f2c.zenvino.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class EntranceImageLoadCallback implements PathCallback{

    final SPAddActivity activity;
    
    EntranceImageLoadCallback(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onPathReady(String path) {
        Bitmap bp = FileUtils.decodeSampledBitmapWithConfig(path, activity.screenWidth,
                activity.imageHeight,
                Bitmap.Config.RGB_565);
        // When decoding fails, a toast is shown and entranceItem keeps its previous image.
        if (bp == null) {
            ToastUtils.show(activity, R.string.load_img_failed);
            return;
        }
        // Moving uploadState away from 1 makes the upload task save and send this image again.
        activity.entranceItem.uploadState = 0;
        activity.entranceItem.type = 0;
        activity.entranceItem.bitmap = bp;
        activity.entranceItem.path = path;
        activity.entranceImage.setImageBitmap(bp);
        activity.entranceImage.setTag(0);
        activity.centerImageMatrix(activity.entranceImage, activity.entranceMatrix);
        FileUtils2.saveBitmapWithQuality(
                70,
                activity.imageDirPath, "activity_entrance.jpg", bp);
    }

}
