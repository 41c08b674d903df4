/*
 * Serializable key with a single value string and a values array.
 */
package com.quarivo.f2c.zenvino.model;

import java.io.Serializable;

public class Labels implements Serializable {

    public String key;

    public String value;

    public String[] values;

}
