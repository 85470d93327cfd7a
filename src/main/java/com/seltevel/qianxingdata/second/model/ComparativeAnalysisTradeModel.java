/*
 * Gson target for the comparison reply: a success flag and a list of entries, each holding a Name
 * with its Consume, An and Mom values, kept as the strings the server sends. Setters sit alongside
 * the getters, so callers can also build or adjust entries in code.
 */
package com.seltevel.qianxingdata.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地市/行业能耗比对：能耗、同比、环比
 */
public class ComparativeAnalysisTradeModel {

    /**
     * Both fields keep Gson's defaults, false and null, when the reply omits them. Check isSuccess
     * and null before reading the list.
     */
    private boolean success;
    private List<ComparativeAnalysis> message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ComparativeAnalysis> getMessage() {
        return message;
    }

    public void setMessage(List<ComparativeAnalysis> message) {
        this.message = message;
    }

    public class ComparativeAnalysis {
        @SerializedName("Name")
        private String name;
        @SerializedName("Consume")
        private String consume;
        /**
         * An and Mom are stored raw, with no parsing or number check here, so conversion and
         * formatting fall to the caller.
         */
        @SerializedName("An")
        private String an;
        @SerializedName("Mom")
        private String mom;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public String getAn() {
            return an;
        }

        public void setAn(String an) {
            this.an = an;
        }

        public String getMom() {
            return mom;
        }

        public void setMom(String mom) {
            this.mom = mom;
        }
    }
}
