// Stand-in for the LT base SDK's signed-in user: the account server's answer to a login check.
package com.bh.sdk;

public class LTGameUserData {
	private final String uid;
	private final String token;
	private final String username;

	public LTGameUserData(String uid, String token, String username) {
		this.uid = uid;
		this.token = token;
		this.username = username;
	}

	public String getUid() { return uid; }
	public String getToken() { return token; }
	public String getUsername() { return username; }

	@Override
	public String toString() {
		return "LTGameUserData{uid=" + uid + ", username=" + username + "}";
	}
}
