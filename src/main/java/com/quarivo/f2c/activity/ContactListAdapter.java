/*
 * List adapter that shows each contact in the activity's items as an icon loaded from its face URL
 * next to its name. Recycled rows are reused through a ContactViewHolder stored as the row's tag.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

public class ContactListAdapter extends BaseAdapter {
    final ContactDetailInfo activity;

    public ContactListAdapter(ContactDetailInfo activity1) {
        activity = activity1;
    }

    @Override
    public int getCount() {
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the contact, so callers must look the item up in items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets a fresh holder bound to its views. A recycled row reuses the holder kept
        // in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            // The holder lives in a single shared field on the activity, so it only refers to the
            // row currently being bound.
            activity.holder = new ContactViewHolder(activity);
            convertView = activity.inflater.inflate(R.layout.details_account_listview_item, null);
            activity.holder.icon = (ImageView) convertView
                    .findViewById(R.id.details_account_icon);
            activity.holder.label = (TextView) convertView
                    .findViewById(R.id.details_account_label);
            convertView.setTag(activity.holder);
        } else {
            activity.holder = (ContactViewHolder) convertView.getTag();
        }
        ImageLoaderHelper
                .displayImage(((Contact) activity.items.get(position)).faceUrl,
                        activity.holder.icon);
        activity.holder.label.setText(((Contact) activity.items.get(position)).getName());
        return convertView;
    }

}
