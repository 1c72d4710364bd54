/*
 * Mutable holder pairing banner tips text with an image URL. The no-argument constructor leaves
 * both fields null until the setters run.
 */
package com.altafen.utils;

public class BannerModel {

    private String mTips;
    private String imageUrl;

    public BannerModel() {
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String mTips) {
        this.mTips = mTips;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
