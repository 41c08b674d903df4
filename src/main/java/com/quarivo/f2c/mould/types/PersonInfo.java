/*
 * Mutable entity of a person's name, ID card number, phone and email.
 */
package com.quarivo.f2c.mould.types;

public class PersonInfo implements Entity {
	public String name;
	public String idCard;
	public String phone;
	public String email;

}
