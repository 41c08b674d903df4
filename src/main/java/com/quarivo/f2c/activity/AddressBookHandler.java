/*
 * Handles address book events on the Handler's looper, keyed by msg.what. These cover sync success
 * and failure, showing the side bar, loading server contacts and their status, request sent or
 * failed, and a missing contacts permission.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.ContactManager;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

final class AddressBookHandler extends Handler {

	final AddressBookActivity activity;

	AddressBookHandler(AddressBookActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

			case 0: {

				activity.sideBar.setVisibility(View.VISIBLE);

				break;

			}

			case 1: {

				// The toast appears only while progressDialog exists; without it, only the loading
				// state is dismissed.
				if (activity.progressDialog != null) {

					ToastUtils.show(activity, R.string.sync_address_book_succeed);

				}

				activity.dismissLoading();

				break;

			}

			case 2: {

				activity.sideBar.setVisibility(View.VISIBLE);
				ContactManager manager = new ContactManager();
				int cmsUserId = PreferenceStore.getCmsUserId();
				manager.loadServerContacts(activity, cmsUserId);

				// msg.obj must hold a String. The callback fills the adapter and dismisses loading
				// when the status request returns.
				ContactsCache.getInstance().loadContactStatus(activity, (String) msg.obj, new AddressBookContactsCallback(this));

				break;

			}

			case 3: {

				if (activity.progressDialog != null) {

					ToastUtils.show(activity, R.string.sync_address_book_failed);

				}

				activity.dismissLoading();

				break;

			}

			case 4: {

				activity.adapter.notifyDataSetChanged();
				// Both request outcomes clear selectedContact, so no selection is left pending.
				activity.selectedContact = null;
				ToastUtils.show(activity, R.string.Cancel_has_been_sent_to_send_and_request_verification);

				break;

			}

			case 5: {

				activity.selectedContact = null;
				ToastUtils.show(activity, R.string.request_send_fail);

				break;

			}

			case 10: {

				ToastUtils.show(activity, R.string.nopermission_readcontacts);

				break;

			}

			default:

				break;

		}

	}

}
