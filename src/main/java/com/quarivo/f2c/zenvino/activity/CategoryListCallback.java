/*
 * Loads the category tree into the category selection page. It records the first-level codes and
 * names, fills the second and third levels from the first entry of each level, and then builds the
 * views; any exception is printed and otherwise ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Group;

class CategoryListCallback implements RequestListener
{
	final SPAddGoodsCategorySelection page;
	
	CategoryListCallback(SPAddGoodsCategorySelection page)
	{
		this.page = page;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		try
		{
			page.categoryTree = (Group) params.result;
			if (page.categoryTree != null)
			{
				// firstIds maps each code to its name, while firstNames keeps the codes in list
				// order, so index 0 becomes the default first-level choice.
				page.firstNames = new String[page.categoryTree.list.size()];
				for (int index = 0; index < page.categoryTree.list.size(); index++)
				{
					page.firstIds.put(page.categoryTree.list.get(index).code, page.categoryTree.list.get(index).name);
					page.firstNames[index] = page.categoryTree.list.get(index).code;
				}
				
				page.refreshSecondLevel(page.firstNames[0]);
				// This must follow refreshSecondLevel, because it reads secondNames[0], which that
				// call fills.
				page.refreshThirdLevel(page.firstNames[0], page.secondNames[0]);
				page.initViews();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
