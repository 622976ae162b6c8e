/*
 * One page of the player's questions: pageIndex and totalPage for paging, plus a result list of
 * summaries. Entries compare equal by tgppid alone, so merging pages into a Set, or checking
 * contains, keeps only one copy of a question that appears on two pages.
 */
package com.meldaro.twplatform.modules.cs.bean;

import java.util.List;

/**
 * 问题列表
 */
public class QuestionList {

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

        private String tgppid;
        private String createTime;
        private String theQuestions;
        private String questionsTitle;
        private String modifiedTime;  // yyyy-MM-dd HH:mm:ss

        public String getTgppid() {
            return tgppid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTheQuestions() {
            return theQuestions;
        }

        public String getQuestionsTitle() {
            return questionsTitle;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }

        // 同一问题（tgppid）在列表中只出现一次
        @Override
        public boolean equals(Object o) {
            // Titles, times and content are ignored, so an updated copy of a question with the
            // same tgppid counts as the same entry.
            return o instanceof ResultBean && tgppid != null && tgppid.equals(((ResultBean) o).tgppid);
        }

        @Override
        public int hashCode() {
            // Uses only tgppid, matching equals; a null tgppid gives 0.
            return tgppid == null ? 0 : tgppid.hashCode();
        }
    }
}
