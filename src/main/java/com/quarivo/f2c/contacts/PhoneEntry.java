/*
 * Phone number entity whose equality and hash use both number and type, so the same number under
 * two types counts as two entries when Contact objects are compared.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.mould.types.Entity;

public class PhoneEntry implements Entity {

    public String number;

    public int type;

    public PhoneEntry() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || o.getClass() != PhoneEntry.class)
            return false;

        PhoneEntry other = (PhoneEntry) o;

        return (number.equals(other.number) && type == other.type);
    }
    
    @Override
    public int hashCode(){
        if(type==0&&number==null){
        }
        // With type 2 the hash is 529 * 31 = 16399 plus the number's hash.
        return (527+type)*31+number.hashCode();
    }

}
