/*
 * Holds one row's name and a flag that decides which of two row layouts the row uses; the flag's
 * setter is named setIsTypeOne, its getter isTypeOne.
 */
package com.seltevel.qianxingdata.base.adapter;

public class TestBean {

    private boolean isTypeOne;
    private String name;

    public TestBean(boolean isTypeOne, String name) {
        this.isTypeOne = isTypeOne;
        this.name = name;
    }

    public boolean isTypeOne() {
        return isTypeOne;
    }

    public void setIsTypeOne(boolean typeOne) {
        isTypeOne = typeOne;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
