package com.quarivo.f2c.mould.types;

import org.json.JSONObject;

/**
 * Extra data kept as text, parsed JSON and raw form.
 */
public class Extra implements Entity {
    public int kind;
    public String text;
    public JSONObject json;
    public String raw; 

    public String id;
    public String name;
    public JSONObject response;
    public JSONObject data;
    public JSONObject jsonObject;
    public String code;
    public String key;
    public String value;
    public JSONObject c;
    public int correctFlag;
}
