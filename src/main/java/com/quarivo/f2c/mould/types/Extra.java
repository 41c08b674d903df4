/*
 * Kind, text, raw string and org.json JSONObject payloads, plus id, name, code, key and value
 * fields and an int flag.
 */
package com.quarivo.f2c.mould.types;

import org.json.JSONObject;

public class Extra implements Entity {
    public int kind;
    public String text;
    /**
     * org.json object; null until assigned.
     */
    public JSONObject json;
    public String raw; 

    public String id;
    public String name;
    public JSONObject data;
    public String code;
    public String key;
    public String value;
    public int correctFlag;
}
