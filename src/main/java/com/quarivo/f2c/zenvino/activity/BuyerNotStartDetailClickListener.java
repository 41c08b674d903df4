/*
 * One listener serves both the goods images, recognised by a String[] tag, and the tv_action
 * button. An image tap passes every image of its row and the tapped index, taken from the view id,
 * to BigPicActivity1; the action starts SPAddGoodsCategorySelection with the activity id only once
 * activityInfo has loaded.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;

/**
 * Goods images open the large-picture viewer; the action button opens the category choice to add
 * goods to the activity.
 */
class BuyerNotStartDetailClickListener implements View.OnClickListener
{
	final SPBuyerNotSartActivityDetail page;
	
	BuyerNotStartDetailClickListener(SPBuyerNotSartActivityDetail page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getTag() instanceof String[])
		{
			String[] list = (String[]) v.getTag();
			int pos = v.getId();
			String[] img_list = new String[list.length];
			for (int index = 0; index < img_list.length; index++)
			{
				String img = list[index];
				// Each entry becomes the string and the string without its last eight characters,
				// joined by ';'; a string shorter than eight characters throws
				// StringIndexOutOfBoundsException.
				String fromImg = img.substring(0, img.length() - 8);
				img_list[index] = String.format("%s;%s", img, fromImg);
			}
			Intent intent = new Intent(page, BigPicActivity1.class);
			intent.putExtra("image_list", img_list);
			intent.putExtra("select_pos", pos);
			page.startActivity(intent);
		}
		else if (v.getId() == R.id.tv_action && page.activityInfo != null)
		{
			Intent intent = new Intent(page, SPAddGoodsCategorySelection.class);
			intent.putExtra("activityId", page.activityInfo.id);
			intent.putExtra("from", "SPBuyerNotSartActivityDetail");
			page.startActivity(intent);
		}
	}
}
