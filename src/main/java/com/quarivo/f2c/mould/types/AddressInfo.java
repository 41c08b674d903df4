/*
 * Mutable entity of public string fields: an address split into province, city and detail, plus
 * status strings.
 */
package com.quarivo.f2c.mould.types;

public class AddressInfo implements Entity {
	public String province;
	public String city;
	public String detail;

    public String code;
    public String status;
    public String returnData;
    public String resultStatus;
    public String goodsIds;
}
