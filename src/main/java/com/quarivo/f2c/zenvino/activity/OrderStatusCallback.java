/*
 * Handles the server's answer to the goods removal from SPBuyerNotStartProDetail, reading
 * params.result as a Status.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Answer to the removal of the goods: on success the screen closes and hands its list position
 * back, so the activity page drops that row.
 */
class OrderStatusCallback implements RequestListener {

	final SPBuyerNotStartProDetail activity;
	
	OrderStatusCallback(SPBuyerNotStartProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// A code of zero or more counts as success. The result intent carries, under the key
		// "position", the position the screen holds. RESULT_OK is set before finish so that the
		// caller receives it. On failure the screen stays open and only a toast shows.
		if (params != null && params.result != null && ((Status) params.result).code >= 0) {
			Intent data = new Intent();
			data.putExtra("position", activity.position);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			ToastUtils.show(activity, R.string.error_operate);
		}
	}
}
