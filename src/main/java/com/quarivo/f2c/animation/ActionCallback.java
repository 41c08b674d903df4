/*
 * Declares an empty interface with no methods; implementers take on no contract.
 */
package com.quarivo.f2c.animation;

public interface ActionCallback {
}
