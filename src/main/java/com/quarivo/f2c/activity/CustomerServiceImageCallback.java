/*
 * Adds a picked image file to the CustomerServiceActivity image list. It decodes a thumbnail
 * sampled for 100x100, records the path in selectedPaths, places the ImageItem and redraws. Unlike
 * the camera and Uri callbacks, it adds nothing to pendingUris. If decoding fails, it shows a
 * toast and leaves the list unchanged.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class CustomerServiceImageCallback implements PathCallback {
    final CustomerServiceActivity owner;

    CustomerServiceImageCallback(CustomerServiceActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onPathReady(String fileName) {
        int imgWidth = 100;
        int imgHeight = 100;
        boolean hasChanged = false;
        Bitmap bitmap = FileUtils.decodeSampledBitmap(fileName, imgWidth, imgHeight);
        if (bitmap == null) {
            ToastUtils.show(owner, R.string.load_img_failed);
        } else {
            int count = owner.imageItems.size();
            // A trailing ImageItem of type 1 stays last because new items are inserted before it.
            // With five items ending in that item, index 4 is dropped and the new one appended, so
            // the count stays at five.
            if (count == 0 || ((ImageItem) owner.imageItems.get(count - 1)).type != 1) {
                hasChanged = true;
            } else {
                if (count == 5) {
                    hasChanged = true;
                    owner.imageItems.remove(4);
                }
            }
            ImageItem item = new ImageItem();
            item.thumbnail = bitmap;
            item.path = fileName;
            owner.selectedPaths.add(fileName);
            if (hasChanged) {
                owner.imageItems.add(item);
            } else {
                owner.imageItems.add(owner.imageItems.size() - 1, item);
            }
            owner.refreshImageViews();
        }
    }
}
