/*
 * Declares an empty package-private class that has no members.
 */
package com.quarivo.f2c.adapter;

class Placeholder {
}
