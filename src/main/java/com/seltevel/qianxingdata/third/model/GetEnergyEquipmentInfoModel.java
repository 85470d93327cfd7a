/*
 * Holds a parsed reply for one piece of equipment: a success flag plus a single Message object
 * rather than a list. Message fields are bound with Gson's @SerializedName to keys that match
 * their capitalised names, so a Java field can be renamed without changing which key fills it.
 * Every value, rated power included, is kept as a String, leaving any number parsing to the
 * caller.
 */
package com.seltevel.qianxingdata.third.model;

import com.google.gson.annotations.SerializedName;

public class GetEnergyEquipmentInfoModel {
    /**
     * A single object, unlike the list replies elsewhere in this package; a reply whose message is
     * a JSON array will not parse into this field.
     */
    private Message message;
    private boolean success;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Non-static inner class, so code outside Gson needs an outer GetEnergyEquipmentInfoModel
     * instance to create one.
     */
    public class Message {
        @SerializedName("EquipmentName")
        private String EquipmentName;
        @SerializedName("EquipmentType")
        private String EquipmentType;
        @SerializedName("EquipmentParameter")
        private String EquipmentParameter;
        @SerializedName("EquipmentNature")
        private String EquipmentNature;
        @SerializedName("EquipmentEnvironment")
        private String EquipmentEnvironment;
        /**
         * A String, not a number, so any unit or formatting in the reply is kept exactly as sent.
         */
        @SerializedName("RatePower")
        private String RatePower;
        @SerializedName("EnergyIntensiveType")
        private String EnergyIntensiveType;

        public String getEquipmentName() {
            return EquipmentName;
        }

        /**
         * The setters assign the capitalised fields directly because the parameter names differ
         * from them in case, so no this prefix is needed.
         */
        public void setEquipmentName(String equipmentName) {
            EquipmentName = equipmentName;
        }

        public String getEquipmentType() {
            return EquipmentType;
        }

        public void setEquipmentType(String equipmentType) {
            EquipmentType = equipmentType;
        }

        public String getEquipmentParameter() {
            return EquipmentParameter;
        }

        public void setEquipmentParameter(String equipmentParameter) {
            EquipmentParameter = equipmentParameter;
        }

        public String getEquipmentNature() {
            return EquipmentNature;
        }

        public void setEquipmentNature(String equipmentNature) {
            EquipmentNature = equipmentNature;
        }

        public String getEquipmentEnvironment() {
            return EquipmentEnvironment;
        }

        public void setEquipmentEnvironment(String equipmentEnvironment) {
            EquipmentEnvironment = equipmentEnvironment;
        }

        public String getRatePower() {
            return RatePower;
        }

        public void setRatePower(String ratePower) {
            RatePower = ratePower;
        }

        public String getEnergyIntensiveType() {
            return EnergyIntensiveType;
        }

        public void setEnergyIntensiveType(String energyIntensiveType) {
            EnergyIntensiveType = energyIntensiveType;
        }
    }
}
