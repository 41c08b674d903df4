/*
 * List adapter for the buyer activity detail page. Each row shows one EventPair from the page's
 * goodsList, with a Goods in first and an optional RoundConfig in second. getView creates or
 * reuses a holder kept in the row's tag and always writes it into page.pageLoader, so that field
 * holds only the last row bound. Activity status 2 or 3 decides which tag, sales and button areas
 * are visible. Taps are routed to the page's shared actionClickListener through each view's
 * position tag.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.Goods;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.FixedGridLayout;

class DetailAdapter extends BaseAdapter
{
	final SPBuyerActivitiyDetail page;
	
	DetailAdapter(SPBuyerActivitiyDetail page)
	{
		this.page = page;
	}
	
	public EventPair getItemAt(int position)
	{
		// Each goodsList entry must be an EventPair, or this cast throws ClassCastException.
		return (EventPair) page.goodsList.get(position);
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as empty, so the adapter works before any data has loaded.
		return (page.goodsList == null ? 0 : page.goodsList.size());
	}
	
	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the item id, so ids change whenever the list is reloaded.
		return (long) position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = page.inflater.inflate(R.layout.sp_bundle_item_detail_layout, null);
			// The holder's view lookups run only for newly inflated rows; recycled rows get their
			// holder back from the tag.
			page.pageLoader = new BuyerActivityDetailViewHolder(page);
			page.pageLoader.firstButton = (Button) convertView.findViewById(R.id.sp_activity_detail__item_delete_button);
			page.pageLoader.secondButton = (Button) convertView.findViewById(R.id.sp_activity_detail__item_price_button);
			page.pageLoader.thirdButton = (Button) convertView.findViewById(R.id.sp_activity_detail__item_count_button);
			page.pageLoader.fourthButton = (Button) convertView
					.findViewById(R.id.sp_activity_detail__item_sync_more_button);
			page.pageLoader.fifthButton = (Button) convertView.findViewById(R.id.sp_activity_detail__item_sync_button);
			page.pageLoader.gridLayout = (FixedGridLayout) convertView
					.findViewById(R.id.sp_activity_detail__item_grid);
			// The grid has two columns, and each cell's height is half the list width minus the
			// padding; for example, a width of 720 and padding of 10 gives a height of 350.
			page.pageLoader.gridLayout.setColumnNum(2);
			page.pageLoader.gridLayout.setColumPadding(page.paddingPx);
			page.pageLoader.gridLayout.setCellHeight(page.listView.getWidth() / 2 - page.paddingPx);
			page.pageLoader.nameText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_name);
			page.pageLoader.subtitleText = (TextView) convertView
					.findViewById(R.id.sp_activity_detail__item_remark);
			page.pageLoader.tagText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_tag);
			page.pageLoader.priceText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_date);
			page.pageLoader.quantityText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_count);
			page.pageLoader.totalText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_sales);
			page.pageLoader.containerLayout = (RelativeLayout) convertView.findViewById(R.id.goods_container);
			// Status 2 shows the sales total and tag area and hides the button bar; status 3 does
			// the reverse; any other status keeps the inflated layout's defaults. This runs only
			// at inflation, which is sufficient because the status is the same for the whole page.
			switch (page.activityInfo.status)
			{
				case 2:
				{
					page.pageLoader.totalText.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.sp_activity_detail__tag_layout).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.sp_activity_detail__item_button_layout).setVisibility(View.GONE);
					break;
				}
				
				case 3:
				{
					page.pageLoader.totalText.setVisibility(View.GONE);
					convertView.findViewById(R.id.sp_activity_detail__tag_layout).setVisibility(View.GONE);
					convertView.findViewById(R.id.sp_activity_detail__item_button_layout)
							.setVisibility(View.VISIBLE);
					break;
				}
			}
			
			convertView.setTag(page.pageLoader);
		}
		else
		{
			page.pageLoader = (BuyerActivityDetailViewHolder) convertView.getTag();
		}
		
		// The grid is cleared on every bind because a recycled row still holds the previous row's
		// images.
		page.pageLoader.gridLayout.removeAllViews();
		EventPair pair = getItemAt(position);
		RoundConfig config = pair.second;
		if (config != null)
		{
			if (config.tags != null)
			{
				int length = config.tags.length;
				for (int index = 0; index < length; index++)
				{
					// Each tag URL gets one ImageView whose id is its index and whose tag is the
					// full URL array. DetailClickListener's String[] branch expects exactly this
					// form.
					ImageView goodsImage = new ImageView(page);
					goodsImage.setId(index);
					ImageLoaderHelper.displayImage(config.tags[index], goodsImage);
					goodsImage.setTag(config.tags);
					goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					page.pageLoader.gridLayout.addView(goodsImage);
				}
			}
			
			// Status 2 writes score, rank and count into the total text and the first and third
			// buttons. Status 3 writes rank, count and times into the second, fourth and fifth
			// buttons. Buttons that are not written keep their text from an earlier bind.
			switch (page.activityInfo.status)
			{
				case 2:
				{
					page.pageLoader.totalText.setText(String.format(page.resources
							.getString(R.string.sp_activity_detail__total_sales), config.score));
					page.pageLoader.firstButton.setText(String.format(page.resources
							.getString(R.string.sp_product_detail__count_fans), config.rank));
					page.pageLoader.thirdButton.setText(String.format(page.resources
							.getString(R.string.sp_product_detail__count_order), config.count));
					break;
				}
				
				case 3:
				{
					page.pageLoader.secondButton.setText(String.format(page.resources
							.getString(R.string.sp_product_detail__count_fans), config.rank));
					page.pageLoader.fourthButton.setText(String.format(page.resources
							.getString(R.string.sp_product_detail__count_order), config.count));
					page.pageLoader.fifthButton.setText(String.format(page.resources
							.getString(R.string.sp_product_detail__count_want), config.times));
					
					break;
				}
			}
		}
		
		Goods info = pair.first;
		if (info != null)
		{
			page.pageLoader.nameText.setText(info.goodsName);
			page.pageLoader.subtitleText.setText(info.adSpeech);
			page.pageLoader.priceText.setText(info.getCreateTime());
			// emptyText is used as the format string for the price.
			page.pageLoader.quantityText.setText(String.format(page.emptyText, info.salePrice));
			page.pageLoader.tagText.setText(info.location);
			// Click listeners and position tags are set only when pair.first is non-null.
			// Otherwise a recycled row keeps the previous row's position tag.
			page.pageLoader.containerLayout.setOnClickListener(page.actionClickListener);
			page.pageLoader.containerLayout.setTag(position);
			page.pageLoader.firstButton.setOnClickListener(page.actionClickListener);
			page.pageLoader.secondButton.setOnClickListener(page.actionClickListener);
			page.pageLoader.thirdButton.setOnClickListener(page.actionClickListener);
			page.pageLoader.fourthButton.setOnClickListener(page.actionClickListener);
			page.pageLoader.fifthButton.setOnClickListener(page.actionClickListener);
			page.pageLoader.firstButton.setTag(position);
			page.pageLoader.secondButton.setTag(position);
			page.pageLoader.thirdButton.setTag(position);
			page.pageLoader.fourthButton.setTag(position);
			page.pageLoader.fifthButton.setTag(position);
		}
		
		return convertView;
	}
}
