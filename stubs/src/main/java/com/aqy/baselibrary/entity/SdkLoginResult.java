// Stand-in for the aqy channel SDK's login result.
package com.aqy.baselibrary.entity;

public class SdkLoginResult {
	private final int errorCode;
	private final String errorMesage, userId, token, userBirthday;
	private final boolean userCertification;

	public SdkLoginResult(int errorCode, String errorMesage, String userId, String token, String userBirthday, boolean userCertification) {
		this.errorCode = errorCode;
		this.errorMesage = errorMesage;
		this.userId = userId;
		this.token = token;
		this.userBirthday = userBirthday;
		this.userCertification = userCertification;
	}

	public int getErrorCode() { return errorCode; }
	public String getErrorMesage() { return errorMesage; }
	public String getUserId() { return userId; }
	public String getToken() { return token; }
	public String getUserBirthday() { return userBirthday; }
	public boolean isUserCertification() { return userCertification; }
}
