package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * One department of the Q&A configuration: its id and display name.
 */
public class QaDepartmentsConfBean implements Serializable {

    private int departmentId;
    private String departmentName;

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
