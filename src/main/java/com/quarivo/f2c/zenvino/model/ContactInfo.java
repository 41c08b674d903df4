/*
 * Wraps a Contact with an integer type, a tip that starts empty and a selection flag that starts
 * false.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class ContactInfo implements Entity, Serializable {

    public int type;

    public Contact contact;

    public String tip = "";

    public boolean selected = false;

}
