/*
 * Handles title-bar actions on the buyer activity detail page. Type 1 opens the scanner with the
 * activity, type 2 opens the share screen for it, and closing finishes the page.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;

import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareLauncher;
import com.quarivo.f2c.zxing.barcodescanner.CaptureActivity;
import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.view.OnSelectListener;

class DetailActionListener implements OnSelectListener
{
	final SPBuyerActivitiyDetail page;
	
	DetailActionListener(SPBuyerActivitiyDetail page)
	{
		this.page = page;
	}
	
	@Override
	public void onChange(int type)
	{
		if (type == 1)
		{
			Intent intent = new Intent(page, CaptureActivity.class);
			// from_flag 1 and the activity, under the key GoodsAct, are passed to the capture
			// screen as extras.
			intent.putExtra("from_flag", 1);
			intent.putExtra("GoodsAct", page.activityInfo);
			page.startActivity(intent);
		}
		
		if (type == 2)
		{
			Intent intent = new Intent(page, ShareActivityNew1.class);
			intent.putExtra("title", page.activityInfo.eventName);
			intent.putExtra("content", page.activityInfo.content);
			intent.putExtra("imageUrl", page.activityInfo.inletImgUrl);
			intent.putExtra("flag", 2);
			// ShareLauncher.brandFlag is static, so its value is shared across screens; it is
			// cleared before each share launch from here.
			ShareLauncher.brandFlag = false;
			// With activity id 42, the shared link is WEB_HOST followed by
			// "/#/activityShopping/app/42".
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
