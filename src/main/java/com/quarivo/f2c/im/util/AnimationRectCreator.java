/*
 * Raw Parcelable.Creator that rebuilds an AnimationRect from a Parcel and makes arrays of
 * AnimationRect.
 */
package com.quarivo.f2c.im.util;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

final class AnimationRectCreator
        implements Parcelable.Creator {
    /**
     * Parcel values carry no names, so this read order is the format: three Rects, the type int,
     * three one-element boolean arrays, the aspect-ratio float, four ints for thumbnail and widget
     * size, then four clip floats.
     */
    public AnimationRect readRect(Parcel parcel) {
        AnimationRect rect = new AnimationRect();
        rect.scaledBitmapRect = ((Rect) parcel.readParcelable(Rect.class.getClassLoader()));
        rect.entireRect = ((Rect) parcel.readParcelable(Rect.class.getClassLoader()));
        rect.visibleRect = ((Rect) parcel.readParcelable(Rect.class.getClassLoader()));
        rect.type = parcel.readInt();
        // readBooleanArray needs an array of the written length, so each flag is read as its own
        // one-element array.
        boolean[] flags = new boolean[1];
        parcel.readBooleanArray(flags);
        rect.totalVisible = flags[0];
        boolean[] flags1 = new boolean[1];
        parcel.readBooleanArray(flags1);
        rect.totalInvisible = flags1[0];
        boolean[] flags2 = new boolean[1];
        parcel.readBooleanArray(flags2);
        rect.screenPortrait = flags2[0];
        rect.aspectRatio = parcel.readFloat();
        rect.thumbnailWidth = parcel.readInt();
        rect.thumbnailHeight = parcel.readInt();
        rect.widgetWidth = parcel.readInt();
        rect.widgetHeight = parcel.readInt();
        rect.clipTop = parcel.readFloat();
        rect.clipBottom = parcel.readFloat();
        rect.clipLeft = parcel.readFloat();
        rect.clipRight = parcel.readFloat();
        return rect;
    }

    public AnimationRect[] newRectArray(int size) {
        return new AnimationRect[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return readRect(parcel);
    }

    /**
     * Returns an AnimationRect[] typed as Object[] to fit the raw Creator interface.
     */
    public Object[] newArray(int size) {
        return newRectArray(size);
    }
}
