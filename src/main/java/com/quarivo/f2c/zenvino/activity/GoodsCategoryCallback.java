/*
 * Handles the category attribute reply that follows a category choice. Status code 0 opens the
 * add-goods screen with the category, product and activity ids, plus the attributes when any were
 * returned, and then finishes the page. Any other code, or a null result, shows a failure toast.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.PageResult;
import com.quarivo.f2c.widget.ToastUtils;

class GoodsCategoryCallback implements RequestListener
{
	final SPAddGoodsCategorySelection selection;
	final int                         categoryId;
	
	GoodsCategoryCallback(SPAddGoodsCategorySelection selection, int categoryId)
	{
		this.selection = selection;
		this.categoryId = categoryId;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		try
		{
			PageResult result = (PageResult) params.result;
			if (result != null)
			{
				switch (result.status.code)
				{
					case 0:
					{
						Intent intent = new Intent(selection, SPAddGoods.class);
						// The int category id is passed to the next screen as a string.
						intent.putExtra("categoryId", String.valueOf(categoryId));
						intent.putExtra("productId", selection.productId);
						intent.putExtra("activityId", selection.activityId);
						// CategoryAttrs is added only when the list is non-empty, so when there
						// are no attributes the extra is simply missing.
						if (result.data != null && result.data.size() > 0)
						{
							intent.putExtra("CategoryAttrs", result.data);
						}
						
						selection.startActivity(intent);
						selection.finish();
						break;
					}
					
					default:
					{
						ToastUtils.show(selection, R.string.common__request_failed);
						break;
					}
				}
			}
			else
			{
				ToastUtils.show(selection, R.string.common__request_failed);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
