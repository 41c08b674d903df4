package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class HomeStats implements Entity, Serializable {

    public String desc;
    public String title;
    public String url;

}
