/*
 * Feeds the page's list of Post records into two row layouts: posts with type 2 get the full post
 * layout, and every other post gets a header row built around one ring view. getView first obtains
 * a row, either by inflating a layout and storing a holder of its views as the tag, or by reading
 * the holder back from a recycled row. It then fills that row for the position. The current holder
 * and the current post are written into fields of the shared page object, so the page ends up
 * holding the holder of the row bound last. Format strings, the inflater, resources and span
 * building all come from that page.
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

/**
 * 主列表数据适配器
 *
 */
class OtherInfoAdapter extends BaseAdapter {
	final OtherInfopage page;

	OtherInfoAdapter(OtherInfopage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// A null data list is reported as zero rows.
		return (page.dataList == null) ? 0 : page.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// This must match the two values getItemViewType returns (0 and 1), so the list hands a
		// recycled row back only for a position with the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// This assumes every element of the page's list is a Post. Type 2 maps to view type 1, and
		// any other value maps to 0.
		Post page2 = (Post) page.dataList.get(position);
		if (page2.type == 2) {
			// 普通文章
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is computed once, because both the create-or-reuse step and the render step
		// branch on it.
		int type = getItemViewType(position);
		// ---------------------------获取列表项视图---------------------------
		if (convertView == null) {
			// 创建列表项
			switch (type) {

			case 0: {
				// 非帖子类型项
				page.headerHolder = new OtherInfoHeaderHolder(page);
				convertView = page.inflater.inflate(R.layout.header_other_info,
						null);
				page.headerHolder.container = (ViewGroup) convertView
						.findViewById(R.id.concerned_ring_container);
				page.headerHolder.titleView = (TextView) convertView
						.findViewById(R.id.concerned_ring_of);
				// The holder is stored on the row as its tag. The else branch below reads it back
				// when this row is recycled, which skips the findViewById lookups.
				convertView.setTag(page.headerHolder);
				break;
			}

			case 1:
				// 普通文帖
				page.postHolder = new OtherInfoPostHolder(page);
				convertView = page.inflater.inflate(
						R.layout.list_item_other_info, null);
				// 内容、文本、发布时间
				page.postHolder.contentView = (CollapsibleTextView) convertView
						.findViewById(R.id.content_view);
				page.postHolder.nameView = (TextView) convertView
						.findViewById(R.id.name_view);
				page.postHolder.timeView = (TextView) convertView
						.findViewById(R.id.time_view);
				// 浏览次数
				page.postHolder.summaryView = (TextView) convertView
						.findViewById(R.id.summary_view);
				// 附图
				page.postHolder.imageGrid = (SimpleGridView) convertView
						.findViewById(R.id.image_grid);
				// 商品区
				page.postHolder.productLayout = (RelativeLayout) convertView
						.findViewById(R.id.product_layout);
				// 语音区
				page.postHolder.audioButton = (AudioButton) convertView
						.findViewById(R.id.audiobtn);
				// 商品区内的元素
				page.postHolder.productImage = (ImageView) convertView
						.findViewById(R.id.product_image);
				page.postHolder.productTitle = (TextView) convertView
						.findViewById(R.id.product_title);
				page.postHolder.productPrice = (TextView) convertView
						.findViewById(R.id.product_price);
				page.postHolder.originalPrice = (TextView) convertView
						.findViewById(R.id.original_price);
				// Tagging ties this post row to its holder for later reuse.
				convertView.setTag(page.postHolder);
				break;
			}
		} else {
			// 获取列表项
			if (type == 0) {
				// The list only recycles a row for a position of the same view type, so this cast
				// matches the type checked here.
				page.headerHolder = (OtherInfoHeaderHolder) convertView
						.getTag();
			} else {
				page.postHolder = (OtherInfoPostHolder) convertView
						.getTag();
			}
		}

		// ---------------------------渲染列表项---------------------------

		switch (type) {

		case 0: {
			// 载入非帖子类型项
			Post userInfo = (Post) page.dataList.get(position);
			// The title comes from the page's format text combined with the post's name.
			page.headerHolder.titleView.setText(FileUtils2.parseAndFormatRelative(page.unfollowText, userInfo.name));

			// The container is emptied before adding, so a recycled header row drops the previous
			// post's ring view; each bind leaves exactly one ring view inside it.
			page.headerHolder.container.removeAllViews();
			View brandView = BrandRingHelper.getRingItemView(page.context, userInfo);
			brandView.setBackgroundResource(R.color.light_gray);
			page.headerHolder.container.addView(brandView);
			break;
		}

		case 1:
			// 载入普通文章项
			page.userInfo = (Post) page.dataList.get(position);

			// 渲染图片区
			if (page.userInfo.activity.imgPathList != null) {
				// 启用图片网格
				page.postHolder.imageGrid.setVisibility(View.VISIBLE);
				// The grid takes the URL list and is then refreshed so it redraws with it.
				page.postHolder.imageGrid
						.setUrls(page.userInfo.activity.imgPathList);
				page.postHolder.imageGrid.refresh();
			} else {
				// 不使用图片网格
				page.postHolder.imageGrid.setVisibility(View.GONE);
			}

			// 浏览人数
			String contentSummary = String.format(Locale.getDefault(), page.hintText,
					page.userInfo.readCount);
			// The summary fills the page's hint format with the read count, and the name line is
			// formatted from the post's creation time.
			page.postHolder.nameView.setText(FileUtils2.parseAndFormatRelative(page.unfollowText,
					page.userInfo.createTime));
			page.postHolder.summaryView.setText(contentSummary);
			// 内容区域折叠器
			page.bindCollapsible(page.postHolder.contentView, position);
			// 渲染内容
			SpannableString ssContent = page
					.buildSpannable(page.userInfo.activity.inletContent);
			// The content view is bound to its collapsible state before its text is set.
			page.postHolder.contentView.setText(ssContent);
			// 渲染发布时间
			SpannableString ssTime = page.buildSpannable(page.userInfo.activity.time);
			page.postHolder.timeView.setText(ssTime);
			// 语音区域
			String audioUrl = page.userInfo.activity.audio;
			if (!TextUtils.isEmpty(audioUrl)) {
				// 显示语音控件
				page.postHolder.audioButton.setVisibility(View.VISIBLE);
				// The URL is set first; clicks on the button go to the page's headerClickListener.
				page.postHolder.audioButton.setAudioUrl(audioUrl);
				page.postHolder.audioButton.setOnClickListener(page.headerClickListener);
			} else {
				// 复用的列表项不应保留上一项的语音控件
				page.postHolder.audioButton.setVisibility(View.GONE);
			}

			String timeText = String.format(Locale.getDefault(), page.cancelText, ssTime);
			page.buildSpannable(timeText);

			// 商品区域
			MediaRef mediaRef = page.userInfo.activity.good;
			// The product strip is shown only when both the media reference and its media object
			// are present; otherwise it is hidden.
			if (mediaRef != null && mediaRef.media != null) {
				// 显示商品栏
				page.postHolder.productLayout.setVisibility(View.VISIBLE);
				// 添加商品图片
				String imgUrl = mediaRef.media.commodityImg;
				String productTitle = mediaRef.media.commodityName;
				String productPrice = mediaRef.media.promotionPrice;
				String productLocalPrice = mediaRef.media.commodityPrice;
				ImageLoaderHelper.displayImage(imgUrl,
						page.postHolder.productImage);
				if (!TextUtils.isEmpty(productTitle)) {
					// 添加商品标题
					page.postHolder.productTitle.setText(productTitle);
				}
				String priceFlag = mediaRef.media.isOnSale;
				// Prices appear only when isOnSale is exactly "1"; any other value, including
				// empty, shows sold-out. Example: an empty promotionPrice with a commodityPrice
				// set shows only commodityPrice. If both are set and differ, the promotion price
				// is shown alongside a struck-through original.
				if (!TextUtils.isEmpty(priceFlag) && priceFlag.equals("1")) {
					// 有价格
					if (TextUtils.isEmpty(productPrice)) {
						// 优惠价为空，只显示原价
						page.postHolder.productPrice.setText(String
								.format(page.followText,
										DecimalUtils.normalizeAmount(productLocalPrice)));
						// Clearing the original price keeps a recycled row from showing the
						// previous item's crossed-out price.
						page.postHolder.originalPrice.setText("");
					} else {
						// 优惠价和原价都显示
						page.postHolder.productPrice.setText(String
								.format(page.followText,
										DecimalUtils.normalizeAmount(productPrice)));
						// The comparison uses the raw strings before normalizing. Promotion 9.9
						// against original 12 shows 9.9 with 12 struck through, while identical
						// strings leave the original empty.
						if (!productLocalPrice.equals(productPrice)) {
							// Setting the flags replaces all of the paint's flags with
							// anti-aliasing plus strike-through.
							page.postHolder.originalPrice.getPaint()
									.setFlags(
											Paint.ANTI_ALIAS_FLAG
													| Paint.STRIKE_THRU_TEXT_FLAG);
							page.postHolder.originalPrice.setText(String.format(
											page.followText,
											DecimalUtils.normalizeAmount(productLocalPrice)));
						} else {
							page.postHolder.originalPrice.setText("");
						}
					}
				} else {
					// 没有价格，只显示售罄
					page.postHolder.productPrice.setText(page.resources
							.getString(R.string.sold_out));
					page.postHolder.originalPrice.setText("");
				}
			} else {
				// 隐藏商品栏
				page.postHolder.productLayout.setVisibility(View.GONE);
			}

			break;
		}
		// The returned row is either freshly inflated or recycled, and in both cases it is now
		// bound to this position.
		return convertView;
	}
}
