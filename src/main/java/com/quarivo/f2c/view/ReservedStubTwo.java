/*
 * Empty package-private class that declares no members or behavior.
 */
package com.quarivo.f2c.view;

class ReservedStubTwo {
}
