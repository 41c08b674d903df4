/*
 * Holds the key "orderno" in a public static field that is not final, so any caller can reassign
 * it.
 */
package com.quarivo.f2c.zenvino;

/**
 * 购物key
 */
public class OrderKeys {

    public static String orderNo = "orderno";
}
