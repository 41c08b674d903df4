/*
 * Entity carrying the contact list version number that ContactVersionParser reads.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.mould.types.Entity;

public class ContactVersion implements Entity {

    public int version;

}
