/*
 * Caches a contact row's icon and label views so recycled rows can be rebound.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {

    ImageView icon;
    TextView label;
    final ContactDetailInfo activity;

    ContactViewHolder(ContactDetailInfo activity1) {
        activity = activity1;
    }
}
