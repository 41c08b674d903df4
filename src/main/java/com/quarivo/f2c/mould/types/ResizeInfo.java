/*
 * Parcelable whose write side sends width, height and depth as three ints; CREATOR is a
 * ResizeInfoCreator, which has to read them back in that same order.
 */
package com.quarivo.f2c.mould.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Size change of the reply layout; only width, height and depth cross the parcel.
 */
public class ResizeInfo implements Parcelable {

	public int width;
	public int height;
	public int depth;
	public int oldHeight;
	public int top;
	public int bottom;
	public int state;
	public int type;

	@Override
	public int describeContents() {
		// Zero: the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(depth);
	}

	public static final Parcelable.Creator<ResizeInfo> CREATOR = new ResizeInfoCreator();

}
