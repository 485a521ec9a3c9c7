// Stand-in for the LT base SDK's product bean: what the game asks to buy.
package com.bh.sdk;

public class LTProduct {
	private String productId, productName, productDesc, price, buyNum, currency, currencyType, extension, rolelevel, viplevel;

	public void setProductId(String v) { productId = v; }
	public void setProductName(String v) { productName = v; }
	public void setProductDesc(String v) { productDesc = v; }
	public void setPrice(String v) { price = v; }
	public void setBuyNum(String v) { buyNum = v; }
	public void setCurrency(String v) { currency = v; }
	public void setCurrencyType(String v) { currencyType = v; }
	public void setExtension(String v) { extension = v; }
	public void setRolelevel(String v) { rolelevel = v; }
	public void setViplevel(String v) { viplevel = v; }

	public String getProductId() { return productId; }
	public String getProductName() { return productName; }
	public String getProductDesc() { return productDesc; }
	public String getPrice() { return price; }

	@Override
	public String toString() {
		return "LTProduct{id=" + productId + ", name=" + productName + ", price=" + price + ", buyNum=" + buyNum
				+ ", currency=" + currency + "/" + currencyType + ", ext=" + extension + ", level=" + rolelevel + ", vip=" + viplevel + "}";
	}
}
