/*
 * Handles the reply to the express-company request and first dismisses any progress dialog still
 * showing. A null result shows the empty-address state; otherwise the returned companies are
 * appended to the activity's list and the list is refreshed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Range;

import java.util.ArrayList;

class AllExpressCompanyCallback implements RequestListener {

	final AllExpressCompanyActivity activity;

	AllExpressCompanyCallback(AllExpressCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams requestParams) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// dismissLoading runs on both the empty and the success path.
		if (requestParams.result == null) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyText.setText(R.string.empty_adrr);
			activity.listView.setVisibility(View.GONE);
			activity.dismissLoading();
			return;
		}
		// 成功获取数据
		ArrayList<Range> temp = (ArrayList<Range>) requestParams.result;
		int size = temp.size();
		for (int i = 0; i < size; i++) {
			if (temp.size() > 0) {
				activity.company = temp.get(i);
				activity.companies.add(activity.company);
			}
		}
		// 更新数据
		activity.refreshList();
		activity.dismissLoading();
	}

}
