package com.quarivo.f2c.activity;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the views of one header row, which is cached as the view's tag.
 */
class PersonalHomeHeaderHolder {
	ViewGroup container;
	TextView title;
	final PersonalHomePage page;
	
	PersonalHomeHeaderHolder(PersonalHomePage activity) {
		this.page = activity;
	}
}
