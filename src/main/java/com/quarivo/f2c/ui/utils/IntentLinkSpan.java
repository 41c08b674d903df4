/*
 * Clickable text span that starts the stored intent from the stored context when tapped, drawn in
 * blue without the usual link underline.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class IntentLinkSpan extends ClickableSpan {

	final Context context;
	final Intent intent;

	IntentLinkSpan(final Context context, final Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void onClick(View widget) {
		// startActivity throws if no activity matches the intent.
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Blue text without underline.
		ds.setColor(Color.BLUE);
		ds.setUnderlineText(false);
	}
}
