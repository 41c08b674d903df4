/*
 * Receives the contact status result, puts the Section's contact list into the address book
 * adapter and refreshes it. The loading indicator is dismissed whether or not a result arrived.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Section;

import java.util.List;

final class AddressBookContactsCallback implements RequestListener {

	final AddressBookHandler handler;

	AddressBookContactsCallback(AddressBookHandler handler) {

		this.handler = handler;

	}

	@Override
	public void onRequest(RequestParams params) {

		if (params != null && params.result != null) {

			List cloudList = ((Section) params.result).contacts;

			if (handler.activity.adapter != null && cloudList != null) {

				// 将取得的数据放置到adapter中
				handler.activity.adapter.setContacts(cloudList);

				// 告知程序进行显示刷新
				handler.activity.adapter.notifyDataSetChanged();

			}

		}

		// This runs on every outcome, including a null result or a missing adapter.
		handler.activity.dismissLoading();

	}

}
