/*
 * Mutable entity of a link's title, url and description text.
 */
package com.quarivo.f2c.mould.types;

public class LinkInfo implements Entity {
	public String title;
	public String url;
	public String desc;

}
