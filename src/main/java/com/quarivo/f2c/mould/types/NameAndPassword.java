/*
 * Serializable Entity whose two String fields are public and are also reached through plain
 * getters and setters, so both paths read and write the same state.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * A user name and password pair.
 */
public class NameAndPassword implements Entity, Serializable {

    public String userName;
    public String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

}
