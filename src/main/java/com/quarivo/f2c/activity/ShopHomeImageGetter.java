/*
 * Html image getter that reads each img source as an integer id, loads that drawable from the
 * activity's resources and sizes it to its intrinsic width and height.
 */
package com.quarivo.f2c.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ShopHomeImageGetter implements Html.ImageGetter {

	final ShopHomeActivity activity;

	ShopHomeImageGetter(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);
		Drawable d = activity.resources.getDrawable(id);
		// A drawable with unset bounds draws nothing, so the bounds are set before it is returned.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}

}
