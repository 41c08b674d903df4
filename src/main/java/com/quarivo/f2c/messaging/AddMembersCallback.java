/*
 * MessageEntity tied to an ImManager whose onComplete ignores the result, message id and extra
 * text.
 */
package com.quarivo.f2c.messaging;

import com.quarivo.f2c.event.MessageEntity;

class AddMembersCallback implements MessageEntity {

	final ImManager manager;
	
	AddMembersCallback(ImManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onComplete(long result, long msgid, String extra) {
		
	}

}
