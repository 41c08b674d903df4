/*
 * Quote line with id, count, price, total and text, plus title, creation time, sum and type.
 */
package com.quarivo.f2c.mould.types;

public class Quote implements Entity {
    public int id;
    public int count;
    public double price;
    public double total;
    public String text;

    public String title;
    public String createTime;
    public double sum;
    public int type;
}
