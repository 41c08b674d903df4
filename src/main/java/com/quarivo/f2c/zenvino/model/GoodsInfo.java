package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Template;

/**
 * price is the total after dividing the server value by 100.
 */
public class GoodsInfo extends Template {

    public double price; // 价格

    public String unit; // 单位

}
