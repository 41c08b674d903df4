/*
 * Serializable Entity; zipCode and country are ints, so the follow state and post type they hold
 * are numeric codes, not text.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

/**
 * A user on a home board post: phone holds the cms id, email the name, address the face URL, zipCode the follow state, country the post type.
 */
public class ContactInfo implements Entity, Serializable {

    public String phone;
    public String email;
    public String address;
    public int zipCode;
    public int country;

}
