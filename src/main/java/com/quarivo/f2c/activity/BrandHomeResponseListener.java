/*
 * Handles every brand-page API reply in one callback, branching on the request tag. The brand-info
 * reply fills the header and chains a brand-data request. Concern replies update the follower
 * count and follow state, and the owner reply records the owner's id. Each branch writes fields on
 * the shared activity, and refreshAttentionState redraws the follow control.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.Spec;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import org.json.JSONObject;

class BrandHomeResponseListener implements RequestListener
{
	final BrandHomeActivity activity;
	BrandHomeResponseListener(BrandHomeActivity p_activity){
		this.activity = p_activity;
	}
	@Override
	public void onRequest(RequestParams request)
	{
		// The loading dialog is dismissed before branching, so any reply, including one with a
		// null result, clears it.
		if (activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
		}
		if (request.tag == RequestType.BRAND_INFO)
		{
			if (request.result != null)
			{
				activity.brandInfo = (Spec) request.result;

				activity.titleBar.setTitle(activity.brandInfo.name);
				activity.brandNameText.setText(activity.brandInfo.name);
				activity.infoText.setText(activity.brandInfo.name);
				activity.countText.setText(activity.brandInfo.concernCount + BrandHomeActivity.followText);

				ImageLoaderHelper.displayImage(activity.brandInfo.logoUrl,
						activity.chatButton);
				ImageLoaderHelper.displayImage(activity.brandInfo.logoUrl,
						activity.menuButton);

				// Brand data is requested only after brand info arrives, using the id from that
				// reply and the activity's callback.
				ApiRequests.requestBrandData(activity, activity.brandInfo.id, activity.callback);
			}
			else
			{
				// A missing brand-info result clears loggedIn and disables the follow label.
				activity.loggedIn = false;
				activity.attentionLabel.setEnabled(false);
			}
		}
		else if (request.tag == RequestType.CONCERN_INFO)
		{
			if (request.result != null)
			{
				Extra extra = (Extra) request.result;
				JSONObject data = extra.json.optJSONObject("data");
				// Count and status apply only when concernNum is non-empty. A concernStatus of 1
				// means followed; any other value, or a missing key (optInt gives 0), means not
				// followed.
				if (data != null && !TextUtils.isEmpty(data.optString("concernNum")))
				{
					activity.countText.setText(data.optString("concernNum")
							+ BrandHomeActivity.followText);
					int status = data.optInt("concernStatus");
					activity.attended = status == 1;
					activity.refreshAttentionState();
				}
			}
		}
		else if (request.tag == RequestType.ADD_CONCERN)
		{
			if (request.result != null)
			{
				Extra extra = (Extra) request.result;
				int status = extra.json.optInt("data");
				// Adding a follow succeeds on data 1 or 2. On success the status is reloaded and
				// result code 1 is set for the caller. The control is redrawn either way.
				if (status == 1 || status == 2)
				{
					activity.attended = true;
					activity.loadAttentionStatus();
					activity.setResult(1);
					Analytics.put("brand_loadFromCache_used", Boolean.valueOf(false));
				}
				activity.refreshAttentionState();
			}
		}
		else if (request.tag == RequestType.CANCEL_CONCERN)
		{
			if (request.result != null)
			{
				Extra extra = (Extra) request.result;
				int status = extra.json.optInt("data");
				// Cancelling succeeds only on data 1. On any other value attended keeps its old
				// value, but the control is still redrawn.
				if (status == 1)
				{
					activity.attended = false;
					activity.loadAttentionStatus();
					activity.setResult(1);
					Analytics.put("brand_loadFromCache_used", Boolean.valueOf(false));
				}
				activity.refreshAttentionState();
			}
		}else if (request.tag == RequestType.BRAND_OWNER)
		{
			if (request.result != null)
			{
				Extra extra = (Extra) request.result;
				if (extra.json != null)
				{
					// The owner's snsId is stored, and loggedIn set, only when the reply holds a
					// returndata object.
					JSONObject daa = extra.json.optJSONObject("returndata");
					if (daa != null)
					{
						activity.ownerUserId = daa.optString("snsId");
						activity.loggedIn = true;
					}
				}
			}
		}
	}
}
