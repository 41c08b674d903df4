/*
 * Serializable pair of key and value strings with getters and setters and a fixed
 * serialVersionUID.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class NameValuePair implements Serializable {

	private static final long serialVersionUID = -4593850673045307902L;
	
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
