/*
 * Ads wall parameters, built only through getAdsWallDefault. They hold the before-login flag, a
 * width and height ratio and a close callback; userId is left null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * 广告墙（公告）参数
 */
public class EfunAdsWallEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 是否在登录前打开（公告） */
    private boolean callBeforeLogin;
    /** 屏幕比例，1代表100% */
    private float width = 1;
    /**
     * Both ratios default to 1, but the only constructor overwrites them with the caller's values.
     */
    private float height = 1;

    /**
     * transient, so the callback is dropped if the entity is serialized.
     */
    private transient EfunAdsWeb.CloseCallBack closeCallBack;

    private EfunAdsWallEntity(boolean callBeforeLogin, float width, float height, EfunAdsWeb.CloseCallBack closeCallBack) {
        super(null);
        this.callBeforeLogin = callBeforeLogin;
        this.width = width;
        this.height = height;
        this.closeCallBack = closeCallBack;
    }

    public static EfunAdsWallEntity getAdsWallDefault(boolean callBeforeLogin, float width, float height, EfunAdsWeb.CloseCallBack closeCallBack) {
        return new EfunAdsWallEntity(callBeforeLogin, width, height, closeCallBack);
    }

    public boolean isCallBeforeLogin() {
        return callBeforeLogin;
    }

    public EfunAdsWeb.CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }

    public float[] getScreenRatio() {
        // Returns a new array on each call, width first; for example, 0.8 and 0.9 give {0.8f,
        // 0.9f}.
        return new float[]{width, height};
    }
}
