package com.quarivo.f2c.mould.types;

/**
 * A cart line; finalAmount is set by PriceCalculator and may be less than amount.
 */
public class SkuItem implements Entity {
	
    public String skuId;
	public String goodsName;

	public double amount;
    public double finalAmount;
    public double unitPrice;

    public String unitText;
    public boolean selected;

	/**
	 * Two items are equal only by skuId; a null skuId is never equal to anything, even itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SkuItem) {
			SkuItem item = (SkuItem) o;
			if (item != null && this.skuId != null) {
				return this.skuId.equals(item.skuId);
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
