/*
 * Nested read-only holders mirror the activities reply: the response, then its data block, then
 * each activity with an optional time span. There are no setters or constructors, so values arrive
 * only by filling the fields directly. Fields the reply omits stay null or zero.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.List;

/**
 * The member's activities: status 0 is success, the activities sit in data.list.
 */
public class MyActivityBeanResponse {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyActivityBean> list;

        public List<MyActivityBean> getList() {
            return list;
        }
    }

    public static class MyActivityBean {
        /**
         * fileId and linkID are held as text here, while the collection bean in this package uses
         * int for its ids.
         */
        private String fileId;
        private String title;
        /**
         * Picture addresses in three sizes; nothing here chooses between them.
         */
        private String picSmall;
        private String picMiddle;
        private String picBig;
        /**
         * bigPic is an int, not a boolean; its values are not interpreted in this class.
         */
        private int bigPic;
        private int countPraise;
        private int articleType;
        private String linkID;
        /**
         * null when the reply has no info block, so callers check it before reading dates.
         */
        private InfoBean info;

        public String getFileId() {
            return fileId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicSmall() {
            return picSmall;
        }

        public String getPicMiddle() {
            return picMiddle;
        }

        public String getPicBig() {
            return picBig;
        }

        public int getBigPic() {
            return bigPic;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getLinkID() {
            return linkID;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Start and end of the activity, in milliseconds.
         */
        public static class InfoBean {
            /**
             * long is needed because millisecond times exceed the int range.
             */
            private long startDate;
            private long endDate;

            public long getStartDate() {
                return startDate;
            }

            public long getEndDate() {
                return endDate;
            }
        }
    }
}
