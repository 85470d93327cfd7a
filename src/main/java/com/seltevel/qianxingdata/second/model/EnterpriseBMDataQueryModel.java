/*
 * Gson data model for a query response: a success flag plus a list of Message entries. Each
 * Message carries a name, a unit, several named values and a list of Datas points, each with a
 * value and a date. Every value is kept as a String, so callers parse numbers themselves.
 */
package com.seltevel.qianxingdata.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterpriseBMDataQueryModel {

    private boolean success;

    /**
     * Left null when the JSON has no message key, so callers check it before iterating.
     */
    private List<Message> message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing
     * EnterpriseBMDataQueryModel; Gson fills its fields from the capitalised JSON keys named in
     * the annotations.
     */
    public class Message {
        @SerializedName("BMName")
        private String bMName;
        @SerializedName("Unit")
        private String unit;
        @SerializedName("GBLIMITValue")
        private String GBLIMITValue;
        @SerializedName("ADMITTANCEValue")
        private String ADMITTANCEValue;
        @SerializedName("ADVANCEDValue")
        private String ADVANCEDValue;
        @SerializedName("MEANValue")
        private String MEANValue;
        @SerializedName("REFERENCEValue")
        private String REFERENCEValue;
        @SerializedName("GJADVANCEDValue")
        private String GJADVANCEDValue;
        private String referName;

        /**
         * Left null when the JSON lacks the "Datas" key, so callers iterating getDatas() must
         * check for null first.
         */
        @SerializedName("Datas")
        private List<Datas> Datas;

        public String getReferName() {
            return referName;
        }

        public void setReferName(String referName) {
            this.referName = referName;
        }

        public List<Datas> getDatas() {
            return Datas;
        }

        public void setDatas(List<Datas> Datas) {
            this.Datas = Datas;
        }

        public String getbMName() {
            return bMName;
        }

        public void setbMName(String bMName) {
            this.bMName = bMName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getGBLIMITValue() {
            return GBLIMITValue;
        }

        public void setGBLIMITValue(String GBLIMITValue) {
            this.GBLIMITValue = GBLIMITValue;
        }

        public String getADMITTANCEValue() {
            return ADMITTANCEValue;
        }

        public void setADMITTANCEValue(String ADMITTANCEValue) {
            this.ADMITTANCEValue = ADMITTANCEValue;
        }

        public String getADVANCEDValue() {
            return ADVANCEDValue;
        }

        public void setADVANCEDValue(String ADVANCEDValue) {
            this.ADVANCEDValue = ADVANCEDValue;
        }

        public String getMEANValue() {
            return MEANValue;
        }

        public void setMEANValue(String MEANValue) {
            this.MEANValue = MEANValue;
        }

        public String getREFERENCEValue() {
            return REFERENCEValue;
        }

        public void setREFERENCEValue(String REFERENCEValue) {
            this.REFERENCEValue = REFERENCEValue;
        }

        public String getGJADVANCEDValue() {
            return GJADVANCEDValue;
        }

        public void setGJADVANCEDValue(String GJADVANCEDValue) {
            this.GJADVANCEDValue = GJADVANCEDValue;
        }

    }

    /**
     * One point of a Message's series: the Value and Date strings as sent.
     */
    public class Datas {
        @SerializedName("Value")
        private String Value;
        /**
         * Has no JSON key mapping; it stays null unless set through setReferValue or sent under
         * "referValue".
         */
        private String referValue;
        @SerializedName("Date")
        private String date;

        public String getReferValue() {
            return referValue;
        }

        public void setReferValue(String referValue) {
            this.referValue = referValue;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
