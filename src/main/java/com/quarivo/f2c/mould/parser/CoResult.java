/*
 * Plain holder for an update-check reply with no parsing logic; fileSize, type, maxSize, status,
 * flag and prompt are ints and the other fields are strings.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

/**
 * The software update check result.
 */
public class CoResult implements Entity, Serializable {

    public int fileSize;
    public String url;
    public String message;
    public int type;
    public String version;
    public int maxSize;
    public int status;
    public int flag;
    public String name;
    public int prompt;
    public String info;

}
