/*
 * Holds the member's remaining point-coupon balance, kept as a String rather than as a number.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 会员点券余额
 */
public class PointSurplus {

    private String sumPoint;

    public String getSumPoint() {
        return sumPoint;
    }
}
