/*
 * Activity list response: a code and entries, each pairing an activity's display name with its
 * page URL.
 */
package com.meldaro.twplatform.modules.news.bean;

import java.util.List;

/**
 * 活动列表
 */
public class ActivityList {

    private String code;
    /**
     * Stays null until filled, so check it before iterating.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String activityName;
        private String activityUrl;

        public String getActivityName() {
            return activityName;
        }

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
