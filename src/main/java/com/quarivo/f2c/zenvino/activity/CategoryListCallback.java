package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Group;

/**
 * Fills the first-level category codes and preloads the second and third levels for the first
 * entry before the spinners are set up.
 */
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
			page.group = (Group) params.result;
			if (page.group != null)
			{
				page.firstNames = new String[page.group.list.size()];
				for (int index = 0; index < page.group.list.size(); index++)
				{
					// idMap maps each code to its display name, while firstNames holds codes and
					// not names.
					page.idMap.put(((Group) page.group.list.get(index)).code, ((Group) page.group.list.get(index)).name);
					page.firstNames[index] = ((Group) page.group.list.get(index)).code;
				}
				
				// This assumes the list has at least one entry, and an empty list throws here,
				// where the catch swallows it.
				page.loadSecondCategories(page.firstNames[0]);
				// Must run after loadSecondCategories, because secondIds is read here.
				page.loadThirdCategories(page.firstNames[0], page.secondIds[0]);
				page.initSpinners();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
