// Stand-in for the aqy channel SDK's init result.
package com.aqy.baselibrary.entity;

public class SdkInitResult {
	private final int errorCode;
	private final String errorMesage;

	public SdkInitResult(int errorCode, String errorMesage) {
		this.errorCode = errorCode;
		this.errorMesage = errorMesage;
	}

	public int getErrorCode() { return errorCode; }
	public String getErrorMesage() { return errorMesage; }
}
