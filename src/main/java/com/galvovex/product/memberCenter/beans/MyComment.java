/*
 * Turns a JSON page of comments into nested holders in a single call to objectFromData; every
 * other method only reads fields. Each entry can carry the comment it answers in info and a
 * question record in subInfo. Both are null when absent.
 */
package com.galvovex.product.memberCenter.beans;

import com.galvovex.product.question.bean.QuestionListBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * One page of the member's comments (and of replies to them): the list under "list".
 */
public class MyComment {

    /**
     * null when the page has no list.
     */
    private List<ListEntity> list;

    /**
     * Builds a fresh Gson on each call. A null input gives null, and text that is not valid JSON
     * for this shape throws Gson's unchecked JsonSyntaxException instead of returning null.
     */
    public static MyComment objectFromData(String str) {
        return new Gson().fromJson(str, MyComment.class);
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int id;
        /**
         * created is kept as text; no date parsing happens here.
         */
        private String created;
        private String content;
        private String topic;
        private int articleType;
        private int articleID;
        private int countPraise;
        private int sourceType;
        private int type;
        private String userIcon;
        private String userName;
        private InfoBean info;
        /**
         * Reuses the question list bean's shape for the nested record; its fields are defined
         * there.
         */
        private QuestionListBean subInfo;

        public int getId() {
            return id;
        }

        public String getCreated() {
            return created;
        }

        public String getContent() {
            return content;
        }

        public String getTopic() {
            return topic;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getType() {
            return type;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public InfoBean getInfo() {
            return info;
        }

        public QuestionListBean getSubInfo() {
            return subInfo;
        }

        /**
         * The comment this one answers.
         */
        public static class InfoBean {
            private String parentUser;
            private String parentContent;

            public String getParentUser() {
                return parentUser;
            }

            public String getParentContent() {
                return parentContent;
            }
        }
    }
}
