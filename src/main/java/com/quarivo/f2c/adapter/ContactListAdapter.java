/*
 * Builds buddy-list rows, each with a name, a default avatar, an optional letter header and an
 * action label. A letter header appears only when a contact's initial differs from the previous
 * contact's, which relies on the list being sorted by name. The action label shows Invite for
 * status 0, add-buddy for other contacts, and nothing for the signed-in user's own account or for
 * existing buddies per ImManager. Tapping the label goes to a ContactClickListener for that row's
 * contact.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.List;

public class ContactListAdapter extends ContactAdapter {
	private Resources resources;

    public ContactListAdapter(final Context context, final List contacts) {
        super(context, contacts);
    }

    @Override
    public View getContactView(int position, View convertView, ViewGroup parent) {
        // Resources are fetched on every bind from the context passed to the base constructor.
        resources = context.getResources();
        final Contact contact = getContact(position);
        final String contactName = contact.getName();

        ContactViewHolder vh;
        // The first use inflates the row and caches its child views in a ContactViewHolder;
        // recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.buddylist_item, null);
            vh = new ContactViewHolder();
            vh.letterView = (TextView) convertView.findViewById(R.id.tv_buddy_letter);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_buddy_name);
            vh.avatarView = (ImageView) convertView.findViewById(R.id.iv_buddy_avatar);
            vh.actionView = (TextView) convertView.findViewById(R.id.tv_action);
            convertView.setTag(vh);
        } else {
            vh = (ContactViewHolder) convertView.getTag();
        }

        // Colour and avatar are reset on each bind so a recycled row does not keep its previous
        // contact's values.
        vh.nameView.setTextColor(resources.getColor(R.color.cms_text_tertiary));
        vh.avatarView.setImageResource(R.drawable.icon_dash_bk);

        vh.nameView.setText(contactName);
        // The initials must be non-empty, or substring throws.
        final String initial = contact.getInitials().substring(0, 1).toUpperCase();

        // The first row always starts a section. E.g. for Anna, Alex, Ben the header shows A above
        // Anna, is hidden for Alex and shows B above Ben.
        if (position == 0) {
            vh.letterView.setVisibility(sectionsHidden ? View.GONE : View.VISIBLE);
            vh.letterView.setText(initial);
        } else {
            // The previous initial is not upper-cased; equalsIgnoreCase below makes the case
            // irrelevant.
            final String lastInitial = getContact(position - 1).getInitials().substring(0, 1);
            if (initial.equalsIgnoreCase(lastInitial)) {
                vh.letterView.setVisibility(View.GONE);
            } else {
                vh.letterView.setVisibility(sectionsHidden ? View.GONE : View.VISIBLE);
                vh.letterView.setText(initial);
            }
        }
        // A new listener is made on every bind, so the action always refers to the contact now
        // shown.
        vh.actionView.setOnClickListener(new ContactClickListener(this,contact));
        // Colour 0 and empty text are kept only in the own-account case, where the label is hidden
        // anyway.
        int actionTextColor = 0;
        String actionDisplay = "";
        // Shown on every bind; the own account and buddies hide it again.
        vh.actionView.setVisibility(View.VISIBLE);
        // Status "0" is checked first, so an uninvited contact shows Invite even if its user name
        // is the signed-in user's.
        if ("0".equals(contact.status)) {
            actionDisplay = resources.getString(R.string.contacts_action_value_invite);
            actionTextColor = resources.getColor(R.color.contacts_action_value_text_invite_color);
        } else if (!TextUtils.isEmpty(contact.username) && contact.username.equals(PreferenceStore.getUserName())) {
            vh.actionView.setVisibility(View.GONE);
        } else if (ImManager.getInstance().isBuddy(contact.username)) {
            // The buddy text and colour are set, but the label is then hidden, so buddies show no
            // action.
            actionDisplay = resources.getString(R.string.contacts_action_value_buddy);
            actionTextColor = resources.getColor(R.color.contacts_action_value_text_invite_color);
            vh.actionView.setVisibility(View.GONE);
        } else {
            actionDisplay = resources.getString(R.string.contacts_action_value_add_buddy);
            actionTextColor = resources.getColor(R.color.contacts_action_value_text_invite_color);
        }

        vh.actionView.setText(actionDisplay);
        vh.actionView.setTextColor(actionTextColor);
        return convertView;
    }
}
