/*
 * Group data held entirely as Strings, dates included, so the period stays in whatever text form
 * it was received; getGroups simply returns the field.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Group-buying data of an order: group code, drivers and the group period.
 */
public class GroupInfo implements Entity, Serializable {

    public String groupCode;
    public String driverId;
    public String backupDriverId;
    public String startDate;
    public String stopDate;
    public String groups;

    public String getGroups() {
        return groups;
    }

}
