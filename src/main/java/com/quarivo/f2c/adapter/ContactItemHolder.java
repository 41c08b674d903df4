/*
 * Caches the letter, avatar, phone, name and checkbox views of one contact row.
 */
package com.quarivo.f2c.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactItemHolder {
	TextView letterView;
	ImageView avatarView;
	TextView phoneView;
	TextView nameView;
	CheckBox checkBox;
}
