/*
 * Response model for counts of key energy-using enterprises: success plus one EnergyCount. It
 * holds the total, the number of enterprises with monitoring installed, and a list of name and
 * count pairs per energy type. Each field is filled from the JSON key named in its SerializedName.
 */
package com.seltevel.qianxingdata.base.tab.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 重点用能企业数：企业总数、安装在线监测的企业数、各能源种类的企业数
 */
public class GetEnergyCountModel {

    private boolean success;
    private EnergyCount message;

    public boolean isSuccess() {
        return success;
    }

    public EnergyCount getMessage() {
        return message;
    }

    public class EnergyCount {
        /**
         * The counts arrive as strings and need parsing before any arithmetic.
         */
        @SerializedName("EnergyEnterpriseCount")
        private String energyEnterpriseCount;
        @SerializedName("EnterpriseInstallCount")
        private String enterpriseInstallCount;
        @SerializedName("EnergyTypeList")
        private List<EnergyType> energyTypeList;

        public String getEnergyEnterpriseCount() {
            return energyEnterpriseCount;
        }

        public String getEnterpriseInstallCount() {
            return enterpriseInstallCount;
        }

        public List<EnergyType> getEnergyTypeList() {
            return energyTypeList;
        }
    }

    /**
     * Declared beside EnergyCount rather than inside it, but used as the element type of
     * EnergyCount's list.
     */
    public class EnergyType {
        @SerializedName("Name")
        private String name;
        @SerializedName("Count")
        private String count;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
