/*
 * Adds a freshly taken photo to the CustomerServiceActivity image list. It decodes a thumbnail
 * sampled for 100x100, places a new ImageItem, records the file path in selectedPaths and
 * owner.cameraUri in pendingUris, and redraws the image views. If decoding fails, it only shows a
 * toast.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class CustomerServiceCameraCallback implements PathCallback {
    final CustomerServiceActivity owner;

    CustomerServiceCameraCallback(CustomerServiceActivity activity) {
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
            // A trailing ImageItem of type 1 is kept last by inserting new items before it;
            // without one, the item is appended. Example: with five items ending in type 1, index
            // 4 is removed and the new item appended, so the list stays at five.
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
            // cameraUri is read when this callback runs, so it must still hold the capture's Uri
            // at that point.
            owner.pendingUris.add(owner.cameraUri);
            owner.refreshImageViews();
        }
    }
}
