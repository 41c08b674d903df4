/*
 * Declares a package-private class with no fields or methods.
 */
package com.quarivo.f2c.adapter;

class EmptyAdapterStub {

}
