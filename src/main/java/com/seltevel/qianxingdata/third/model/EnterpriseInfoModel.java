/*
 * Holds a parsed reply made of a success flag and a list of enterprise entries, each with an image
 * URL, an identifier and a name. The two outer fields bind to JSON keys by their own names, while
 * the inner fields use Gson's @SerializedName to read capitalised keys.
 */
package com.seltevel.qianxingdata.third.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterpriseInfoModel {
    private List<Enterprise> message;
    private boolean success;

    public List<Enterprise> getMessage() {
        return message;
    }

    public void setMessage(List<Enterprise> message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Non-static inner class, so building one outside Gson needs an enclosing EnterpriseInfoModel
     * instance.
     */
    public class Enterprise {

        @SerializedName("CorpImageURL")
        private String corpImageURL;
        /**
         * The key is spelled CropID, and the field and its accessors keep that spelling.
         */
        @SerializedName("CropID")
        private String cropID;
        @SerializedName("CorpName")
        private String corpName;

        public String getCorpImageURL() {
            return corpImageURL;
        }

        public void setCorpImageURL(String corpImageURL) {
            this.corpImageURL = corpImageURL;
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
    }
}
