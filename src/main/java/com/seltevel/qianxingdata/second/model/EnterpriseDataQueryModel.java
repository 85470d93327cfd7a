/*
 * Gson target for a reply whose message is a list of per-line statistics: CommunicationName with
 * TotalValue, MinValue, MaxValue and AvgValue, each kept as a string. Unlike the sibling models it
 * declares no success field, so a success key in the reply is ignored. Callers can only check
 * whether message is null or empty.
 */
package com.seltevel.qianxingdata.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通信线路统计：每条线路的合计、最小、最大和平均值
 */
public class EnterpriseDataQueryModel {
    private List<EnterpriseDQ> message;

    public List<EnterpriseDQ> getMessage() {
        return message;
    }

    public class EnterpriseDQ {
        @SerializedName("CommunicationName")
        private String communicationName;
        @SerializedName("TotalValue")
        private String totalValue;
        @SerializedName("MinValue")
        private String minValue;
        @SerializedName("MaxValue")
        private String maxValue;
        @SerializedName("AvgValue")
        private String avgValue;

        public String getCommunicationName() {
            return communicationName;
        }

        public String getTotalValue() {
            return totalValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public String getAvgValue() {
            return avgValue;
        }
    }
}
