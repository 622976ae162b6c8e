/*
 * Holds a response code and a nested ResultBean with unread message counts split into event, guide
 * and notice categories.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 未读消息数
 */
public class MsgUnreadCount {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Each count is a plain int, so it defaults to 0.
         */
        private int event;
        private int guide;
        private int notice;

        public int getEvent() {
            return event;
        }

        public int getGuide() {
            return guide;
        }

        public int getNotice() {
            return notice;
        }
    }
}
