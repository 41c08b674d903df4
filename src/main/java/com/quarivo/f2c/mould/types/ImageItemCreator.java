/*
 * Parcelable creator that rebuilds an ImageItem by reading, in order, an int type, a string title
 * and a Bitmap thumbnail, so the writer must write the same three values in that order.
 */
package com.quarivo.f2c.mould.types;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	public ImageItem createItem(Parcel source) {
		ImageItem item = new ImageItem();
		item.type = source.readInt();
		item.title = source.readString();
		item.thumbnail = Bitmap.CREATOR.createFromParcel(source);
		return item;
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public ImageItem[] createArray(int size) {
		return new ImageItem[size];
	}

}
