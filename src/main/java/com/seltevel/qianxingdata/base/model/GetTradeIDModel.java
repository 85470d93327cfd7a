/*
 * Response model for a trade list: success plus, under the message key, the trades, each with
 * TradeID and TradeName mapped by SerializedName.
 */
package com.seltevel.qianxingdata.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 行业列表：某一行业的下级行业
 */
public class GetTradeIDModel {

    private boolean success;
    /**
     * Despite its name, this holds the trade list, not text.
     */
    private List<Trade> message;

    public boolean isSuccess() {
        return success;
    }

    public List<Trade> getMessage() {
        return message;
    }

    public class Trade {
        @SerializedName("TradeID")
        private String tradeID;
        @SerializedName("TradeName")
        private String tradeName;

        public String getTradeID() {
            return tradeID;
        }

        public String getTradeName() {
            return tradeName;
        }
    }
}
