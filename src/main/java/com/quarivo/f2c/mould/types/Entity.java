package com.quarivo.f2c.mould.types;

/**
 * 数据实体的标记接口。
 */
public interface Entity {

}
