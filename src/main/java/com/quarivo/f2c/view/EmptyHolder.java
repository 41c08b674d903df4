/*
 * Holder class with no fields or methods; its instances carry no state.
 */
package com.quarivo.f2c.view;

class EmptyHolder {
}
