/*
 * Holds nothing but a reference to the owning HelpActivity.
 */
package com.quarivo.f2c.activity;

final class HelpHolder {
	final HelpActivity activity;
	
	HelpHolder(HelpActivity activity) {
		this.activity = activity;
	}
}
