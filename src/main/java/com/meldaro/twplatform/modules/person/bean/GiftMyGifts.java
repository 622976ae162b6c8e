/*
 * Holds one page of claimed gift serials: the response code, this page's index, the total page
 * count, and a list of entries that each pair a serial with its goods name and award description.
 */
package com.meldaro.twplatform.modules.person.bean;

import java.util.List;

/**
 * 已领取的礼包序号
 */
public class GiftMyGifts {

    private String code;
    private int pageIndex;
    private int totalPage;
    /**
     * Defaults to null, so check it before iterating a page.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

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

        private String serial;
        private String goodsName;
        private String awardDesc;

        public String getSerial() {
            return serial;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getAwardDesc() {
            return awardDesc;
        }
    }
}
