package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

/**
 * Dismisses the loading dialog that the screen's resume shows, and shows sub-categories once they
 * arrive; a null result shows nothing.
 */
class CategoryBrandsResponseListener implements RequestListener
{
	final CategoryActivity activity;
	
	CategoryBrandsResponseListener(CategoryActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onRequest(RequestParams request)
	{
		if ((activity.loadingDialog != null)
				&& (activity.loadingDialog.isShowing()))
		{
			activity.loadingDialog.dismiss();
		}
		if (request.result != null)
		{
			activity.showSubCategories((ItemList) request.result);
		}
	}
}
