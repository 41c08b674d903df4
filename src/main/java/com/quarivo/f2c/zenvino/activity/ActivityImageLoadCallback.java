/*
 * Decodes a picked image, installs it as either the entrance or the address image of an
 * SPAddActivity form, and saves a compressed copy in the activity's image directory. The imageKind
 * string chooses the slot: exactly "entrance" selects the entrance slot, and any other value
 * selects the address slot. It writes the same fields and file names as EntranceImageLoadCallback
 * and AddressImageLoadCallback, which each handle a single slot.
 */
package com.quarivo.f2c.zenvino.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class ActivityImageLoadCallback implements PathCallback{

    final String imageKind;
    
    final SPAddActivity activity;
    
    ActivityImageLoadCallback(SPAddActivity activity, String imageKind){
        this.activity = activity;
        this.imageKind = imageKind;
    }
    
    @Override
    public void onPathReady(String path) {
        // Decoding is sampled to the screen width and image height and uses RGB_565, which takes
        // two bytes per pixel instead of the four of ARGB_8888.
        Bitmap bp = FileUtils.decodeSampledBitmapWithConfig(path, activity.screenWidth,
                activity.imageHeight, Bitmap.Config.RGB_565);
        // A null bitmap means the file could not be decoded, so the form is left untouched and
        // nothing is saved.
        if (bp == null) {
            ToastUtils.show(activity, R.string.load_img_failed);
            return;
        }
        
        String fileName = null;
        // imageKind must be non-null because equals is called on it, and the comparison is
        // case-sensitive.
        if (imageKind.equals("entrance")) {
            fileName = "activity_entrance.jpg";
            // Setting uploadState to 0 marks the slot for upload, because SPAddActivityUploadTask
            // skips an image only when its state is 1.
            activity.entranceItem.uploadState = 0;
            activity.entranceItem.type = 0;
            activity.entranceItem.bitmap = bp;
            activity.entranceItem.path = path;
            activity.entranceImage.setImageBitmap(bp);
            activity.entranceImage.setTag(0);
            activity.centerImageMatrix(activity.entranceImage, activity.entranceMatrix);
        }else{
            fileName = "activity_addr.jpg";
            activity.addressItem.uploadState = 0;
            activity.addressItem.type = 0;
            activity.addressItem.bitmap = bp;
            activity.addressItem.path = path;
            activity.addressImage.setImageBitmap(bp);
            activity.addressImage.setTag(0);
            activity.centerImageMatrix(activity.addressImage, activity.addressMatrix);
        }
        // The saved name must match the one SPAddActivityUploadTask appends to imageDirPath when
        // it builds the upload list.
        FileUtils2.saveBitmapWithQuality(
                70,
                activity.imageDirPath, fileName, bp);
    }

}
