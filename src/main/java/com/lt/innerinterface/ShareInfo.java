/*
 * Mutable bean that carries one share request's text fields, a ShareType and two optional bitmaps.
 * Getters return exactly what the setters stored, with no checks or defaults, so unset fields read
 * as null.
 */
package com.lt.innerinterface;

import android.graphics.Bitmap;

public class ShareInfo {
    private String appname;
    private String title;
    private String desc;
    /**
     * Stays null until setType is called; nothing here derives it from which fields are filled.
     */
    private ShareType type;
    private String weblk;
    private String img;
    private String thulk;
    /**
     * Both bitmap fields hold the caller's object itself. This class neither copies nor recycles
     * them, so the caller owns their lifetime.
     */
    private Bitmap imgBitmap;
    private Bitmap thuBitmap;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public String getWeblk() {
        return weblk;
    }

    public void setWeblk(String weblk) {
        this.weblk = weblk;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThulk() {
        return thulk;
    }

    public void setThulk(String thulk) {
        this.thulk = thulk;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public Bitmap getThuBitmap() {
        return thuBitmap;
    }

    public void setThuBitmap(Bitmap thuBitmap) {
        this.thuBitmap = thuBitmap;
    }
}
