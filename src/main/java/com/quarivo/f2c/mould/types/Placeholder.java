/*
 * Serializable entity holding only a sub-item flag and a share type string.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * 占位实体。
 */
public class Placeholder implements Entity, Serializable {

    public boolean isSubItem;
    public String shareType;
}
