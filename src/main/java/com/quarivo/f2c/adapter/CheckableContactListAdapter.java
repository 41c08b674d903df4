/*
 * Binds each contact from the inherited list into a row with a visible checkbox, an optional
 * section letter, the name, the phone number after maskName, and an avatar. Row views are found
 * once when the row is inflated, kept in a ContactItemHolder in the row tag, and reused when the
 * list recycles the row. A row shows a letter header when its first initial differs from the
 * previous contact's, so sections only group correctly if the list is ordered by initial. The
 * parent adapter's sectionsHidden flag suppresses every header.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.List;

/**
 * Contact list row with a checkbox and a section letter shown when the initial changes.
 */
public class CheckableContactListAdapter extends ContactAdapter {
	public CheckableContactListAdapter(Context context, List contacts) {
		super(context, contacts);
	}

	@Override
	public View getContactView(int position, View convertView, ViewGroup parent) {
		Contact contact = getContact(position);
		String phone = contact.getPhone();

		ContactItemHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout_* attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.single_contacts_related_user_item_with_checkbox,
					null);
			holder = new ContactItemHolder();
			holder.letterView = (TextView) convertView
					.findViewById(R.id.merchandiser_name_initial_letter_text_view);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.related_user_avatar_image_view);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.related_user_phone_text_view);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.related_user_user_name_text_view);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			// The checkbox is made visible only when the row is inflated; nothing here hides it
			// again, so recycled rows keep it visible.
			holder.checkBox.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (ContactItemHolder) convertView.getTag();
		}
		
		// The checkbox is set on every bind from the model, since recycled rows keep the old
		// state.
		holder.checkBox.setChecked(contact.selected);
		
		// getInitials must be non-empty, or substring throws.
		String initial = contact.getInitials().substring(0, 1).toUpperCase();
		// The first row always starts a section, so it shows its letter unless sections are
		// hidden.
		if (position == 0) {
			holder.letterView.setVisibility(sectionsHidden ? View.GONE
					: View.VISIBLE);
			holder.letterView.setText(initial);
		} else {
			// Example: for Anna, alex and Bob, row 0 shows header A. Row 1 shows none because a
			// matches A when case is ignored. Row 2 shows header B.
			String lastInitial = getContact(position - 1).getInitials()
					.substring(0, 1);
			// The comparison ignores case, so "a" and "A" fall under one header.
			if (initial.equalsIgnoreCase(lastInitial)) {
				holder.letterView.setVisibility(View.GONE);
			} else {
				holder.letterView.setVisibility(sectionsHidden ? View.GONE
						: View.VISIBLE);
				holder.letterView.setText(initial);
			}
		}

		// The avatar URL joins the configured image base with the contact's relative imagePath.
		String url = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
				contact.imagePath);
		holder.nameView.setText(contact.name);
		// The phone number passes through maskName before display.
		holder.phoneView.setText(StringUtils.maskName(phone));
		ImageLoaderHelper.displayAlt(url, holder.avatarView);

		return convertView;
	}// END getView
}// END CheckableContactListAdapter CLASS
