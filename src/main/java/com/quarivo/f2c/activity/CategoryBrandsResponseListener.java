package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

/**
 * Shows sub-categories once they arrive; a null result is ignored.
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
		if (request.result != null)
		{
			activity.showSubCategories((ItemList) request.result);
		}
	}
}
