/*
 * Data holder for a login switch response: string flags, a code, and six LoginBean slots, each
 * pairing an order with a type string. Every field has a plain getter and setter with no logic, so
 * values are exactly what the populating code stores. String fields are not converted to numbers
 * or booleans here.
 */
package com.talnora.tc.network.been;

/**
 * 登录开关信息实体类
 **/
public class LoginSwitchEntity {
    private String isOpenAgreementMode;
    private String code;
    private String autoLoginPopup;

    public LoginBean getGoogle() {
        return google;
    }

    public void setGoogle(LoginBean google) {
        this.google = google;
    }

    /**
     * Kept as a string like the other flags; no parsing happens in this class.
     */
    private String userSwitchEnable;
    /**
     * The six slots share one declaration. Each stays null until its setter runs, so readers must
     * handle a missing entry.
     */
    private LoginBean google,fb, efun, mac, baha, efun_register;


    public String getUserSwitchEnable() {
        return userSwitchEnable;
    }

    public void setUserSwitchEnable(String userSwitchEnable) {
        this.userSwitchEnable = userSwitchEnable;
    }

    public LoginBean getFb() {
        return fb;
    }

    public void setFb(LoginBean fb) {
        this.fb = fb;
    }

    public LoginBean getEfun() {
        return efun;
    }

    public void setEfun(LoginBean efun) {
        this.efun = efun;
    }

    public LoginBean getMac() {
        return mac;
    }

    public void setMac(LoginBean mac) {
        this.mac = mac;
    }

    public LoginBean getBaha() {
        return baha;
    }

    public void setBaha(LoginBean baha) {
        this.baha = baha;
    }

    public LoginBean getEfunRegister() {
        return efun_register;
    }

    public void setEfun_register(LoginBean efun_register) {
        this.efun_register = efun_register;
    }

    public String getIsOpenAgreementMode() {
        return isOpenAgreementMode;
    }

    public void setIsOpenAgreementMode(String isOpenAgreementMode) {
        this.isOpenAgreementMode = isOpenAgreementMode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAutoLoginPopup() {
        return autoLoginPopup;
    }

    public void setAutoLoginPopup(String autoLoginPopup) {
        this.autoLoginPopup = autoLoginPopup;
    }

    /**
     * Keeps order and type as raw strings, so comparing entries by order numerically needs a parse
     * first.
     */
    public static class LoginBean{
        private String order;
        private String type;


        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
