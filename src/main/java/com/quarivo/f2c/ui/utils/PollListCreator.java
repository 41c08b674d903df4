/*
 * A Parcelable.Creator that rebuilds each object through the TemplePolListlParcelable Parcel
 * constructor and makes arrays of that element type.
 */
package com.quarivo.f2c.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Makes TemplePolListlParcelable objects back from a Parcel.
 */
class PollListCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel in) {
        return new TemplePolListlParcelable(in);
    }

    public Object[] newArray(int size) {
        return new TemplePolListlParcelable[size];
    }
}
