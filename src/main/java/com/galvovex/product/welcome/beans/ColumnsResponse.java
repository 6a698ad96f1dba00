/*
 * Public-field holder for a version number and two Column lists: columns and topColumns.
 */
package com.galvovex.product.welcome.beans;

import com.galvovex.product.bean.Column;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页栏目数据
 */

public class ColumnsResponse implements Serializable {
	public long version;
	public ArrayList<Column> columns;
	public ArrayList<Column> topColumns;
}
