/*
 * Draws group contact rows with a name, a detail line, an avatar loaded from the contact's URL,
 * and a letter header when the initial changes from the previous row. Rows are recycled through
 * ItemViewHolder. The letter rule matches ContactListAdapter's, including hiding every header when
 * sections are hidden.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.List;

public class GroupedContactAdapter extends ContactAdapter {

    public GroupedContactAdapter(Context context, List contacts) {
        super(context, contacts);
    }

    @Override
    public View getContactView(int position, View convertView, ViewGroup parent) {
        Contact contact = getContact(position);
        String name = contact.getName();
        ItemViewHolder viewHolder;
        // The first use inflates the row and caches its child views; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_group_contact, null);
            viewHolder = new ItemViewHolder();
            viewHolder.letterView = (TextView) convertView.findViewById(R.id.tv_buddy_letter);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_group_user_header_bk);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_group_contact_name);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.tv_item_group_contact_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Needs non-empty initials; the section letter is the first character, upper-cased.
        String initial = contact.getInitials().substring(0, 1).toUpperCase();

        if (position == 0) {
            viewHolder.letterView.setVisibility(sectionsHidden ? View.GONE : View.VISIBLE);
            viewHolder.letterView.setText(initial);
        } else {
            // Only the previous contact's first character counts, compared without case; e.g.
            // 'adam' after 'Alice' shares section A and hides the header.
            String lastInitial = getContact(position - 1).getInitials().substring(0, 1);
            if (initial.equalsIgnoreCase(lastInitial)) {
                viewHolder.letterView.setVisibility(View.GONE);
            } else {
                viewHolder.letterView.setVisibility(sectionsHidden ? View.GONE : View.VISIBLE);
                viewHolder.letterView.setText(initial);
            }
        }
        // The placeholder is set first, so a recycled row does not keep the previous contact's
        // image if the loader does not replace it.
        viewHolder.avatarView.setImageResource(R.drawable.icon_public_account);
        viewHolder.nameView.setText(name);
        viewHolder.detailView.setText(contact.detail);
        ImageLoaderHelper.displayImage(contact.avatarUrl, viewHolder.avatarView);
        return convertView;
    }
}
