package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a row of ContactListAdapter2.
 */
class ContactViewHolder {
    final ContactListAdapter2 outer;

    public TextView text;

    public ImageView image;

    ContactViewHolder(ContactListAdapter2 outer) {
        this.outer = outer;
    }

}//end holder
