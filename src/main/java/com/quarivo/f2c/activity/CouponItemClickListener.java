/*
 * Toggles one coupon on tap, leaves usdCoupons holding at most that coupon, and then closes
 * AvailableCoupons.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Product;

import java.util.ArrayList;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final AvailableCoupons outer;

    CouponItemClickListener(AvailableCoupons availableCoupons) {
        outer = availableCoupons;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        TextView actionText = (TextView) view.findViewById(R.id.coupon_action_textview);
        Product product = null;
        // A position past the end of allCoupons leaves product null, so selected stays false, the
        // row gets the deselect label and usdCoupons ends empty.
        if (position < this.outer.allCoupons.size()) {
            product = (Product) this.outer.allCoupons.get(position);
        }
        boolean selected = false;
        if (null != product) {
            selected = product.selected;
            product.selected = !selected;
        }
        // selected holds the state before the toggle, so a coupon that was chosen now shows the
        // select label.
        if (selected) {
            actionText.setText(R.string.select);
        } else {
            actionText.setText(R.string.deselect);
        }
        if (null == this.outer.usdCoupons) {
            this.outer.usdCoupons = new ArrayList<Product>();
        } else {
            for (Product item : this.outer.usdCoupons) { // 把以前选中的去掉，只保留当前选中的
                if (item != product) {
                    item.selected = false;
                    this.outer.adapter.notifyDataSetChanged();
                }
            }
            this.outer.usdCoupons.clear();
        }
        // Example: tapping an already chosen coupon flips it to unselected, so nothing is added
        // and the list is left empty.
        if (null != product && product.selected) {
            this.outer.usdCoupons.add(product);
        }
        this.outer.finish();
    }
}
