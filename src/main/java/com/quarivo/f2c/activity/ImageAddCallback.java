/*
 * Receives a picked picture's file path, decodes a small preview and adds it to host.imageItems.
 * It then records host.tempUri in pendingUris and redraws the grid. An item of type 1 at the end
 * of the list is kept last.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class ImageAddCallback implements PathCallback {
    final CommunityPostDetail host;

    ImageAddCallback(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void onPathReady(String picPath) {
        // 100 by 100 is the requested sample size. A null bitmap means decoding failed, so the
        // user sees a toast and nothing is added or recorded.
        Bitmap bitmap = FileUtils.decodeSampledBitmap(picPath, 100, 100);
        if(bitmap == null){
            ToastUtils.show(host, R.string.photo_decode_hint);
            return;
        }
        int total = host.imageItems.size();
        // true: append at the end; false: insert before the trailing "add" item
        boolean isNeedCheck = false;
        // An empty list, or one whose last item is not type 1, simply gets the picture appended.
        // For example, with 9 items ending in a type-1 item, that item at index 8 is removed and
        // the picture is appended as the ninth.
        if (total == 0 || host.imageItems.get(total - 1).type != 1) {
            isNeedCheck = true;
        } else if (total == 9) {
            host.imageItems.remove(8);
            isNeedCheck = true;
        }
        ImageItem imgItem = new ImageItem();
        imgItem.bitmap = bitmap;
        imgItem.path = picPath;
        if (isNeedCheck) {
            host.imageItems.add(imgItem);
        } else {
            // Inserting at size minus 1 keeps the type-1 item last. With 3 items, the picture goes
            // to index 2.
            host.imageItems.add(host.imageItems.size() - 1, imgItem);
        }
        // tempUri is read when the path arrives, so it must still hold this picture's Uri at that
        // moment.
        host.pendingUris.add(host.tempUri);
        host.updateImageGrid();
    }
}
