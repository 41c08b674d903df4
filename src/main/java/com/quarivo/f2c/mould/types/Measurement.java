/*
 * Measured value with symbol, unit, step and bounds, plus score fields such as left times, current
 * score, percent and rules.
 */
package com.quarivo.f2c.mould.types;

public class Measurement implements Entity {
    public String symbol;
    public String displayName;
    public String unit;
    public int value;
    public int step;
    public int min;
    /**
     * Nothing in this class keeps value between min and max or aligned to step.
     */
    public int max;

    public String name;
    public int leftTimes;
    public int id;
    public int currentScore;
    public String description;
    public int percent;
    public String rules;
}
