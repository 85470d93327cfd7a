/*
 * Carries a response's success flag and message, with no setters, so callers can only read them.
 */
package com.seltevel.qianxingdata.base;

/**
 * 只有结果和提示信息的返回
 */
public class BaseModel {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
