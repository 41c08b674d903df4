/*
 * Splits a payable amount between promotions and item balances. calculate first runs
 * applyPromotions capped at amount minus salesDiscount, then applyGoodsDiscount capped at amount
 * minus the promotion total it just found, so the second step depends on promotionAmount being set
 * first. Each step walks its list in order, takes amounts until its cap is reached, and records
 * what it used in promotionDesc or goodsDesc. Additions and subtractions go through DecimalUtils
 * add2 and subtract2.
 */
package com.quarivo.f2c.mould.types;

import android.text.TextUtils;

import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 价格计算实体，用于处理支付金额，商品优惠金额。
 *
 */
@SuppressWarnings("rawtypes")
public class PriceCalculator implements Entity {

    /**
     * Set by calculate to the amount drawn from goodsList balances, not to what remains after
     * them.
     */
    public double payAmount;
    public double subtotal;
    /**
     * Set by calculate to the promotion total, capped at amount minus salesDiscount and never
     * below zero.
     */
    public double promotionAmount;

    /**
     * promotionList elements are cast to Product and goodsList elements to SkuItem, so any other
     * element type throws ClassCastException.
     */
    public ArrayList promotionList;
    public ArrayList goodsList;

    /**
     * promotionDesc holds comma-joined promotion ids and goodsDesc holds "id":'amount' pairs; both
     * are null until calculate runs and become empty when their list is null.
     */
    public String promotionDesc = null;
    public String goodsDesc = null;

    // 计算商品优惠金额
    private double applyGoodsDiscount(double discount) {
        // Gives each item its whole balance while the running sum stays below discount; the item
        // that reaches or passes it gets only discount minus what was already used, and the loop
        // stops. Example: discount 80 with balances 50 and 50 gives 50 and 30 and returns 80. If
        // all balances together stay below discount, every item is taken in full and their sum is
        // returned.
        if (this.goodsList != null) {
            double used = 0;
            boolean first = true;
            StringBuffer sb = new StringBuffer();
            for(Object item : this.goodsList) {
                SkuItem gi = (SkuItem)item;
                double total = DecimalUtils.add2(used, gi.balance);
                if (total < discount) {
                    gi.finalAmount = gi.balance;
                    used = DecimalUtils.add2(used, gi.balance);
                    if (first) {
                        first = false;
                    } else {
                        sb.append(",");
                    }
                    // Each entry is written as "id":'amount', with the amount in Java's default
                    // double text, for example "7":'50.0'.
                    sb.append("\"").append(gi.id).append("\"").append(":").append("'").append(gi.finalAmount).append("'");
                    continue;
                }

                // 最后一件商品只取剩余的金额
                gi.finalAmount = DecimalUtils.subtract2(DecimalUtils.add2(gi.balance, discount), total);
                used = DecimalUtils.add2(used, gi.finalAmount);
                if (!first) {
                    sb.append(",");
                }
                sb.append("\"").append(gi.id).append("\"").append(":").append("'").append(gi.finalAmount).append("'");
                break;
            }
            this.goodsDesc = sb.toString();
            return used;
        }
        this.goodsDesc = "";

        return 0;
    }

    /**
     * Adds promotion amounts in order until used reaches discount, collecting their ids in
     * promotionDesc. Entries with a null or empty shopId are skipped.
     */
    private double applyPromotions(double discount, List ords) {

        // used grows by each promotion's counted total, and the result is capped by discount
        // below.
        double used = 0;
        if (this.promotionList != null) {
            boolean first = true;
            StringBuffer sb = new StringBuffer();
            for(Object item : this.promotionList) {
                Product pi = (Product)item;
                if (pi != null) {
                    if(!TextUtils.isEmpty(pi.shopId)){

                        double total = 0;
                        // shopId "0" means the promotion applies to the whole order, so its full
                        // amount is counted.
                        if(pi.shopId.equals(String.valueOf(0))){
                            total = pi.sum;
                        }else{
                            // ords is read only for promotions tied to a specific shop, so it may
                            // be null only when every listed promotion has shopId "0" or an empty
                            // shopId.
                            Iterator ii = ords.iterator();
                            while (ii.hasNext()) {
                                ShopFreight oi = (ShopFreight)ii.next();
                                // Adds the net price of the order lines for this shop; oi.shopId
                                // must not be null.
                                if (oi.shopId.equals(pi.shopId)) {
                                    total += (oi.shopTotalPrice - oi.discountPrice);
                                }
                            }
                            // 不超过优惠本身的金额
                            if(!(pi.sum > total)){
                                total = pi.sum;
                            }
                        }

                        // A promotion is taken whenever used is still below discount, even if its
                        // total pushes used past it; the id is still listed and the return caps
                        // the excess. Example: discount 100 and totals 30, 40 and 50 list all
                        // three ids, reach 120 and return 100.
                        if (used < discount) {
                            if (first) {
                                first = false;
                            } else {
                                sb.append(",");
                            }

                            used = DecimalUtils.add2(used, total);
                            sb.append(pi.id);
                        } else {
                            break;
                        }
                    }
                }
            }
            this.promotionDesc = sb.toString();
        } else {
            this.promotionDesc = "";
        }

        // Caps used at discount and floors it at 0, so a zero or negative discount yields 0.
        return Math.max(used >= discount ? discount : used, 0);
    }

    /**
     * Example: amount 200 and salesDiscount 50 cap promotions at 150; if they come to 60, balances
     * are then drawn against 200 minus 60, that is 140, so salesDiscount affects only the
     * promotion cap.
     */
    public void calculate(double amount, double salesDiscount, List orders) {
        this.promotionAmount = applyPromotions(DecimalUtils.subtract2(amount, salesDiscount), orders);
        this.payAmount = applyGoodsDiscount(DecimalUtils.subtract2(amount, this.promotionAmount));
    }

}
