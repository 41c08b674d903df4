/*
 * Holds one poll's question, description, options, images, category, author and summary, and moves
 * them through a Parcel. writeToParcel writes each array's length and then the array. The Parcel
 * constructor reads that length to size the array before filling it, so the field order in the two
 * must stay the same.
 */
package com.quarivo.f2c.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplePollParcelable implements Parcelable {
	private String question;
	private String description;
	private int optionCount;
	private String[] options;
	private int imageCount;
	private String[] images;
	private String category;
	private String author;
	private String summary;

	TemplePollParcelable(Parcel in) {
		question = in.readString();
		description = in.readString();
		optionCount = in.readInt();
		// readStringArray needs an array of exactly the length that was written, hence the count
		// read just before.
		options = new String[optionCount];
		in.readStringArray(options);
		
		imageCount = in.readInt();
		images = new String[imageCount];
		in.readStringArray(images);
		
		category = in.readString();
		author = in.readString();
		summary = in.readString();
	}
	
	/**
	 * optionCount and imageCount stay 0 here and are set only when unparcelled. options and images
	 * must be non-null, since writeToParcel reads their lengths.
	 */
	public TemplePollParcelable(final String question, final String description, final String[] options,
			final String category, final String author, final String[] images, final String summary) {
        
        this.question = question;
        this.description = description;
        this.options = options;
        this.category = category;
        this.author = author;
        this.images = images;
        this.summary = summary;
    }
    
    public String getQuestion() { return this.question; }
    public String getDescription() { return this.description; }
    public String[] getOptions() { return this.options; }
    public String[] getImages() { return this.images; }

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCategory() {
		return category;
	}

	public String getAuthor() {
		return author;
	}

	public String getSummary() {
		return summary;
	}
	
	@Override
	public void writeToParcel(Parcel dest, final int flags) {
		dest.writeString(question);
		dest.writeString(description);
		// Lengths come from the arrays, not the count fields; e.g. two options write 2, then the
		// array.
		dest.writeInt(options.length);
		dest.writeStringArray(options);
		
		dest.writeInt(images.length);
		dest.writeStringArray(images);
		dest.writeString(category);
		dest.writeString(author);
		dest.writeString(summary);
	}
	
	public static final Parcelable.Creator CREATOR
    	= new PollCreator();

}
