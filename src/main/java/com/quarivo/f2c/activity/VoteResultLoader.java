/*
 * Handles the vote-result data reply: a group-topic item list becomes the activity's voteItems and
 * the adapter is attached, while a null result shows a connection-failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 数据处理
 *
 */
class VoteResultLoader implements RequestListener {

	final VoteResultActivity activity;

	VoteResultLoader(VoteResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams result) {
		if (result.result != null) {

			// Non-null results with any other tag are ignored.
			if (result.tag == RequestType.GROUP_TOPIC) {
				ItemList list = (ItemList) result.result;

				activity.voteItems = list;
				// The adapter is set again after voteItems changes, so the list rebinds and reads
				// the new count.
				activity.listView.setAdapter(activity.adapter);

			}

		} else {
			ToastUtils.show(activity, R.string.info_connection_fail);
		}
	}

}
