package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class LogisticsTrace implements Entity, Serializable {

    public String time;
    public String content;

}
