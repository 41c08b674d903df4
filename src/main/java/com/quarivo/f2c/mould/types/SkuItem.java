package com.quarivo.f2c.mould.types;

/**
 * A gift card; finalAmount is set by PriceCalculator and may be less than its balance.
 */
public class SkuItem implements Entity {
	
	public String goodsName;

    public double finalAmount;

    public String unitText;
    public boolean selected;

	/**
	 * Two items are equal only by id; a null id is never equal to anything, even itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SkuItem) {
			SkuItem item = (SkuItem) o;
			if (item != null && this.id != null) {
				return this.id.equals(item.id);
			}
		}
		
		return false;
	}

    public double balance;
    public String cardNumber;
    public String createTime;
    public String id;
    public double sum;
    public double price;
}
