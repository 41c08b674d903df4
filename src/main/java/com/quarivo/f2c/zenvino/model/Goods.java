/*
 * Plain goods data with two getters. Prices and counts are held as text, and the creation time as
 * a number.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;
import java.io.Serializable;

public class Goods implements Entity, Serializable {

    public String joinCount;
    public String limitTag;
    public String adSpeech;
    public String barCode;
    public int categoryId;
    public String basePrice;
    public int id;
    public int eventId;
    public String uploadLocation;
    public String goodsName;
    public String salePrice;
    public long createTime;
    public boolean limited;
    public String count;
    public String location;

    /**
     * Returns salePrice as stored, with no formatting, and null when it was never set. basePrice
     * is not read here.
     */
    public String getPriceText() {
        return salePrice;
    }

    /**
     * The creation time as date and time text, as the goods rows and the detail screen show it.
     */
    public String getCreateTime() {
        return FileUtils2.formatDateTimeCst(createTime);
    }

}
