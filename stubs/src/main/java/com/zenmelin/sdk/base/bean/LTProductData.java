// Stand-in for the LT base SDK's product entry offered to the server picker.
package com.zenmelin.sdk.base.bean;

public class LTProductData {
	private String id, customVersion, extendParams;

	public void setId(String v) { id = v; }
	public void setCustomVersion(String v) { customVersion = v; }
	public void setExtendParams(String v) { extendParams = v; }
	public String getId() { return id; }
	public String getCustomVersion() { return customVersion; }
	public String getExtendParams() { return extendParams; }
}
