/*
 * Read-only page of system messages; each entry gives its text and a display time kept as text.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.List;

/**
 * System messages page: the messages under "list".
 */
public class SysMsgResponse {
    /**
     * Public field, null when the reply has no list.
     */
    public List<ListBean> list;

    public static class ListBean {
        private String content;
        private String displayTime;

        public String getContent() {
            return content;
        }

        public String getDisplayTime() {
            return displayTime;
        }
    }
}
