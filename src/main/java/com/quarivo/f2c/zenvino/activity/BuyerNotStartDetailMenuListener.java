/*
 * Only onChange and onClose do work; other types and onSelect are ignored, and sharing waits until
 * activityInfo has loaded.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareLauncher;
import com.quarivo.f2c.view.OnSelectListener;

/**
 * Type 1 shares the activity and closing finishes the page.
 */
class BuyerNotStartDetailMenuListener implements OnSelectListener
{
	final SPBuyerNotSartActivityDetail page;
	
	BuyerNotStartDetailMenuListener(SPBuyerNotSartActivityDetail page)
	{
		this.page = page;
	}
	
	@Override
	public void onChange(int type)
	{
		if (type == 1 && page.activityInfo != null)
		{
			Intent intent = new Intent(page, ShareActivityNew1.class);
			intent.putExtra("title", page.activityInfo.eventName);
			intent.putExtra("content", page.activityInfo.content);
			intent.putExtra("imageUrl", page.activityInfo.inletImgUrl);
			intent.putExtra("flag", 2);
			// Static state shared through ShareLauncher, reset to false before every share started
			// from here.
			ShareLauncher.brandFlag = false;
			// The link is AppConfig.WEB_HOST plus the activity path and id, e.g. id 42 gives
			// WEB_HOST + "/#/activityShopping/app/42".
			intent.putExtra("url", AppConfig.WEB_HOST + "/#/activityShopping/app/" + page.activityInfo.id);
			page.startActivity(intent);
		}
	}
	
	@Override
	public void onClose()
	{
		page.finish();
	}
	
	@Override
	public void onSelect(int type)
	{
		
	}
	
}
