package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a row of ChatItemListAdapter, and of ContactListAdapter, whose buddy rows keep
 * a letter, name, avatar and action view.
 */
class ContactViewHolder {
    final ChatItemListAdapter outer;

    public TextView text;

    public ImageView image;

    TextView letterView;

    TextView nameView;

    ImageView avatarView;

    TextView actionView;

    ContactViewHolder(ChatItemListAdapter outer) {
        this.outer = outer;
    }

    ContactViewHolder() {
        this.outer = null;
    }

}//end holder
