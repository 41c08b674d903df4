/*
 * Caches three resource colors in static fields. loadColors must run before they are read,
 * otherwise each field still holds 0.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;

import com.quarivo.f2c.R;

public class ColorHolder {

	public static int colorPrimary;
	public static int colorSecondary;

	public static int colorHighlight;

	public static void loadColors(Context context) {
		colorPrimary = context.getResources().getColor(R.color.B1_1);
		colorSecondary = context.getResources().getColor(R.color.A1_1);
		colorHighlight = context.getResources().getColor(R.color.C1_1);
	}

}
