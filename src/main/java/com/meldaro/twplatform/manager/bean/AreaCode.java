/*
 * Read-only holder for one phone area code option; it has getters but no setters or constructor.
 */
package com.meldaro.twplatform.manager.bean;

/**
 * 手机区号
 */
public class AreaCode {

    private String text;     // 显示的名称
    private String value;    // 区号
    private String pattern;  // 手机号码校验规则

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getPattern() {
        return pattern;
    }
}
