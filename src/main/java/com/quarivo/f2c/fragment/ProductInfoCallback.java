/*
 * Handles the replies to the product detail requests of ProductBaseInfoFragment1, branching on the
 * request tag: goods list, attribute text, image pager, favorite state, shop id, related goods and
 * clips, recommended posts, comments and rating. The loading dialog is closed first for every
 * reply. Related goods and related clips both add to the same promo layout and stop once it holds
 * three children, so whichever reply comes first takes more of those slots. A null result shows an
 * error toast only for the goods list request; other failed requests change nothing.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Clip;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MouldConfig;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.widget.ToastUtils;

class ProductInfoCallback implements RequestListener{

	ProductInfoCallback(ProductBaseInfoFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {

		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}

		if (params.result != null) {

			if (params.tag == RequestType.GOODS_LIST) {
				fragment.product.goodsList = (ArrayList<GoodsDetail>) params.result;

				// Only a non-empty list is bound; an empty one gets the same toast as a failed
				// request.
				if (fragment.product.goodsList.size() > 0) {
					fragment.bindProduct();
				} else {
					ToastUtils.show(fragment.activity,
							R.string.paging_error_view_default_text2);
				}

			} else if (params.tag == RequestType.EXTENDS_ATTRS) {
				HashMap<String, String> extendsAttrsMap = (HashMap<String, String>) params
						.getParam("extends_attrs");

				StringBuffer sb = new StringBuffer();

				// Empty keys or values are dropped, and each remaining pair is written as
				// "key:value;" plus a carriage return, e.g. brand=X gives "brand:X;\r".
				for (Map.Entry<String, String> entry : extendsAttrsMap.entrySet()) {
					if (!TextUtils.isEmpty(entry.getKey())
							&& !TextUtils.isEmpty(entry.getValue())) {
						sb.append(String.format("%s:%s;\r", entry.getKey(),
								entry.getValue()));
					}
				}

				fragment.tvShopName 
						.setText(sb.toString());
				
				// With no usable attributes the text view is hidden rather than showing an empty
				// line.
				if (TextUtils.isEmpty(sb.toString())) {
					fragment.tvShopName
							.setVisibility(View.GONE);
				} else {
					fragment.tvShopName.setVisibility(View.VISIBLE);
				}

			} else if (params.tag == RequestType.GOODS_EXTENDS_ATTRS) {

				HashMap<String, String> extendsAttrsMap = (HashMap<String, String>) params
						.getParam("extends_attrs");
				StringBuffer sb = new StringBuffer();

				// Nothing is filtered here, so entries with empty values still appear.
				for (Map.Entry<String, String> entry : extendsAttrsMap.entrySet()) {
					sb.append(String.format("%s:%s;\r", entry.getKey(),
							entry.getValue()));
				}

				String goodsId = (String) params.getParam("goods_id");

				GoodsDetail findGoods = fragment.product
						.findGoods(goodsId);

				// The stored remark is overwritten only when the goods is found and its remark is
				// already non-null.
				if (findGoods != null && findGoods.remark != null)
					findGoods.remark = sb.toString();

				// Compares string contents, so the view updates when the reply is for the selected
				// goods.
				if (TextUtils.equals(fragment.selectedSku.goodsId, goodsId)) {
					fragment.tvShopName.setText(sb.toString());
					// Here too the visibility follows whether the text is empty.
					if (TextUtils.isEmpty(sb.toString())) {
						fragment.tvShopName.setVisibility(View.GONE);
					} else {
						fragment.tvShopName.setVisibility(View.VISIBLE);
					}
				}

			} else if (params.tag == RequestType.GOODS_IMAGES) {
				fragment.skuList = (ItemList) params.result;
				
				// Sorted by the items' own ordering, so the pages appear in that order.
				Collections.sort(fragment.skuList);
				
				// Cleared first, so a repeated reply replaces the pages instead of adding to them.
				fragment.dataList.clear();
				for (SortableItem item : (Iterable<SortableItem>) fragment.skuList) {
					ImageView image = new ImageView(fragment.activity);
					fragment.dataList.add(image);
					// Every page shares the fragment's click listener.
					image.setOnClickListener(fragment.onBtnClick);
					ImageLoaderHelper.displayImage(item.imageUrl,
							image);
				}

				fragment.pagerAdapter.notifyDataSetChanged();
				
				// Refreshed after the adapter change, so the indicator counts the new pages.
				fragment.pageIndicator.refresh();
				
				// With zero or one page the indicator is hidden.
				if (fragment.dataList.size() <= 1)
					fragment.pageIndicator.setVisibility(View.GONE);

			} else if (params.tag == RequestType.ADD_FAVORITE) {
				JSONObject obj = ((Extra) params.result).json;

				if (obj != null) {
					JSONObject status = obj.optJSONObject("status");
					boolean success = false;

					// optInt gives 0 for a missing code, so a status with no code counts as
					// success.
					if (status != null)
						success = status.optInt("code") == 0;

					if (success) {
						// Shows one more than favoriteCount without storing it: with 5 stored, the
						// text shows the format applied to 6 and favoriteCount stays 5.
						fragment.checkFavorite.setText(String.format(
								fragment.countFormat, fragment.favoriteCount + 1));
						fragment.product.cancelled = true;
						fragment.checkFavorite.setChecked(true);
					}
				}

			} else if (params.tag == RequestType.FAVORITE_COUNT) {

				JSONObject object = ((Extra) params.result).json;

				if (object != null) {
					JSONObject data = object.optJSONObject("returndata");

					if (data != null) {
						// Only a myCount of 1 marks the product as liked; other values leave the
						// check box as it is.
						boolean liked = data.optInt("myCount") == 1;

						if (liked) {
							fragment.product.cancelled = true;
							fragment.checkFavorite.setChecked(true);
						}
						// Falls back to 0 when allCount is missing.
						fragment.favoriteCount = data.optInt(
								"allCount", 0);
						fragment.checkFavorite.setText(String.format(
								fragment.countFormat, fragment.favoriteCount));
					}
				}

			} else if (params.tag == RequestType.SNS_ID) {

				JSONObject object = ((Extra) params.result).json;

				if (object != null) {
					JSONObject data = object.optJSONObject("returndata");

					if (data != null) {
						// shopId takes the snsId text from returndata; nothing changes when either
						// JSON object is missing.
						fragment.shopId = data.optString("snsId");
					}
				}

			} else if (params.tag == RequestType.RELATED_GOODS) {
				ItemList items = ((MouldConfig) params.result).items;

				int size = items.size();
				if ((items != null) && size > 0) {

					int cnt = (size > 4) ? 4 : size;// 最多显示4个

					// Looks at no more than the first four items, skips the product being shown,
					// and stops as soon as the promo layout holds three children.
					for (int i = 0; i < cnt; i++) {
						GoodsSeries orderDetail = (GoodsSeries) items.get(i);
						if (!orderDetail.goodsId
								.equals(fragment.product.goodsId)) {
							fragment.addPromoItem(orderDetail);

							// The child count includes promos added earlier by the related clips
							// branch, since goods and clips fill the same layout.
							if (fragment.layoutPromo.getChildCount() == 3) {
								break;
							}
						}
					}

				}
			} else if (params.tag == RequestType.RELATED_CLIPS) {
				ItemList clipList = (ItemList) params.result;

				// The whole clip branch is skipped when the fragment has no activity.
				if (fragment.activity != null) {
					int size = clipList.size();
					if ((clipList != null) && size > 0) {

						int cnt = (size > 4) ? 4 : size;// 最多显示4个
						for (int i = 0; i < cnt; i++) {

							Clip clip = (Clip) clipList.get(i);

							// Same rule as for related goods: the product being shown is skipped,
							// and no more than four clips are looked at.
							if (!clip.goodsId.equals(fragment.product.goodsId)) {
								// Each clip is copied into an GoodsSeries so promo items share
								// one type with the related goods.
								GoodsSeries orderDetail = new GoodsSeries();
								orderDetail.goodsId = clip.goodsId;
								// Only these six fields are copied, and the clip's own id becomes
								// clipId.
								orderDetail.clipId = clip.id;
								orderDetail.name = clip.name;
								orderDetail.imageUrl = clip.imageUrl;
								orderDetail.price = clip.price;
								orderDetail.title = clip.title;

								fragment.addPromoItem(orderDetail);

								if (fragment.layoutPromo.getChildCount() == 3) {
									break;
								}
							}
						}
					}
				}
			} else if (params.tag == RequestType.RECOMMEND_POSTS) {
				SelectionState postList = (SelectionState) params.result;

				ArrayList<Post> feePostList = new ArrayList<Post>();

				// Each placeholder item is cast to Post; a null state or item list leaves the list
				// empty, and nothing is shown.
				if (postList != null && postList.items != null) {
					for (Placeholder jo : (Iterable<Placeholder>) postList.items) {
						feePostList.add((Post) jo);
					}
				}

				if (feePostList != null) {
					int size = feePostList.size();
					if (size > 0) {
						int cnt = (size > 3) ? 3 : size;// 最多显示3个

						// Inflation needs the activity, so without one nothing is bound and the
						// section stays as it was.
						if (fragment.activity != null) {
							LayoutInflater inflater = LayoutInflater
									.from(fragment.activity);

							for (int i = 0; i < cnt; i++) {
								Post post = feePostList.get(i);
								View itemView = inflater.inflate(
										R.layout.recycling_post_list_item, null);

								// Each inflated view is passed with its post to bindRecommendPost;
								// the section is made visible once the loop has run.
								fragment.bindRecommendPost(itemView, post);
							}

							fragment.layoutRecommend.setVisibility(View.VISIBLE);
						}
					}
				}
			} else if (params.tag == RequestType.COMMENTS) {
				ItemList<ProductOption> productOptionList = (ItemList<ProductOption>) params.result;

				// Only the first comment is shown, next to the total count in parentheses, e.g. a
				// count of 12 gives "(12)".
				if (productOptionList.size() > 0) {
					TextView tvTotalComments = (TextView) fragment.rootView
							.findViewById(R.id.tw_total_comment);
					tvTotalComments.setText(String.format("(%s)",
							params.getParam("count")));
					fragment.showComment(productOptionList.get(0));
				}
			} else if (params.tag == RequestType.APPLAUSE_RATE) {
				try {
					String rateString = ((Extra) params.result).json
							.optString("ApplauseRate");
					// Two characters are cut from each end before parsing, e.g. "ab4.5cd" becomes
					// 4.5; any exception from a missing, short or non-numeric value is swallowed,
					// and the rating bar keeps its old value.
					float rate = Float.parseFloat(rateString.substring(2,
							rateString.length() - 2));
					RatingBar rb = (RatingBar) fragment.rootView
							.findViewById(R.id.rating_product_detail_score);
					rb.setRating(rate);
				} catch (Exception e) {
				}
			}
		} else if (params.tag == RequestType.GOODS_LIST) {
			// Only this tag gets an error toast when the result is null.
			ToastUtils.show(fragment.activity,
					R.string.paging_error_view_default_text2);
		}
	}
	final ProductBaseInfoFragment1 fragment;
}
