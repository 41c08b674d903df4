/*
 * Builds one group picture from several avatar URLs. loadAndMerge starts a BitmapLoadTask per URL
 * on a thread pool, and each task posts its thumbnail to a MergeResultHandler on the main thread.
 * Once all thumbnails have arrived, the handler calls mergeBitmapsGrid or mergeBitmapsOverlay
 * according to layoutMode, and the merged picture is saved as a PNG under the cache directory. The
 * static mergedCount and layoutMode are shared with MergeResultHandler, and padding is rewritten
 * to pixels during a grid merge and set back afterwards.
 */
package com.quarivo.f2c.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;

import com.quarivo.f2c.R;
import com.quarivo.f2c.http.MessageEntity;
import com.quarivo.f2c.im.avatar.AvatarBitmapRenderer;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GroupFaceHelper {

    /**
     * Arrivals counted by MergeResultHandler and reset to zero when the count reaches the number
     * of sources; being static, it is shared by every merge.
     */
    static int mergedCount = 0;
    /**
     * Gap between tiles in dp; mergeBitmapsGrid converts it to px for one call and then writes 2
     * back.
     */
    private static int padding = 2;
    // 2 = grid layout, 1 = overlay layout
    static int layoutMode = 2;


    /**
     * 根据比例缩放Bitmap
     *
     * @param f_size 缩放比例
     * @param bitmap 要缩放的Bitmap
     * @return 缩放后的Bitmap
     */

    private static Bitmap scaleBitmap(float f_size, Bitmap bitmap) {

        // Uniform scale: createBitmap with filtering returns a new bitmap about f_size times the
        // size on each side.
        Matrix m = new Matrix();
        m.postScale(f_size, f_size);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
    }

    /**
     * Scales each axis to 50dp on its own, so the aspect ratio is not kept: a 200x100 image at
     * density 2 gets scales 0.5 and 1.0 and becomes 100x100px.
     */
    public static Bitmap resizeToThumbnail(Bitmap originalImage, Context context) {
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        int newWidth = DensityUtils.dpToPx(context, 50.0F);
        int newHeight = DensityUtils.dpToPx(context, 50.0F);

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(originalImage, 0, 0, width,
                height, matrix, true);

        return resizedBitmap;
    }

    /**
     * Reads the whole response into memory and then decodes it; any exception, such as a bad URL
     * or a network failure, gives null, and so does data BitmapFactory cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {

        Bitmap resultImg = null;
        BufferedOutputStream out;
        BufferedInputStream in = null;


        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copyStream(in, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            resultImg = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultImg;
    }

    /**
     * Writes a PNG named after filename in a fixed subfolder of the cache directory, creating
     * parent folders as needed; the quality value is ignored for lossless PNG. Returns the file
     * path, or an empty string when opening or closing the file fails.
     */
    public static String saveBitmapToFile(Bitmap cbitmap, String filename, Context context) {

        File newDir = new File(FileUtils.getCacheDirectory(context) + "/izpmmp/" + filename + ".png");
        FileOutputStream fOut = null;
        try {
            if (!newDir.exists()) {
                newDir.getParentFile().mkdirs();
                newDir.createNewFile();
            }
            fOut = new FileOutputStream(newDir);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        cbitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return newDir.getPath();
    }

    /**
     * Tiles up to nine thumbnails on a canvas the size of the first one, using 2 columns for 1–4
     * images and 3 for 5–9, with rows centered and any partial row placed first at the top.
     * Returns the saved path, or null when the first bitmap is null; every input bitmap is
     * recycled.
     */
    public static String mergeBitmapsGrid(Bitmap[] bitmaps, String filename, Context context) {

        String path = null;
        if (bitmaps.length < 1 && bitmaps.length > 9)
            return path;
        if (bitmaps[0] == null)
            return path;
        int base_w = bitmaps[0].getWidth();
        int base_h = bitmaps[0].getHeight();

        // create a bitmap big enought for our result
        Bitmap result = Bitmap.createBitmap(base_w, base_h,
                Bitmap.Config.ARGB_8888);
        int count = bitmaps.length;

        Canvas canvas = new Canvas(result);
        canvas.drawColor(context.getResources().getColor(R.color.background_gray));

        float f_size;
        int postfix = 0;

        if (count > 0 && count < 5) {
            postfix = 2;
        } else if (count > 4 && count < 10) {
            postfix = 3;
        }
        f_size = (float) 1 / postfix;

        Bitmap bitmapRow = scaleBitmap(f_size, bitmaps[0]);

        if (padding > 0) {
            padding = DensityUtils.dpToPx(context, padding);
            // Shrinks tiles so that postfix tiles plus postfix+1 gaps fill the width exactly;
            // example: base 100px, padding 4px, 2 columns gives (100-12)/2/50 = 0.88, a 44px tile
            // and f_size 0.44.
            float adjustedRate = (float) (base_w - padding * (postfix + 1)) / postfix / bitmapRow.getWidth();
            bitmapRow = scaleBitmap(adjustedRate, bitmapRow);
            f_size *= adjustedRate;
        }

        int x_pos;
        // extraRow is the tile count of the first row: the remainder when the count does not
        // divide evenly, else a full row; for 3 images in 2 columns, rows becomes 2 and extraRow
        // 1.
        int rows = count / postfix;
        int extraRow = count % postfix;
        if (extraRow > 0)
            rows += 1;
        else if (extraRow == 0)
            extraRow = postfix;

        // Centers the block of rows vertically and the first row horizontally; continuing the
        // 3-image example, y_pos = (100-(88+12))/2+4 = 4 and x_pos = (100-(44+8))/2+4 = 28, so the
        // single top tile sits in the middle.
        int y_pos = (base_h - (rows * bitmapRow.getHeight() + (rows + 1) * padding)) / 2 + padding;
        x_pos = (base_w - (extraRow * bitmapRow.getWidth() + (extraRow + 1) * padding)) / 2 + padding;

        for (int ii = 0; ii < bitmaps.length; ii++) {
            if (ii == 9)//drop others
                break;


            Bitmap mBitmap = scaleBitmap(f_size, bitmaps[ii]);

            canvas.drawBitmap(mBitmap, x_pos, y_pos, null);
            x_pos += bitmapRow.getWidth() + padding;

            // Wraps after the first row, or when the next tile would not fit: in the example the
            // second row puts tiles at x=4 and x=52, after which x reaches 100 and 100-100 = 0 <
            // 44.
            if (ii == extraRow - 1 || base_w - x_pos < bitmapRow.getWidth()) {
                x_pos = padding;
                y_pos += bitmapRow.getHeight() + padding;
            }

            // Inputs are recycled once drawn, so the array's bitmaps cannot be drawn again after
            // this call.
            mBitmap.recycle();
            bitmaps[ii].recycle();
        }

        // Restores the dp value so the next call converts from 2dp again rather than from the
        // pixel value.
        padding = 2;
        bitmapRow.recycle();
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        path = saveBitmapToFile(result, filename, context);
        result.recycle();

        bitmaps[0].recycle();

        return path;

    }
    /**
     * Copies in 1KB chunks until read returns -1; neither stream is closed here.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int in;
        while ((in = input.read(buffer)) != -1) {
            output.write(buffer, 0, in);
        }
    }


    /**
     * Load all special urls and merge
     *
     * @param guid     The output file name
     * @param context  Context
     * @param specials The list of all special urls
     * @param msgStub  MessageStub
     */
    static public void loadAndMerge(String guid, Context context, List specials, MessageEntity msgStub,
                                    RequestListener rb) {
        // With no URLs, the listener gets null at once and nothing is loaded or uploaded.
        if (specials.size() == 0) {
            rb.onRequest(null);
            return;
        }
        Bitmap[] bitmaps = new Bitmap[specials.size()];

        final Handler mergeHandler = new MergeResultHandler(context.getMainLooper(), bitmaps, specials, guid, context,
                msgStub, rb);

        // A new cached pool per call runs all downloads in parallel; results come back in any
        // order and are placed by index.
        ExecutorService executor = Executors.newCachedThreadPool();
        for (int ii = 0; ii < specials.size(); ii++) {
            // Each list element has to be a StringBuilder, or this cast throws.
            StringBuilder url = (StringBuilder) specials.get(ii);
            executor.execute(new BitmapLoadTask(specials, url, context, mergeHandler));
        }
    }

    /**
     * Draws all the bitmaps through AvatarBitmapRenderer on a canvas the size of the first,
     * passing the shorter side as the size, and recycles only the first bitmap. Returns the saved
     * path, or null when the first bitmap is null.
     */
    static String mergeBitmapsOverlay(Bitmap[] bitmaps, String filename, Context context) {

        String path = null;
        if (bitmaps.length < 1 && bitmaps.length > 9)
            return path;
        Bitmap base = bitmaps[0];
        if (base == null)
            return path;

        int base_w = base.getWidth();
        int base_h = base.getHeight();

        // create a bitmap big enough for our result
        Bitmap result = Bitmap.createBitmap(base_w, base_h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(context.getResources().getColor(R.color.background_gray));

        AvatarBitmapRenderer.drawAvatars(canvas, Math.min(base_w, base_h), Arrays.asList(bitmaps));
        path = saveBitmapToFile(result, filename, context);
        result.recycle();
        base.recycle();
        return path;
    }
}
