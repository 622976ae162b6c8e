/*
 * Read-only holder for the domains the SDK uses: login and pay each have a preferred and a spare
 * address, and platform has a preferred one. It also holds the launch-restriction switch, and
 * toString lists every field for logging.
 */
package com.talnora.core.beans;

/**
 * 动态域名清单 (efunDomainInventory.txt) 中 SDK 直接使用的域名
 */
public class UrlBean {

    private String efunLoginPreferredUrl;
    private String efunLoginSpareUrl;
    /**
     * The platform domain has only a preferred address and no spare.
     */
    private String efunPlatformPreferredUrl;
    private String efunPayPreferredUrl;
    private String efunPaySpareUrl;
    // 是否开启启动限制 (激活码)
    private boolean qxdlSwitch;

    public String getEfunLoginPreferredUrl() {
        return efunLoginPreferredUrl;
    }

    public String getEfunLoginSpareUrl() {
        return efunLoginSpareUrl;
    }

    public String getEfunPlatformPreferredUrl() {
        return efunPlatformPreferredUrl;
    }

    public String getEfunPayPreferredUrl() {
        return efunPayPreferredUrl;
    }

    public String getEfunPaySpareUrl() {
        return efunPaySpareUrl;
    }

    public boolean isQxdlSwitch() {
        return qxdlSwitch;
    }

    @Override
    public String toString() {
        // Prints all six fields, with null ones shown as "null".
        return "UrlBean{efunLoginPreferredUrl=" + efunLoginPreferredUrl + ", efunLoginSpareUrl=" + efunLoginSpareUrl
                + ", efunPlatformPreferredUrl=" + efunPlatformPreferredUrl + ", efunPayPreferredUrl=" + efunPayPreferredUrl
                + ", efunPaySpareUrl=" + efunPaySpareUrl + ", qxdlSwitch=" + qxdlSwitch + "}";
    }
}
