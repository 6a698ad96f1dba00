package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * One group of the Q&A configuration: its id and display name.
 */
public class QaGroupsConfBean implements Serializable {

    private int groupId;
    private String groupName;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
