/*
 * Rebuilds a MyImageItem from a parcel by reading type, title and position in the order
 * MyImageItem.writeToParcel writes them; thumbnail and path stay unset.
 */
package com.quarivo.f2c.mould.types;

import android.os.Parcel;
import android.os.Parcelable;

final class MyImageItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	public MyImageItem createItem(Parcel source) {
		MyImageItem item = new MyImageItem();
		item.type =  source.readInt();
		item.title = source.readString();
		item.position =  source.readInt();
		return item;
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public MyImageItem[] createArray(int size) {
		return new MyImageItem[size];
	}

}
