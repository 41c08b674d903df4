/*
 * Serializable buyer entity with contact text, a checked flag, a level and three float scores that
 * averageScore combines.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.io.Serializable;

public class Buyer implements Entity, Serializable {

    public String id;

    public String name;

    public String avatar;

    public String phone;

    public String address;

    public String remark;

    public boolean checked;

    public int level;

    public float score1;

    public float score2;

    public float score3;

    public int count = 0;

    /**
     * Sums the three scores, passes the sum with 3.0 and 1 to DecimalUtils.divide2, and narrows
     * the double result to float.
     */
    public float averageScore() {
        return (float) DecimalUtils.divide2(score1 + score2 + score3, 3.0, 1);
    }

    public boolean changed;
}
