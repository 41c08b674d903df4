package com.quarivo.f2c.adapter;

/**
 * 占位符
 *
 */
class Placeholder3 {

}
