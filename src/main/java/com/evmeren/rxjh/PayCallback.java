/*
 * Holds PayResult, a plain record of an order id and four integer result fields.
 */
package com.evmeren.rxjh;

public class PayCallback {
	public static class PayResult {
		public String mOrderId;
		public int mRetCode;
		public int mPayState;
		public int mProvideState;
		public int mRealSaveNum;
	}
}
