/*
 * String key and value pair, plus name and id strings.
 */
package com.quarivo.f2c.mould.types;

public class KeyValue implements Entity {
    public String key;
    public String value;

    public String name;
    public String id;
}
