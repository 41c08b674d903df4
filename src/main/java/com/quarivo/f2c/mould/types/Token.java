/*
 * Type and value pair with path, interval, status and duration; not an Entity.
 */
package com.quarivo.f2c.mould.types;

public class Token {
    public int type; 
    public String value;

    public String path;
    public int interval;
    public int status;
    public String duration;
}
