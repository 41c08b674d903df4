package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import org.json.JSONObject;

public class JsonResult implements Entity, Serializable {

    public JSONObject json;

}
