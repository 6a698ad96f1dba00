/*
 * Maps a JSON module description onto a bean through Gson, which fills fields by their names,
 * including the package-private showMore. objectFromData is the entry point. Nested ModuleData,
 * TargetColumn and TopWords objects are built from nested JSON objects. TopWords and its group and
 * column beans are Serializable, so a hint word can be passed whole. Fields missing from the JSON
 * keep their Java defaults of 0, false or null, and tops in particular may be null.
 */
package com.galvovex.product.home.bean;

import com.google.gson.Gson;

public class InsertModuleBean {

    /**
     * The MODULE_TYPE_ set and the MODULE_TYEPE_ set both use the values 0 to 4, so a stored int
     * has meaning only against the set it is compared with.
     */
    public static final int MODULE_TYPE_NORMAL_COLUMN = 0;
    public static final int MODULE_TYPE_SUBCRIBE_COLUMN = 1;

    public static final int MODULE_TYPE_QUESTION_BAR = 2;
    public static final int MODULE_TYPE_ASK = 3;
    public static final int MODULE_TYPE_ACTIVITY = 4;

    public static final int MODULE_TYPE_XYSELFMEDIA = 5;
    public static final int MODULE_TYPE_XYARTICLE = 6;

    public static final int MODULE_TYEPE_COLUMNS = 0;
    public static final int MODULE_TYEPE_COLUMN = 1;
    public static final int MODULE_TYEPE_SPECIAL = 2;
    public static final int MODULE_TYEPE_ARTICLES = 3;
    public static final int MODULE_TYEPE_LIVECOLUMN = 4;

    public String subIDs;
    public int type;
    public int count;
    public TargetColumn targetColumn;
    public ModuleData data;
    /**
     * Gson fills an Object field with its generic types: JSON objects become maps, arrays become
     * lists, and numbers arrive as Double.
     */
    public Object columns;
    public int showType;
    public String mark;
    public String markTag;
    public int markType;
    public String moduleName;
    public int moduleID;
    public int module;

    public boolean markColor;
    public Object articles;
    public String name;
    public String datalistStr;

    public int position;

    public boolean hasMore = false;

    /**
     * This field is read only through showMore(). Any positive value, for example 1, gives true,
     * while 0, a negative value or an absent key gives false.
     */
    int showMore;

    public boolean showMore() {
        return showMore > 0;
    }

    /**
     * Search hint words of a hot-word module.
     */
    public java.util.List<TopWords> tops;

    public java.util.List<TopWords> getTops() {
        return tops;
    }

    public static InsertModuleBean objectFromData(String str) {

        // A new Gson is made on each call, and malformed JSON throws JsonSyntaxException rather
        // than returning null.
        return new Gson().fromJson(str, InsertModuleBean.class);
    }

    public static class ModuleData {

        public int type;
        public String linkIDs;
        public String list;
    }

    public class TargetColumn {

        public String style;
        public String icon;
        public int id;
    }

    /**
     * A search hint word: the word itself (top) and how its results are split into tabs, by
     * group (type 0) or by column (any other type).
     */
    public static class TopWords implements java.io.Serializable {
        private String top;
        private int type;
        private java.util.List<GroupsBean> groups;
        private java.util.List<ColumnsBean> columns;

        public String getTop() {
            return top;
        }

        public int getType() {
            return type;
        }

        public java.util.List<GroupsBean> getGroups() {
            return groups;
        }

        public java.util.List<ColumnsBean> getColumns() {
            return columns;
        }

        public static class GroupsBean implements java.io.Serializable {
            private int group;
            private String groupName;

            public int getGroup() {
                return group;
            }

            public String getGroupName() {
                return groupName;
            }
        }

        public static class ColumnsBean implements java.io.Serializable {
            private int column;
            private String columnName;

            public int getColumn() {
                return column;
            }

            public String getColumnName() {
                return columnName;
            }
        }
    }
}
