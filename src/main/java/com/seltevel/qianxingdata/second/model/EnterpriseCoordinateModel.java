/*
 * Gson data model for a response listing enterprises, each with an ID, a name and an X/Y
 * coordinate pair kept as strings.
 */
package com.seltevel.qianxingdata.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterpriseCoordinateModel {

    /**
     * The outer fields have no setters, so reflective deserialization such as Gson's fills them; a
     * missing key leaves success false and message null.
     */
    private boolean success;

    private List<Message> message;

    public boolean isSuccess() {
        return success;
    }


    public List<Message> getMessage() {
        return message;
    }


    public class Message {
        @SerializedName("CorpID")
        private String corpID;
        @SerializedName("EnterpriseName")
        private String enterpriseName;
        @SerializedName("Coordinate")
        private Coordinate coordinate;

        public void setCorpID(String corpID) {
            this.corpID = corpID;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public void setCoordinate(Coordinate coordinate) {
            this.coordinate = coordinate;
        }

        public String getCorpID() {
            return corpID;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public Coordinate getCoordinate() {
            return coordinate;
        }

    }

    /**
     * X and Y stay Strings exactly as sent; callers parse them before using them as numbers.
     */
    public class Coordinate {
        @SerializedName("X")
        private String x;
        @SerializedName("Y")
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
