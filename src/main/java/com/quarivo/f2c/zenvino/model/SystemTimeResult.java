/*
 * Server time as a long together with its response Status, filled by SystemTimeParser.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

public class SystemTimeResult implements Entity {

    public Status status;

    public long systemTime;
}
