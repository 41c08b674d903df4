/*
 * Adapts the activity's items list of Post objects for a collection list view. For each row it
 * picks one of four layouts from the post's topic nature and status. A new row gets its holder
 * created and bound through the activity's bind methods; a recycled row reads its holder back from
 * the view's tag. The current holder is kept in the activity's shared fullHolder, gridHolder or
 * simpleHolder fields, and each getView call overwrites them before filling the row from the
 * post's activity, user and extra data.
 */
package com.quarivo.f2c.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.Locale;

class MyCollectionAdapter extends BaseAdapter {

	final MyCollectionAcivity activity;
	private LayoutInflater inflater;
	/**
	 * The constants run from 0 to 4, but getItemViewType only returns the first four, which
	 * matches getViewTypeCount of 4.
	 */
	private final int viewTypeSimple, viewTypeImage, viewTypeGroup,
			viewTypeBlock, viewTypeFull;

	public MyCollectionAdapter(MyCollectionAcivity activity) {
		super();
		this.activity = activity;
		this.viewTypeSimple = 0;
		this.viewTypeImage = 1;
		this.viewTypeGroup = 2;
		this.viewTypeBlock = 3;
		this.viewTypeFull = 4;
		this.inflater = LayoutInflater.from(activity.context);
	}

	@Override
	public int getCount() {
		// The adapter keeps no list of its own and reads activity.items directly on every call.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null, so any code that needs a row's post must read activity.items
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The topic nature and status together choose the layout. Type 1 with status 4 is simple,
		// type 1 with status 5 is image, type 2 is group, and anything else is block.
		int type = ((Post) activity.items.get(position)).topicNature;
		Post item = (Post) activity.items.get(position);
		if (type == 1 && "4".equals(item.status)) {
			return viewTypeSimple;
		} else if (type == 1 && "5".equals(item.status)) {
			return viewTypeImage;
		} else if (type == 2) {
			return viewTypeGroup;
		} else {
			return viewTypeBlock;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is worked out once and drives both the inflate switch and the binding switch
		// below.
		int type = getItemViewType(position);

		Post item = (Post) activity.items.get(position);
		if (convertView == null) {
			// A fresh holder is placed in the activity's shared field. Whichever holder field
			// matches the type is the one the binding switch reads afterwards.
			activity.fullHolder = new MyCollectionItemHolder(activity);

			switch (type) {
			case 0:
				convertView = inflater.inflate(
						R.layout.mycollection_item_simple, null);
				// The simple and full layouts go through the same bind method and differ only in
				// the final flag: false for simple rows and true for full rows.
				activity.bindFullHolder(convertView, activity.fullHolder, false);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.mycollection_item_full,
						null);
				activity.bindFullHolder(convertView, activity.fullHolder, true);
				break;
			case 2:
				activity.gridHolder = new GridItemHolder(activity);
				convertView = inflater.inflate(
						R.layout.mycollection_item_group, null);
				activity.bindGridHolder(convertView, activity.gridHolder);
				break;
			case 3:
				activity.simpleHolder = new SimpleItemHolder(activity);
				convertView = inflater.inflate(R.layout.mycollection_item_block,
						null);
				activity.bindSimpleHolder(convertView, activity.simpleHolder);
				break;
			default:
				break;
			}
		} else {
			// ListView only hands back a recycled view of the same view type. Because of this,
			// types 0 and 1 can both cast their tag to MyCollectionItemHolder.
			switch (type) {
			case 0:
			case 1:
				activity.fullHolder = (MyCollectionItemHolder) convertView
						.getTag();
				break;
			case 2:
				activity.gridHolder = (GridItemHolder) convertView.getTag();
				break;
			case 3:
				activity.simpleHolder = (SimpleItemHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (type) {
		case 0:
			// The post's audio string is what bindOrderItem receives as its last argument.
			String orderNo = item.activity.audio;
			activity.fullHolder.timeText.setVisibility(View.VISIBLE);
			activity.fullHolder.timeText.setText(StringUtils
					.maskName(item.user.nickname));
			activity.bindOrderItem(activity.fullHolder, item, item.activity.imgPathList,
					orderNo);
			break;
		case 1:
			String orderNo2 = item.activity.audio;
			int layoutType = item.activity.layoutType;
			// With layoutType 1 the row shows the commodity: its name, its image, and either the
			// formatted deleteHint price when isOnSale is "1" or tabTitle otherwise.
			if (layoutType == 1) {
				activity.fullHolder.amountText.setVisibility(View.GONE);
				activity.fullHolder.actionLayout.setVisibility(View.GONE);
				activity.fullHolder.htmlLayout.setVisibility(View.VISIBLE);
				activity.fullHolder.titleText.setText(item.activity.commodityName);
				if ("1".equals(item.activity.isOnSale)) {
					// deleteHint is filled with the normalized price and parsed as HTML, so markup
					// in the hint string is rendered.
					activity.fullHolder.contentText.setText(Html
							.fromHtml(String.format(Locale.getDefault(),
									activity.deleteHint, DecimalUtils
											.normalizeAmount(item.activity.commodityPrice))));
				} else {
					activity.fullHolder.contentText
							.setText(activity.tabTitle);
				}
				ImageLoaderHelper.displayInternal(item.activity.commodityImg,
						activity.fullHolder.coverImage, activity.imageOptions,
						null);
			} else {
				activity.fullHolder.amountText.setVisibility(View.VISIBLE);
				activity.fullHolder.htmlLayout.setVisibility(View.GONE);
				// State "1" hides the bottom and action layouts and shows the status text. Any
				// other state highlights the frame and binds the order actions.
				if ("1".equals(item.state)) {
					activity.fullHolder.bottomLayout.setVisibility(View.GONE);
					activity.fullHolder.actionLayout.setVisibility(View.GONE);
					activity.fullHolder.statusText.setVisibility(View.VISIBLE);
				} else {
					activity.fullHolder.frameLayout
							.setBackgroundColor(ColorHolder.colorHighlight);
					activity.fullHolder.actionLayout.setVisibility(View.VISIBLE);
					activity.bindOrderItem(activity.fullHolder, item,
							item.activity.imgPathList, orderNo2);
				}
				// With no extra the amount text is not set, so a recycled row keeps its earlier
				// amount.
				if (item.extra != null) {
					activity.fullHolder.amountText.setText(String.format(
							Locale.getDefault(), activity.cancelHint, item.extra.value));
				}
			}
			// Image rows show the masked nickname in priceText and hide timeText. Simple rows show
			// it in timeText instead.
			activity.fullHolder.priceText.setText(StringUtils
					.maskName(item.user.nickname));
			activity.fullHolder.timeText.setVisibility(View.GONE);
			// The remark appears only for non-empty inlet content, which is passed through
			// highlightText.
			if (TextUtils.isEmpty(item.activity.inletContent)) {
				activity.fullHolder.remarkText.setVisibility(View.GONE);
			} else {
				activity.fullHolder.remarkText.setVisibility(View.VISIBLE);
				activity.fullHolder.remarkText.setText(activity
						.highlightText(item.activity.inletContent));
			}
			break;
		case 2:
			// A null user leaves the time text unchanged, which on a recycled view may be the
			// previous row's value.
			if (item.user != null) {
				activity.gridHolder.timeText.setText(StringUtils
						.maskName(item.user.nickname));
			}
			activity.gridHolder.nameText.setText(activity
					.highlightText(item.activity.inletTitle));
			String text = item.activity.inletContent;
			if (!TextUtils.isEmpty(text)) {
				activity.gridHolder.replyContent.setVisibility(View.VISIBLE);
				activity.gridHolder.replyContent.setText(activity
						.highlightText(text));
			} else {
				activity.gridHolder.replyContent.setVisibility(View.GONE);
			}

			final String[] images = item.activity.imgPathList;
			// A null image array is handled as length 0 before the grid images are bound.
			int length = (images == null) ? 0 : images.length;
			activity.bindGridImages(images, length, activity.gridHolder);

			MediaRef mediaInfo = item.activity.good;
			// The reply block needs both the good and its media; if either is null the block is
			// hidden.
			if (mediaInfo != null && mediaInfo.media != null) {
				activity.gridHolder.replyLayout.setVisibility(View.VISIBLE);

				activity.gridHolder.replyLayout
						.setBackgroundColor(ColorHolder.colorHighlight);
				ImageLoaderHelper.displayInternal(mediaInfo.media.commodityImg,
						activity.gridHolder.replyPortrait, activity.imageOptions,
						null);

				String ptext = mediaInfo.media.commodityName;
				// An empty commodity name leaves replyName unchanged, which on a recycled row may
				// still show the previous name.
				if (!TextUtils.isEmpty(ptext)) {
					activity.gridHolder.replyName.setText(ptext);
				}
				if ("1".equals(mediaInfo.media.isOnSale)) {
					String ctext = mediaInfo.media.promotionPrice;
					// Without a promotion price, the commodity price is formatted instead.
					if (TextUtils.isEmpty(ctext)) {
						ctext = mediaInfo.media.commodityPrice;
					}

					activity.gridHolder.contentText.setText(Html
							.fromHtml(String.format(Locale.getDefault(),
									activity.deleteHint,
									DecimalUtils.normalizeAmount(ctext))));
				} else {
					activity.gridHolder.contentText
							.setText(activity.tabTitle);
				}
			} else {
				activity.gridHolder.replyLayout.setVisibility(View.GONE);
			}

			// The audio button is only shown when the post has audio.
			if (!TextUtils.isEmpty(item.activity.audio)) {
				activity.gridHolder.replyAudio.setVisibility(View.VISIBLE);
			} else {
				activity.gridHolder.replyAudio.setVisibility(View.GONE);
			}

			break;

		case 3:
			// Any background left on the recycled portrait is cleared before the commodity image
			// loads.
			activity.simpleHolder.portrait.setBackgroundDrawable(null);
			ImageLoaderHelper.displayInternal(item.activity.commodityImg,
					activity.simpleHolder.portrait, activity.imageOptions,
					null);
			activity.simpleHolder.name.setText(item.activity.commodityName);
			if ("1".equals(item.activity.isOnSale)) {
				String ctext = item.activity.promotionPrice;
				if (TextUtils.isEmpty(ctext)) {
					ctext = item.activity.commodityPrice;
				}
				activity.simpleHolder.content
						.setText(Html.fromHtml(String.format(
								Locale.getDefault(), activity.deleteHint,
								DecimalUtils.normalizeAmount(ctext))));
			} else {
				activity.simpleHolder.content.setText(activity.tabTitle);
			}
			// The value has no alpha byte, so as an ARGB color it is fully transparent white.
			convertView.setBackgroundColor(0xFFFFFF);
			break;
		default:
			break;
		}

		return convertView;
	}

}
