/*
 * Declares an empty package-private class with no members, state or behaviour of its own.
 */
package com.quarivo.f2c.adapter;

class EmptyHolderStub {
}
