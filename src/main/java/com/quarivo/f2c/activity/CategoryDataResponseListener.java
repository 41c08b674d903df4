/*
 * Shows the top-level categories once the reply arrives. The loading dialog is dismissed only on a
 * non-null result, so a failed reply leaves it showing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class CategoryDataResponseListener implements RequestListener
{
	final CategoryActivity activity;
	
	CategoryDataResponseListener(CategoryActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onRequest(RequestParams request)
	{
		if (request.result != null)
		{
			if ((activity.loadingDialog != null)
					&& (activity.loadingDialog.isShowing()))
			{
				activity.loadingDialog.dismiss();
			}
			activity.showCategories((ItemList) request.result);
		}
	}
}
