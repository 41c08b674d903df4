/*
 * Serializable entity for an activity: title, subtitle, image URL and integer start, end and state
 * values.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class ActivityInfo implements Entity, Serializable {

    public String title;

    public String imageUrl;

    public String subtitle;

    public int start;

    public int end;

    public int state;

}
