/*
 * Holds a phone-binding result: a code and message at the top level, with the bound phone number
 * nested inside ResultBean.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 手机绑定结果
 */
public class BindPhone {

    private String code;
    private String message;
    /**
     * Defaults to null, so callers of getResult should check it before calling getPhone.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
