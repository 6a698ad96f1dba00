/*
 * Carries question-and-answer settings as plain fields with getters and setters: three integer
 * rules, a title, a content holder with one web path, and lists of group and department entries.
 * Unlike the sibling settings types it has no parsing factory, so it is filled only through its
 * setters or as part of an enclosing object.
 */
package com.galvovex.product.welcome.beans;

import java.io.Serializable;
import java.util.List;

public class QaConfBean implements Serializable {

    private int groupDisplay;
    private int auditRule;
    private int discussRule;
    private String title;
    private ContentBean content;
    /**
     * May be null when nothing sets it; the getter hands back the stored list itself, so changes
     * made through it alter this object.
     */
    private List<QaGroupsConfBean> groups;
    private List<QaDepartmentsConfBean> departments;

    public int getGroupDisplay() {
        return groupDisplay;
    }

    public void setGroupDisplay(int groupDisplay) {
        this.groupDisplay = groupDisplay;
    }

    public List<QaGroupsConfBean> getGroups() {
        return groups;
    }

    public void setGroups(List<QaGroupsConfBean> groups) {
        this.groups = groups;
    }

    public List<QaDepartmentsConfBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<QaDepartmentsConfBean> departments) {
        this.departments = departments;
    }

    public int getAuditRule() {
        return auditRule;
    }

    public void setAuditRule(int auditRule) {
        this.auditRule = auditRule;
    }

    public int getDiscussRule() {
        return discussRule;
    }

    public void setDiscussRule(int discussRule) {
        this.discussRule = discussRule;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Declared without static, so each instance belongs to an enclosing QaConfBean.
     */
    public class ContentBean implements Serializable {

        private String webPath;

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }
    }
}
