package com.quarivo.f2c.mould.types;

/**
 * Width, height and depth values.
 */
public class Size2 implements Entity {
    public int width;
    public int height;
    public int depth;
}
