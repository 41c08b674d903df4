/*
 * Resolves Html image sources for CommunityDetailPage by reading each source as an integer
 * drawable resource ID; a non-numeric source throws NumberFormatException.
 */
package com.quarivo.f2c.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class CommunityDetailImageGetter implements Html.ImageGetter {
	final CommunityDetailPage page;

	CommunityDetailImageGetter(CommunityDetailPage page) {
		this.page = page;
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);
		Drawable drawable = page.getResources().getDrawable(id);
		// Html draws image spans inside the drawable's bounds, so bounds are set to its intrinsic
		// size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		return drawable;
	}
}
