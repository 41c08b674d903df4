/*
 * Three fixed strings read as static fields; being final, they can't be changed at run time.
 */
package com.quarivo.f2c.ui.utils;

/**
 * The names the tracking requests send about this client.
 */
public class ImageSizes {

    public static final String sdkName = "sdk";
    public static final String sdkVersion = "1.0";
    public static final String userIdKey = "uid";
}
