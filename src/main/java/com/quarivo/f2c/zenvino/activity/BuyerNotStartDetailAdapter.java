/*
 * Feeds the page's goodsList to its list view, one EventPair per row. The adapter keeps no data:
 * count and items read page.goodsList live, so the page replaces or extends that list and then
 * calls notifyDataSetChanged. Rows are built once and recycled through a BuyerNotStartItemHolder
 * kept as the view's tag, which is also left in page.refreshListener for the row bound last.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.Goods;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.FixedGridLayout;

/**
 * List adapter for the goods of an activity that has not started: each row is an EventPair of
 * Goods and RoundConfig, shown without the sales buttons.
 */
class BuyerNotStartDetailAdapter extends BaseAdapter
{
	final SPBuyerNotSartActivityDetail page;
	
	BuyerNotStartDetailAdapter(SPBuyerNotSartActivityDetail page)
	{
		this.page = page;
	}
	
	public EventPair getItemAt(int position)
	{
		// Unchecked cast; goodsList must hold only EventPair objects.
		return (EventPair) page.goodsList.get(position);
	}
	
	@Override
	public int getCount()
	{
		// A null list means no data yet and shows an empty list.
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
		return (long) position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = page.inflater.inflate(R.layout.sp_bundle_item_detail_layout, null);
			page.refreshListener = new BuyerNotStartItemHolder(page);
			page.refreshListener.gridLayout = (FixedGridLayout) convertView
					.findViewById(R.id.sp_activity_detail__item_grid);
			page.refreshListener.gridLayout.setColumnNum(2);
			page.refreshListener.gridLayout.setColumPadding(page.paddingPx);
			// Cell height is half the list width less the padding, e.g. a 720-pixel list with
			// paddingPx 10 gives 350.
			page.refreshListener.gridLayout.setCellHeight(page.listView.getWidth() / 2 - page.paddingPx);
			page.refreshListener.nameText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_name);
			page.refreshListener.subtitleText = (TextView) convertView
					.findViewById(R.id.sp_activity_detail__item_remark);
			page.refreshListener.tagText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_tag);
			page.refreshListener.priceText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_date);
			page.refreshListener.quantityText = (TextView) convertView.findViewById(R.id.sp_activity_detail__item_count);
			page.refreshListener.containerLayout = (RelativeLayout) convertView.findViewById(R.id.goods_container);
			convertView.findViewById(R.id.sp_activity_detail__item_sales).setVisibility(View.GONE);
			convertView.findViewById(R.id.sp_activity_detail__item_button_layout).setVisibility(View.GONE);
			convertView.setTag(page.refreshListener);
		}
		else
		{
			page.refreshListener = (BuyerNotStartItemHolder) convertView.getTag();
		}
		
		// Recycled rows still hold the previous item's images, so the grid is cleared before it is
		// refilled.
		page.refreshListener.gridLayout.removeAllViews();
		EventPair pair = getItemAt(position);
		RoundConfig config = pair.second;
		if (config != null && config.tags != null)
		{
			int length = config.tags.length;
			for (int index = 0; index < length; index++)
			{
				ImageView goodsImage = new ImageView(page);
				// The index as id and the whole tag array as tag let the click listener open the
				// viewer at this image.
				goodsImage.setId(index);
				ImageLoaderHelper.displayImage(config.tags[index], goodsImage);
				goodsImage.setTag(config.tags);
				goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				goodsImage.setOnClickListener(page.actionClickListener);
				page.refreshListener.gridLayout.addView(goodsImage);
			}
		}
		
		Goods info = pair.first;
		if (info != null)
		{
			page.refreshListener.nameText.setText(info.goodsName);
			page.refreshListener.subtitleText.setText(info.adSpeech);
			// Field names don't match content: priceText is the item_date view and gets the
			// creation time, while quantityText gets salePrice formatted through unitText.
			page.refreshListener.priceText.setText(info.getCreateTime());
			page.refreshListener.quantityText.setText(String.format(page.unitText, info.salePrice));
			page.refreshListener.tagText.setText(info.location);
		}
		
		return convertView;
	}
}
