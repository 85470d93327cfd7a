/*
 * Holds a parsed enterprise list reply: a success flag and a list of entries carrying identifier,
 * name, state, image URL and area name. Gson's @SerializedName binds each lower-case field to its
 * capitalised JSON key, and the two outer fields bind by their own names.
 */
package com.seltevel.qianxingdata.third.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEnterpriseListModel {
    private boolean success;
    private List<Enterprise> message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Enterprise> getMessage() {
        return message;
    }

    public void setMessage(List<Enterprise> message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so building one by hand needs an enclosing GetEnterpriseListModel.
     * It carries two more fields than the entry type in EnterpriseInfoModel.
     */
    public class Enterprise {
        /**
         * The key is spelled CropID, and the field and its accessors keep that spelling.
         */
        @SerializedName("CropID")
        private String cropID;
        @SerializedName("CorpName")
        private String corpName;
        /**
         * The state arrives as text, and no values are checked here.
         */
        @SerializedName("CorpState")
        private String corpState;
        @SerializedName("CorpImageURL")
        private String corpImageURL;
        @SerializedName("AreaName")
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCorpState() {
            return corpState;
        }

        public void setCorpState(String corpState) {
            this.corpState = corpState;
        }

        public String getCropID() {
            return cropID;
        }

        public void setCropID(String cropID) {
            this.cropID = cropID;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getCorpImageURL() {
            return corpImageURL;
        }

        public void setCorpImageURL(String corpImageURL) {
            this.corpImageURL = corpImageURL;
        }
    }
}
