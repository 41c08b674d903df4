/*
 * Rebuilds ResizeInfo objects from a Parcel and allocates ResizeInfo arrays for Android's
 * Parcelable machinery; each interface method delegates to a named helper.
 */
package com.quarivo.f2c.mould.types;

import android.os.Parcel;
import android.os.Parcelable;

final class ResizeInfoCreator implements Parcelable.Creator<ResizeInfo> {

	@Override
	public ResizeInfo createFromParcel(Parcel in) {
		return readResizeInfo(in);
	}

	@Override
	public ResizeInfo[] newArray(int size) {
		return newResizeInfoArray(size);
	}

	public ResizeInfo readResizeInfo(Parcel in) {
		ResizeInfo i = new ResizeInfo();
		// Reads three ints in the order width, height, depth; the parcel must hold them in that
		// same order or the fields get swapped.
		i.width = in.readInt();
		i.height = in.readInt();
		i.depth = in.readInt();
		return i;
	}

	public ResizeInfo[] newResizeInfoArray(int size) {
	
		// Array entries start as null.
		return new ResizeInfo[size];
	}
}
