/*
 * Handles the logistics submit response. A data object with status 1 shows success, sets RESULT_OK
 * and finishes the activity. Any other status, or a null result, shows a failure toast.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

final class LogisticsSubmitCallback implements RequestListener {

	final AddLogisticsInfoActivity activity;

	LogisticsSubmitCallback(AddLogisticsInfoActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onRequest(RequestParams params) {

		if (params.result != null) {

			Extra extra = (Extra) params.result;
			JSONObject root = extra.json;

			// When the JSON has no data key, nothing is shown and the activity stays open.
			if (root.has("data")) {

				JSONObject dataObj = root.optJSONObject("data");
				// optInt yields 0 when status is absent, and 0 counts as failure.
				int status = dataObj.optInt("status");

				if (status == 1) {

					ToastUtils.show(activity, R.string.submit_success);

					Intent intent = new Intent();
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();

				} else {

					ToastUtils.show(activity, R.string.request_send_fail);

				}

			}

		} else {

			ToastUtils.show(activity, R.string.request_send_fail);

		}

	}

}
