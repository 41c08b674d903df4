/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK, which can't be had here. No payment can
 * be made on this machine, so pay() answers in Alipay's result form that the order was not paid
 * (resultStatus 6001, the payer left without paying). Only a test may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={用户取消支付};result={}";

    private static String testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * orderInfo goes unread here, while Alipay's pay() runs a payment for it and blocks meanwhile.
     */
    public String pay(String orderInfo) {
        String result = testResult;
        return result != null ? result : UNPAID;
    }

    /** For tests alone: the answer pay() gives from now on; null restores the unpaid answer. */
    public static void setResultForTest(String result) {
        testResult = result;
    }
}
