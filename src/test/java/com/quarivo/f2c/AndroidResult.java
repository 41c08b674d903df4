/*
 * Robolectric shadow of Activity that routes the one-argument setResult to the two-argument form
 * with null data.
 */
package com.quarivo.f2c;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * An activity's result as Android keeps it: a result set without data hands back none, where
 * Robolectric's ShadowActivity keeps the data set before (robolectric.properties names this shadow).
 */
@Implements(Activity.class)
public class AndroidResult extends ShadowActivity {

	@Implementation
	protected void setResult(int resultCode) {
		// Passing null replaces any data given to an earlier setResult(code, data), so a test sees
		// none.
		setResult(resultCode, null);
	}
}
