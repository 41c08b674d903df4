/*
 * Recursive record: steps holds further LogisticsItem objects, so one type serves both an order's
 * logistics and each trace step. steps is null until a parser assigns a list.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Logistics of an order: company, tracking number and trace steps.
 */
public class LogisticsItem implements Entity, Serializable {

    public ArrayList<LogisticsItem> steps;
    public String time;
    public String expressCompanyName;
    public String result;
    public String orderNo;
    public String expressCompanyCode;
    public String expressOrderNum;
    public String context;

}
