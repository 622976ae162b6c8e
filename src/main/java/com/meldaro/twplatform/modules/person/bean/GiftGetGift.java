/*
 * Holds the outcome of claiming a reward gift: a code and message, plus either a serial or amounts
 * of gold, experience and points, chosen by isSerial.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 领取奖励礼包结果
 */
public class GiftGetGift {

    private String code;
    private String message;
    private String isSerial;  // 0 积分/经验, 1 序号, 2 点数
    /**
     * Read it together with isSerial; the int amounts below default to 0.
     */
    private String serial;
    private int addGold;
    private int addExp;
    private int addPoint;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getIsSerial() {
        return isSerial;
    }

    public String getSerial() {
        return serial;
    }

    public int getAddGold() {
        return addGold;
    }

    public int getAddExp() {
        return addExp;
    }

    public int getAddPoint() {
        return addPoint;
    }
}
