/*
 * Serializable Entity of eight public profile Strings, gender and status included, each null until
 * set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class User implements Entity, Serializable {

    public String city;
    public String f2cId;
    public String faceUrl;
    public String gender;
    public String id;
    public String nickname;
    public String province;
    public String status;

}
