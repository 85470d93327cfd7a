/*
 * Leaf item of the two-level pickers. child is the text that ExpandableListViewAdapter and
 * TagCloudView display, while code and childID are kept as further identifiers.
 */
package com.seltevel.qianxingdata.base.ui;

/**
 * ExpandableListView中的一个子项（区县、子行业）
 */
public class Child {

    private String child;
    /**
     * Both identifiers are plain strings, and nothing in this class checks that they are set.
     */
    private String code;
    private String childID;
    /** 选中后标签上显示的名称，为空时显示child */
    private String nickName;

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
