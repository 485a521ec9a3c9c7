/*
 * Shared integer result codes: 0 means success and -1 means failure for both init and share, and
 * -2 means a share was cancelled.
 */
package com.lt.factory;

public class LtsSdkUnionCode {
	
	public static final int LtsInitSuccess = 0;
	public static final int LtsInitfalse = -1;
	
	public static final int LtsShareSuccess = 0;
	public static final int LtsSharefalse = -1;
	public static final int LtsShareCancle = -2;
}
