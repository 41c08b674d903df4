/*
 * Writes the three counts of the user's home page into the tab buttons of MyhomeFragment1, each
 * through its own format string; a null result leaves the buttons unchanged.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.LinkInfo;

/**
 * 统计信息回调 
 * @ClassName StatsCallback
 */
class StatsCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	StatsCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			LinkInfo model = (LinkInfo) params.result;
			// The LinkInfo fields are used as counts here: desc feeds the first tab, title the
			// third and url the second.
			owner.firstTabButton.setText(String.format(owner.resources.getString(R.string.my_home_statics_follow), model.desc));
			owner.thirdTabButton.setText(String.format(owner.resources.getString(R.string.my_home_statics_fans), model.title));
			owner.secondTabButton.setText(String.format(owner.resources.getString(R.string.my_home_statics_praise), model.url));
		}
	}
	
}
