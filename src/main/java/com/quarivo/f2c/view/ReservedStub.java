/*
 * Empty package-private class with no fields or methods.
 */
package com.quarivo.f2c.view;

class ReservedStub {
}
