/*
 * Plain object, not an Entity, holding a name, code and count behind getters and setters; count
 * defaults to 0.
 */
package com.quarivo.f2c.mould.types;

public class TradeInfo {
	private String name;
	private String code;
	private int count;
	
	public String getName() {
		return name;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getCount() {
		return count;
	}

}
