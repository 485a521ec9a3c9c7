// Stands in for the old Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboHandler: the response callback.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse resp);
	}
}
