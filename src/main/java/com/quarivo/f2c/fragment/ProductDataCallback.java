/*
 * Dispatches each request result it receives for ProductBaseInfoFragment2 by its RequestType tag
 * and writes the outcome into the fragment's fields and views. The PRODUCT_DETAIL branch sets
 * fragment.product. The like, recommendation and similar-item branches read that product, so it
 * must be set before their responses are handled. Like responses keep likeCount and the like
 * button in step, and the recommendation and similar-item branches share recommendLayout. The
 * remaining branches fill posts, the comment header, the rating, the liked-user grid and the
 * description text.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Clip;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MouldConfig;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.StatusInfo;
import com.quarivo.f2c.mould.types.StockInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.CircleImageView;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class ProductDataCallback implements RequestListener {
        final ProductBaseInfoFragment2 fragment;

        ProductDataCallback(ProductBaseInfoFragment2 productbaseinfofragment2) {
            this.fragment = productbaseinfofragment2;
        }

        @Override
        public void onRequest(RequestParams requestparams) {
            // The dialog is closed before any branch runs, so even a null result closes it;
            // loadingDialog itself must not be null.
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            // A null result is acted on only for PRODUCT_CHECK, which shows a toast with a fixed
            // message id; null results with any other tag are ignored.
            if (requestparams.result != null) {
                if (requestparams.tag == RequestType.PRODUCT_DETAIL) {
                    fragment.product = (GoodsSeries) requestparams.result;
                    // Each flag equal to 1 shows its tag view and the shared container. The
                    // container is hidden only when neither flag is 1, e.g. flags 0 and 1 keep it
                    // visible with just the second tag.
                    if (fragment.product.firstTagFlag == 1) {
                        fragment.tagContainer.setVisibility(View.VISIBLE);
                        fragment.firstTagView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.firstTagView.setVisibility(View.GONE);
                    }
                    if (fragment.product.secondTagFlag == 1) {
                        fragment.tagContainer.setVisibility(View.VISIBLE);
                        fragment.secondTagView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.secondTagView.setVisibility(View.GONE);
                    }
                    if (fragment.product.secondTagFlag != 1 && fragment.product.firstTagFlag != 1) {
                        fragment.tagContainer.setVisibility(View.GONE);
                    }
                    // bindProduct runs whether detailList has entries, is empty or is null.
                    int k = 0;
                    if (fragment.product.detailList != null) {
                        k = fragment.product.detailList.size();
                    }
                    if (k > 0) {
                        fragment.bindProduct();
                    } else {
                        fragment.bindProduct();
                    }
                } else if (requestparams.tag == RequestType.ADD_LIKE) {
                    Extra extra2 = (Extra) requestparams.result;
                    JSONObject jsonobject2 = extra2.json;
                    if (jsonobject2 != null) {
                        JSONObject jsonobject3 = jsonobject2.optJSONObject("status");
                        // The like counts only when status.code is 0. The button then shows
                        // likeCount + 1 (a stored 7 shows 8), the product is marked liked, and
                        // HomePageHelper gets +1 for the product id, which must be an integer
                        // string for parseInt.
                        if (jsonobject3 != null && jsonobject3.optInt("code") == 0) {
                            fragment.likeButton.setText(String.format(fragment.likeCountFormat, Integer.valueOf(1 + fragment.likeCount)));
                            fragment.product.isLiked = true;
                            fragment.likeButton.setChecked(true);
                            HomePageHelper.updateLikeCount(Integer.parseInt(fragment.product.productId), 1);
                        }
                    }
                } else if (requestparams.tag == RequestType.LIKE_COUNT) {
                    Extra extra1 = (Extra) requestparams.result;
                    JSONObject jsonobject1 = extra1.json;
                    if (jsonobject1 != null) {
                        JSONObject jsonobject = jsonobject1.optJSONObject("returndata");
                        if (jsonobject != null) {
                            boolean flag1;
                            // A myCount of 1 or more marks the product as liked by this user; a
                            // lower value does not clear a liked state set earlier.
                            if (jsonobject.optInt("myCount") >= 1) {
                                flag1 = true;
                            } else {
                                flag1 = false;
                            }
                            if (flag1) {
                                fragment.product.isLiked = true;
                                fragment.likeButton.setChecked(true);
                            }
                            // allCount falls back to 0 when missing, and the button text is
                            // formatted from it through likeCountFormat.
                            fragment.likeCount = jsonobject.optInt("allCount", 0);
                            fragment.likeButton.setText(String.format(fragment.likeCountFormat, Integer.valueOf(fragment.likeCount)));
                        }
                    }
                } else if (requestparams.tag == RequestType.LIKE_COUNT_REFRESH) {
                    // Same handling as LIKE_COUNT, followed by a call to refreshLikes once the
                    // count has been shown.
                    Extra extra = (Extra) requestparams.result;
                    JSONObject jsonobject8 = extra.json;
                    if (jsonobject8 != null) {
                        JSONObject jsonobject9 = jsonobject8.optJSONObject("returndata");
                        if (jsonobject9 != null) {
                            boolean flag;
                            if (jsonobject9.optInt("myCount") >= 1) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                            if (flag) {
                                fragment.product.isLiked = true;
                                fragment.likeButton.setChecked(true);
                            }
                            fragment.likeCount = jsonobject9.optInt("allCount", 0);
                            fragment.likeButton.setText(String.format(fragment.likeCountFormat, Integer.valueOf(fragment.likeCount)));
                            fragment.refreshLikes();
                        }
                    }
                } else if (requestparams.tag == RequestType.SNS_ID) {
                    Extra extra3 = (Extra) requestparams.result;
                    JSONObject jsonobject10 = extra3.json;
                    if (jsonobject10 != null) {
                        // snsId is stored as returned; a missing json or returndata object leaves
                        // the previous snsId.
                        JSONObject jsonobject11 = jsonobject10.optJSONObject("returndata");
                        if (jsonobject11 != null) {
                            fragment.snsId = jsonobject11.optString("snsId");
                        }
                    }
                } else if (requestparams.tag == RequestType.RECOMMEND_PRODUCTS) {
                    // At most the first four items are examined, and an item with the current
                    // product's id is skipped. The method returns once recommendLayout holds
                    // exactly three children, e.g. items A, current, B, C add A, B and C.
                    ItemList itemlist5 = ((MouldConfig) requestparams.result).items;
                    int l = itemlist5.size();
                    if (itemlist5 != null && l > 0) {
                        int i1 = l;
                        if (i1 > 4) {
                            i1 = 4;
                        }
                        for (int j1 = 0; j1 < i1; j1++) {
                            GoodsSeries orderdetail2 = (GoodsSeries) itemlist5.get(j1);
                            if (!orderdetail2.productId.equals(fragment.product.productId)) {
                                fragment.addRecommendView(orderdetail2);
                                if (fragment.recommendLayout.getChildCount() == 3) {
                                    return;
                                }
                            }
                        }
                    }
                } else if (requestparams.tag == RequestType.SIMILAR_ITEMS) {
                    ItemList itemlist3 = (ItemList) requestparams.result;
                    int i2;
                    ItemList itemlist4;
                    int l1;
                    // Runs only while the fragment still has its activity and the list is not
                    // empty, and then makes a text view found by a fixed id visible.
                    if (fragment.activity != null && (i2 = (itemlist4 = (ItemList) itemlist3).size()) > 0) {
                        TextView wuliutv = (TextView) fragment.rootView.findViewById(2131166499);
                        wuliutv.setVisibility(View.VISIBLE);
                        ItemList itemlist6 = itemlist4;
                        int k1 = i2;
                        if (k1 > 4) {
                            k1 = 4;
                        }
                        // Same limits as RECOMMEND_PRODUCTS: the first four clips, the current
                        // product skipped, and a return at three children in recommendLayout.
                        for (l1 = 0; l1 < k1; l1++) {
                            Clip clip = (Clip) itemlist6.get(l1);
                            if (!clip.productId.equals(fragment.product.productId)) {
                                // Each Clip is copied into an GoodsSeries so the same
                                // addRecommendView used by RECOMMEND_PRODUCTS can render it.
                                GoodsSeries orderdetail1 = new GoodsSeries();
                                orderdetail1.productId = clip.productId;
                                orderdetail1.name = clip.name;
                                orderdetail1.picture = clip.picture;
                                orderdetail1.price = clip.price;
                                orderdetail1.originalPrice = clip.originalPrice;
                                orderdetail1.shopName = clip.shopName;
                                fragment.addRecommendView(orderdetail1);
                                if (fragment.recommendLayout.getChildCount() == 3){
                                    return;
                                }
                            }
                        }
                    }
                } else if (requestparams.tag == RequestType.PRODUCT_POSTS) {
                    // Every entry is cast from Placeholder to Post, so an entry of another kind
                    // throws ClassCastException; a null selection or entry list gives an empty
                    // list and nothing is shown.
                    SelectionState select = (SelectionState) requestparams.result;
                    ArrayList arraylist = new ArrayList();
                    ArrayList arraylist1 = arraylist;
                    if (select != null) {
                        ArrayList arraylist2 = arraylist1;
                        if (select.entries != null) {
                            Iterator iterator = select.entries.iterator();
                            while (iterator.hasNext()) {
                                Placeholder placeholder = (Placeholder) iterator.next();
                                arraylist2.add((Post) placeholder);
                            }
                        }
                    }
                    if (arraylist1 != null) {
                        int k = arraylist1.size();
                        if (k > 0) {
                            // At most three posts are inflated and passed to addPostView. A null
                            // post returns at once, before postsLayout is made visible.
                            if (k > 3) {
                                k = 3;
                            }
                            if (fragment.activity != null) {
                                LayoutInflater layoutinflater = LayoutInflater.from(fragment.activity);
                                for (int l = 0; l < k; l++) {
                                    Post post1 = (Post) arraylist1.get(l);
                                    if (post1 == null) {
                                        return;
                                    }
                                    View view2 = layoutinflater.inflate(2130903211, null);
                                    fragment.addPostView(view2, post1);
                                }

                                fragment.postsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (requestparams.tag == RequestType.COMMENTS) {
                    // The header shows the request's count parameter in parentheses, e.g. a count
                    // of 12 gives "(12)", and only the first comment is passed to
                    // showFirstComment.
                    ItemList itemlist = (ItemList) requestparams.result;
                    if (itemlist.size() > 0) {
                        TextView textview = (TextView) fragment.rootView.findViewById(2131166493);
                        Object aobj[] = new Object[1];
                        aobj[0] = requestparams.getParam("count");
                        textview.setText(String.format("(%s)", aobj));
                        fragment.showFirstComment((ProductOption) itemlist.get(0));
                    }
                } else if (requestparams.tag == RequestType.APPLAUSE_RATE) {
                    // A missing or non-numeric ApplauseRate makes parseFloat throw, and the catch
                    // leaves the rating views unchanged. A rate above 0 shows rateView, and 0 or
                    // less hides it; 0 and 8 are View.VISIBLE and View.GONE.
                    try {
                        String s2 = ((Extra) requestparams.result).json.optString("ApplauseRate");
                        float f1 = Float.parseFloat(s2);
                        RatingBar ratingbar = (RatingBar) fragment.rootView.findViewById(2131166492);
                        ratingbar.setRating(f1);
                        TextView textview1 = fragment.rateView;
                        boolean flag2;
                        if (f1 > 0.0F) {
                            flag2 = true;
                        } else {
                            flag2 = false;
                        }
                        if (flag2) {
                            textview1.setVisibility(0);
                        } else {
                            textview1.setVisibility(8);
                        }
                    } catch (Exception exception) {
                    }
                } else if (requestparams.tag == RequestType.LIKED_USERS) {
                    ArrayList arraylist3 = (ArrayList) requestparams.result;
                    int j;
                    // totalNum counts as 0 when absent and must otherwise be an integer string.
                    if (requestparams.getParam("totalNum") != null) {
                        j = Integer.parseInt(requestparams.getParam("totalNum").toString());
                    } else {
                        j = 0;
                    }
                    // The grid is rebuilt only while no positive total is stored yet or the total
                    // has changed, so a repeat response with the same total leaves the avatars as
                    // they are.
                    if (fragment.likedUserTotal <= 0 || fragment.likedUserTotal != j) {
                        if (arraylist3 != null) {
                            fragment.likedUserTotal = j;
                            TextView textview2 = fragment.likedUsersLayout;
                            int i = j;
                            textview2.setVisibility(i <= 0 ? 8 : 0);
                            TextView textview3 = fragment.likedUserCountView;
                            String s1;
                            // Totals above 999 are capped in the text, e.g. 1200 shows "999+" and
                            // 45 shows "45".
                            if (i > 999) {
                                s1 = "999+";
                            } else {
                                s1 = (new StringBuilder()).append("").append(i).toString();
                            }
                            textview3.setText(s1);
                            // The row width is the screen width less 60 dp, and each cell is 50 dp
                            // square. E.g. if 60 dp is 180 px and 50 dp is 150 px on a 1080 px
                            // screen, the row is 900 px and l1 is 6, while the grid is set to 7
                            // columns.
                            int k2 = fragment.screenWidth - DensityUtils.dip2px(fragment.activity, 60F);
                            int j2 = DensityUtils.dip2px(fragment.activity, 50F);
                            int k1 = DensityUtils.dip2px(fragment.activity, 10F);
                            // how many avatars fit into one row
                            int l1 = k2 / j2;
                            fragment.likedUsersGrid.setColumnNum(l1 + 1);
                            fragment.likedUsersGrid.setCellWidth(j2);
                            fragment.likedUsersGrid.setCellHeight(j2);
                            fragment.likedUsersGrid.setColumPadding(k1);
                            fragment.likedUsersGrid.removeAllViews();
                            boolean flag1;
                            // At most l1 avatars are added, never more than the total or the list
                            // size. The count view stays visible only when the total reaches l1,
                            // e.g. a total of 4 with l1 of 6 hides it.
                            if (i > 0) {
                                if (l1 <= i) {
                                    flag1 = true;
                                } else {
                                    flag1 = false;
                                }
                                int i3 = l1;
                                if (i3 > i) {
                                    i3 = i;
                                }
                                for (int j3 = 0; j3 < i3; j3++) {
                                    if (j3 >= arraylist3.size()) {
                                        break;
                                    }
                                    StockInfo stockinfo1 = ((StatusInfo) arraylist3.get(j3)).stockInfo;
                                    CircleImageView circleimageview = new CircleImageView(fragment.activity);
                                    // Each avatar loads its face image at a requested 200 by 200
                                    // size and keeps the StockInfo as its tag for the fragment,
                                    // which is the click listener.
                                    String s = ApiRequestBuilder.appendSizeSuffix(stockinfo1.faceUrl, 200, 200);
                                    ImageLoaderHelper.displayImage(s, circleimageview);
                                    circleimageview.setTag(stockinfo1);
                                    circleimageview.setOnClickListener(fragment);
                                    fragment.likedUsersGrid.addView(circleimageview, j3);
                                }

                            } else {
                                flag1 = false;
                            }
                            TextView textview4 = fragment.likedUserCountView;
                            boolean flag3 = flag1;
                            textview4.setVisibility(flag3 ? 0 : 8);
                        }
                    }
                } else if (requestparams.tag == RequestType.PRODUCT_TEXT) {
                    Extra extra4 = (Extra) requestparams.result;
                    JSONObject jsonobject4 = extra4.json;
                    if (jsonobject4 != null) {
                        JSONObject jsonobject5 = jsonobject4.optJSONObject("returndata");
                        // The description is set, trimmed, only when data is present, non-empty
                        // and not the literal text "null"; otherwise the old text stays.
                        if (jsonobject5 != null && jsonobject5.has("data")) {
                            String s3 = jsonobject5.optString("data");
                            if (!TextUtils.isEmpty(s3) && !s3.equals("null")) {
                                fragment.descriptionView.setText(s3.trim());
                            }
                        }
                    }
                }
            } else if (requestparams.tag == RequestType.PRODUCT_CHECK) {
                ToastUtils.show(fragment.activity, 2131493872);
                return;
            }
        }
    }
