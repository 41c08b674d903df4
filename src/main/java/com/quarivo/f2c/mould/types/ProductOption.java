package com.quarivo.f2c.mould.types;

/**
 * An option or attribute entry with display and link fields.
 */
@SuppressWarnings("rawtypes")
public class ProductOption extends Extra {

    public Attribute attribute;

	public String title;
	public String name;
	public String description;
	public String imageUrl;
	public String linkUrl;
    public String code;
    public String note;
    public String label;
    public int type;
    public String[] values;

}
