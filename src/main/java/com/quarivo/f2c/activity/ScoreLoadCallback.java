/*
 * Replaces the score list with a loaded ItemList through addScoreRecords and refreshes the
 * adapter, then dismisses any loading dialog.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class ScoreLoadCallback implements RequestListener{
	
	final MyScoreActivity activity;
	ScoreLoadCallback(MyScoreActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			// Clearing first makes each load replace the rows rather than append to them.
			activity.scoreList.clear();
			activity.addScoreRecords((ItemList) params.result);
			activity.scoreAdapter.notifyDataSetChanged();
		}
		// The dialog is dismissed even when the result is null.
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}
	}

}
