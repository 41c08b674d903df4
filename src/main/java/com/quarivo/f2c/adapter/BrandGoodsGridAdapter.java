/*
 * Shows a flat list of goods series as a two-column grid inside a ListView, where row n binds
 * items 2n and 2n+1. getCount turns the item count into a row count. getView fills the left cell
 * and, when one exists, the right cell with title, price, expiry text and image, then attaches
 * click listeners that open the product detail screen. setGoods replaces the list and addGoods
 * extends it, and both tell the list to redraw. Image heights are taken from the ListView's width
 * at bind time.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BrandGoodsGridAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;

	/**
	 * Shared by every getView call and reassigned on each one, so it only refers to the row
	 * currently being bound.
	 */
	private BrandGoodsViewHolder holder = null;
	/**
	 * Starts as an empty list, so getCount returns 0 before setGoods is called.
	 */
	private ItemList goods = new ItemList();
	/**
	 * Shows default_image while loading and on failure, and caches images on disk but not in
	 * memory.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.default_image)
	.showImageForEmptyUri(0)
	.showImageOnFail(R.drawable.default_image)
	.cacheInMemory(false)
	.cacheOnDisk(true)
	.displayer(new SimpleBitmapDisplayer())
	.build();


	/**
	 * Rounds the exact binary value of the double half-up to two places; for example 19.999
	 * becomes 20.0.
	 */
	private double roundPrice(Double price) {
		return new BigDecimal(price).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * May be null; when it is, image heights are left as the layout declares them.
	 */
	private ListView listView;

	public BrandGoodsGridAdapter(Context context,
			ListView listView) {
		super();
		this.context = context;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
	}

	public ItemList getGoods() {
		return goods;
	}
	/**
	 * A single list reused by every getRowPair call, so a caller that keeps a result sees it
	 * overwritten by the next call.
	 */
	private ArrayList pairedItems = new ArrayList();
	public ArrayList getRowPair(int rowIndex) {
		
		pairedItems.clear();
		pairedItems.add(goods.get(rowIndex*2));
		// Adds the second item only when it exists; with 5 items, row 2 holds index 4 alone
		// because 5 > 4.
		if(rowIndex*2 + 1  <= goods.size() -1){
			pairedItems.add(goods.get(rowIndex*2 + 1));
		}
		return pairedItems;
		
	}
	
	public void setGoods(ItemList goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}
	/**
	 * Appends and redraws only when both lists are non-null; a null argument is ignored without a
	 * redraw.
	 */
	public void addGoods(ItemList goods) {
		if(this.goods!=null&&goods!=null){
			this.goods.addAll(goods);
		notifyDataSetChanged();
		}
	}
	/**
	 * Rounds up to whole rows: 4 items give 2 rows, and 5 items give 5/2 + 1 = 3 rows.
	 */
	@Override
	public int getCount() {

		return goods.size()%2 == 0 ? goods.size()/2 : goods.size()/2+1;
	}

	@Override
	public Object getItem(int position) {
		return getRowPair(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets its views looked up once and stored as the tag; a recycled row reuses the
		// stored holder.
		if (convertView == null) {
			holder = new BrandGoodsViewHolder(this);
			convertView = inflater.inflate(R.layout.item_brand_goods, null);
			holder.leftContainer = (LinearLayout) convertView
					.findViewById(R.id.left);
			holder.rightContainer = (LinearLayout) convertView
					.findViewById(R.id.right);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.iv_left);
			holder.leftTitle = (TextView) convertView
					.findViewById(R.id.tv_left_name);
			holder.leftPrice = (TextView) convertView
					.findViewById(R.id.tv_left_price);
			holder.leftSubtitle = (TextView) convertView
					.findViewById(R.id.tv_left_time);
			holder.rightImage = (ImageView) convertView
					.findViewById(R.id.iv_right);
			holder.rightTitle = (TextView) convertView
					.findViewById(R.id.tv_right_name);
			holder.rightPrice = (TextView) convertView
					.findViewById(R.id.tv_right_price);
			holder.rightSubtitle = (TextView) convertView
					.findViewById(R.id.tv_right_time);
			convertView.setTag(holder);
		}

		holder = (BrandGoodsViewHolder) convertView.getTag();
		Resources resources = context.getResources();
		// The left cell is always filled, because every row index below getCount has an item at
		// 2n.
		GoodsSeries left = (GoodsSeries) goods.get(position*2);
		holder.leftTitle.setText(left.note);
		double leftWeight = roundPrice(Double.valueOf(left.weight));
		double leftBalance = roundPrice(Double.valueOf(left.balance));
		// Weight is shown when it is above 0, otherwise balance; weight 0 and balance 15.5
		// displays the money prefix followed by 15.5 after normalizeAmount.
		double leftPrice  = leftWeight > 0 ? leftWeight : leftBalance;
		holder.leftPrice.setText(resources.getString(R.string.money_prefix)
				+ DecimalUtils.normalizeAmount(Double.toString(leftPrice)));
		holder.leftSubtitle.setText(left.expireTime);
		// TextUtils.isEmpty treats null and "" alike, so a missing expiry time hides the line.
		holder.leftSubtitle.setVisibility(TextUtils.isEmpty(left.expireTime) ? View.GONE : View.VISIBLE);
		ViewGroup.LayoutParams l = holder.leftImage.getLayoutParams();
		if (listView != null) {
			// Makes the image roughly square to half the list width minus 16dp. The params object
			// is changed in place rather than reassigned.
			l.height = listView.getWidth() / 2 
					- DensityUtils.dip2px(context, 16);
		}
        ImageLoaderHelper.displayInternal(left.transactionId,holder.leftImage,imageOptions,null);
        // A partial last row shows only the left cell.
        if(position*2+1<=goods.size()-1){
    		holder.rightContainer.setVisibility(View.VISIBLE);
    		GoodsSeries right = (GoodsSeries) goods.get(position*2+1);
    		holder.rightTitle.setText(right.note);
    		double rightWeight = roundPrice(Double.valueOf(right.weight));
    		double rightBalance = roundPrice(Double.valueOf(right.balance));
    		double rightPrice  = rightWeight > 0 ? rightWeight : rightBalance;
    		holder.rightPrice.setText(resources.getString(R.string.money_prefix)
    				+ DecimalUtils.normalizeAmount(Double.toString(rightPrice)));
    		holder.rightSubtitle.setText(right.expireTime);
    		holder.rightSubtitle.setVisibility(TextUtils.isEmpty(right.expireTime) ? View.GONE : View.VISIBLE);
    		ViewGroup.LayoutParams r = holder.rightImage.getLayoutParams();
    		if (listView != null) {
    			r.height = listView.getWidth() / 2 
    					- DensityUtils.dip2px(context, 16);
    		}
            ImageLoaderHelper.displayInternal(right.transactionId,holder.rightImage,imageOptions,null);
            // Listeners are created on every bind, so a recycled row always opens the series it
            // currently shows.
            holder.rightContainer.setOnClickListener(new BrandFirstItemClickListener(this, right));
    	}else{
    		// INVISIBLE rather than GONE, so the empty right cell still takes its space in the
    		// row.
    		holder.rightContainer.setVisibility(View.INVISIBLE);
    	}
		holder.leftContainer.setOnClickListener(new BrandSecondItemClickListener(this, left));
		return convertView;
	}

}
