package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Search keyword setting of the mould config; type 1 means the keyword is used.
 */
public class KeywordInfo implements Entity, Serializable {

    public int type;
    public String keyword;

}
