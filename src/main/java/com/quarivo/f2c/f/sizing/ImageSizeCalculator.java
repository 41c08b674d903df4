/*
 * Works out how far to shrink a source image for a target view. getTargetSize finds the view's
 * target size from its measured size, layout params, max-size fields, caller values and the
 * screen. calcInSampleSize turns the source and target sizes into an integer decode sample factor,
 * and calcScale gives a float scale for resizing after decoding. FIT_INSIDE keeps the whole image
 * within the target, and CROP keeps both sides at least as large as the target.
 */
package com.quarivo.f2c.f.sizing;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public final class ImageSizeCalculator {
    public static int calcInSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOfTwoScaling) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        // Integer division, so the target width and height must be nonzero, and ratios round down.
        int widthRatio = srcWidth / targetWidth;
        int heightRatio = srcHeight / targetHeight;
        int inSampleSize;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOfTwoScaling) {
                    inSampleSize = 1;
                    // Halving continues while either halved side still reaches the target. For
                    // example, 1000x500 into 200x200 goes 1000x500 → 500x250 (2) → 250x125 (4),
                    // then stops because 125 and 62 are both below 200, giving 4.
                    while (srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        inSampleSize *= 2;
                    }
                } else {
                    // Takes the larger ratio. For example, 1000x500 into 200x200 gives max(5, 2) =
                    // 5.
                    inSampleSize = Math.max(widthRatio, heightRatio);
                }
                break;
            case CROP:
                if (powerOfTwoScaling) {
                    inSampleSize = 1;
                    // Both halved sides must still reach the target, so the cropped result still
                    // covers it. For example, 1000x500 into 200x200 goes to 500x250 (2), then
                    // stops because 125 < 200, giving 2.
                    while (srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        inSampleSize *= 2;
                    }
                } else {
                    // Takes the smaller ratio. For example, 1000x500 into 200x200 gives min(5, 2)
                    // = 2.
                    inSampleSize = Math.min(widthRatio, heightRatio);
                }
                break;
            default:
                inSampleSize = 1;
                break;
        }

        // A source smaller than the target gives a ratio of 0, so the result is clamped to at
        // least 1.
        return inSampleSize < 1?1:inSampleSize;
    }

    // Reads a private int field of ImageView (e.g. its max width or height) by reflection.
    private static int getImageViewField(Object imageView, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(imageView);
            // Only values strictly between 0 and Integer.MAX_VALUE count. Any other value, or any
            // reflection failure, returns 0 so the caller moves on to its next source.
            if(fieldValue > 0 && fieldValue < 2147483647) {
                return fieldValue;
            }
        } catch (Exception e) {
            ImageLog.logException(e);
        }

        return 0;
    }

    /**
     * Each side tries its sources in order until one is positive: measured size (skipped when the
     * layout param is WRAP_CONTENT, -2), then layout param, then the ImageView max field, then the
     * caller's value, then the screen size. The third parameter fills width and maxWidth fills
     * height.
     */
    public static ImageSize getTargetSize(ImageView imageView, int def, int maxWidth) {
        int width = 0;
        int height = 0;
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params == null || params.width != -2) {
            width = imageView.getWidth();
        }

        // A layout param of MATCH_PARENT (-1) or WRAP_CONTENT (-2) is not positive, so it falls
        // through to the next source.
        if(width <= 0 && params != null) {
            width = params.width;
        }

        if(width <= 0) {
            width = getImageViewField(imageView, "mMaxWidth");
        }

        if(width <= 0) {
            width = def;
        }

        if(width <= 0) {
            width = displayMetrics.widthPixels;
        }

        if(params == null || params.height != -2) {
            height = imageView.getHeight();
        }

        if(height <= 0 && params != null) {
            height = params.height;
        }

        if(height <= 0) {
            height = getImageViewField(imageView, "mMaxHeight");
        }

        if(height <= 0) {
            height = maxWidth;
        }

        if(height <= 0) {
            height = displayMetrics.heightPixels;
        }

        return new ImageSize(width, height);
    }

    public static float calcScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOfTwoScaling) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        float widthRatio = (float)srcWidth / (float)targetWidth;
        float heightRatio = (float)srcHeight / (float)targetHeight;
        // FIT_INSIDE with widthRatio >= heightRatio, or CROP with widthRatio < heightRatio, keeps
        // targetWidth and derives the height; every other case keeps targetHeight and derives the
        // width. For example, 1000x500 to 200x200 with FIT_INSIDE has ratios 5 and 2.5, so the
        // height becomes 500/5 = 100.
        if((scaleType != ViewScaleType.FIT_INSIDE || !(widthRatio >= heightRatio)) && (scaleType != ViewScaleType.CROP || !(widthRatio < heightRatio))) {
            targetWidth = (int)((float)srcWidth / heightRatio);
        } else {
            targetHeight = (int)((float)srcHeight / widthRatio);
        }

        // Without power-of-two scaling, the scale is returned only when both derived sides are
        // below the source, so images only shrink. With power-of-two scaling, 1 is returned when a
        // derived side equals the source's. In the 1000x500 example, 200 < 1000 and 100 < 500, so
        // the result is 0.2.
        return !(!powerOfTwoScaling && targetWidth < srcWidth && targetHeight < srcHeight) && (!powerOfTwoScaling || targetWidth == srcWidth || targetHeight == srcHeight)?1.0F:(float)targetWidth / (float)srcWidth;
    }
}
