/*
 * Holds the data returned for a goods claim: a status code and message at the top and a nested
 * ResultBean whose flat fields describe the goods, its game, its gold cost, its counts and its
 * timestamps. Every member is a plain field with a getter and a setter and no checks, so any
 * value, including null, is accepted and read back unchanged.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 领取物品成功后返回的数据
 */
public class GoodsGet {

    /**
     * code is a String, so a status check compares text, not numbers.
     */
    private String code;
    private String message;

    /**
     * Null until setResult is called, so getResult can return null and readers check it before
     * going into the nested fields.
     */
    private ResultBean result;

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

    /**
     * Hands back the stored ResultBean itself, so changes made through it show up in this GoodsGet
     * too.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the given object by reference; passing null clears the result.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without an enclosing GoodsGet instance and filled on its own.
     */
    public static class ResultBean {
        /**
         * The active, created and modified times are long rather than int, so values above
         * 2,147,483,647 fit without overflow.
         */
        private long activeEndTime;
        private long activeStartTime;
        private int amount;
        private String areaDesc;
        private String awardDesc;
        /**
         * Typed as Object, like awardStartTime, serialStartTime and serialEndTime, so the stored
         * value keeps whatever runtime type was set and a reader checks that type before casting.
         */
        private Object awardEndTime;
        private String awardIcons;
        /**
         * awardPrice, discount and usePercent are held as text; any arithmetic on them needs a
         * parse first, which fails on text that is not a number.
         */
        private String awardPrice;
        private String awardRule;
        private Object awardStartTime;
        /**
         * bindPhone, choiceGameGift, finish, userGameGoods and userHasGot are booleans that read
         * false until set.
         */
        private boolean bindPhone;
        private boolean choiceGameGift;
        private long createdTime;
        private String detailPic;
        private String discount;
        private boolean finish;
        /**
         * gameCode and gameName are stored side by side with no check that they agree.
         */
        private String gameCode;
        private String gameName;
        private int goodsLevel;
        private String goodsName;
        private String goodsType;
        /**
         * hasUse is an int rather than a boolean, so any int value can be stored there, not only
         * two states, and it reads 0 until set.
         */
        private int hasUse;
        private String icon;
        /**
         * id is a String, so identifiers are compared with equals rather than ==.
         */
        private String id;
        /**
         * Spelled isSerail here, unlike isSerial in GiftSerial, and its accessors follow that
         * spelling, so code moving values between the two classes uses each class's own accessor
         * name.
         */
        private String isSerail;
        private long modifiedTime;
        /**
         * needGold and needGoldCn are independent fields; setting one leaves the other as it was.
         */
        private int needGold;
        private String needGoldCn;
        private int playCount;
        private String propId;
        private int propNum;
        /**
         * amount, quantity, propNum, playCount, total and totalCount are separate ints with no
         * relation enforced between them, each 0 until set.
         */
        private int quantity;
        /**
         * receiveConfig is a single String; nothing here splits or parses it.
         */
        private String receiveConfig;
        private String serial;
        private Object serialEndTime;
        private Object serialStartTime;
        private String tag;
        private int total;
        private int totalCount;
        private String usePercent;
        private boolean userGameGoods;
        private boolean userHasGot;

        public long getActiveEndTime() {
            return activeEndTime;
        }

        public void setActiveEndTime(long activeEndTime) {
            this.activeEndTime = activeEndTime;
        }

        public long getActiveStartTime() {
            return activeStartTime;
        }

        public void setActiveStartTime(long activeStartTime) {
            this.activeStartTime = activeStartTime;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAreaDesc() {
            return areaDesc;
        }

        public void setAreaDesc(String areaDesc) {
            this.areaDesc = areaDesc;
        }

        public String getAwardDesc() {
            return awardDesc;
        }

        public void setAwardDesc(String awardDesc) {
            this.awardDesc = awardDesc;
        }

        /**
         * Returns the stored Object as is; a caller expecting a number or a string casts after an
         * instanceof check.
         */
        public Object getAwardEndTime() {
            return awardEndTime;
        }

        public void setAwardEndTime(Object awardEndTime) {
            this.awardEndTime = awardEndTime;
        }

        public String getAwardIcons() {
            return awardIcons;
        }

        public void setAwardIcons(String awardIcons) {
            this.awardIcons = awardIcons;
        }

        public String getAwardPrice() {
            return awardPrice;
        }

        public void setAwardPrice(String awardPrice) {
            this.awardPrice = awardPrice;
        }

        public String getAwardRule() {
            return awardRule;
        }

        public void setAwardRule(String awardRule) {
            this.awardRule = awardRule;
        }

        public Object getAwardStartTime() {
            return awardStartTime;
        }

        public void setAwardStartTime(Object awardStartTime) {
            this.awardStartTime = awardStartTime;
        }

        public boolean isBindPhone() {
            return bindPhone;
        }

        public void setBindPhone(boolean bindPhone) {
            this.bindPhone = bindPhone;
        }

        public boolean isChoiceGameGift() {
            return choiceGameGift;
        }

        public void setChoiceGameGift(boolean choiceGameGift) {
            this.choiceGameGift = choiceGameGift;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public String getDetailPic() {
            return detailPic;
        }

        public void setDetailPic(String detailPic) {
            this.detailPic = detailPic;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getGameCode() {
            return gameCode;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public int getGoodsLevel() {
            return goodsLevel;
        }

        public void setGoodsLevel(int goodsLevel) {
            this.goodsLevel = goodsLevel;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public int getHasUse() {
            return hasUse;
        }

        public void setHasUse(int hasUse) {
            this.hasUse = hasUse;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsSerail() {
            return isSerail;
        }

        public void setIsSerail(String isSerail) {
            this.isSerail = isSerail;
        }

        /**
         * Returns the raw long with no conversion to a date or a unit.
         */
        public long getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public int getNeedGold() {
            return needGold;
        }

        public void setNeedGold(int needGold) {
            this.needGold = needGold;
        }

        public String getNeedGoldCn() {
            return needGoldCn;
        }

        public void setNeedGoldCn(String needGoldCn) {
            this.needGoldCn = needGoldCn;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public int getPropNum() {
            return propNum;
        }

        public void setPropNum(int propNum) {
            this.propNum = propNum;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getReceiveConfig() {
            return receiveConfig;
        }

        public void setReceiveConfig(String receiveConfig) {
            this.receiveConfig = receiveConfig;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public Object getSerialEndTime() {
            return serialEndTime;
        }

        public void setSerialEndTime(Object serialEndTime) {
            this.serialEndTime = serialEndTime;
        }

        public Object getSerialStartTime() {
            return serialStartTime;
        }

        public void setSerialStartTime(Object serialStartTime) {
            this.serialStartTime = serialStartTime;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getUsePercent() {
            return usePercent;
        }

        public void setUsePercent(String usePercent) {
            this.usePercent = usePercent;
        }

        public boolean isUserGameGoods() {
            return userGameGoods;
        }

        public void setUserGameGoods(boolean userGameGoods) {
            this.userGameGoods = userGameGoods;
        }

        /**
         * Boolean getter named with is plus the field name, following the JavaBean form for
         * booleans, as with isBindPhone, isFinish and the others.
         */
        public boolean isUserHasGot() {
            return userHasGot;
        }

        public void setUserHasGot(boolean userHasGot) {
            this.userHasGot = userHasGot;
        }
    }
}
