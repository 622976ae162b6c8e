/*
 * One page of gift packs, with pageIndex and totalPage for paging. Each entry carries the game
 * code, category, goods type and its name, a reward description, the remaining count and whether
 * this user has claimed it.
 */
package com.meldaro.twplatform.modules.person.bean;

import java.util.List;

/**
 * 礼包中心的礼包列表
 */
public class AppGetGifts {

    private int pageIndex;
    private int totalPage;
    private List<ResultBean> result;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String category;
        private String gameCode;
        private String goodsType;
        private String goodsTypeName;
        private String awardDesc;
        private int remainGifts;
        private int userHasGot;  // 1 已领取

        public String getCategory() {
            return category;
        }

        public String getGameCode() {
            return gameCode;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public String getAwardDesc() {
            return awardDesc;
        }

        public int getRemainGifts() {
            return remainGifts;
        }

        /**
         * The setters can record a claim on an entry already shown, for example remainGifts 5 set
         * to 4 and userHasGot set to 1, without reloading the page.
         */
        public void setRemainGifts(int remainGifts) {
            this.remainGifts = remainGifts;
        }

        public int getUserHasGot() {
            return userHasGot;
        }

        public void setUserHasGot(int userHasGot) {
            this.userHasGot = userHasGot;
        }
    }
}
