/*
 * Code, name and value behind getters and setters, plus public id and status fields.
 */
package com.quarivo.f2c.mould.types;

public class Record implements Entity {

	private int code;
	private String name;
	/**
	 * Starts as "0", so getValue returns "0" rather than null until setValue runs.
	 */
	private String value = "0";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setName(String _name) {

		name = _name;
	}

	public String getName() {

		return name;
	}

	public void setValue(String _value) {

		value = _value;
	}

	public String getValue() {

		return value;
	}

    /**
     * Public, so id and status can be written directly as well as through setId.
     */
    public int id;
    public String status;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }
}
