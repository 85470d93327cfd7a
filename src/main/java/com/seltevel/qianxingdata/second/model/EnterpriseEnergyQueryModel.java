/*
 * Gson target for the energy-use reply: a success flag and a list pairing each EnergyType string
 * with its Value string. Values stay unparsed, so any arithmetic or unit handling happens in the
 * caller.
 */
package com.seltevel.qianxingdata.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 能源消耗统计：每种能源的消耗量
 */
public class EnterpriseEnergyQueryModel {
    private boolean success;
    private List<EnterpriseEnergyQuerySet> message;

    public boolean isSuccess() {
        return success;
    }

    public List<EnterpriseEnergyQuerySet> getMessage() {
        return message;
    }

    public class EnterpriseEnergyQuerySet {
        @SerializedName("EnergyType")
        private String energyType;
        @SerializedName("Value")
        private String value;

        public String getEnergyType() {
            return energyType;
        }

        public String getValue() {
            return value;
        }
    }
}
