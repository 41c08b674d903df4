/*
 * Serializable order entity holding identifiers, money amounts, status, shipping data, timestamps
 * and nested goods, buyer and address objects. OrderParser fills most fields from the order JSON,
 * and the getters format the long timestamps for display through FileUtils2.formatDateTimeCst.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;

import java.io.Serializable;

public class Order implements Entity, Serializable {

    public String orderNo;

    public String goodsId;

    public String userId;

    public String eventId;

    public String freight; // 运费

    public boolean invoice; // 发票

    public boolean refunded;

    /**
     * OrderParser reads this from the totalMoney key and passes it through DecimalUtils.divide2
     * with 100 and 2.
     */
    public double totalPrice;

    public int status;

    public String note;

    public String userName;

    public double deposit; // 定金

    public long depositTime;

    /**
     * Kept as text, unlike deposit; OrderParser builds it by concatenating the scaled double into
     * a string.
     */
    public String tail; // 尾款

    public long tailTime;

    public long sendTime;

    public long receiTime;

    public long finishTime;

    public long createTime;

    public String expressNo;

    public String expressCompanyId;

    public Address address; // 订单地址

    public String addressId;

    public GoodsInfo goodsInfo;

    public int version;

    public String remark;

    public int quantity;

    public int count;

    /**
     * OrderParser sets its sessionId to this order's orderNo.
     */
    public UserDetail userDetail;

    /**
     * Each getter passes its raw long timestamp unchanged to FileUtils2.formatDateTimeCst; a
     * missing JSON key leaves 0, which is passed along too.
     */
    public String getCreateTimeText() {
        return FileUtils2.formatDateTimeCst(createTime);
    }

    public String getDepositTimeText() {
        return FileUtils2.formatDateTimeCst(depositTime);
    }

    public String getReceiTimeText() {
        return FileUtils2.formatDateTimeCst(receiTime);
    }

    public String getSendTimeText() {
        return FileUtils2.formatDateTimeCst(sendTime);
    }

    public String getTailTimeText() {
        return FileUtils2.formatDateTimeCst(tailTime);
    }

    public String getFinishTimeText() {
        return FileUtils2.formatDateTimeCst(finishTime);
    }

    public String faceUrl;
    public String goods;
}
