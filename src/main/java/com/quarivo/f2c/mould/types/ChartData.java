/*
 * Chart title, total, options and points, plus country, template, total price, goods list and
 * freight options.
 */
package com.quarivo.f2c.mould.types;

import java.util.ArrayList;
import java.util.List;

public class ChartData implements Entity {
    public String title;
    public String subtitle;
    public double total;
    public OptionGroup options;
    /**
     * Raw List, so element types are not checked when compiling.
     */
    public List points; 

    public String countryId;
    public String templateId;
    public double totalPrice;
    public ArrayList goodsList;
    public OptionGroup freightOptions;
}
