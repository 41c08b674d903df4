/*
 * Main-thread handler that puts each thumbnail posted by BitmapLoadTask into its slot of the
 * shared array, then merges the full set through GroupFaceHelper and passes the resulting path to
 * RemoteApi.uploadImage with the stored listener and callback.
 */
package com.quarivo.f2c.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.http.MessageEntity;
import com.quarivo.f2c.mould.RequestListener;

import java.util.List;

final class MergeResultHandler extends Handler {
    final List sources;
    final Bitmap[] bitmaps;
    final String outputName;
    final Context context;
    final MessageEntity listener;
    final RequestListener callback;

    MergeResultHandler(Looper looper, Bitmap[] bitmaps, List sources, String outputName,
                       Context context, MessageEntity listener, RequestListener callback) {
        super(looper);
        this.bitmaps = bitmaps;
        this.sources = sources;
        this.outputName = outputName;
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                int id = msg.arg1;
                // arg1 is the slot the task found for its URL, so results that arrive out of order
                // still land in source order.
                bitmaps[id] = (Bitmap) msg.obj;
                GroupFaceHelper.mergedCount++;
                // The merge runs once the static counter equals the source count, and the counter
                // is zeroed before merging.
                if (GroupFaceHelper.mergedCount == sources.size()) {
                    GroupFaceHelper.mergedCount = 0;
                    String path = "";
                    // A layoutMode other than 2 or 1 skips merging and leaves path as the empty
                    // string.
                    if (GroupFaceHelper.layoutMode == 2)
                        path = GroupFaceHelper.mergeBitmapsGrid(bitmaps, outputName, context);
                    else if (GroupFaceHelper.layoutMode == 1)
                        path = GroupFaceHelper.mergeBitmapsOverlay(bitmaps, outputName, context);
                    // path is null when the first bitmap was null and empty when saving failed; it
                    // is passed on unchanged.
                    RemoteApi.uploadImage(path, 1, listener, callback);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
