/*
 * Stand-in for the maker's ads wall module com.talnora.web.ads.bean.EfunAdsWallConfigEntity: how the
 * wall is shown.
 */
package com.talnora.web.ads.bean;

import com.talnora.web.ads.EfunAdsWallEntrance;

public class EfunAdsWallConfigEntity {

    EfunAdsWallEntrance.AdsWallType adsWallType = EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL;
    boolean showBackBtn;
    boolean showDailyHint;
    boolean showCloseBtn;
    boolean unauthorize;
    float wallScreenPercentageWidth = 1;
    float wallScreenPercentageHeight = 1;
    String dailyHintText;

    public void setAdsWallType(EfunAdsWallEntrance.AdsWallType adsWallType) {
        this.adsWallType = adsWallType;
    }

    public void setShowBackBtn(boolean showBackBtn) {
        this.showBackBtn = showBackBtn;
    }

    public void setShowDailyHint(boolean showDailyHint) {
        this.showDailyHint = showDailyHint;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setUnauthorize(boolean unauthorize) {
        this.unauthorize = unauthorize;
    }

    public void setWallScreenPercentageWidth(float wallScreenPercentageWidth) {
        this.wallScreenPercentageWidth = wallScreenPercentageWidth;
    }

    public void setWallScreenPercentageHeight(float wallScreenPercentageHeight) {
        this.wallScreenPercentageHeight = wallScreenPercentageHeight;
    }

    public void setDailyHintText(String dailyHintText) {
        this.dailyHintText = dailyHintText;
    }

    public EfunAdsWallEntrance.AdsWallType getAdsWallType() {
        return adsWallType;
    }

    public boolean isShowBackBtn() {
        return showBackBtn;
    }

    public boolean isShowDailyHint() {
        return showDailyHint;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public boolean isUnauthorize() {
        return unauthorize;
    }

    public float getWallScreenPercentageWidth() {
        return wallScreenPercentageWidth;
    }

    public float getWallScreenPercentageHeight() {
        return wallScreenPercentageHeight;
    }

    public String getDailyHintText() {
        return dailyHintText;
    }
}
