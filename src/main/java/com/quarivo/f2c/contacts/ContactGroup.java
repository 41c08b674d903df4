/*
 * Entity holding one section's contacts together with that section's index.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.mould.types.Entity;

import java.util.ArrayList;

public class ContactGroup implements Entity {

	public ArrayList contacts;
	public int sectionIndex;
}
