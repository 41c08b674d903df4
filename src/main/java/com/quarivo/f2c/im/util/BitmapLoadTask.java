/*
 * Worker-thread task that fetches one avatar for a group merge. It resolves its URL against the
 * image base URL, reads the file from the image loader's disk cache or downloads it, and falls
 * back to the default avatar. It then scales the result to a 50dp thumbnail and posts it to the
 * result handler, tagged with its position in the source list.
 */
package com.quarivo.f2c.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import java.io.File;
import java.util.List;

final class BitmapLoadTask
        implements Runnable {
    final List sources;
    final Context context;
    final Handler resultHandler;
    final StringBuilder urlBuilder;

    BitmapLoadTask(List sources, StringBuilder url,
                   Context context, Handler resultHandler) {
        this.sources = sources;
        this.urlBuilder = url;
        this.context = context;
        this.resultHandler = resultHandler;
    }

    public void run() {
        // StringBuilder keeps Object's identity equals, so indexOf finds this exact builder even
        // when two entries hold the same text.
        int idx = sources.indexOf(urlBuilder);
        String url = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, urlBuilder.toString());
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());

        Bitmap bitmap;
        if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        } else {
            bitmap = GroupFaceHelper.downloadBitmap(url);
        }
        if (bitmap == null) {
            // A cached file that fails to decode also ends up here, because decodeFile returns
            // null in that case.
            bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_default_avatar)).getBitmap();
        }

        bitmap = GroupFaceHelper.resizeToThumbnail(bitmap, context);
        // what=10 is the code MergeResultHandler handles; arg1 carries the slot index.
        Message msg = resultHandler.obtainMessage(10);
        msg.obj = bitmap;
        msg.arg1 = idx;
        resultHandler.sendMessage(msg);
    }
}
