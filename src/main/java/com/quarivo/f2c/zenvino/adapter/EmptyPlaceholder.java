/*
 * Package-private class with no fields or methods of its own.
 */
package com.quarivo.f2c.zenvino.adapter;

class EmptyPlaceholder {
}
