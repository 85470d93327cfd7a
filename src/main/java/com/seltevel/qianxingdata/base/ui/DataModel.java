/*
 * Group entry of the two-level pickers: group is the label shown for the group, groupID and code
 * identify it, and childs holds its Child items.
 */
package com.seltevel.qianxingdata.base.ui;

import java.util.List;

/**
 * ExpandableListView中的一组（城市、行业）及其子项
 */
public class DataModel {

    private String group;
    private String groupID;
    private String code;
    /**
     * Must be non-null for ExpandableListViewAdapter, which calls size() on it for every group; an
     * empty list gives a group with no children.
     */
    private List<Child> childs;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Child> getChilds() {
        return childs;
    }

    public void setChilds(List<Child> childs) {
        this.childs = childs;
    }
}
