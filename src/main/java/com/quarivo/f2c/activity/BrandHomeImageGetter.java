/*
 * Resolves Html image tags for the brand page by reading each source string as a drawable resource
 * id. A non-numeric source throws NumberFormatException.
 */
package com.quarivo.f2c.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class BrandHomeImageGetter implements Html.ImageGetter
{
	final BrandHomeActivity activity;
	
	BrandHomeImageGetter(BrandHomeActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public Drawable getDrawable(String source)
	{
		int id = Integer.parseInt(source);
		Drawable image = activity.resources.getDrawable(id);
		// Bounds are set to the drawable's intrinsic size so the image takes its natural size
		// within the text.
		image.setBounds(0, 0, image.getIntrinsicWidth(),
				image.getIntrinsicHeight());

		return image;
	}
}
