/*
 * A Parcelable.Creator that rebuilds each object through the TemplePollParcelable Parcel
 * constructor and makes arrays of that element type.
 */
package com.quarivo.f2c.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Makes TemplePollParcelable objects back from a Parcel.
 */
class PollCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel in) {
        return new TemplePollParcelable(in);
    }

    public Object[] newArray(int size) {
        return new TemplePollParcelable[size];
    }
}
