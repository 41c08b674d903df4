/*
 * Friend record of four Strings, all null until set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class FriendInfo implements Entity, Serializable {

    public String cmsId;
    public String name;
    public String userId;
    public String faceUrl;

}
