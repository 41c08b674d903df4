/*
 * Handles the user info toolbar: close finishes the activity, and a change at position 3 saves the
 * form, or just finishes when no attribute is loaded. Saving gathers input into attribute and
 * rejects an empty key with a toast. Otherwise it shows the loading dialog and submits the user
 * id, key and mobile, with resultCallback receiving the reply.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

class UserInfoActionListener implements OnSelectListener{
	final UserInfoActivity activity;
	
	UserInfoActionListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChange(int position) {
		if(position == 3){
			if(activity.attribute!=null){
				activity.collectInput();
				if (TextUtils.isEmpty(activity.attribute.key)) {
					ToastUtils.show(activity, R.string.userinfo_fail_filldata);
				} else {
					// Without a loadingDialog nothing is submitted, so it must exist before
					// saving.
					if (activity.loadingDialog != null) {
						activity.loadingDialog.setMessage(activity.context.getString(R.string.shopping_address_info));
						activity.loadingDialog.show();
						if (TextUtils.isEmpty(activity.attribute.type)) {
							activity.attribute.type = "2";
							activity.attribute.state = "1";
						}
						ApiRequests.submitUserInfo(activity, String.valueOf(PreferenceStore.getUserId()),
								activity.attribute.key, activity.attribute.mobile, activity.resultCallback);
					}
				}
			}else{
				activity.finish();							
			}			
		}
	}

	@Override
	public void onSelect(int position) {
		
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
