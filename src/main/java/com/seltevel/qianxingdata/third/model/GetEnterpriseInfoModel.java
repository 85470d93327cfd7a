/*
 * Gson target for the enterprise-detail reply: a success flag and one message object. The message
 * holds the company's text fields, a certificate image URL and a list of equipment entries, each
 * carrying only an EquipmentID. All values are strings exposed through getters with no setters, so
 * the object is only read after parsing.
 */
package com.seltevel.qianxingdata.third.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业详情：基本信息、证书图片地址和高耗能设备的ID
 */
public class GetEnterpriseInfoModel {
    private Message message;
    private boolean success;

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public class Message {
        @SerializedName("CorpName")
        private String corpName;
        @SerializedName("CorpMan")
        private String corpMan;
        /**
         * Keys are mapped exactly as they appear in the reply, such as CorpMan and TinkMan. The
         * Java field names mirror those keys and carry no further meaning here.
         */
        @SerializedName("TinkMan")
        private String tinkMan;
        @SerializedName("Address")
        private String address;
        @SerializedName("TelPhone")
        private String telPhone;
        @SerializedName("Email")
        private String email;
        @SerializedName("CorpSynopsis")
        private String corpSynopsis;
        /**
         * Only the URL string is stored; loading the picture is left to whoever reads it.
         */
        @SerializedName("CertImageURL")
        private String certImageURL;
        /**
         * Each element is an EnergyEquipment with a single ID, so only device IDs are available
         * here and nothing else about a device is parsed.
         */
        @SerializedName("EnergyEquipmentList")
        private List<EnergyEquipment> energyEquipmentList;

        public String getCorpName() {
            return corpName;
        }

        public String getCorpMan() {
            return corpMan;
        }

        public String getTinkMan() {
            return tinkMan;
        }

        public String getAddress() {
            return address;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public String getEmail() {
            return email;
        }

        public String getCorpSynopsis() {
            return corpSynopsis;
        }

        public String getCertImageURL() {
            return certImageURL;
        }

        public List<EnergyEquipment> getEnergyEquipmentList() {
            return energyEquipmentList;
        }
    }

    public class EnergyEquipment {
        @SerializedName("EquipmentID")
        private String equipmentID;

        public String getEquipmentID() {
            return equipmentID;
        }
    }
}
