/*
 * Message.obj for DetailMessageHandler: type selects the branch, and position drives the scroll
 * delta.
 */
package com.quarivo.f2c.activity;

class ScrollPosition {
	final HomepageUserStatusDetail activity;
	int position;
	int offset;
	int type;

	ScrollPosition(HomepageUserStatusDetail activity) {
		this.activity = activity;
	}
}
