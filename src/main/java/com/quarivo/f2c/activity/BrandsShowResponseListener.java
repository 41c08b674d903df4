/*
 * Handles the showcase reply. On success it sets the title, adds a banner header when one is
 * given, and then installs the item list and adapter. A null result only shows a loading-error
 * toast. The header is added before setAdapter, which older ListView versions require for
 * addHeaderView.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.widget.ToastUtils;

class BrandsShowResponseListener implements RequestListener
{
	final BrandsShowActivity activity;
	BrandsShowResponseListener(BrandsShowActivity p_activity){
		this.activity = p_activity;
	}
	@Override
	public void onRequest(RequestParams request)
	{
		if (request.result != null)
		{
			if (request.tag == RequestType.BRANDS_SHOW)
			{
				String title = (String) request.getParam("title");
				if (!TextUtils.isEmpty(title))
				{
					activity.titleText.setText(title);
				}
				
				String bannerPic = (String)request.getParam("bannerPic");
				if ("" != bannerPic)
				{
					// Banner height is the list width times the height-to-width ratio; for
					// example, a width of 1080 with a ratio of 0.4 gives 432. The 100 passed to
					// the constructor is overwritten before use.
					double bannerPicHeightToWidth = (Double)request.getParam("bannerPicHeightToWidth");
					ImageView imgBanner = new ImageView(activity);
					AbsListView.LayoutParams bannerParam = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, 100); 
					bannerParam.width = activity.listView.getWidth();
					bannerParam.height = (int) (bannerPicHeightToWidth * bannerParam.width);
					imgBanner.setLayoutParams(bannerParam);
					ImageLoaderHelper.displayImage(bannerPic, imgBanner);
					activity.listView.addHeaderView(imgBanner);
				}

				// The adapter reads dataList directly, so the list is assigned before the adapter
				// is attached.
				activity.dataList = (ItemList) request.result;
				activity.listView.setAdapter(activity.dataCallback);
			}
		}
		else
		{
			ToastUtils.show(activity,
					R.string.error_loading_data);
		}
	}

}
