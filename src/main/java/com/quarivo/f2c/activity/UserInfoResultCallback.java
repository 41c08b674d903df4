/*
 * Handles every response sent to UserInfoActivity's resultCallback, first closing the loading
 * dialog if it is showing, then dispatching on params.tag. A user info result becomes attribute
 * and refreshes the view. A successful image upload builds fileName and chains an avatar save
 * request back into this same callback. A saved avatar sets attribute.imageUrl and stores nickname
 * and head. A submitted form stores them too and flags BrandRingFragment for a refresh. A null
 * result shows the load-failure toast whatever the tag.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.BrandRingFragment;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class UserInfoResultCallback implements RequestListener {
	final UserInfoActivity activity;
	
	UserInfoResultCallback(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if(activity.loadingDialog.isShowing()){
			activity.loadingDialog.dismiss();
		}
		if (params.result != null) {
			if (params.tag == RequestType.USER_INFO) {
				activity.attribute = (Attribute) params.result;
				activity.refreshAttributeView();
			}else if(RequestType.UPLOAD_IMAGE == params.tag){
				JSONObject json = ((Extra)params.result).json;	
				if(json != null&&"success".equals(json.optString("result"))){
					// Example: a returned fileName "abc" becomes "abc.jpg", which the SAVE_AVATAR
					// branch later appends to AppConfig.imageBaseUrl.
					activity.fileName = json.optString("fileName")+".jpg";
					ApiRequests.uploadAvatar(activity, PreferenceStore.getUserId(), activity.fileName, 
						activity.resultCallback);
				}else{
					ToastUtils.show(activity, json.optString("mes"));
				}
				
			} else if(RequestType.SAVE_AVATAR == params.tag){
				JSONObject json = ((Extra)params.result).json;	
				if(json != null&&"1".equals(json.optString("s"))){
					if(activity.attribute == null){
						activity.attribute = new Attribute();
					}
					activity.attribute.imageUrl = AppConfig.imageBaseUrl+activity.fileName;
					PreferenceStore.saveNickAndHead(activity.attribute.key, activity.attribute.imageUrl);
					ToastUtils.show(activity, R.string.userinfo_save_success);
				}else{
					ToastUtils.show(activity, R.string.userinfo_save_fail);
				}
				
			} else if(RequestType.USER_INFO_SUBMIT == params.tag){
				JSONObject json = ((Extra)params.result).json;	
				if(json != null&&"1".equals(json.optString("s"))){
					ToastUtils.show(activity, R.string.userinfo_save_success);
					PreferenceStore.saveNickAndHead(activity.attribute.key, activity.attribute.imageUrl);
					BrandRingFragment.forceRefresh = true;
				}else{
					ToastUtils.show(activity, R.string.userinfo_save_fail);
				}
				// finishAfterSave closes the screen whether the save succeeded or failed.
				if(activity.finishAfterSave){
					activity.finish();
				}
				
			}
		} else {
			if (params.tag == RequestType.FETCH_USER_INFO) {
			}
			ToastUtils.show(activity, R.string.order_load_failed);
		}
	}
}
