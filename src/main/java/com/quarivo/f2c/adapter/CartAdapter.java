/*
 * Binds shopping-cart rows, each an OrderRecord, to the cart_product_item1 layout, grouping
 * consecutive rows by shop and by coupon rule code. getView shows the shop name on the first row
 * of each shop run. On the first row of each rule-code run it shows the full-discount text and a
 * hint built from calcGroupSubtotal over the checked rows that follow. It also picks the spec
 * labels, a purchase-limit hint from the sole entry's level and the inventory, and a
 * struck-through original price. Image and check clicks go to DetailClickListener and
 * CheckClickListener, which use the position stored as the view tag to read this adapter's items
 * and context fields.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.List;

public class CartAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Untyped list; every reader in this package casts its elements to OrderRecord, and both click
	 * listeners read it directly.
	 */
	List items = null;
	Context context;
	/**
	 * Holds the checked flag of the row bound last by getView, and is flipped by
	 * CheckClickListener on a click.
	 */
	boolean selected;
	boolean dirty = false;
	/**
	 * Replaced on every getView call; initHolder fills whichever instance is current at that
	 * moment.
	 */
	private CartItemHolder holder;
	public View currentView;
	private Resources resources;
	private String originalPriceLabel;
	private String priceFormat;
	private String noLimitText;
	private String limitFormat;
	private String fullDiscountFormat;
	private String reachedDiscountFormat;
	private String unreachedDiscountFormat;

	private boolean showCheckbox;

	/**
	 * The context must be non-null, since every resource lookup below dereferences it.
	 */
	public CartAdapter(Context context, List items, boolean showCheckbox) {

		if (context != null)

			inflater = LayoutInflater.from(context);

		this.context = context;
		this.items = items;
		this.originalPriceLabel = context.getResources().getString(
				R.string.product_original_price);
		this.priceFormat = context.getResources().getString(
				R.string.cart_price_label);
		this.noLimitText = context.getResources().getString(
				R.string.cart_product_no_limit);
		this.limitFormat = context.getResources().getString(
				R.string.cart_product_limit);
		this.showCheckbox = showCheckbox;
		this.resources = context.getResources();
		this.fullDiscountFormat = resources.getString(R.string.product_full_discount_format_text);
		this.reachedDiscountFormat = resources.getString(R.string.product_discount_reached_format_text);
		this.unreachedDiscountFormat = resources.getString(R.string.product_discount_unreached_format_text);
	}

	/**
	 * Sums quantity times price of checked rows, starting at position. Unchecked rows are skipped.
	 * It stops at the first checked row from another store or without the same coupon rule id. It
	 * returns 0 when there is no rule or no store code. For example, checked rows 2 x 10.50 and 1
	 * x 5 give 26.00.
	 */
	private double calcGroupSubtotal(int position, CouponRule couponRule, String storeCode){
		
		// Stays zero and is returned unchanged when there is no rule or no shop code.
		double total = 0L;
		
		if(couponRule == null || TextUtils.isEmpty(storeCode)){
			
			return total;
		}
		
		List list = this.items;
		int count = list.size();
		
		// The scan starts at position itself, so the header row counts if it is checked; because
		// the checked test comes first, an unchecked row from another shop is skipped rather than
		// ending the run.
		for(int i = position; i < count; i++){
			
			OrderRecord record = (OrderRecord) list.get(i);
			
			if(record.checked == false)continue;
			
			
			CouponRule cp = record.getCouponRule();
			
			double sub = DecimalUtils.multiply2(record.quantity, record.promotionPrice);
			
			if(
					storeCode.equals(record.shopId) == false
					|| cp == null
					|| cp.getId().equals(couponRule.getId()) == false){
				
				break;
			}
			
			total = DecimalUtils.add2(total, sub);
			
		}
		
		return total;
		
	}
	
	/**
	 * Formats the row's promotionPrice with formatMoney and normalizeAmount, puts it into the
	 * cart_price_label format and parses the result as HTML.
	 */
	private Spanned formatSaving(int position) {

		return Html.fromHtml(String.format(priceFormat,
				DecimalUtils.normalizeAmount(DecimalUtils
						.formatMoney(((OrderRecord) items.get(position)).promotionPrice))));
	}

	/**
	 * Looks up every child view of a freshly inflated row into the current holder and stores that
	 * holder as the view tag, so a recycled view can be bound without new lookups; needInflate
	 * false marks the view as reusable.
	 */
	private void initHolder(View convertView, ViewGroup parent) {
		holder.productImage = (ImageView) convertView.findViewById(R.id.image);
		holder.nameText = (TextView) convertView.findViewById(R.id.spc_elaborate);
		holder.checkImage = (ImageView) convertView.findViewById(R.id.check_image);
		holder.colorText = (TextView) convertView.findViewById(R.id.product_color);
		holder.sellingPriceText = (TextView) convertView.findViewById(R.id.price_selling);
		holder.tasteText = (TextView) convertView.findViewById(R.id.product_taste);
		holder.originalPriceText = (TextView) convertView.findViewById(R.id.price_original);
		holder.storeText = (TextView) convertView.findViewById(R.id.select_group_text);
		holder.countText = (TextView) convertView.findViewById(R.id.product_count);
		holder.fullDiscountText = (TextView) convertView.findViewById(R.id.full_discount_text);
		holder.discountHintText = (TextView) convertView.findViewById(R.id.discount_hint_text);
		holder.limitHintText = (TextView) convertView.findViewById(R.id.limit_hint_text);
		holder.specLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
		holder.checkImage.setVisibility(View.VISIBLE);
		holder.needInflate = false;
		convertView.setTag(holder);
	}

	public void setItems(List items) {

		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; callers that need the record read items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderRecord o = (OrderRecord) items.get(position);

		OrderRecord prev = null;

		// Kept only when a new view is inflated below; otherwise it is replaced by the recycled
		// view's tag.
		holder = new CartItemHolder(this);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.cart_product_item1, parent,
					false);

			initHolder(convertView, parent);

		} else {

			// A recycled view whose holder has needInflate set is dropped and a new row is
			// inflated in its place.
			if (((CartItemHolder) convertView.getTag()).needInflate) {

				convertView = inflater.inflate(R.layout.cart_product_item1,
						parent, false);

				initHolder(convertView, parent);
			}
		}

		holder = (CartItemHolder) convertView.getTag();

		// The previous record is needed to detect where shop runs and rule-code runs begin.
		if (position > 0) {
			prev = (OrderRecord) items.get(position - 1);
		}

		// The store name shows only on the first row of each run with the same shopId.
		if (prev != null && o.shopId.equals(prev.shopId)) {

			holder.storeText.setVisibility(View.GONE);
		} else {

			holder.storeText.setText(o.shopName);
			holder.storeText.setVisibility(View.VISIBLE);
		}
		
		// Both discount views start hidden so a recycled row never keeps another row's discount
		// text.
		holder.fullDiscountText.setVisibility(View.GONE);
		holder.discountHintText.setVisibility(View.GONE);
		
		String ruleCode = o.getRuleCode();
		
		// Discount text appears only on the first row of a run with the same non-null rule code; a
		// null code never shows it.
		if(ruleCode != null && (prev == null || !ruleCode.equals(prev.getRuleCode()))){
			
			CouponRule cr = o.getCouponRule();
			
			if(cr != null){
				
				holder.fullDiscountText.setText(Html.fromHtml(String.format(fullDiscountFormat, cr.getVolume(), cr.getLength())));
				holder.fullDiscountText.setVisibility(View.VISIBLE);
				
				
				double groupTotal = this.calcGroupSubtotal(position, cr, o.shopId);
				
				String discountText = null;
				
				// Example: a volume of 100 with a checked subtotal of 120 shows the reached text
				// with the rule's length; a subtotal of 85.5 gives a difference of 14.5, rounded
				// to two places, for the unreached text.
				if(groupTotal >= cr.getVolume()){
					
					discountText = String.format(reachedDiscountFormat, DecimalUtils.normalizeAmount(String.valueOf(cr.getLength())));
				}else{
					
					double diff = DecimalUtils.round(Double.parseDouble(DecimalUtils.normalizeAmount(String.valueOf(cr.getVolume() - groupTotal))), 2);
					
					discountText = String.format(unreachedDiscountFormat, diff);
				}
				
				if(discountText != null){

					holder.discountHintText.setText(discountText);
					holder.discountHintText.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// With at least one discount entry, the first ItemKey value becomes the main label and a
		// second entry, if any, supplies the other label.
		if (o.discounts != null && o.discounts.size() > 0) {
			
			String mainLabel = null, subLabel = null;
			
			holder.specLayout.setVisibility(View.VISIBLE);

			ItemKey key  = (ItemKey)o.discounts.get(0);
			
			mainLabel = key.getValue();
			
			if(o.discounts.size() > 1){
				
				ItemKey k = (ItemKey) o.discounts.get(1);
				
				// If the first value is null or starts with 颜色 it stays main and the second
				// becomes the sub label; otherwise the two swap, so the second value goes to
				// colorText.
				if(mainLabel == null || mainLabel.startsWith("颜色")){
	
					subLabel = k.getValue();
				}else{
					
					subLabel = mainLabel;
					
					mainLabel = k.getValue();
				}
			}
			
			// A null label clears the text so a recycled row doesn't keep an old spec.
			if (mainLabel != null) {

				holder.colorText.setText(mainLabel);
			} else {
				holder.colorText.setText("");
			}

			if (subLabel != null) {

				holder.tasteText.setText(subLabel);
			} else {
				holder.tasteText.setText("");
			}

		} else {

			holder.specLayout.setVisibility(View.GONE);
		}

		// The limit comes from the level of the sole entry only when entries has exactly one
		// element; otherwise it stays 0, which takes the no-limit branch.
		int limits = 0;

		if (o.entries != null && o.entries.size() == 1) {

			CouponRule couponRule = (CouponRule) o.entries.get(0);

			if (couponRule != null) {

				limits = couponRule.getLevel();
			}
		}

		int store = ((OrderRecord) items.get(position)).inventory;

		int buying = ((OrderRecord) items.get(position)).quantity;
		
		// Example: limit 5, inventory 3, quantity 4 shows noLimitText because inventory is not
		// above the limit; limit 5, inventory 10, quantity 6 shows the limit format with 5;
		// quantity 3 hides the hint.
		if(limits > 0){
			
			if(buying <= Math.min(limits, store)){
				
				holder.limitHintText.setVisibility(View.GONE);
			}else{
				
				holder.limitHintText.setVisibility(View.VISIBLE);
				
				if(store <= limits){
					
					holder.limitHintText.setText(noLimitText);
				}else{
					
					holder.limitHintText.setText(String.format(limitFormat,limits));
				}
			}
		}else{
			
			// Without a limit, noLimitText is shown only when the quantity exceeds the inventory.
			holder.limitHintText.setText(noLimitText);
			if(store < buying){
				
				holder.limitHintText.setVisibility(View.VISIBLE);
			}else{
				
				holder.limitHintText.setVisibility(View.GONE);
			}
		}
		
		
		ImageLoaderHelper.displayImage(o.imageUrl, holder.productImage);
		holder.nameText.setText(o.name);

		// Exact equality of the promotion and list prices hides the original price; any difference
		// shows it struck through.
		if (((OrderRecord) items.get(position)).promotionPrice == o.price) {

			holder.originalPriceText.setVisibility(View.GONE);
		} else {
			holder.originalPriceText.setVisibility(View.VISIBLE);

			holder.originalPriceText.setText(originalPriceLabel
					+ DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(o.price)));
			holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		holder.sellingPriceText.setText(formatSaving(position));

		String count = String.format(resources.getString(R.string.product_count_text), ((OrderRecord) items.get(position)).quantity);
		holder.countText.setText(count);
		// Both listeners find the record through the position stored as the view's tag.
		holder.productImage.setOnClickListener(detailClickListener);
		holder.productImage.setTag(position);

		selected = o.checked;

		// When showCheckbox is false the check image is hidden, although initHolder made it
		// visible.
		if (showCheckbox) {

			holder.checkImage.setVisibility(View.VISIBLE);
			holder.checkImage.setOnClickListener(checkClickListener);
			holder.checkImage.setTag(position);

			if (selected) {

				holder.checkImage.setBackgroundResource(R.drawable.check_selected_round);

			} else {

				holder.checkImage.setBackgroundResource(R.drawable.check_no_selected_round);
			}

		} else {

			holder.checkImage.setVisibility(View.GONE);
		}

		currentView = convertView;

		return convertView;
	}

	/**
	 * One listener instance per adapter, shared by all rows.
	 */
	private View.OnClickListener detailClickListener = new DetailClickListener(this);

	private View.OnClickListener checkClickListener = new CheckClickListener(this);

}
