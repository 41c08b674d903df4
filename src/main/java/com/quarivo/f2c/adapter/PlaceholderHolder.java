/*
 * An empty holder type with no fields and no behavior.
 */
package com.quarivo.f2c.adapter;

class PlaceholderHolder {
}
