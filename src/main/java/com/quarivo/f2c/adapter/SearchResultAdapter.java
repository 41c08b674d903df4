/*
 * Binds contact search results and marks the search keyword in red, both in the masked name and in
 * one detail field. Each row shows an avatar and a status label naming the field that matched. It
 * also shows an add action, but only for contacts that ImManager does not list as buddies. Every
 * row reuses a view holder kept in the row's tag.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ContactsSearchActivity;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.List;

public class SearchResultAdapter extends ContactAdapter {

    private Resources resources;
    /**
     * Shared by every row; the contact to act on is read from the action view's tag.
     */
    View.OnClickListener clickListener = new SearchClickListener(this);
    private ImageLoader imageLoader;
    private String keyword;
    private DisplayImageOptions imageCallback;

    public SearchResultAdapter(Context context, ImageLoader loader, DisplayImageOptions cb, List<Contact> list) {
        super(context, list);
        this.imageLoader = loader;
        // The constructor casts the context, so this adapter only works with a
        // ContactsSearchActivity, and the keyword is read once here.
        keyword = ((ContactsSearchActivity) context).getKey();
        imageCallback = cb;
    }

    // wraps every occurrence of the keyword in a red font tag
    private Spanned highlight(String name) {
        // String.replace is literal and case-sensitive: with keyword "an", "Dan" becomes "D"
        // followed by "an" inside a red font tag, while "ANN" stays plain.
        name = name.replace(keyword, "<font color=#d90000>" + keyword + "</font>");
        return Html.fromHtml(name);
    }

    @Override
    public View getContactView(int position, View convertView, ViewGroup parent) {
        // Resources are read again on each bind and later supply the add label.
        resources = context.getResources();
        Contact contact = getContact(position);

        SearchHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row_search, null);
            holder = new SearchHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.action = (TextView) convertView.findViewById(R.id.action);
            convertView.setTag(holder);
        } else {
            holder = (SearchHolder) convertView.getTag();
        }

        String avatarUrl = contact.portraitKey;
        avatarUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, avatarUrl);
        imageLoader.displayImage(avatarUrl, holder.avatar, imageCallback, null);
        String nickName = contact.getName();
        holder.name.setText(highlight(StringUtils.maskName(nickName)));

        // signature holds the contact's userId.
        String signature = contact.userId;
        String serviceNumber = contact.getServiceNumber();
        String mobile = contact.getMobile();
        // The detail field is picked in a fixed order: a mobile equal to the keyword, then a
        // userId containing it, then a service number containing it, then any non-empty userId,
        // and last the userId as is. Example: keyword "138" with mobile "13812345678" and userId
        // "u138" shows the userId, since the mobile must match exactly.
        if (!TextUtils.isEmpty(mobile) && mobile.equals(keyword)) {
            holder.status.setText(context.getResources().getString(R.string.search_result_mobile));
            holder.detail.setText(highlight(mobile));
        } else if (!TextUtils.isEmpty(signature) && signature.contains(keyword)) {
            holder.status.setText(context.getResources().getString(R.string.search_result_signature));
            holder.detail.setText(highlight(signature));
        } else if (!TextUtils.isEmpty(serviceNumber) && serviceNumber.contains(keyword)) {
            holder.status.setText(context.getResources().getString(R.string.search_result_none));
            holder.detail.setText(highlight(serviceNumber));
        } else if (!TextUtils.isEmpty(signature)) {
            holder.status.setText(context.getResources().getString(R.string.search_result_signature));
            holder.detail.setText(highlight(signature));
        } else {
            holder.detail.setText(highlight(contact.userId));
        }

        // The tag lets the shared SearchClickListener find this row's contact.
        holder.action.setTag(contact);
        holder.action.setOnClickListener(clickListener);

        ImManager manager = ImManager.getInstance();
        // Buddies get no action at all; every other contact gets the add label.
        if (!manager.isBuddy(contact.userId)) {
            String add = resources.getString(R.string.action_add);
            holder.action.setText(add);
            holder.action.setVisibility(View.VISIBLE);
        } else {
            holder.action.setVisibility(View.GONE);
        }

        return convertView;
    }
}
