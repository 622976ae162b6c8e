/*
 * Holds a status code, a message and a set of gift and gold related values as plain fields with
 * matching getters and setters, with no checks or logic between them.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * Any field never set keeps its Java default, so the ints read 0, hasGotGift reads false and the
 * Strings read null.
 */
public class GiftSerial {

    private String code;
    private String message;
    private int addExp;
    private int addGold;
    private String serial;
    private String awardDesc;
    private int changeGold;
    private int goldValue;
    private boolean hasGotGift;
    /**
     * Held as a String rather than a boolean, so callers compare its text instead of testing it
     * directly.
     */
    private String isSerial;
    private int lastCount;
    private int needGold;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAddExp() {
        return addExp;
    }

    public void setAddExp(int addExp) {
        this.addExp = addExp;
    }

    public int getAddGold() {
        return addGold;
    }

    public void setAddGold(int addGold) {
        this.addGold = addGold;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public int getChangeGold() {
        return changeGold;
    }

    public void setChangeGold(int changeGold) {
        this.changeGold = changeGold;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public void setGoldValue(int goldValue) {
        this.goldValue = goldValue;
    }

    /**
     * Named isHasGotGift because the bean-style boolean getter puts is in front of the field name
     * hasGotGift.
     */
    public boolean isHasGotGift() {
        return hasGotGift;
    }

    public void setHasGotGift(boolean hasGotGift) {
        this.hasGotGift = hasGotGift;
    }

    public String getIsSerial() {
        return isSerial;
    }

    public void setIsSerial(String isSerial) {
        this.isSerial = isSerial;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public int getNeedGold() {
        return needGold;
    }

    public void setNeedGold(int needGold) {
        this.needGold = needGold;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
