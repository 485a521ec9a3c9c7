// Stands in for the old Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage: text, image and web page of one Weibo message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
