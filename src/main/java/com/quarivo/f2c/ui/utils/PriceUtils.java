/*
 * Each method forwards to one DecimalUtils method, so rounding and format rules live there.
 * toPlainString and roundPrice make the same call and always agree.
 */
package com.quarivo.f2c.ui.utils;

/**
 * Price sums and their text, rounded to cents (see DecimalUtils).
 */
public class PriceUtils {

    public static double add(double d1, double d2) {
        return DecimalUtils.add2(d1, d2);
    }

    public static double subtract(double d1, double d2) {
        return DecimalUtils.subtract2(d1, d2);
    }

    /** The amount without grouping, rounded to cents: 12.5 gives "12.5". */
    public static String toPlainString(double amount) {
        return DecimalUtils.formatMoney(amount);
    }

    public static String roundPrice(double amount) {
        return DecimalUtils.formatMoney(amount);
    }

    /** Two decimals: "12.5" gives "12.50". */
    public static String formatPrice(String amount) {
        // The amount is taken as text, so how non-numeric text is handled is up to
        // normalizeAmount.
        return DecimalUtils.normalizeAmount(amount);
    }
}
