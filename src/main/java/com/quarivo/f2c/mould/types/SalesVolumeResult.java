/*
 * Serializable Entity carrying one int salesVolume, zero until set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class SalesVolumeResult implements Entity, Serializable {

    public int salesVolume;

}
