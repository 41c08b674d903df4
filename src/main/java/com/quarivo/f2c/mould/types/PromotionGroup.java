/*
 * Not Serializable; totalValue recomputes its total from members on every call and never writes
 * the sum field.
 */
package com.quarivo.f2c.mould.types;

import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.List;

/**
 * Group of members whose values can be summed.
 */
public class PromotionGroup implements Entity {
    public double sum;
    public List members;

    /**
     * Each member must be a CouponRule, otherwise the cast throws. A null list gives 0.
     */
    public double totalValue() {
        if (members != null) {
            // This local sum shadows the field, which keeps whatever value callers set.
            double sum = 0;
            for (Object obj : members) {
                CouponRule item = (CouponRule) obj;
                // Adds getLength() of each member through DecimalUtils.add2 instead of plain
                // double +.
                sum = DecimalUtils.add2(sum, item.getLength());
            }
            return sum;
        } else {
            // An empty, non-null list also returns 0, through the loop instead.
            return 0;
        }
    }
}
