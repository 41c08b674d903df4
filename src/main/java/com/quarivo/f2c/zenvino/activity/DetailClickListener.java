/*
 * Shared click handler for the detail page. A view tagged with a String[] is a grid image, and
 * clicking it opens the picture viewer with all the images, using the view id as the selected
 * index. Clicks on a row container or a row button open the product detail for the row at the
 * tagged position, and the button chosen decides the starting tab. tv_action opens the activity
 * intro screen.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.RoundConfig;

class DetailClickListener implements View.OnClickListener
{
	final SPBuyerActivitiyDetail page;
	
	DetailClickListener(SPBuyerActivitiyDetail page)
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
				// each entry pairs the image URL with the same URL minus its last 8 characters
				String img = list[index];
				// Each URL must be at least 8 characters long, or substring throws
				// StringIndexOutOfBoundsException.
				String fromImg = img.substring(0, img.length() - 8);
				// The two URLs in each entry are joined by a semicolon, with the full URL first.
				img_list[index] = String.format("%s;%s", img, fromImg);
			}
			
			Intent intent = new Intent(page, BigPicActivity1.class);
			intent.putExtra("image_list", img_list);
			intent.putExtra("select_pos", pos);
			page.startActivity(intent);
		}
		else
		{
			int id = v.getId();
			if (id == R.id.goods_container
					|| id == R.id.sp_activity_detail__item_delete_button
					|| id == R.id.sp_activity_detail__item_price_button
					|| id == R.id.sp_activity_detail__item_sync_button
					|| id == R.id.sp_activity_detail__item_sync_more_button
					|| id == R.id.sp_activity_detail__item_count_button)
			{
				// The tag is the Integer row position set by DetailAdapter; a view without that
				// tag would fail here.
				int position = (Integer) v.getTag();
				EventPair data = (EventPair) page.goodsList.get(position);
				Intent intent = new Intent(page, SPBuyerProDetailNew.class);
				intent.putExtra("serial_id", data.first.id);
				intent.putExtra("activity_id", data.first.eventId);
				intent.putExtra("activity_status", page.activityInfo.status);
				intent.putExtra("createTime", data.first.getCreateTime());
				intent.putExtra("loaction", data.first.location);
				// These stay at 0 and false when the row has no RoundConfig.
				int rank = 0;
				int count = 0;
				int times = 0;
				boolean finished = false;
				RoundConfig config = data.second;
				if (config != null)
				{
					rank = config.rank;
					count = config.count;
					times = config.times;
					finished = config.finished;
				}
				
				// Tab mapping: the container and the delete and price buttons open tab 0, the sync
				// button opens tab 1, and the sync-more and count buttons open tab 2.
				if (id == R.id.goods_container
						|| id == R.id.sp_activity_detail__item_delete_button
						|| id == R.id.sp_activity_detail__item_price_button)
				{
					intent.putExtra("tab_index", 0);
				}
				
				if (id == R.id.sp_activity_detail__item_sync_button)
				{
					intent.putExtra("tab_index", 1);
				}
				
				if (id == R.id.sp_activity_detail__item_sync_more_button
						|| id == R.id.sp_activity_detail__item_count_button)
				{
					intent.putExtra("tab_index", 2);
				}
				
				intent.putExtra("commentNum", rank);
				intent.putExtra("orderNum", count);
				intent.putExtra("wantNum", times);
				intent.putExtra("position", position);
				intent.putExtra("isStopSell", finished);
				// The result comes back to the page under page.activityRequestCode.
				page.startActivityForResult(intent, page.activityRequestCode);
				
			}
			
			// This is checked separately from the row branch, and it needs no position tag.
			if (id == R.id.tv_action)
			{
				Intent intent = new Intent(page, ActivitiesIntro.class);
				intent.putExtra("isshow", true);
				intent.putExtra("goodsAct", page.activityInfo);
				page.startActivity(intent);
			}
		}
	}
}
