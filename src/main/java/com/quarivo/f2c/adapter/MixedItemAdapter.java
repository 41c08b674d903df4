/*
 * Shows a mixed search result list in which each BaseRecord reports its own view type: 0 a count
 * header with an optional more button, 1 a goods row, 2 a total line and 3 a product card with an
 * optional badge image. getView inflates a view and caches a holder for its type on first use,
 * reads the holder back from recycled views, then binds the record cast to the class that matches
 * the type. Images load through ImageLoaderHelper with two option sets built once in the
 * constructor. The more button's visibility and the keyword it searches come from static fields of
 * SearchFullActivity.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.SearchFullActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.types.spec.BaseRecord;
import com.quarivo.f2c.mould.types.spec.CountInfo;
import com.quarivo.f2c.mould.types.spec.ItemSpec;
import com.quarivo.f2c.mould.types.spec.OrderInfo;
import com.quarivo.f2c.mould.types.spec.QuantityInfo;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.MaskImage;

import java.util.List;

public class MixedItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Elements must be BaseRecord subclasses whose view type matches their class: CountInfo 0,
	 * ItemSpec 1, QuantityInfo 2, OrderInfo 3.
	 */
	private List items;

	Context context;

	/**
	 * Grid default while loading and for an empty uri, cached in memory and on disk.
	 */
	private DisplayImageOptions thumbOptions;
	
	/**
	 * No placeholder while loading or for an empty uri; the list default appears only when loading
	 * fails.
	 */
	private DisplayImageOptions imageOptions;

	public MixedItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		thumbOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image_grid)
				.showImageForEmptyUri(R.drawable.default_image_grid).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.showImageForEmptyUri(0)
		.showImageOnFail(R.drawable.default_image_list)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		
		// The type comes from the record itself, so the list recycles a view only into rows of the
		// same type and the tag casts below match.
		return ((BaseRecord)items.get(position)).getViewType();
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every type getItemViewType returns, because the framework requires types
		// from 0 to this count minus 1.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		MixedProductViewHolder holder = null;
		GoodsViewHolder goodsHolder = null;
		TotalViewHolder totalHolder = null;
		CountViewHolder countHolder = null;

		if (convertView == null) {
			
			switch (type) {
			case 3:
				holder = new MixedProductViewHolder();

				convertView = inflater.inflate(R.layout.product_item2, null);
				holder.image = (MaskImage) convertView
						.findViewById(R.id.content_item_icon);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.content_item_name);
				holder.brandText = (TextView) convertView
						.findViewById(R.id.product_brand);
				holder.badge = (ImageView) convertView
						.findViewById(R.id.product_badge);
				holder.specText = (TextView) convertView
						.findViewById(R.id.content_item_title);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.price);

				convertView.setTag(holder);
				break;
				
			case 1:
				goodsHolder = new GoodsViewHolder();
				convertView = inflater.inflate(R.layout.product_item1, null);
				goodsHolder.image = (ImageView) convertView
						.findViewById(R.id.image_item);
				goodsHolder.nameText = (TextView) convertView
						.findViewById(R.id.product_name_item);
				goodsHolder.priceText = (TextView) convertView
						.findViewById(R.id.price_item);
				goodsHolder.salesText = (TextView) convertView
						.findViewById(R.id.sales_item);
				goodsHolder.tagText = (TextView) convertView
						.findViewById(R.id.product_tag_item);
				convertView.setTag(goodsHolder);
				break;

			case 0:
				countHolder = new CountViewHolder();

				convertView = inflater.inflate(R.layout.count_item, null);
				countHolder.title = (TextView) convertView
						.findViewById(R.id.count_items);
				countHolder.moreButton = (TextView) convertView
						.findViewById(R.id.btn_more);
				convertView.setTag(countHolder);
				break;
			case 2:
				totalHolder = new TotalViewHolder();

				convertView = inflater.inflate(R.layout.total_item, null);
				totalHolder.totalText = (TextView) convertView
						.findViewById(R.id.total_text);
				convertView.setTag(totalHolder);
				break;
			}

		} else {
			// A recycled view has the same type as this row, so its tag is the holder created for
			// that type.
			switch (type) {
			case 3:
				holder = (MixedProductViewHolder) convertView.getTag();
				break;
			case 1:
				goodsHolder = (GoodsViewHolder) convertView.getTag();
				break;

			case 0:
				countHolder = (CountViewHolder) convertView.getTag();
				break;
			case 2:
				totalHolder = (TotalViewHolder) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case 3:
			OrderInfo pro = (OrderInfo) items.get(position);

			// An empty image url shows the grid default directly instead of starting a load.
			if(!TextUtils.isEmpty(pro.getImageUrl())){
				ImageLoaderHelper.displayInternal(pro.getImageUrl(), holder.image, thumbOptions, null);
			} else {
				holder.image.setImageResource(R.drawable.default_image_grid);
			}
			
			holder.nameText.setText(pro.getName());
			holder.brandText.setText(pro.getBrand());
			holder.specText.setText(pro.getSpec());
			holder.priceText.setText(pro.getPrice());
			// The badge is hidden first so a recycled card without a badge url drops the previous
			// badge.
			holder.badge.setVisibility(View.GONE);

			String image_badge = pro.getBadgeUrl();
			if(!TextUtils.isEmpty(image_badge)){
				holder.badge.setImageResource(R.drawable.default_image_list);
				holder.badge.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayInternal(image_badge, 
						holder.badge, imageOptions, null);
						holder.badge.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The badge fills the width and is 60 percent of the screen width tall, e.g. 432
				// px on a 720 px wide screen.
				int height = (int) (ScreenInfo.screenWidth * 0.6);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
				holder.badge.setLayoutParams(params);
			}
			break;
		case 2:
			QuantityInfo total = (QuantityInfo) items.get(position);
			totalHolder.totalText.setText("共 " + String.valueOf(total.getTotal() + " 条"));
			break;
		case 0:
			CountInfo titleInfo = (CountInfo) items.get(position);
			// Hidden unless the static searchFlag is set at bind time; resetting it on each bind
			// keeps recycled rows correct.
			countHolder.moreButton.setVisibility(View.GONE);
			if (SearchFullActivity.searchFlag) {
				countHolder.moreButton.setVisibility(View.VISIBLE);
			}
			countHolder.title.setText(String.valueOf("共 " + titleInfo.getCount() + " 件"));
			// A new listener is created on every bind of a count row.
			countHolder.moreButton.setOnClickListener(new SearchMoreClickListener(
					this));
			break;
		case 1:
			ItemSpec product = (ItemSpec) items.get(position);
			// The default list image is set first so a recycled row never shows the previous
			// picture while loading or when the url is empty.
			goodsHolder.image.setImageResource(R.drawable.default_image_list);
			
			if (!TextUtils.isEmpty(product.getImageUrl())) {
			ImageLoaderHelper.displayInternal(product.getImageUrl(), goodsHolder.image,
					imageOptions, null);
			}
			
			goodsHolder.nameText.setText(product.getName());
			goodsHolder.priceText.setText("价格:￥" + product.getPrice());
			goodsHolder.salesText.setText(String.valueOf(product.getSales()));

			// The tag view is hidden when the tag is empty and shown with its text otherwise.
			if(TextUtils.isEmpty(product.getTag())){
				
				goodsHolder.tagText.setVisibility(View.GONE);
			}else{
				
				goodsHolder.tagText.setText(product.getTag());
				goodsHolder.tagText.setVisibility(View.VISIBLE);
			}
			goodsHolder.tagText.setText(product.getTag());
			break;

		}

		return convertView;
	}

}
