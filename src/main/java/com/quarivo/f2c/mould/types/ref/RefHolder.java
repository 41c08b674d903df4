/*
 * Serializable Entity holding references to two Posts, parent and post, plus a ProductSpec and a
 * Settings; parent and post are separate fields.
 */
package com.quarivo.f2c.mould.types.ref;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.Settings;
import java.io.Serializable;

public class RefHolder implements Entity, Serializable {

    public Post parent;
    public ProductSpec child;
    public Settings owner;
    public Post post;

}
