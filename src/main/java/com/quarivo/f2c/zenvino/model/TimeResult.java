/*
 * Date parts together with a time in milliseconds. Only time is read: format() formats it and
 * getText() returns the same text, so the year, month and other parts never affect what is shown.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;

import java.io.Serializable;

/**
 * A date as the server serializes java.util.Date: its parts and the epoch time in milliseconds.
 */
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

    /**
     * The time as date and time text; empty when no time was given.
     */
    public String format() {
        return FileUtils2.formatDateTimeCst(time);
    }

    public String getText() {
        return format();
    }

}
