/*
 * Holds the member sign-in response: a status code and message plus a nested ResultBean with the
 * sign-in day count, experience, gold and points, a flag for today's sign-in gift, four Object
 * markers named for 3, 7, 15 and 30, and a list of recommended goods, all as plain fields with
 * getters and setters.
 */
package com.meldaro.twplatform.modules.person.bean;

import java.util.List;

/**
 * 会员签到 bean
 */

public class MemberGetReward {

    private String code;
    private String message;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Declared after its accessors, which Java allows since field order does not matter; it stays
     * null until setResult is called.
     */
    private ResultBean result;

    public static class ResultBean {
        /**
         * isGet3Gift, isGet7Gift, isGet15Gift and isGet30Gift are Object, so they hold whatever
         * was set, including null, and a reader checks the runtime type before treating one as a
         * flag.
         */
        private Object isGet30Gift;
        private int signinDays;
        private boolean isTodayHasSigninGift;
        private Object isGet15Gift;
        private int exps;
        private Object isGet7Gift;
        private int goldValue;
        private Object isGet3Gift;
        private int points;
        /**
         * A wildcard list: elements read back as Object, and nothing but null can be added through
         * this reference.
         */
        private List<?> recomGoods;

        public Object getIsGet30Gift() {
            return isGet30Gift;
        }

        public void setIsGet30Gift(Object isGet30Gift) {
            this.isGet30Gift = isGet30Gift;
        }

        public int getSigninDays() {
            return signinDays;
        }

        public void setSigninDays(int signinDays) {
            this.signinDays = signinDays;
        }

        /**
         * The getter repeats Is because the field name itself already starts with is.
         */
        public boolean isIsTodayHasSigninGift() {
            return isTodayHasSigninGift;
        }

        public void setIsTodayHasSigninGift(boolean isTodayHasSigninGift) {
            this.isTodayHasSigninGift = isTodayHasSigninGift;
        }

        public Object getIsGet15Gift() {
            return isGet15Gift;
        }

        public void setIsGet15Gift(Object isGet15Gift) {
            this.isGet15Gift = isGet15Gift;
        }

        public int getExps() {
            return exps;
        }

        public void setExps(int exps) {
            this.exps = exps;
        }

        public Object getIsGet7Gift() {
            return isGet7Gift;
        }

        public void setIsGet7Gift(Object isGet7Gift) {
            this.isGet7Gift = isGet7Gift;
        }

        public int getGoldValue() {
            return goldValue;
        }

        public void setGoldValue(int goldValue) {
            this.goldValue = goldValue;
        }

        public Object getIsGet3Gift() {
            return isGet3Gift;
        }

        public void setIsGet3Gift(Object isGet3Gift) {
            this.isGet3Gift = isGet3Gift;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public List<?> getRecomGoods() {
            return recomGoods;
        }

        public void setRecomGoods(List<?> recomGoods) {
            this.recomGoods = recomGoods;
        }
    }
}
