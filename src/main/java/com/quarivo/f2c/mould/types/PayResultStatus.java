/*
 * Not Serializable, unlike most Entity types here; code and payResult start at zero.
 */
package com.quarivo.f2c.mould.types;

/**
 * Selection where index -1 means nothing is chosen.
 */
public class PayResultStatus implements Entity {
	public int index = -1;
	public boolean selected = false;

    public int code;
    public int payResult;
}
