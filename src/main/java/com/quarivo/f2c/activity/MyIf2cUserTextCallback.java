/*
 * Sets titleText to the hello_my_app greeting formatted with the stored user name. The request
 * parameters are ignored, so it runs the same for any result or none.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class MyIf2cUserTextCallback implements RequestListener{
	
	final MyIf2cFragment activity;
	MyIf2cUserTextCallback(MyIf2cFragment activity){
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		activity.titleText.setText(String.format(activity.resources.getString(R.string.hello_my_app), PreferenceStore.getUserName()));
	}

}
