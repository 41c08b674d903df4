/*
 * Kinds of public contact, each carrying a numeric code; fromCode maps 5 and 4 to the two
 * constants and returns null for any other code.
 */
package com.quarivo.f2c.contacts;

public enum ContactType {

    PUBLIC_ACCOUNTS(5), PUBLIC_BRAND(4);

    ContactType(int type) {
        this.type = type;
    }

    private int type = 0;

    public static ContactType fromCode(int code) {
        ContactType ret = null;
        switch (code) {
        case 5:
            ret = PUBLIC_ACCOUNTS;
            break;
        case 4:
            ret = PUBLIC_BRAND;
            break;
        }
        return ret;
    }
}
