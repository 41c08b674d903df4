/*
 * MessageEntity tied to an ImManager whose onComplete ignores the result, message id and extra
 * text it receives.
 */
package com.quarivo.f2c.messaging;

import com.quarivo.f2c.event.MessageEntity;

class CreateGroupCallback implements MessageEntity {
	
	final ImManager manager;
	
	CreateGroupCallback(ImManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onComplete(long result, long msgid, String extra) {
		
	}

}
