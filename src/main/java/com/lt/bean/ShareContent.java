/*
 * Plain data holder for one share task. GetPoolShareInfo fills it from the "data" object of the
 * server reply, adds the request's product_id and flag, and then passes the same instance to every
 * share channel and the result callback.
 */
package com.lt.bean;

public class ShareContent {
    /**
     * Copied from the flag argument of the pool request, not from the server reply.
     */
    private int flag;
    /**
     * Set only when the request's product_id is non-null, so it can stay null.
     */
    private String product_id;
    /**
     * Read from "shareid"; it is -1 when the key is absent.
     */
    private int shareid;
    private String task_name;
    private String task_content;
    /**
     * Read from "task_type"; it is -1 when the key is absent.
     */
    private int task_type;
    private String random_img;
    /**
     * The three channel URLs come from the keys "qq", "weixin" and "weibo". A missing key is
     * stored as the literal text "null", not as Java null, so callers must test for that text.
     */
    private String task_url_qq;
    private String task_url_weixin;
    private String task_url_weibo;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public int getShareid() {
        return shareid;
    }

    public void setShareid(int shareid) {
        this.shareid = shareid;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getRandom_img() {
        return random_img;
    }

    public void setRandom_img(String random_img) {
        this.random_img = random_img;
    }

    public String getTask_url_qq() {
        return task_url_qq;
    }

    public void setTask_url_qq(String task_url_qq) {
        this.task_url_qq = task_url_qq;
    }

    public String getTask_url_weixin() {
        return task_url_weixin;
    }

    public void setTask_url_weixin(String task_url_weixin) {
        this.task_url_weixin = task_url_weixin;
    }

    public String getTask_url_weibo() {
        return task_url_weibo;
    }

    public void setTask_url_weibo(String task_url_weibo) {
        this.task_url_weibo = task_url_weibo;
    }

	@Override
	public String toString() {
		return "ShareContent [task_name=" + task_name + ", task_content="
				+ task_content + ", task_type=" + task_type + ", random_img="
				+ random_img + ", task_url_qq=" + task_url_qq
				+ ", task_url_weixin=" + task_url_weixin + ", task_url_weibo="
				+ task_url_weibo + ", product_id=" + product_id + ", shareid="
				+ shareid + ", flag=" + flag + "]";
	}

    
}
