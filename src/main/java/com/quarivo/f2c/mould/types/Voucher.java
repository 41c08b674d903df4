/*
 * Entity holding a title and a count behind getters and setters; count starts at 0 and title at
 * null.
 */
package com.quarivo.f2c.mould.types;

public class Voucher implements Entity {
	private String title;
	private int count;
	
	public String getTitle() {
		return title;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

}
