/*
 * Parcelable image item holding a type, title, position, optional path and an in-memory Bitmap
 * thumbnail. writeToParcel writes only type, title and position, and MyImageItemCreator reads them
 * back in that order, so the thumbnail and path do not survive a trip through a parcel.
 */
package com.quarivo.f2c.mould.types;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class MyImageItem implements Parcelable, Entity{
	/**
	 * Package-private so that MyImageItemCreator can set these fields directly.
	 */
	int type = 0;
	String title = null;
	int position = 0;
	private Bitmap thumbnail;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setThumbnail( Bitmap bitmap ){
		this.thumbnail = bitmap;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public Bitmap getThumbnail(){
		return this.thumbnail;
	}
	public int getPosition() {
		return position;
	}
	public MyImageItem(){}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(type);
    	dest.writeString(title);
    	dest.writeInt(position);
	}
	
	/**
	 * Must stay in step with writeToParcel: any new parcelled field has to be written there and
	 * read at the same position by the creator.
	 */
	public static final Parcelable.Creator CREATOR = new MyImageItemCreator();

    public String path;

    public String getPath() {
        return path;
    }
}
