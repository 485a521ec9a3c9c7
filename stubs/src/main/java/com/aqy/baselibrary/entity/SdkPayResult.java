// Stand-in for the aqy channel SDK's pay result.
package com.aqy.baselibrary.entity;

public class SdkPayResult {
	private final int errorCode;
	private final String errorMesage;

	public SdkPayResult(int errorCode, String errorMesage) {
		this.errorCode = errorCode;
		this.errorMesage = errorMesage;
	}

	public int getErrorCode() { return errorCode; }
	public String getErrorMesage() { return errorMesage; }
}
