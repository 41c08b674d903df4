package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Media clip. name defaults to an empty string and ratio to 0.
 */
public class Clip implements Entity, Serializable {
    public String format;
    public String id;
    public String name = "";
    public String path;
    public float ratio = 0;
    public float length;
}
