/*
 * Gson target for a user-info reply: a success flag plus a message object whose UserName key fills
 * userName, read through getters only.
 */
package com.seltevel.qianxingdata.forth.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class UserInfoModel {

    private boolean success;
    private UserInfo message;

    public boolean isSuccess() {
        return success;
    }

    public UserInfo getMessage() {
        return message;
    }

    public class UserInfo {
        @SerializedName("UserName")
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
