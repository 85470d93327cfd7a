/*
 * Gson target for the data-monitor reply: a success flag and one message object carrying the
 * MonitorDate string and a Datas list of Code and Value pairs.
 */
package com.seltevel.qianxingdata.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业数据监测：统计时间和各参数的最新值
 */
public class DataMonitorModel {
    private boolean success;
    private Message message;

    public boolean isSuccess() {
        return success;
    }

    public Message getMessage() {
        return message;
    }

    public class Message {
        @SerializedName("MonitorDate")
        private String monitorDate;
        @SerializedName("Datas")
        private List<MonitorData> datas;

        public String getMonitorDate() {
            return monitorDate;
        }

        public List<MonitorData> getDatas() {
            return datas;
        }
    }

    /**
     * MonitorData sits beside Message rather than inside it. Gson still fills the Datas list with
     * it, because the field's declared generic type names this class.
     */
    public class MonitorData {
        @SerializedName("Code")
        private String code;
        @SerializedName("Value")
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
