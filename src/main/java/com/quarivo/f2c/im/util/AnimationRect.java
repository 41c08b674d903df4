/*
 * Records a picture's on-screen geometry and display flags and carries them between components as
 * a Parcelable. writeToParcel puts the fields into the parcel in a fixed order, and
 * AnimationRectCreator, the CREATOR, must read them back in that same order.
 */
package com.quarivo.f2c.im.util;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a picture stands on screen when it is opened, so the full view can grow out of it.
 */
public class AnimationRect implements Parcelable {

    /**
     * Rebuilds an AnimationRect from a parcel; Android looks up this static field by the name
     * CREATOR when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new AnimationRectCreator();

    public Rect scaledBitmapRect;
    public Rect entireRect;
    public Rect visibleRect;
    public int type;
    public boolean totalVisible;
    public boolean totalInvisible;
    public boolean screenPortrait;
    public float aspectRatio;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public int widgetWidth;
    public int widgetHeight;
    public float clipTop;
    public float clipBottom;
    public float clipLeft;
    public float clipRight;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the fields in the order AnimationRectCreator reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(scaledBitmapRect, flags);
        dest.writeParcelable(entireRect, flags);
        dest.writeParcelable(visibleRect, flags);
        dest.writeInt(type);
        // Each boolean goes out as its own one-element array, so the reader must read three
        // separate arrays here, not three ints and not one array.
        dest.writeBooleanArray(new boolean[] { totalVisible });
        dest.writeBooleanArray(new boolean[] { totalInvisible });
        dest.writeBooleanArray(new boolean[] { screenPortrait });
        dest.writeFloat(aspectRatio);
        dest.writeInt(thumbnailWidth);
        dest.writeInt(thumbnailHeight);
        dest.writeInt(widgetWidth);
        dest.writeInt(widgetHeight);
        dest.writeFloat(clipTop);
        dest.writeFloat(clipBottom);
        dest.writeFloat(clipLeft);
        dest.writeFloat(clipRight);
    }
}
