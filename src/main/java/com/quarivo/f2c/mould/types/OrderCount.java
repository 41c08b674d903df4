/*
 * Serializable Entity of public fields: int counters that start at zero and a status String that
 * starts null.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Order counts per state shown on the user's page.
 */
public class OrderCount implements Entity, Serializable {

    public int refundCount;
    public int notEvaluatedCount;
    public int notReceivedCount;
    public int noPayCount;
    public int couponCount;
    public int giftCardCount;
    public String status;
    /**
     * Separate from notEvaluatedCount; setting one leaves the other at zero.
     */
    public int notEvaluateCount;
    public int notPayCount;
    public int notTakeoverCount;
    public int toBeShippedCount;
    public int sum1;
    public int sum2;
    public int sum3;
    public int sum4;
    public int sumAll;

}
