/*
 * Reacts to the address screen's network replies and title-bar events, writing results straight
 * into fields of the owning activity. Each reply first closes the activity's progress dialog and
 * is then routed by its tag: uploaded ID-card image names, a real-name check result, stored image
 * keys from config, or the saved address's region and ID-card data. On the title bar, close
 * compares the form with the values it was opened with, and action 3 validates the form before
 * handing off to submitAddress.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Handles the replies for the address screen, told apart by the request tag: ID-card upload,
 * real-name check, config load and address load. As the title-bar listener of the address form,
 * close asks before discarding edits, and action 3 checks and saves.
 */
class AddDeliveryAddressCallback implements RequestListener, OnSelectListener {

	/**
	 * Owning screen; every handler reads and writes its views and fields directly.
	 */
	final AddDeliveryAddressActivity activity;

	AddDeliveryAddressCallback(AddDeliveryAddressActivity add) {
		this.activity = add;
	}

	@Override
	public void onRequest(RequestParams params) {
		// Closed for any reply before the tag or result is checked, so a reply with a null result
		// also ends the wait.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (params.result != null) {
			if (params.tag == RequestType.UPLOAD_IMAGE) {
				JSONObject json = ((Extra) params.result).json;
				if (json != null && "success".equals(json.optString("result"))) {
					String filename = json.optString("fileName") + ".jpg";
					// The upload's name parameter says which side was sent, and the server's
					// fileName plus .jpg is stored under the matching key.
					if ((params.getParam("name")).equals("idcard_front.jpg")) {
						activity.fontKey = filename;
					} else if ((params.getParam("name")).equals("idcard_back.jpg")) {
						activity.conKey = filename;
					}
					// The dialog is shown again only once both sides have a key, e.g. when the
					// front key is already set and the back upload has just finished.
					if(!TextUtils.isEmpty(activity.fontKey) && !TextUtils.isEmpty(activity.conKey)  && !activity.progressDialog.isShowing()){
						activity.progressDialog.show();
					}

				} else {
					ToastUtils.show(activity.getApplicationContext(), json.optString("mes"));
				}
			} else  if(params.tag == RequestType.CHECK_RESULT){
				// A value of 1 in s counts as passed; any other value, including a missing key,
				// shows the failure toast.
				if(((Extra) params.result).json.optString("s").equals("1")){
					ToastUtils.show(activity.getApplicationContext(), R.string.toast_real_name_success);
				}else{
					ToastUtils.show(activity.getApplicationContext(), R.string.toast_real_name_fail);
				}
			} else if(params.tag == RequestType.LOAD_CONFIG){
				JSONObject json = ((Extra)params.result).json;
				JSONObject obj = json.optJSONObject("data");
				if(obj != null){
					// Each key is copied only when data carries it, so a reply without conKey
					// leaves an earlier back-side key in place.
					if(obj.has("fontKey")){
						activity.fontKey = obj.optString("fontKey");
						if(!TextUtils.isEmpty(activity.fontKey)){
						}
					}

					if(obj.has("conKey")){
						activity.conKey = obj.optString("conKey");
						if(!TextUtils.isEmpty(activity.conKey)){
						}
					}
				}

			} else if(params.tag == RequestType.USER_ADDRESS) {
				// Copies the loaded address's region ids and ID-card sides onto the activity.
				Address address = (Address) params.result;
				activity.provinceId = address.provinceId;
				activity.cityId = address.cityId;
				activity.areaId = address.areaId;
				activity.idCardFront = address.idCardFront;
				activity.idCardBack = address.idCardBack;
			}
		}

	}

	@Override
	public void onClose() {
		// Leaves at once only when all five fields, trimmed, still equal the values captured at
		// start; one changed character in any of them opens the exit dialog instead.
		if (activity.etConsignee.getText().toString().trim()
				.equals(activity.initConsignee) &&
				activity.etPhone.getText().toString()
						.trim().equals(activity.initPhone) &&
				activity.tvCity.getText().toString()
						.trim().equals(activity.initCity) &&
				activity.etAddressDetail.getText().toString()
						.trim().equals(activity.initAddress) &&
				activity.etZipcode.getText().toString()
						.trim().equals(activity.initZipcode)) {
			activity.finish();
		} else {
			activity.showExitDialog(activity);
		}
	}

	@Override
	public void onSelect(int pos) {

	}

	@Override
	public void onChange(int pos) {
		switch (pos) {
			// Only title-bar action 3 saves; every other index does nothing.
			case 3:
				// Consignee and address must be non-blank after trimming, while the phone only has
				// to be non-empty; the zip code is optional.
				if (!TextUtils.isEmpty(activity.etConsignee.getText().toString().trim()) &&
						!TextUtils.isEmpty(activity.etPhone.getText()) &&
						!TextUtils.isEmpty(activity.etAddressDetail.getText().toString().trim())) {
					// The whole text must match: 11 characters, one of the listed three-character
					// prefixes and eight more digits, e.g. 13812345678 passes and 12812345678
					// fails.
					if (!activity.etPhone.getText().toString()
							.matches("^(13[0-9]|14[5,7]|15[0-9]|17[0-9]|18[0-9])\\d{8}$")) {
						ToastUtils.show(activity.getApplicationContext(),
								R.string.err_empty_mobile_phone);
					} else {
						//邮编不为空时必须为6位数字
						if (!activity.etZipcode.getText().toString().matches("\\d{6}$")
								&& (!activity.etZipcode.getText().toString().equals("") || activity.etZipcode.toString().equals(null))
								) {
							ToastUtils.show(activity.getApplicationContext(),
									R.string.postal_code_is_unavailable);
						} else {
							//收货人地址不能为特殊字符
							if (activity.etAddressDetail.getText().toString().matches("^[\t\n\f\r]$")) {
								ToastUtils.show(activity.getApplicationContext(),
										R.string.consignee_address_available);
							} else {
								// Reached only when every check above has passed.
								activity.submitAddress();

							}
						}
					}
				} else {
					ToastUtils.show(activity.getApplicationContext(),
							R.string.not_null_info);
				}
				break;
			default:
				break;
		}
	}
}
