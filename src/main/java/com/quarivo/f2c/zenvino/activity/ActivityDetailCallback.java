/*
 * Receives activity-detail responses for ActivitiyDetails and closes any loading dialog first. A
 * missing result shows a load-failure toast. Otherwise the response stores the ActivityDetail,
 * reports it through RemoteApi.submitOrderDetail and shows the status fragment. A plain detail
 * response applies any non-null result, while an update response applies it only when its id
 * differs from the current one.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.widget.ToastUtils;

class ActivityDetailCallback implements RequestListener {

	final ActivitiyDetails activity;
	
	ActivityDetailCallback(ActivitiyDetails activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing() == true) {
			activity.loadingDialog.dismiss();
		}
		
		if (params == null || params.result == null) {
			ToastUtils.show(activity, R.string.detail_loadfail);
		} else {
			
			if (params.tag == RequestType.ACTIVITY_DETAIL) {
				
				ActivityDetail info = (ActivityDetail) params.result;
				if (info != null) {
					
					activity.activityInfo = (ActivityDetail) params.result;
					// The reported label is a fixed prefix joined with the event name.
					RemoteApi.submitOrderDetail(activity.getApplicationContext(), "", "扫货活动/"+activity.activityInfo.eventName, "ActivityDetail",null,null);
					activity.showStatusFragment();
				}
				
			} else if (params.tag == RequestType.ACTIVITY_DETAIL_UPDATE) {
				
				ActivityDetail info = (ActivityDetail) params.result;
				if (info != null) {
					
					// The update path reads activity.activityInfo, so an earlier ACTIVITY_DETAIL
					// response must already have stored a detail.
					if (info.id != activity.activityInfo.id) {
						
						activity.activityInfo = (ActivityDetail) params.result;
						RemoteApi.submitOrderDetail(activity.getApplicationContext(), "", "扫货活动/"+activity.activityInfo.eventName, "ActivityDetail", null, null);
						activity.showStatusFragment();
					}
				}
			}
		}	
	}
}
