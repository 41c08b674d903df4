/*
 * Handles the server replies for AddIdCardActivity: image uploads, ID-card submission and loading
 * a stored ID card. Uploads are chained, so the front image is sent first and the back image
 * follows once the front key arrives. When both keys are present, the result either goes on to a
 * customs-data upload or returns to the caller. Every step reads and writes activity state such as
 * frontImgKey, conImgKey, frontReady and backReady.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

class AddIdCardResponseListener implements RequestListener {
	final AddIdCardActivity activity;

	AddIdCardResponseListener(AddIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams result) {
		// A null result means the request failed, and the only action is to dismiss the progress
		// dialog.
		if (result.result != null) {
			// 上传身份证图
			if (result.tag == RequestType.UPLOAD_IMAGE) {
				// The reply counts as a successful upload only when "result" equals "success"; any
				// other reply shows the server's "mes" text.
				JSONObject json = ((Extra) result.result).json;

				if (json == null
						|| !json.optString("result").equals("success")) {
					ToastUtils.show(activity.getApplicationContext(),
							json.optString("mes"));
					return;
				}

				// The stored key is the returned fileName with ".jpg" appended, so "abc" becomes
				// "abc.jpg".
				String imageName = json.optString("fileName") + ".jpg";

				// Which side was uploaded is known only from the "name" parameter of the original
				// request, idcard_front.jpg or idcard_back.jpg.
				if (result.getParam("name").equals("idcard_front.jpg")) {
					activity.frontImgKey = imageName;
					activity.btnFront.setText(R.string.hint_added_idcard);
					
					
					// Once the front key is stored, a pending back image is saved and uploaded
					// from cacheDir with the same callback, so its reply comes back through this
					// listener.
					if (activity.backReady) {
						activity.saveImage(false);
						
					
						ApiRequests.uploadImage(activity,
								new File(activity.cacheDir,
										"idcard_back.jpg"),
								activity.callback);
					}
				} else if (result.getParam("name").equals("idcard_back.jpg")) {
					activity.conImgKey = imageName;
					activity.btnBack.setText(R.string.hint_added_idcard);
					// Clearing backReady marks the back image as uploaded, and the completion
					// check below relies on that.
					activity.backReady = false;
				}

				// Both keys must be set before the ID card is passed on; until then each upload
				// reply only updates its own button.
				if (!TextUtils.isEmpty(activity.frontImgKey)
						&& !TextUtils.isEmpty(activity.conImgKey)) {
					if (activity.progressDialog != null
							&& !activity.progressDialog.isShowing()) {
						activity.progressDialog.show();
					}

					String idCard = activity.mIdcardText.getText().toString();
					
					// With fromFlag 1 the keys go to the customs-data upload, sending userId 0
					// when USER_ID is not stored; any other flag hands the keys back to the
					// calling screen.
					if (AddIdCardActivity.fromFlag == 1) {
						int userId = PreferenceStore.getUserPrefs().getInt(
								"USER_ID", 0);

						ApiRequests.upLoadUserCustomsDataInfo(activity, userId,
								activity.name, activity.frontImgKey,
								activity.conImgKey, idCard,
								activity.callback);
					} else {
						
						// If backReady is still set, the back upload is still pending, so
						// frontReady is cleared and the result waits for a later reply.
						if (activity.backReady) {
							activity.frontReady = false;
							return;
						}
						
						Intent intent = new Intent();
						intent.putExtra("idCardImgFront", activity.frontImgKey);
						intent.putExtra("idCardImgBack", activity.conImgKey);
						intent.putExtra("idCard", idCard);

						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
				}
			} else if (result.tag == RequestType.SUBMIT_ID_CARD) {
				// On submission the reply field "s" must equal "1"; on success the activity
				// returns orderData with RESULT_OK.
				if (activity.progressDialog != null
						&& activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}

				JSONObject json = ((Extra) result.result).json;

				if (json.optString("s").equals("1")) {
					ToastUtils.show(activity.getApplicationContext(),
							R.string.info_order_success);

					Intent intent = new Intent();
					intent.putExtra("ORDER", activity.orderData);

					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					ToastUtils.show(activity.getApplicationContext(),
							R.string.info_idcard_submit_fail);
				}
			}

			else if (result.tag == RequestType.GET_ID_CARD) {
				// Loading a stored ID card fills the number and rebuilds each image key as key
				// plus "." plus suffix, for example "k1" and "jpg" give "k1.jpg".
				if (activity.progressDialog != null
						&& activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}

				JSONObject json = ((Extra) result.result).json;

				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					if (data.has("id_card"))
						activity.mIdcardText
						.setText(data
								.optString("id_card"));

					if (data.has("fontKey")) {
						activity.frontImgKey = String.format(
								"%s.%s",
								data.optString("fontKey"),
								data.optString("fontSuffix"));

						if (!TextUtils.isEmpty(activity.frontImgKey)) {
							activity.btnFront
									.setText(R.string.hint_added_idcard);
							// The preview URL is imageBaseUrl followed directly by the key, with
							// no separator added.
							ImageLoaderHelper.displayImage(
									AppConfig.imageBaseUrl
											+ activity.frontImgKey,
									activity.iv_front);
						}
					}

					if (data.has("conKey")) {
						activity.conImgKey = String.format(
								"%s.%s",
								data.optString("conKey"),
								data.optString("conSuffix"));

						if (!TextUtils.isEmpty(activity.conImgKey)) {
							activity.btnBack
									.setText(R.string.hint_added_idcard);
							ImageLoaderHelper.displayImage(
									AppConfig.imageBaseUrl
											+ activity.conImgKey,
									activity.iv_back);
						}
					}
				}

				
			}

		} else {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
	}
}
