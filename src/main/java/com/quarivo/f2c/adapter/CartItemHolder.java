/*
 * Plain holder for the views of one CartAdapter row plus the adapter it belongs to. It has no
 * logic of its own, and its public fields are filled and read from outside.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one cart row. needInflate marks a row whose view was animated away on delete, so it is
 * inflated anew instead of being reused.
 */
public class CartItemHolder {

	final CartAdapter adapter;

	public ImageView productImage;
	public ImageView checkImage;
	public TextView nameText;
	public TextView colorText;
	public TextView tasteText;
	public TextView sellingPriceText;
	public TextView originalPriceText;
	public TextView storeText;
	public TextView countText;
	public TextView fullDiscountText;
	public TextView discountHintText;
	public TextView limitHintText;
	public RelativeLayout specLayout;
	/**
	 * Starts as false and changes only when set from outside.
	 */
	public boolean needInflate;

	CartItemHolder(CartAdapter adapter) {
		this.adapter = adapter;
	}
}
