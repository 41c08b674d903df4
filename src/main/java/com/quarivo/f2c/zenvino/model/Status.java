/*
 * Response status whose code stays -1 and desc stays empty when StatusParser finds no status
 * object.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class Status implements Entity, Serializable {

    public int code = -1;

    public String desc = "";

    public int totalNum;

    public boolean hasMore;

    public String value;
}
