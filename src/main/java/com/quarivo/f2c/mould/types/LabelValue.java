/*
 * Serializable pair of label and value strings behind getters and setters.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class LabelValue implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable as long as the two fields stay the
	 * same.
	 */
	private static final long serialVersionUID = -1189283016391677792L;
	
	private String label;
	private String value;
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
}
