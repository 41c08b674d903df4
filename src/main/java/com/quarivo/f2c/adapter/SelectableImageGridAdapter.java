/*
 * Abstract BaseAdapter whose subclasses must return the items the user has selected, as a raw
 * ArrayList.
 */
package com.quarivo.f2c.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Image grid the user picks from; the subclasses differ in where the images come from.
 */
public abstract class SelectableImageGridAdapter extends BaseAdapter {

	public abstract ArrayList getSelectedItems();
}
