/*
 * Not Serializable; score is a String while userScore is an int, and the two are set
 * independently.
 */
package com.quarivo.f2c.mould.types;

/**
 * Width, height and depth values.
 */
public class UserScore implements Entity {
    public int width;
    public int height;
    public int depth;

    public String score;
    public int startValue;
    public int endValue;
    public int uid;
    public int userScore;
    public int unfinishedNum;
    public String shareName;
}
