/*
 * Title bar handler for the address book. Closing finishes the activity, change id 1 shows a fixed
 * long toast message, and selections are ignored.
 */
package com.quarivo.f2c.activity;

import android.widget.Toast;

import com.quarivo.f2c.view.OnSelectListener;

final class AddressBookActionListener implements OnSelectListener {

	final AddressBookActivity activity;

	AddressBookActionListener(AddressBookActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onSelect(int action) {

	}

	@Override
	public void onClose() {

		activity.finish();

	}

	@Override
	public void onChange(int id) {

		if (id == 1) {

			Toast.makeText(activity, "还没有添加功能", Toast.LENGTH_LONG).show();

		}

	}

}
