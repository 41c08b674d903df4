/*
 * A DatePicker whose date is read and written as yyyy-MM-dd text. The picker counts months from
 * zero, so both directions adjust the month by one.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Date picker of the profile's birthday dialog; its text is the picked date as yyyy-MM-dd.
 */
class BirthdayPicker extends DatePicker {

	BirthdayPicker(Context context) {
		super(context);
	}

	String getSelectedText() {
		// getMonth is zero-based, so year 1990, month 0 and day 5 give "1990-01-05".
		return String.format(Locale.getDefault(), "%04d-%02d-%02d", getYear(), getMonth() + 1,
				getDayOfMonth());
	}

	/**
	 * Starts the picker on a yyyy-MM-dd date; other text leaves it where it is.
	 */
	void setSelectedText(String text) {
		// The pattern allows trailing text, so "1990-1-5 08:00" is accepted.
		if (text != null && text.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			String[] parts = text.split("-");
			try {
				// The month is turned back into zero-based form, and the day part is cut at its
				// first non-digit, so "5 08:00" gives 5.
				updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
						Integer.parseInt(parts[2].replaceAll("\\D.*", "")));
			} catch (NumberFormatException e) {
			}
		}
	}
}
