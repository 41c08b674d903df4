/*
 * Request listener for ProductBaseInfoFragment3 that sends each response, by its RequestType tag,
 * to a branch that writes the fragment's fields and views. The product-detail branch stores the
 * GoodsSeries, starts the stock load and sets the sale, stock, delivery and ship rows before
 * calling refreshProductInfo. Several later branches read fragment.product, which only that branch
 * sets. Each result is cast to the type its tag carries. A null result ends handling, with a toast
 * only for EMPTY_DATA.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Clip;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.MouldConfig;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.StatusInfo;
import com.quarivo.f2c.mould.types.StockInfo;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.view.CircleImageView;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品数据
 */
class ProductDataHandler implements RequestListener {
	final ProductBaseInfoFragment3 fragment;

	ProductDataHandler(ProductBaseInfoFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {
		// A null host activity drops the response before any view is touched.
		if (fragment.hostActivity == null) {
			return;
		}

		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		if (params.result == null) {
			if (params.tag == RequestType.EMPTY_DATA) {
				ToastUtils.show(fragment.hostActivity,
						R.string.confirm_hint);
			}
			return;
		}
		// 商品详情
		if (params.tag == RequestType.PRODUCT_DETAIL) {
			fragment.product = (GoodsSeries) params.result;
			// The stock load for index 0 starts before the row flags below are applied.
			fragment.loadGoodsStock(0);
			// 活动中
			if (fragment.product.retryCount == 1) {
				fragment.saleLayout.setVisibility(View.VISIBLE);
				fragment.stockText.setVisibility(View.VISIBLE);
			} else {
				fragment.stockText.setVisibility(View.GONE);
			}
			// 可配送
			if (fragment.product.flag == 1) {
				fragment.saleLayout.setVisibility(View.VISIBLE);
				fragment.deliveryText.setVisibility(View.VISIBLE);
			} else {
				fragment.deliveryText.setVisibility(View.GONE);
			}
			// 限购
			if (fragment.product.rank != 0) {
				ProductBaseInfoFragment3.purchaseLocked = true;
				fragment.saleLayout.setVisibility(View.VISIBLE);
				fragment.shipText.setVisibility(View.VISIBLE);
				fragment.deliveryText.setVisibility(View.GONE);
			} else {
				ProductBaseInfoFragment3.purchaseLocked = false;
				fragment.shipText.setVisibility(View.GONE);
			}
			// 控制活动布局显示
			if (fragment.product.flag != 1 && fragment.product.retryCount != 1
					&& fragment.product.rank == 0) {
				fragment.saleLayout.setVisibility(View.GONE);
			}
			// 刷新商品信息
			fragment.refreshProductInfo();

		} else if (params.tag == RequestType.ADD_FAVORITE) {
			JSONObject returnData = ((Extra) params.result).json;
			if (returnData != null) {
				JSONObject status = returnData.optJSONObject("status");
				// A missing status object counts as failure, and only code 0 updates the box.
				if (status == null ? false : status.optInt("code") == 0) {
					// Shows selectedAttrCount + 1 without storing it, so the field keeps the last
					// server total.
					fragment.favoriteCheckBox.setText(String.format(
							fragment.plainFormat, fragment.selectedAttrCount + 1));
					fragment.product.cancelled = true;
					fragment.favoriteCheckBox.setChecked(true);
					// prepayId is parsed as an int for the home-page status update.
					HomePageHelper.updateProductStatus(
							Integer.parseInt(fragment.product.prepayId), 1);// 更新首页状态
				}
			}
		}
		// 获取属性信息 该商品是否加入心愿单
		else if (params.tag == RequestType.FAVORITE_COUNT) {
			JSONObject returnData = ((Extra) params.result).json;
			if (returnData != null) {
				JSONObject status = returnData.optJSONObject("returndata");
				if (status != null) {
					// A myCount of 1 or more marks the product as already added. This branch never
					// unchecks the box.
					boolean added = status.optInt("myCount") >= 1;
					if (added) {
						fragment.product.cancelled = true;
						fragment.favoriteCheckBox.setChecked(true);
					}
					fragment.selectedAttrCount = status.optInt("allCount", 0);
					fragment.favoriteCheckBox.setText(String.format(
							fragment.plainFormat, fragment.selectedAttrCount));
				}
			}
		}
		// 是否已加入心愿单
		else if (params.tag == RequestType.FAVORITE_CHECK) {
			JSONObject returnData = ((Extra) params.result).json;
			if (returnData != null) {
				JSONObject status = returnData.optJSONObject("returndata");
				if (status != null) {
					// Applies the same sync as FAVORITE_COUNT, then goes on to call
					// onFavoriteClick.
					if (status.optInt("myCount") >= 1) {
						fragment.product.cancelled = true;
						fragment.favoriteCheckBox.setChecked(true);
					}
					fragment.selectedAttrCount = status.optInt("allCount", 0);
					fragment.favoriteCheckBox.setText(String.format(
							fragment.plainFormat, fragment.selectedAttrCount));
					// 添加到心愿单
					fragment.onFavoriteClick();
				}
			}

		} else if (params.tag == RequestType.SNS_ID) {
			JSONObject returnData = ((Extra) params.result).json;
			if (returnData != null) {
				JSONObject status = returnData.optJSONObject("returndata");
				if (status != null) {
					// The snsId string is kept in currentTitle.
					fragment.currentTitle = status.optString("snsId");
				}
			}
		}
		// 同店铺的其他商品
		else if (params.tag == RequestType.SHOP_PRODUCTS) {
			ItemList list = ((MouldConfig) params.result).items;
			int size = list.size();
			if (list == null || size <= 0) {
				return;
			}
			// Checks at most the first four items, skips the product itself, and stops once
			// imageContainer holds three children. For example, with an empty container and five
			// items where the second is this product, items one, three and four are added.
			int mCnt = size > 4 ? 4 : size;

			for (int i = 0; i < mCnt; i++) {
				GoodsSeries item = (GoodsSeries) list.get(i);
				if (item.prepayId.equals(fragment.product.prepayId)) {
					continue;
				}
				fragment.addProductCard(item);
				if (fragment.imageContainer.getChildCount() == 3) {
					break;
				}
			}
		}
		// 关注的商家中选品
		else if (params.tag == RequestType.FOLLOWED_SHOP_PRODUCTS) {
			// Here the result is an ItemList itself, not one wrapped in MouldConfig as for shop
			// products.
			ItemList list = (ItemList) params.result;
			if (fragment.hostActivity == null) {
				return;
			}
			int size = list.size();
			if (list == null || size <= 0) {
				return;
			}
			((TextView) fragment.rootView.findViewById(R.id.follow_shop_tip))
					.setVisibility(View.VISIBLE);
			// Uses the same rule of four scanned items, self skipped, stop at three cards.
			int mCnt = size > 4 ? 4 : size;
			for (int i = 0; i < mCnt; i++) {
				Clip clip = (Clip) list.get(i);
				if (clip.prepayId.equals(fragment.product.prepayId)) {
					continue;
				}
				// Each Clip is copied into an GoodsSeries, so addProductCard can render it the
				// same way as the shop products.
				GoodsSeries item = new GoodsSeries();
				item.prepayId = clip.prepayId;
				item.taxNo = clip.taxNo;
				item.balance = clip.balance;
				item.weight = clip.weight;
				item.transactionId = clip.transactionId;
				item.note = clip.note;
				fragment.addProductCard(item);
				if (fragment.imageContainer.getChildCount() == 3) {
					break;
				}
			}
		} else if (params.tag == RequestType.RECOMMEND_ITEMS) {
			// Each Placeholder in the result is cast to Post and gathered into a new list.
			SelectionState list = (SelectionState) params.result;
			ArrayList<Post> items = new ArrayList<Post>();
			if (list != null && list.items != null) {
				for (Placeholder d : (Iterable<Placeholder>) list.items) {
					items.add((Post) d);
				}
			}
			if (items == null) {
				return;
			}
			int size = items.size();
			if (size <= 0) {
				return;
			}
			// Inflates up to three recommendations. A null entry returns at once, so
			// recommendContainer stays hidden.
			int maxCount = 3;
			int mCnt = size > maxCount ? maxCount : size;
			if (fragment.hostActivity == null) {
				return;
			}
			LayoutInflater layoutInflater = LayoutInflater
					.from(fragment.hostActivity);
			for (int i = 0; i < mCnt; i++) {
				Post newItem = items.get(i);
				if (newItem == null) {
					return;
				} else {
					View newView = layoutInflater.inflate(R.layout.product_card, null);
					fragment.addRecommendItem(newView, newItem);
				}
			}
			fragment.recommendContainer.setVisibility(View.VISIBLE);
		} else if (params.tag == RequestType.COMMENT_LIST) {
			ItemList list = (ItemList) params.result;
			int size = list.size();
			// Only the first entry is used, as the ProductOption for showPromoBanner. The number
			// in parentheses comes from the request's count param.
			if (size > 0) {
				((TextView) fragment.rootView.findViewById(R.id.max_value)).setText(String.format("(%s)",
						params.getParam("count")));
				ProductOption productOption = (ProductOption) list.get(0);
				fragment.showPromoBanner(productOption);
			}
		}
		// 活动商品评分
		else if (params.tag == RequestType.APPLAUSE_RATE) {
			// Any exception, including the one from parsing an empty ApplauseRate string, is
			// caught and leaves the rating views as they were.
			try {
				JSONObject note = ((Extra) params.result).json;
				float applause = Float.parseFloat(note.optString("ApplauseRate"));
				((RatingBar) fragment.rootView.findViewById(R.id.rating_bar)).setRating(applause);
				// The rating layout is shown only for a rate above zero.
				fragment.ratingLayout.setVisibility(applause > 0 ? View.VISIBLE : View.GONE);
			} catch (Exception e) {

			}
		}
		// 购物记录
		else if (params.tag == RequestType.BUYER_RECORDS) {
			ArrayList<StatusInfo> list = (ArrayList<StatusInfo>) params.result;
			int total = 0;
			if (params.getParam("totalNum") != null) {
				total = Integer.parseInt(params.getParam("totalNum").toString());
			}
			// A response with the same non-zero total as the last one is ignored, so the grid is
			// not rebuilt.
			if (fragment.lastAddedCount > 0 && fragment.lastAddedCount == total) {
				return;
			}

			if (list == null) {
				return;
			}

			fragment.lastAddedCount = total;

			fragment.shopLayout.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
			// 人数
			fragment.shopNameText.setText(total > 999 ? "999+" : total + "");

			// The number of cells is how many 50dp cells fit in the screen width minus 60dp. For
			// example, a 1080px screen with dipToPx at density 3 gives (1080-180)/150 = 6 cells,
			// and the grid gets 7 columns.
			int shopSize = fragment.screenWidth - DensityUtils.dipToPx(fragment.hostActivity, 60.0F);
			int cellWidth = DensityUtils.dipToPx(fragment.hostActivity, 50.0F);
			int paddingSize = DensityUtils.dipToPx(fragment.hostActivity, 10.0F);
			int cellSpace = shopSize / cellWidth;
			fragment.tagGrid.setColumnNum(cellSpace + 1);
			fragment.tagGrid.setCellWidth(cellWidth);
			fragment.tagGrid.setCellHeight(cellWidth);
			fragment.tagGrid.setColumPadding(paddingSize);
			fragment.tagGrid.removeAllViews();

			boolean plusMore = false;
			if (total > 0) {
				// 是否超出显示限制
				plusMore = cellSpace <= total;
				// Draws min(cellSpace, total) avatars, also limited by the list size. plusMore is
				// set once total reaches cellSpace, so 6 cells and 10 buyers draw 6 faces and keep
				// the count text visible.
				int showCount = cellSpace > total ? total : cellSpace;
				for (int i = 0; i < showCount; i++) {
					if (i >= list.size()) {
						break;
					}
					StatusInfo info = list.get(i);
					StockInfo stockInfo = info.stock;
					CircleImageView circleView = new CircleImageView(fragment.hostActivity);
					ImageLoaderHelper.displayImage(ApiRequestBuilder.appendSizeSuffix(stockInfo.faceUrl, 200, 200), circleView);
					circleView.setTag(stockInfo);
					// Each avatar carries its StockInfo as its tag and uses the fragment as its
					// click listener.
					circleView.setOnClickListener(fragment);
					fragment.tagGrid.addView(circleView, i);
				}
			}
			// The count set above stays visible only when plusMore is true.
			fragment.shopNameText.setVisibility(plusMore ? View.VISIBLE : View.GONE);
		}
		// 获取昵称
		else if (params.tag == RequestType.NICKNAME) {
			JSONObject returnData = ((Extra) params.result).json;
			if (returnData != null) {
				JSONObject status = returnData.optJSONObject("returndata");
				if (status != null && status.has("data")) {
					String nickName = status.optString("data");
					// The literal string null, which optString returns for a JSON null, is treated
					// like an empty name.
					if (!TextUtils.isEmpty(nickName) && !nickName.equals("null")) {
						fragment.nicknameText.setText(nickName.trim());
					}
				}
			}
		}
	}
}
