/*
 * Handles the evaluation response for BuyerLookingEvaluate. A Record whose status code is 0 is
 * bound to the screen, and any other code or a null result shows a request-failed toast.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Record;
import com.quarivo.f2c.widget.ToastUtils;

class EvaluateCallback implements RequestListener {

	final BuyerLookingEvaluate owner;

	EvaluateCallback(BuyerLookingEvaluate evaluate) {
		owner = evaluate;
	}

	@Override
	public void onRequest(RequestParams params) {
		// Any exception, such as a result of another type failing the cast, is printed and
		// swallowed, so the screen stays as it was.
		try {
			Record record = (Record) params.result;
			if (record != null) {
				switch (record.status.code) {
				case 0:
					owner.bindEvaluation(record);
					break;

				default:
					ToastUtils.show(owner, R.string.app_request_failed);
					break;
				}
			} else {
				ToastUtils.show(owner, R.string.app_request_failed);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
