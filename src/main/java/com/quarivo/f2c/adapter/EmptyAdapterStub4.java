/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.quarivo.f2c.adapter;

class EmptyAdapterStub4{
}
