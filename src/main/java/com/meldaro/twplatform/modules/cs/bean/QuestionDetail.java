/*
 * One question's thread as a list of entries, each holding an int id, who wrote it, when, the
 * text, an icon and a score.
 */
package com.meldaro.twplatform.modules.cs.bean;

import java.util.List;

/**
 * 问题详情（玩家追问与客服回复）
 */
public class QuestionDetail {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * An int here, unlike the string tgppid used in QuestionList.
         */
        private int id;
        private String replyRole;  // player, cs
        private String replyTime;
        private String content;
        private String icon;
        private int score;         // 0 未评分

        public int getId() {
            return id;
        }

        public String getReplyRole() {
            return replyRole;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public int getScore() {
            return score;
        }
    }
}
