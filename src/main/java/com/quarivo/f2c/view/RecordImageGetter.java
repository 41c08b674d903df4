/*
 * Html image getter for RecordButton that parses each img source as a decimal drawable resource
 * id, throwing NumberFormatException otherwise, and returns the drawable at its intrinsic size.
 */
package com.quarivo.f2c.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

class RecordImageGetter implements Html.ImageGetter {
	
	final RecordButton owner;

	RecordImageGetter(RecordButton recordButton) {
		owner = recordButton;
	}

	@Override
	public Drawable getDrawable(String source) {
		
		int id = Integer.parseInt(source);
		Drawable drawable = owner.getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

}
