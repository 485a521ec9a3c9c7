// Stands in for the old Weibo SDK's com.sina.weibo.sdk.api.TextObject: the text part of a Weibo message.
package com.sina.weibo.sdk.api;

public class TextObject {
	public String title;
	public String text;
}
