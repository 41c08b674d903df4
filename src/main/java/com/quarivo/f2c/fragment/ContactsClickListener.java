/*
 * Handles clicks on the contacts screen's confirm button and its two add-friend buttons. The
 * confirm path first checks the network. It then uses fragment.searchOpened as a guard, so further
 * taps are ignored until the work ends. ContactsHandler clears that flag when a create, add or
 * failure message arrives, and this listener clears it itself when a count limit rejects the
 * request. Depending on showFooter, selectedBuddies and keyword2, the tap opens a one-to-one chat,
 * creates a group through ImManager, or adds members to the group named by keyword2.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddContacts;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

class ContactsClickListener implements View.OnClickListener
{
    final ContactsFragment fragment;

    ContactsClickListener(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.select_all_btn:
                if (!NetworkUtils.isNetworkAvailable())
                {
                    ToastUtils.showToastById(fragment.getActivity(), R.string.network_error);
                    // With no network nothing starts and searchOpened is left unchanged, so the
                    // user can tap again later.
                    break;
                }
                if (!fragment.searchOpened)
                {
                    fragment.searchOpened = true;
                    // In footer mode the number of picked contacts decides the action: exactly one
                    // opens a direct chat, more than 299 is refused, and any other count, zero
                    // included, creates a group.
                    if (fragment.showFooter)
                    {
                        // 建群
                        if (fragment.selectedItems.size() == 1)
                        {
                            // 单聊
                            Contact contact = (Contact) fragment.selectedItems.get(0);
                            Intent intent = new Intent(fragment.activity,
                                    MessageActivity.class);
                            intent.putExtra("fuid", contact.userId);
                            intent.putExtra("BRAND", contact.getName());
                            intent.putExtra("faceUrl", contact.faceUrl);
                            intent.putExtra("type",
                                    IMSDKJni.MessageType.MT_PERSONAL.value());
                            fragment.startActivity(intent);
                            // Finishing the host activity after starting the chat means going back
                            // from the chat skips this picker.
                            fragment.getActivity().finish();
                        }
                        else if (fragment.selectedItems.size() > 299)
                        {
                            ToastUtils.showToast(
                                    fragment.getActivity(),
                                    String.format(
                                            fragment.getResources().getString(R.string.add_contacts_count_limit_add),
                                            299));
                            // Resetting the guard lets the user change the selection and tap
                            // again.
                            fragment.searchOpened = false;
                        }
                        else
                        {
                            // 建群
                            if (!fragment.progressDialog.isShowing())
                            {
                                // The dialog is shown only if it is not already visible;
                                // ContactsHandler dismisses it when the group result arrives.
                                fragment.progressDialog.show();
                            }
                            ImManager.getInstance().createGroup(fragment.selectedItems,
                                    fragment.getActivity());
                        }
                    }
					else
					{
						// 加人
						if (fragment.selectedBuddies != null)
						{
							// A non-empty keyword2 adds the selection to that existing group; an
							// empty one creates a new group from the selection.
							if (!TextUtils.isEmpty(fragment.keyword2))
							{
								// Existing plus new members may not exceed 300. Example: 298
								// existing and 5 picked gives 303, so the request is refused and
								// the toast says 2 more can be added. With 300 existing the
								// remainder is 0, and a separate message is shown instead.
								if (fragment.selectedItems.size() +
                                        fragment.selectedBuddies.size() > 300)
								{
                                    fragment.searchOpened = false;
                                    if (300 - fragment.selectedBuddies.size()
                                            == 0)
                                    {
                                        ToastUtils.showToastById(fragment.getActivity(), R.string.add_contacts_count_limit_add2);
                                    }
                                    else
                                    {
                                        ToastUtils.showToast(
                                                fragment.getActivity(),
                                                String.format(
                                                        fragment.getResources().getString(
                                                                R.string.add_contacts_count_limit_add),
                                                        300 - fragment.selectedBuddies.size()));
									}
								}
								else
								{
									if (!fragment.progressDialog.isShowing())
									{
										fragment.progressDialog.show();
										Log.e("ContactsFragment", " mProgressDialog show : "
                                                + System.currentTimeMillis());
									}
									ImManager.getInstance().addGroupMembers(fragment.selectedItems,
											fragment.keyword2, fragment.getActivity());
								}
							}
							else
							{
								if (!fragment.progressDialog.isShowing())
								{
									fragment.progressDialog.show();
								}
								ImManager.getInstance().createGroup(fragment.selectedItems,
										fragment.getActivity());
							}
						}
					}
				}
				break;
			case R.id.footerAddButton:
            case R.id.add_friend_btn_fragment:
				// Both add buttons open AddContacts whatever the network state or selection.
				Intent intent = new Intent(fragment.getActivity(), AddContacts.class);
				fragment.startActivity(intent);
				break;
		}
		
	}
}
