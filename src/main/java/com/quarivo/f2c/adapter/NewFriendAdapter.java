/*
 * Binds contacts into rows showing a title, a default round icon, a status label from
 * VcardBuilder.getStatusLabel and an optional extra-info line. Row views are cached in a
 * NewFriendViewHolder stored in the row tag. The contact's statusCode picks the colour of the
 * status label and, together with extraInfo, decides whether the extra line appears. Each bind
 * resets the title colour and the icon first, so a recycled row carries nothing over from its
 * previous contact.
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
import com.quarivo.f2c.ui.utils.VcardBuilder;

import java.util.List;

public class NewFriendAdapter extends ContactAdapter {
	/**
	 * Read from the context on each bind and used only for colour lookups in getContactView.
	 */
	private Resources resources;

	public NewFriendAdapter(Context context, List contacts) {
		super(context, contacts);
	}

	@Override
	public View getContactView(int position, View convertView, ViewGroup parent) {
		// Resources are refetched on every bind, so the field is only valid after the first row
		// has been drawn.
		resources = context.getResources();
		NewFriendViewHolder holder = null;
		Contact contact = getContact(position);
		// The nickname wins when present; an empty or null nickname falls back to getName().
		String title = TextUtils.isEmpty(contact.nickname) ? contact.getName() : contact.nickname;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_item_layout2, null);
			holder = new NewFriendViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.extraView = (TextView) convertView.findViewById(R.id.extra_info);
			convertView.setTag(holder);
		} else {
			holder = (NewFriendViewHolder) convertView.getTag();
		}

		// Colour and icon are reset on every bind because a recycled row keeps whatever the
		// previous contact set.
		holder.titleView.setTextColor(resources.getColor(R.color.contacts_text_color));
		// The icon is always the default drawable; no contact image is loaded for this row.
		holder.iconView.setImageResource(R.drawable.default_pic_round);
		holder.titleView.setText(title);
		// Stays 0 (transparent) for any status outside 0..5, so the type label would be drawn
		// invisible.
		int color = 0x0000000;
		int contactType = contact.statusCode;
		// The label is fetched for every status code, including codes the switch below does not
		// handle.
		String typeStr = VcardBuilder.getStatusLabel(contactType);
		switch (contactType) {
		case 0:
			// Only status 0 shows the extra line and uses the "unknown" colour; statuses 1 to 5
			// behave the same way.
			holder.extraView.setVisibility(View.VISIBLE);
			color = resources.getColor(R.color.contacts_text_color_unknow);
			break;
		case 1:
			holder.extraView.setVisibility(View.GONE);
			color = resources.getColor(R.color.contacts_text_color);
			break;
		case 2:
			holder.extraView.setVisibility(View.GONE);
			color = resources.getColor(R.color.contacts_text_color);
			break;
		case 3:
			holder.extraView.setVisibility(View.GONE);
			color = resources.getColor(R.color.contacts_text_color);
			break;
		case 4:
			holder.extraView.setVisibility(View.GONE);
			color = resources.getColor(R.color.contacts_text_color);
			break;
		case 5:
			holder.extraView.setVisibility(View.GONE);
			color = resources.getColor(R.color.contacts_text_color);
			break;
		}
		holder.typeView.setText(typeStr);
		  // Visibility is only ever set to GONE here, never back to VISIBLE, so a row can show its
		  // extra line only when the switch above made it visible.
		  if(!TextUtils.isEmpty(contact.extraInfo)) {
			holder.extraView .setText(contact.extraInfo);
		}else{
			holder.extraView.setVisibility(View.GONE);
		}
		// Example: status 0 with extraInfo "New" shows the extra line with that text and the
		// unknown colour. Status 0 with an empty extraInfo hides the line. Status 3 hides it and
		// uses the normal contact colour.
		holder.typeView.setTextColor(color);
		return convertView;
	}

}
