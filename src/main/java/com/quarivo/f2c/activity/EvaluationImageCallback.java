/*
 * Decodes a picked image path into a small bitmap and adds it to the activity's image list,
 * keeping any trailing add placeholder last. The path goes into selectedPaths, but unlike the
 * other two image callbacks no URI is added to pendingUris.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class EvaluationImageCallback implements PathCallback {

    final OrderEvaluationActivity activity;

    EvaluationImageCallback(OrderEvaluationActivity orderevaluationactivity) {
        activity = orderevaluationactivity;
    }

    @Override
    public void onPathReady(String s) {
        // A null bitmap means the file could not be decoded at the 100 by 100 target size; only a
        // toast is shown and the lists are left unchanged.
        Bitmap bitmap = FileUtils.decodeSampledBitmap(s, 100, 100);
        if(bitmap == null)
            ToastUtils.show(activity, R.string.load_img_failed);
        else {
            int i = activity.images.size();
            boolean flag = false;
            // a trailing item of type 1 is the add-image placeholder; it is dropped once five items are shown
            if(i == 0 || ((ImageItem)activity.images.get(i - 1)).type != 1)
                flag = true;
            else
            if(i == 5){
                activity.images.remove(4);
                flag = true;
            }
            ImageItem item = new ImageItem();
            item.bitmap = bitmap;
            item.path = s;
            activity.selectedPaths.add(s);
            // Example: on an empty list, flag is true and the image becomes the only item, since
            // no placeholder is added here; with two images and a placeholder it is inserted at
            // index 2.
            if(flag)
                activity.images.add(item);
            else
                activity.images.add(activity.images.size() - 1, item);
            // Runs after the list is updated so the redraw shows the new image.
            activity.refreshImageViews();
        }
    }
}
