/*
 * Login UI tracking event that adds a device androidId and an advertising id to the base event
 * fields. Both extra fields are write-only here and are set after construction.
 */
package com.talnora.tc.bean;

import com.talnora.ads.bean.EfunEventEntity;

/**
 * 登录界面打点事件，附带设备的 androidId 与广告 id
 */
public class TwuiEventEntity extends EfunEventEntity<Object> {

    private static final long serialVersionUID = 1L;

    private String androidId;
    private String advertisingId;

    public TwuiEventEntity(String userId, String sign, String eventCode, String roleLevel) {
        super(userId, sign, eventCode, roleLevel);
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }
}
