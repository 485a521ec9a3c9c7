// Stand-in for the LT base SDK's share request.
package com.zenmelin.sdk.base.share;

public class LTShareParams {
	private String shareFlag;
	private String shareUrl;

	public void setShareFlag(String v) { shareFlag = v; }
	public void setShareUrl(String v) { shareUrl = v; }

	@Override
	public String toString() {
		return "LTShareParams{flag=" + shareFlag + ", url=" + shareUrl + "}";
	}
}
