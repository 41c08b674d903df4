/*
 * Does decimal arithmetic on doubles through BigDecimal values built from decimal strings, so 0.1
 * + 0.2 gives 0.3 rather than the binary sum. Each operand first goes through toDecimalString,
 * which turns infinity and NaN into "0.00" and otherwise pads the Double.toString text to two
 * fractional digits via normalizeAmount; the exact BigDecimal result is then converted back to
 * double.
 */
package com.quarivo.f2c.ui.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class DecimalUtils {
    public static double add2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(toDecimalString(d1));
        BigDecimal b2 = new BigDecimal(toDecimalString(d2));
        return b1.add(b2).doubleValue();
    }

     public static double subtract2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(toDecimalString(d1));
        BigDecimal b2 = new BigDecimal(toDecimalString(d2));
        return b1.subtract(b2).doubleValue();
    }

    public static double multiply2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(toDecimalString(d1));
        BigDecimal b2 = new BigDecimal(toDecimalString(d2));
        return b1.multiply(b2).doubleValue();
    }

    /*
     * 获取金额字符串，保留两位小数
     */
    public static String formatMoney(double v) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        // round keeps at most two places, but the default-locale NumberFormat drops trailing zeros
        // and uses that locale's decimal separator, so 2.5 prints as "2.5" and 3.0 as "3".
        return nf.format(round(v, 2));
    }

    public static String formatMoney(String money) {
        return formatMoney(Double.parseDouble(money));
    }

    public static String normalizeAmount(String money) {
        String fmtamount = "0.00";
        if (!TextUtils.isEmpty(money)) {
            double dbAmount = 0;
            dbAmount = Double.parseDouble(money);
            // Non-numeric text throws NumberFormatException. Example: "12" parses to 12.0, prints
            // as "12.0", and the check below pads it to "12.00"; two or more decimals are left as
            // printed.
            fmtamount = Double.toString(dbAmount);
            // 只有一位小数时补齐，如0.2补齐到0.20
            if (fmtamount.indexOf(".") + 2 == fmtamount.length())
                fmtamount = fmtamount + "0";

        }
        return fmtamount;
    }

    private static String toDecimalString(double v) {
        String result = "0.00";
        if (!(Double.isInfinite(v) || Double.isNaN(v)))
            result = normalizeAmount(Double.toString(v));
        return result;
    }

    public static double divide2(double d1, double d2, int scale) {
        // 如果精度小于0，抛出异常
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(toDecimalString(d1));
        BigDecimal b2 = new BigDecimal(toDecimalString(d2));
        // A zero divisor becomes BigDecimal 0.00 and makes divide throw ArithmeticException.
        // Example: divide2(2, 3, 2) rounds 0.666… half-up to 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(toDecimalString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the requested scale is what rounds. The string route matters: the
        // double 2.345 lies just below 2.345, but Double.toString gives "2.345", so round(2.345,
        // 2) yields 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
