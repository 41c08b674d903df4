/*
 * Turns an ItemList of GoodsSeries products into list rows for ProductListActivity, taking the
 * inflater, image options, resources and price format from that activity. setProducts swaps in a
 * new list and addProducts appends to the current one; each then refreshes the view, so getCount
 * and getView read the updated products. Each row shows an image, a name that may carry an HTML
 * label, an optional note taken from the first goods entry, a formatted price and expireTime.
 */
package com.quarivo.f2c.activity;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * Backs the product list; getView fills one product_item row per product, reusing recycled rows
 * through ProductListViewHolder tags.
 */
class ProductListAdapter extends BaseAdapter {
  final ProductListActivity activity;
  /**
   * Shared by all rows and overwritten on every getView call, so it only holds the holder of the
   * row being bound at that moment.
   */
  private ProductListViewHolder viewHolder = null;
  /**
   * Starts as an empty ItemList, but setProducts may set it to null; getCount then reports 0 and
   * addProducts does nothing.
   */
  private ItemList products;

  ProductListAdapter(ProductListActivity activity) {
    this.activity = activity;
    products = new ItemList();
  }

  public GoodsSeries getProduct(int position) {
    // The cast is unchecked, so every entry must be a GoodsSeries.
    return (GoodsSeries) products.get(position);
  }

  public void setProducts(ItemList products) {
    this.products = products;
    notifyDataSetChanged();
  }

  public void addProducts(ItemList products) {
    // If either list is null the call does nothing and the view is not refreshed.
    if (this.products != null && products != null) {
      this.products.addAll(products);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return products == null ? 0 : products.size();
  }

  @Override
  public Object getItem(int position) {
    return getProduct(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position, so a given product's id changes whenever setProducts or addProducts
    // changes the list before it.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // 获取每个View
    if (convertView == null) {
      viewHolder = new ProductListViewHolder(this);
      convertView = activity.getLayoutInflater().inflate(R.layout.product_item,
          null);
      viewHolder.image = (ImageView) convertView
          .findViewById(R.id.product_image_item);
      viewHolder.name = (TextView) convertView
          .findViewById(R.id.product_name_item);
      viewHolder.price = (TextView) convertView
          .findViewById(R.id.product_price_item);
      viewHolder.container = (LinearLayout) convertView
          .findViewById(R.id.product_container_item);
      // This is only set when a row is first inflated, and getView never hides the container.
      viewHolder.container.setVisibility(View.VISIBLE);
      viewHolder.detail = (TextView) convertView
          .findViewById(R.id.product_detail_item);
      viewHolder.originalPrice = (TextView) convertView
          .findViewById(R.id.product_price_original_item);
      viewHolder.note = (TextView) convertView
          .findViewById(R.id.product_note_item);
      // The strike-through is set on the paint once per inflated row and recycled rows keep it;
      // getView never gives originalPrice any text.
      viewHolder.originalPrice.getPaint().setFlags(
          Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ProductListViewHolder) convertView.getTag();

    }
    // Resets the image to the placeholder first, so a recycled row does not keep the previous
    // product's image if displayInternal does not replace it.
    viewHolder.image.setImageResource(R.drawable.default_square);
    GoodsSeries product = (GoodsSeries) products.get(position);
    ImageLoaderHelper.displayInternal(product.transactionId, viewHolder.image,
        activity.imageOptions, null);
    // The advertisement counts as absent when it is empty, null or the literal text "null".
    // Otherwise the note is followed by product_item_label with the advertisement formatted into
    // it, and the result is parsed as HTML.
    if (TextUtils.isEmpty(product.advertisement) || product.advertisement.equals("null"))
      viewHolder.name.setText(product.note);
    else
      viewHolder.name.setText(Html.fromHtml(product.note
          .concat(String.format(activity.resources
              .getString(R.string.product_item_label), product.advertisement))));
    // goodsList must have at least one entry. Only the first entry's comment is shown, and the
    // note view is hidden when that comment is empty.
    if (TextUtils.isEmpty(((GoodsDetail) product.goodsList.get(0)).comment))
      viewHolder.note.setVisibility(View.GONE);
    else {
      viewHolder.note.setVisibility(View.VISIBLE);
      viewHolder.note.setText(((GoodsDetail) product.goodsList.get(0)).comment);
    }
    final double originalPrice = product.balance;
    // balance passes through formatMoney, then normalizeAmount, and the result fills the
    // activity's defaultHint format.
    viewHolder.price.setText(String.format(activity.defaultHint,
        DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(originalPrice))));
    viewHolder.detail.setText(product.expireTime);
    return convertView;
  }

}
