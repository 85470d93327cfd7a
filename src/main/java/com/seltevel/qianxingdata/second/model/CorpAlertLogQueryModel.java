/*
 * Gson target for the alert-log reply: a success flag and a list of entries with Title, Type,
 * Content and Time keys, all exposed as strings through getters only.
 */
package com.seltevel.qianxingdata.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业预警日志：标题、类型、内容、时间
 */
public class CorpAlertLogQueryModel {
    private boolean success;
    private List<AlertLogModel> message;

    public boolean isSuccess() {
        return success;
    }

    public List<AlertLogModel> getMessage() {
        return message;
    }

    public class AlertLogModel {
        @SerializedName("Title")
        private String title;
        @SerializedName("Type")
        private String type;
        /**
         * The JSON key Content fills the field conent, read through getConent. SerializedName
         * fixes the key, so renaming the field would not change parsing, but callers depend on the
         * getter name.
         */
        @SerializedName("Content")
        private String conent;
        @SerializedName("Time")
        private String time;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getConent() {
            return conent;
        }

        public String getTime() {
            return time;
        }
    }
}
