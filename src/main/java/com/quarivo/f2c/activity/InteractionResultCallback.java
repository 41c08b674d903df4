/*
 * Receives a request result for MyInteractionActivity, casting it to Choice and reading its code
 * when present; it updates nothing on the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;

class InteractionResultCallback implements RequestListener{
	
	final MyInteractionActivity activity;
	InteractionResultCallback(MyInteractionActivity activity){
		this.activity = activity;
	}


	@Override
	public void onRequest(RequestParams params) {
		if (params != null && params.result != null) {
			Choice choice = (Choice) params.result;
			int success=choice.code;
			if (success == 0) {
			}
		}
	}

	
}
