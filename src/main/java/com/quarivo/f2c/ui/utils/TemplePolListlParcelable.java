/*
 * Parcels a title, a subtitle, a label array and a typed list of TemplePollParcelable.
 * writeToParcel writes the fields in the order the Parcel constructor reads them back, so the two
 * must change together.
 */
package com.quarivo.f2c.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TemplePolListlParcelable implements Parcelable {
	private String title;
	private String subtitle;
	private String[] labels;
	
	private ArrayList polls; 

	public TemplePolListlParcelable(Parcel in) {
		title = in.readString();
		subtitle = in.readString();
		labels = in.createStringArray();
		
		polls = new ArrayList();
		// Each entry is rebuilt through TemplePollParcelable.CREATOR.
		in.readTypedList(polls, TemplePollParcelable.CREATOR);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeStringArray(labels);
		dest.writeTypedList(polls);
	}
	
	public static final Parcelable.Creator CREATOR
    	= new PollListCreator();
}
