package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class TimeResult implements Entity, Serializable {

    public int date;
    public int day;
    public int hours;
    public int minutes;
    public int month;
    public int nanos;
    public int seconds;
    public long time;
    public int timezoneOffset;
    public int year;
    public String text;

    public String getText() {
        return text;
    }

}
