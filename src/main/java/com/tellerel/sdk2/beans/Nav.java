/*
 * Bean for a navigation entry with icon, type, url and back flag; NavUtils opens its url. Fields
 * stay null or false until they are set.
 */
package com.tellerel.sdk2.beans;

public class Nav {
    private String icon;
    private String type;
    private String url;
    private boolean back;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBack(boolean back) {
        this.back = back;
    }
}
