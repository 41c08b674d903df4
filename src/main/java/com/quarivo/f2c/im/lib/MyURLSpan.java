/*
 * Clickable, parcelable text span holding a URL: a click opens WebActivity with the URL in the
 * "url" extra, a long press calls onViewClick, and the text is drawn blue.
 */
package com.quarivo.f2c.im.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quarivo.f2c.activity.WebActivity;

public class MyURLSpan extends ClickableSpan
implements ParcelableSpan {

	private final String url;

	/**
	 * constructor
	 *
	 * @param url - url to associate with the span
	 */
	public MyURLSpan(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getSpanTypeId() {
		return 11;
	}

	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();

		Intent i = new Intent(context, WebActivity.class);
		i.putExtra("url", getUrl());

		context.startActivity(i);
	}

	// Called on a long press of the link; does nothing.
	public void onViewClick(View view) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Sets only the color and does not call super, so ClickableSpan's default underline is not
		// applied.
		ds.setColor(Color.BLUE);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the URL is written, since it is the span's sole field.
		dest.writeString(url);
	}

	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

}
