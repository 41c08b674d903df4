/*
 * Receives a picked picture's file path, decodes a small preview and adds it to host.imageItems.
 * It then records the Uri given at construction in pendingUris and redraws the grid. Because the
 * Uri is fixed when the callback is built, later changes to host state cannot change which Uri is
 * recorded.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class ImageAddWithUriCallback implements PathCallback {
    final CommunityPostDetail host;
    final Uri uri;

    ImageAddWithUriCallback(CommunityPostDetail host, Uri uri) {
        this.host = host;
        this.uri = uri;
    }

    @Override
    public void onPathReady(String picPath) {
        // A null bitmap means decoding at the 100 by 100 sample size failed. A toast is shown, and
        // neither the list nor pendingUris changes.
        Bitmap bitmap = FileUtils.decodeSampledBitmap(picPath, 100, 100);
        if(bitmap == null){
            ToastUtils.show(host, R.string.photo_decode_hint);
            return;
        }
        int total = host.imageItems.size();
        // true: append at the end; false: insert before the trailing "add" item
        boolean isNeedCheck = false;
        // An empty list, or one not ending in a type-1 item, gets an append. At 9 items ending in
        // a type-1 item, index 8 is removed and the picture becomes the ninth.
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
            // Inserting at size minus 1 keeps the type-1 item at the end. For example, 2 items put
            // the picture at index 1.
            host.imageItems.add(host.imageItems.size() - 1, imgItem);
        }
        host.pendingUris.add(uri);
        host.updateImageGrid();
    }
}
