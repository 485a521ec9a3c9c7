// Stand-in for the LT base SDK's charge info: the order the channel plug-in bills.
package com.zenmelin.sdk.base.bean;

public class LTChargeInfo {
	private final String propId, propName, propDes, currencyPrice, orderId;

	public LTChargeInfo(String propId, String propName, String propDes, String currencyPrice, String orderId) {
		this.propId = propId;
		this.propName = propName;
		this.propDes = propDes;
		this.currencyPrice = currencyPrice;
		this.orderId = orderId;
	}

	public String getPropId() { return propId; }
	public String getPropName() { return propName; }
	public String getPropDes() { return propDes; }
	public String getCurrencyPrice() { return currencyPrice; }
	public String getOrderId() { return orderId; }
}
