/*
 * Serializable Entity holding just one public String, seriesId, initially null.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class OrderProduct implements Entity, Serializable {

    public String seriesId;

}
