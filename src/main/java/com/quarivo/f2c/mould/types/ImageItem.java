/*
 * Picture entry with a parcel form and a local-only form. bitmap, path and uploadState are never
 * written to the parcel, so they cannot survive a trip through one.
 */
package com.quarivo.f2c.mould.types;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a post being written: type, title and thumbnail cross the parcel in the order
 * ImageItemCreator reads them; bitmap, path and upload state stay behind.
 */
public class ImageItem implements Parcelable, Entity {

	public int type = 0;
	public String title = null;
	public Bitmap thumbnail;
	public Bitmap bitmap;
	public String path;
	public int uploadState;

	public ImageItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(title);
		// thumbnail is written unconditionally, so it must be set before the item is parceled.
		thumbnail.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator CREATOR = new ImageItemCreator();

}
