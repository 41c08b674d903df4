package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class CollectionItem implements Entity, Serializable {

    public int postType;
    public int status;
    public ActivityInfo entity;
    public UserInfo detail;
    public int state;
    public LabelValue extra;

}
