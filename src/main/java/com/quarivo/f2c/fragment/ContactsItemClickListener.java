/*
 * Handles taps on contact list rows, after first shifting the tapped position past the list's
 * header views. With a search bar and outside group mode, a tap toggles the contact both in
 * fragment.selectedItems and in the strip of face tiles in selectedContainer. In group mode a tap
 * leads to sharing, and without a search bar it opens the contact's info. The share fields kept
 * here are read by ShareDialogCallback when the user confirms.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShareMomentsActivity;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.ui.utils.DialogFactory;

class ContactsItemClickListener implements OnItemClickListener
{
    final ContactsFragment fragment;
    
    /**
     * Share values start as empty strings and share type 1 until they are assigned. They are
     * passed unchanged to the invite dialog, ShareMomentsActivity and ShareDialogCallback.
     */
    String shareText;
    String postUrl;
    String inviteName;
    int shareType;

    ContactsItemClickListener(ContactsFragment fragment)
    {
        this.fragment = fragment;
        shareText = "";
        postUrl = "";
        inviteName = "";
        shareType = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Header rows come first. With one header, a tap at position 3 maps to contact 2, and a
        // tap on the header itself gives -1, which is ignored.
        int item = position - fragment.listView.getHeaderViewsCount();

        if (item >= 0)
        {
            if (fragment.hasSearchBar)
            {
                if (!fragment.isGroupMode)
                {
                    Contact contact = fragment.buddyAdapter.getContact(item);

                    // A null or unselectable contact is left alone, and updateSelectionState is
                    // not called.
                    if (contact != null && contact.selectable)
                    {

                        if (contact.selected)
                        {
                            // Each face tile is tagged with its Contact, so the tile can be found
                            // here and ItemRemoveClickListener knows which contact to drop.
                            View removeView = fragment.selectedContainer.findViewWithTag(contact);
                            fragment.selectedContainer.removeView(removeView);
                            contact.selected = false;
                            fragment.selectedItems.remove(contact);
                        }
                        else
                        {
                            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                            View itemView = inflater.inflate(R.layout.header_item_fragment, null);

                            ImageView faceView = (ImageView) itemView
                                    .findViewById(R.id.item_header);
                            itemView.setTag(contact);
                            itemView.setOnClickListener(new ItemRemoveClickListener(this));
                            if (!TextUtils.isEmpty(contact.faceUrl))
                            {
                                fragment.imageLoader.displayImage(AppConfig.imageBaseUrl
                                        + contact.faceUrl, faceView, fragment.imageOptions, null);
                            }
                            else
                            {
                                faceView.setImageResource(R.drawable.default_header);
                            }
                            fragment.selectedContainer.addView(itemView);

                            // The 100 ms delay gives the container time to be re-measured with the
                            // new tile before ScrollToEndRunnable reads its measured width.
                            itemView.postDelayed(new ScrollToEndRunnable(this), 100);
                            fragment.selectedItems.add(contact);

                            contact.selected = true;
                        }
                        // Runs after either branch, once selectedItems, the contact's selected
                        // flag and the tile strip agree.
                        fragment.updateSelectionState();
                    }
                }
                else
                {
                    // When loading is false, the user first confirms in a dialog that names
                    // inviteName. When it is true, ShareMomentsActivity starts at once with the
                    // buddy list and the picker finishes.
                    if (!fragment.loading)
                    {
                        DialogFactory.createDialogWithMessage(
                                fragment.activity,
                                String.format(fragment.getResources().getString(
                                        R.string.invite_alert_content), inviteName),
                                R.string.btn_ok,
                                R.string.btn_cancel,
                                new ShareDialogCallback(this)).show();
                    }
                    else
                    {
                        fragment.startActivity(ShareMomentsActivity.createIntent(
                                fragment.getActivity(), inviteName, postUrl, shareType, shareText,
                                fragment.buddyList, fragment.loading));
                        fragment.getActivity().finish();
                    }
                }
            }
            else
            {
                Contact contact = fragment.buddyAdapter.getContact(item);
                if (contact != null)
                {
                    // 打开联系人信息
                    fragment.openContactInfo(contact);
                }
            }
        }

    }
}
