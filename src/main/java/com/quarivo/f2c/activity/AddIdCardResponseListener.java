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
		if (result.result != null) {
			// 上传身份证图
			if (result.tag == RequestType.UPLOAD_IMAGE) {
				JSONObject json = ((Extra) result.result).json;

				if (json == null
						|| !json.optString("result").equals("success")) {
					ToastUtils.show(activity.getApplicationContext(),
							json.optString("mes"));
					return;
				}

				String imageName = json.optString("fileName") + ".jpg";

				if (result.getParam("name").equals("idcard_front.jpg")) {
					activity.frontImageName = imageName;
					activity.frontLabel.setText(R.string.hint_added_idcard);
					
					
					if (activity.autoRecognize) {
						activity.autoUploadImage(false);
						
					
						ApiRequests.uploadImage(activity,
								new File(activity.imageDir,
										"idcard_back.jpg"),
								activity.uploadListener);
					}
				} else if (result.getParam("name").equals("idcard_back.jpg")) {
					activity.backImageName = imageName;
					activity.backLabel.setText(R.string.hint_added_idcard);
				}

				if (!TextUtils.isEmpty(activity.frontImageName)
						&& !TextUtils.isEmpty(activity.backImageName)) {
					if (activity.loadingDialog != null
							&& !activity.loadingDialog.isShowing()) {
						activity.loadingDialog.show();
					}

					String idCard = activity.idCardInput.getText().toString();
					
					if (AddIdCardActivity.msgIdFive == 1) {
						int userId = PreferenceStore.getUserPrefs().getInt(
								"USER_ID", 0);

						ApiRequests.submitIdCard(activity, userId,
								activity.cardType, activity.frontImageName,
								activity.backImageName, idCard,
								activity.uploadListener);
					} else {
						
						if (activity.fromAlbum && activity.autoRecognize && activity.skipUpload) {
							activity.skipUpload = false;
							return;
						}
						
						Intent intent = new Intent();
						intent.putExtra("idCardImgFront", activity.frontImageName);
						intent.putExtra("idCardImgBack", activity.backImageName);
						intent.putExtra("idCard", idCard);

						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
				}
			} else if (result.tag == RequestType.SUBMIT_ID_CARD) {
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}

				JSONObject json = ((Extra) result.result).json;

				if (json.optString("s").equals("1")) {
					ToastUtils.show(activity.getApplicationContext(),
							R.string.info_order_success);

					Intent intent = new Intent();
					intent.putExtra("ORDER", activity.orderId);

					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					ToastUtils.show(activity.getApplicationContext(),
							R.string.info_idcard_submit_fail);
				}
			}

			else if (result.tag == RequestType.GET_ID_CARD) {
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}

				JSONObject json = ((Extra) result.result).json;

				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					if (data.has("id_card"))
						activity.idCardInput
						.setText(data
								.optString("id_card"));

					if (data.has("fontKey")) {
						activity.frontImageName = String.format(
								"%s.%s",
								data.optString("fontKey"),
								data.optString("fontSuffix"));

						if (!TextUtils.isEmpty(activity.frontImageName)) {
							activity.frontLabel
									.setText(R.string.hint_added_idcard);
							ImageLoaderHelper.displayImage(
									AppConfig.imageBaseUrl
											+ activity.frontImageName,
									activity.frontImageView);
						}
					}

					if (data.has("conKey")) {
						activity.backImageName = String.format(
								"%s.%s",
								data.optString("conKey"),
								data.optString("conSuffix"));

						if (!TextUtils.isEmpty(activity.backImageName)) {
							activity.backLabel
									.setText(R.string.hint_added_idcard);
							ImageLoaderHelper.displayImage(
									AppConfig.imageBaseUrl
											+ activity.backImageName,
									activity.backImageView);
						}
					}
				}

				
			}

		} else {
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
	}
}
