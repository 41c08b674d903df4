/*
 * Routes a tap on a contact row by the fragment's chatType: it opens the contact detail, hands the
 * contact to the chat listener, starts a message activity, or toggles selection in the two picking
 * modes. Toggling keeps three things in step: the row checkbox with contact.selected, the
 * fragment's selectedContacts, and a strip of avatar views tagged with their contact, which
 * ContactTagRemoveListener undoes from the strip side.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.CircleImageView;
import com.quarivo.imsdkjni.IMSDKJni;

class RelationshipContactsItemClickListener implements AdapterView.OnItemClickListener {
    final RelationshipContactsFragment fragment;

    RelationshipContactsItemClickListener(RelationshipContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // Positions count header rows, so they are subtracted; a tap on a header gives a negative
        // index and is ignored.
        position = position - this.fragment.listView.getHeaderViewsCount();
        if (position >= 0) {
            Contact contact = (Contact) this.fragment.adapter.getItem(position);
            if (contact != null) {
                if (this.fragment.chatType == 13) {
                    this.fragment.openContactDetail(contact);
                } else if (this.fragment.chatType == 10 || this.fragment.chatType == 11) {
                    this.fragment.chatListener.onMessage(contact.getName(), contact.userId, IMSDKJni.MessageType.MT_PERSONAL.value(), contact.portraitKey);
                } else if (this.fragment.chatType == 14) {
                    this.fragment.getActivity().startActivity(MessageActivity.createIntent(this.fragment.getActivity(), contact.getName(), contact.userId, IMSDKJni.MessageType.MT_PERSONAL.value(), contact.portraitKey, "msgcenter"));
                } else if ((this.fragment.chatType == 15 || this.fragment.chatType == 12) && contact.selectable) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                    // The checkbox state from before the tap decides the direction: checked means
                    // remove and unchecked means add.
                    boolean isChecked = checkBox.isChecked();
                    if (isChecked) {
                        // The avatar is found through its tag, which findViewWithTag matches with
                        // equals against this contact.
                        this.fragment.contactsLayout.removeView(this.fragment.contactsLayout.findViewWithTag(contact));
                        this.fragment.selectedContacts.remove(contact);
                    } else {
                        // avatar of the newly picked contact, appended to the strip of selections
                        CircleImageView imageView = new CircleImageView(this.fragment.getActivity());
                        imageView.setTag(contact);
                        imageView.setOnClickListener(new ContactTagRemoveListener(this));
                        ImageLoaderHelper.displayAlt(ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, contact.portraitKey), imageView);
                        // Each avatar is 46 dp square with 5 dp to its right, converted to pixels
                        // for the current screen density.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(this.fragment.getActivity(), 46.0f), DensityUtils.dpToPx(this.fragment.getActivity(), 46.0f));
                        layoutParams.rightMargin = DensityUtils.dpToPx(this.fragment.getActivity(), 5.0f);
                        this.fragment.contactsLayout.addView(imageView, layoutParams);
                        this.fragment.contactsLayout.postDelayed(new RelationshipContactsScrollToEndRunnable(this), 300);
                        this.fragment.selectedContacts.add(contact);
                    }
                    // The model flag and the checkbox both take the opposite of the old state, so
                    // a later list redraw and the current row agree.
                    contact.selected = !isChecked;
                    checkBox.setChecked(!isChecked);
                    this.fragment.updateConfirmButton();
                }
            }
        }
    }
}
