/*
 * Score, float average and comment, plus name, id and long percent.
 */
package com.quarivo.f2c.mould.types;

public class Rating implements Entity {
    public int score;
    public float average;
    public String comment;

    public String name;
    public int id;
    public long percent;
}
