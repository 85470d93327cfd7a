/*
 * Response model for a district list: success plus, under the message key, the districts, each
 * with its ID, Name and Code JSON fields mapped by SerializedName.
 */
package com.seltevel.qianxingdata.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 区域列表：某一区域的下级区域
 */
public class GetDistrictCodeModel {

    private boolean success;
    /**
     * Despite its name, this holds the district list, not text.
     */
    private List<District> message;

    public boolean isSuccess() {
        return success;
    }

    public List<District> getMessage() {
        return message;
    }

    public class District {
        @SerializedName("ID")
        private String id;
        @SerializedName("Name")
        private String name;
        @SerializedName("Code")
        private String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
