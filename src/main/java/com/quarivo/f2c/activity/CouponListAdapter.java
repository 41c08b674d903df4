/*
 * Backs the AvailableCoupons list with allCoupons, inflating coupon_list_item rows and reusing
 * them through a CouponViewHolder kept in each row's tag. Every call also stores the bound row's
 * holder in outer.holder, so that field points at the last row bound. Each row shows the amount,
 * info, date, title and code, plus a select or deselect label that follows the coupon's selected
 * flag.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Product;
import com.quarivo.f2c.ui.utils.DensityUtils;

class CouponListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final AvailableCoupons outer;

    CouponListAdapter(AvailableCoupons availableCoupons, Context context) {
        outer = availableCoupons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before allCoupons is set.
        return null == this.outer.allCoupons ? 0 : this.outer.allCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the coupon; callers read allCoupons for the item, as
        // CouponItemClickListener does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            this.outer.holder = new CouponViewHolder(this.outer);
            convertView = inflater.inflate(R.layout.coupon_list_item, null);
            this.outer.holder.titleText = (TextView) convertView.findViewById(R.id.coupon_title_textview);
            this.outer.holder.subtitleText = (TextView) convertView.findViewById(R.id.coupon_subtitle_textview);
            this.outer.holder.container = (LinearLayout) convertView.findViewById(R.id.coupon_item_container);
            this.outer.holder.amountText = (TextView) convertView.findViewById(R.id.coupon_amount_textview);
            this.outer.holder.dateText = (TextView) convertView.findViewById(R.id.coupon_date_textview);
            this.outer.holder.codeText = (TextView) convertView.findViewById(R.id.coupon_code_textview);
            this.outer.holder.actionText = (TextView) convertView.findViewById(R.id.coupon_action_textview);
            this.outer.holder.infoText = (TextView) convertView.findViewById(R.id.coupon_info_textview);
            // Visibility is set only when a row is first inflated; recycled rows keep what they
            // already have.
            this.outer.holder.subtitleText.setVisibility(View.GONE);
            this.outer.holder.amountText.setVisibility(View.VISIBLE);
            this.outer.holder.actionText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.outer.holder.container.getLayoutParams();
            int margin = DensityUtils.dipToPx(this.outer, 20f);
            // Example: a screenWidth of 1080 and a 20dip margin that DensityUtils turns into 60
            // give (1080 - 60) / 3 = 340 pixels of width.
            layoutParams.width = (this.outer.screenWidth - margin) / 3;
            convertView.setTag(this.outer.holder);
        } else {
            this.outer.holder = (CouponViewHolder) convertView.getTag();
        }
        Product coupon = (Product) this.outer.allCoupons.get(position);
        // An exact zero sum shows the unlimited-amount text; any other value goes through the
        // coupon_amount format string.
        if (coupon.sum == 0.00) {
            this.outer.holder.amountText.setText(this.outer.context.getString(R.string.card_amount_unlimited));
        } else {
            String amount = String.format(this.outer.context.getString(R.string.coupon_amount), coupon.sum);
            this.outer.holder.amountText.setText(amount);
        }
        this.outer.holder.infoText.setText(this.outer.headerTitle + coupon.number);
        this.outer.holder.dateText.setText(coupon.dateTo);
        this.outer.holder.titleText.setText(coupon.categoryName);
        this.outer.holder.codeText.setText(coupon.code);
        // The label is set on every bind, so a recycled row never keeps the previous coupon's
        // state.
        if (coupon.selected) {
            this.outer.holder.actionText.setText(R.string.deselect);
        } else {
            this.outer.holder.actionText.setText(R.string.select);
        }
        return convertView;
    }
}
