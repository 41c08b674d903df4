/*
 * Mutable contact record of public fields; status and state are two separate int fields.
 */
package com.quarivo.f2c.mould.types;

public class ContactInfo implements Entity {
	public String name;
	public String address;
	public String phone;
	public String zipCode;
	public String remark;
	public String email;

    public int status;
    public int state;
}
