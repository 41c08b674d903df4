/*
 * Mutable delivery entity: receiver and contact strings plus a UserInfo held in the field rule.
 */
package com.quarivo.f2c.mould.types;

public class DeliveryInfo implements Entity {
	public String receiver;
	public String phone;
	public String address;
	public String zipCode;
	public UserInfo rule;

}
