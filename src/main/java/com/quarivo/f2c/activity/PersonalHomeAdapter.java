/*
 * Feeds the personal home list from page.dataList using two row layouts. Posts of type 2 get a
 * full post row, and all others get a header row holding one ring view. getView inflates or
 * recycles a row and stores its holder in page.itemHolder or page.headerHolder. It then fills the
 * row through those shared page fields, so each call overwrites them. Text, spans and relative
 * times come from page helpers and page strings.
 */
package com.quarivo.f2c.activity;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.CollapsibleTextView;
import com.quarivo.f2c.view.SimpleGridView;

import java.util.Locale;

class PersonalHomeAdapter extends BaseAdapter {

	final PersonalHomePage page;

	PersonalHomeAdapter(PersonalHomePage activity) {
		super();
		this.page = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return page.dataList == null ? 0 : page.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item is exposed here; rows are read straight from page.dataList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is chosen only for posts whose type is 2, and any other value, such as 0 or 5,
		// gives the header layout. The view type count of 2 above must cover both.
		return ((Post) page.dataList.get(position)).type == 2 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int nType = getItemViewType(position);
		if (convertView == null) {
			switch (nType) {
			case 1: {
				// Holder fields are looked up once here and kept on the view as its tag, so
				// recycled rows skip the lookups.
				page.itemHolder = new PersonalHomeHolder(page);
				convertView = page.inflater.inflate(
						R.layout.personal_refresh_item_2, null);
				page.itemHolder.contentView = (CollapsibleTextView) convertView
						.findViewById(R.id.content_view);
				page.itemHolder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				page.itemHolder.timeView = (TextView) convertView
						.findViewById(R.id.time);
				page.itemHolder.summaryView = (TextView) convertView
						.findViewById(R.id.summary);
				page.itemHolder.imageGrid = (SimpleGridView) convertView
						.findViewById(R.id.image_show);
				page.itemHolder.productLayout = (RelativeLayout) convertView
						.findViewById(R.id.product);
				page.itemHolder.audioButton = (AudioButton) convertView
						.findViewById(R.id.audio_button);
				page.itemHolder.productImage = (ImageView) convertView
						.findViewById(R.id.product_image);
				page.itemHolder.productTitle = (TextView) convertView
						.findViewById(R.id.product_title);
				page.itemHolder.productPrice = (TextView) convertView
						.findViewById(R.id.product_price);
				page.itemHolder.originalPrice = (TextView) convertView
						.findViewById(R.id.original_price);
				convertView.setTag(page.itemHolder);
				break;
			}
			case 0: {
				convertView = page.inflater.inflate(
						R.layout.personal_list_header, null);
				page.headerHolder = new PersonalHomeHeaderHolder(page);
				page.headerHolder.container = ((ViewGroup) convertView
						.findViewById(R.id.ringContainer));
				page.headerHolder.title = ((TextView) convertView
						.findViewById(R.id.title));
				convertView.setTag(page.headerHolder);
				break;
			}
			}
		} else {
			// The page holder field must point at this row's holder before the binding below,
			// because binding reads page.itemHolder or page.headerHolder rather than a local.
			if (nType == 0) {
				page.headerHolder = ((PersonalHomeHeaderHolder) convertView
						.getTag());
			} else
				page.itemHolder = ((PersonalHomeHolder) convertView.getTag());

		}
		switch (nType) {
		case 1: {
			// The current post is also kept on page.userInfo for the rest of this binding.
			page.userInfo = ((Post) page.dataList.get(position));
			// The image grid shows only when the post has an image path list.
			if (page.userInfo.activity.imgPathList != null) {
				page.itemHolder.imageGrid.setVisibility(View.VISIBLE);
				page.itemHolder.imageGrid.setUrls(page.userInfo.activity.imgPathList);
				page.itemHolder.imageGrid.updateImages();
			} else {
				page.itemHolder.imageGrid.setVisibility(View.GONE);
			}
			String summaryString = String.format(Locale.getDefault(),
					page.nameString, page.userInfo.name);
			// nameView gets the post's creation time formatted relatively through signString,
			// while summaryView gets the name formatted with nameString.
			page.itemHolder.nameView.setText(FileUtils2
					.parseAndFormatRelative(page.signString,
							page.userInfo.createTime));
			page.itemHolder.summaryView.setText(summaryString);
			// The collapsible state is bound by position before its text is set.
			page.bindCollapsible(page.itemHolder.contentView, position);
			SpannableString contextString = page
					.buildSpannable(page.userInfo.activity.inletContent);
			page.itemHolder.contentView.setText(contextString);
			SpannableString maleString = page
					.buildSpannable(page.userInfo.activity.time);
			page.itemHolder.timeView.setText(maleString);
			String voiceUrl = page.userInfo.activity.audio;
			// An empty or null audio path hides the button. Otherwise the button gets the path and
			// the page's shared click listener.
			if (!TextUtils.isEmpty(voiceUrl)) {
				page.itemHolder.audioButton.setVisibility(View.VISIBLE);
				page.itemHolder.audioButton.setAudioUrl(voiceUrl);
				page.itemHolder.audioButton
						.setOnClickListener(page.bottomListener);
			} else {
				page.itemHolder.audioButton.setVisibility(View.GONE);
			}
			String timeTextString = String.format(Locale.getDefault(),
					page.maleString, maleString);
			page.buildSpannable(timeTextString);
			MediaRef productMediaRef = page.userInfo.activity.good;
			// 商品信息
			if ((productMediaRef != null) && productMediaRef.media != null) {
				page.itemHolder.productLayout.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(productMediaRef.media.commodityImg,
						page.itemHolder.productImage);
				String titleString = productMediaRef.media.commodityName;
				String salesPricePrice = productMediaRef.media.promotionPrice;
				String marketPrice = productMediaRef.media.commodityPrice;
				if (!TextUtils.isEmpty(titleString)) {
					page.itemHolder.productTitle.setText(titleString);
				}
				String priceFlag = productMediaRef.media.isOnSale;
				// Prices show only when isOnSale is exactly "1". Anything else shows the
				// not-online string and clears the original price.
				if (!TextUtils.isEmpty(priceFlag) && priceFlag.equals("1")) {
					// With no promotion price the market price is shown alone. For example, market
					// "10" gives one formatted price and an empty original.
					if (TextUtils.isEmpty(salesPricePrice)) {
						page.itemHolder.productPrice.setText(String.format(
								page.levelString,
								DecimalUtils.normalizeAmount(marketPrice)));
						page.itemHolder.originalPrice.setText("");
					} else {
						page.itemHolder.productPrice.setText(String.format(
								page.levelString,
								DecimalUtils.normalizeAmount(salesPricePrice)));
						// Promotion "8" with market "10" shows 8 and a struck-through 10, while
						// equal prices leave the original empty.
						if (!marketPrice.equals(salesPricePrice)) {
							page.itemHolder.originalPrice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG
											| Paint.ANTI_ALIAS_FLAG);
							page.itemHolder.originalPrice
									.setText(String.format(page.levelString,
											DecimalUtils
													.normalizeAmount(marketPrice)));
						} else {
							page.itemHolder.originalPrice.setText("");
						}
					}
				} else {
					page.itemHolder.productPrice.setText(page.resources
							.getString(R.string.not_online));
					page.itemHolder.originalPrice.setText("");
				}
			} else {
				page.itemHolder.productLayout.setVisibility(View.GONE);
			}
			break;
		}
		case 0: {
			Post item = ((Post) page.dataList.get(position));
			page.headerHolder.title.setText(FileUtils2.parseAndFormatRelative(
					page.signString, item.createTime));
			// Clearing first stops a recycled header from piling up ring views.
			page.headerHolder.container.removeAllViews();
			View ringItemView = BrandRingHelper.getRingItemView(page.context,
					item);
			ringItemView.setBackgroundResource(R.drawable.list_selector);
			page.headerHolder.container.addView(ringItemView);
		}
		}
		return convertView;
	}
}
