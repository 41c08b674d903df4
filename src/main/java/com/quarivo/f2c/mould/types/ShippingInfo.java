/*
 * Mutable shipping address entity: receiver, phone, province, city, address, zip code and id.
 */
package com.quarivo.f2c.mould.types;

public class ShippingInfo implements Entity {
	public String receiver;
	public String phone;
	public String province;
	public String city;
	public String address;
	public String zipCode;

    public String id;
}
