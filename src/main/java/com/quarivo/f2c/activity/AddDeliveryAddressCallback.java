package com.quarivo.f2c.activity;

import android.text.TextUtils;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Handles the replies for the address screen, told apart by the request tag: ID-card upload,
 * real-name check, config load and address load.
 */
class AddDeliveryAddressCallback implements RequestListener {

	final AddDeliveryAddressActivity activity;

	AddDeliveryAddressCallback(AddDeliveryAddressActivity add) {
		this.activity = add;
	}

	@Override
	public void onRequest(RequestParams params) {
		// The progress layout is closed on every reply and shown again below only when both card
		// images are set.
		if (activity.progressLayout.isShowing()) {
			activity.progressLayout.dismiss();
		}
		if (params.result != null) {
			if (params.tag == RequestType.UPLOAD_ID_CARD) {
				JSONObject json = ((Extra) params.result).json;
				if (json != null && "success".equals(json.optString("result"))) {
					// The server returns the file name without an extension; ".jpg" is added here.
					String filename = json.optString("fileName") + ".jpg";
					// The upload's "name" parameter tells whether the front or the back image was
					// uploaded.
					if ((params.getParam("name")).equals("idcard_front.jpg")) {
						activity.frontImage = filename;
					} else if ((params.getParam("name")).equals("idcard_back.jpg")) {
						activity.backImage = filename;
					}
					// Shown only once both sides are set and it is not already showing.
					if(!TextUtils.isEmpty(activity.frontImage) && !TextUtils.isEmpty(activity.backImage)  && !activity.progressLayout.isShowing()){
						activity.progressLayout.show();
					}

				} else {
					ToastUtils.show(activity.getApplicationContext(), json.optString("mes"));
				}
			} else  if(params.tag == RequestType.CHECK_RESULT){
				// "s" equal to "1" means the real-name check passed; any other value shows the
				// failure toast.
				if(((Extra) params.result).json.optString("s").equals("1")){
					ToastUtils.show(activity.getApplicationContext(), R.string.toast_real_name_success);
				}else{
					ToastUtils.show(activity.getApplicationContext(), R.string.toast_real_name_fail);
				}
			} else if(params.tag == RequestType.LOAD_CONFIG){
				JSONObject json = ((Extra)params.result).json;
				// Existing front and back keys from the config replace the stored image names.
				JSONObject obj = json.optJSONObject("data");
				if(obj != null){
					if(obj.has("fontKey")){
						activity.frontImage = obj.optString("fontKey");
						if(!TextUtils.isEmpty(activity.frontImage)){
						}
					}

					if(obj.has("conKey")){
						activity.backImage = obj.optString("conKey");
						if(!TextUtils.isEmpty(activity.backImage)){
						}
					}
				}

			} else if(params.tag == RequestType.LOAD_ADDRESS) {
				Address address = (Address) params.result;
				activity.province = address.province;
				activity.city = address.city;
				activity.district = address.district;
				// Province, city and district are stored first, then the first item of the area
				// code is queried.
				OrderUtils.queryFirstItem(activity, address.areaCode , new ShareTitleCallback(this));
			}
		}

	}
}
