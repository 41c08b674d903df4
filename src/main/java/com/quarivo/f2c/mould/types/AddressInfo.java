package com.quarivo.f2c.mould.types;

/**
 * Address split into province, city, district and detail.
 */
public class AddressInfo implements Entity {
	public String province;
	public String city;
	public String district;
	public String detail;

}
