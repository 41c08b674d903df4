/*
 * Binds the rows of a buddy list on top of ContactAdapter, reusing recycled row views through a
 * ContactHolder kept in each view's tag. Each bind sets the optional checkbox, the group header
 * letter, the masked nickname, the description and an avatar loaded from a URL built on the
 * configured image base. setCheckable switches checkbox mode for rows bound after the call.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.List;

public class BuddyAdapter extends ContactAdapter {

    /**
     * While false, checkboxes are hidden and their checked state is left alone.
     */
    private boolean checkable = false;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageCallback;

    public BuddyAdapter(Context context, List<Contact> list, ImageLoader loader, DisplayImageOptions cb) {
        super(context, list);
        this.imageLoader = loader;
        imageCallback = cb;
    }

    @Override
    public View getContactView(int position, View convertView, ViewGroup parent) {
        // getContact and the sectionsHidden and sorted flags are inherited from ContactAdapter.
        Contact contact = getContact(position);
        String nickName = contact.getName();
        ContactHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row_contact, null);

            holder = new ContactHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        // Visibility and enabled state are set on every bind, so a recycled row does not keep the
        // values of the contact it showed before.
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (checkable) {
            holder.checkBox.setChecked(contact.checked);
        }
        holder.checkBox.setEnabled(contact.enabled);

        // The header letter shows only on the first row of its group. Row 0 always gets it, and
        // later rows get it when their letter differs, ignoring case, from the row above. For
        // example, A, a, B puts headers on rows 0 and 2. initial must not be null.
        String firstLetter = contact.initial;
        if (position == 0) {
            // Even on row 0 the header stays hidden when sections are turned off or the list is
            // not sorted.
            holder.name.setVisibility(sectionsHidden || !sorted ? View.GONE : View.VISIBLE);
            holder.name.setText(firstLetter);
        } else {
            if (firstLetter.equalsIgnoreCase(getContact(position - 1).initial)) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(sectionsHidden || !sorted ? View.GONE : View.VISIBLE);
                holder.name.setText(firstLetter);
            }
        }

        // The name view carries the header letter; the masked nickname goes into subtitle instead.
        holder.subtitle.setText(StringUtils.maskName(nickName));
        holder.detail.setText(contact.description);

        String avatarUrl = contact.portraitKey;
        // The stored portrait key is resolved into a full URL against AppConfig.imageBaseUrl
        // before the image loader fetches it into the avatar.
        avatarUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, avatarUrl);
        imageLoader.displayImage(avatarUrl, holder.avatar, imageCallback, null);
        return convertView;
    }

    /**
     * No notify is sent here; rows pick up the new mode the next time they are bound.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

}
