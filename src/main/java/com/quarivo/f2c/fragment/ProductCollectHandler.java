/*
 * Handles the result of a favorite request. Every outcome closes the loading dialog, and the kind
 * of outcome decides the toast and any follow-up work.
 */
package com.quarivo.f2c.fragment;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.widget.ToastUtils;

class ProductCollectHandler extends JsonResponseHandler {
	
	ProductCollectHandler(ProductBaseInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error) {

		// Only this failure overload shows the failure toast; the overload that gets a JSON
		// response closes the dialog without a message.
		ToastUtils.show(fragment.activity, R.string.toast_favorite_failed);		
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(Throwable error, JSONObject response) {

		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(JSONObject response) {

		fragment.loadingDialog.dismiss();
		ToastUtils.show(fragment.activity, R.string.toast_favorite_succeed);
		// On success the pending cart item is cleared and the user info is loaded again.
		fragment.cartItem = null;
		UserInfoLoader.loadUserInfo(fragment.activity);
	}
	final ProductBaseInfoFragment fragment;
}
