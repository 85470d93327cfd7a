package com.seltevel.qianxingdata.second.model;

/**
 * 定额值：message 是一个数字字符串
 */
public class GetQuotaValueModel {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
