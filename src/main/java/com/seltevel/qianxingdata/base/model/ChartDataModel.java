/*
 * Response model for chart data: success plus a list of series, each with a description, unit,
 * chart type and points. The SerializedName annotations map the capitalised JSON keys onto the
 * lower-case fields, as in
 * {"Describe":"a","Unit":"b","ChartType":1,"Datas":[{"X":"1","Y":"3.2"}]}.
 */
package com.seltevel.qianxingdata.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图表数据：每一项是一条数据序列
 */
public class ChartDataModel {

    private boolean success;
    /**
     * Despite its name, this holds the list of series, not a text message.
     */
    private List<MyChartData> message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<MyChartData> getMessage() {
        return message;
    }

    public void setMessage(List<MyChartData> message) {
        this.message = message;
    }

    public class MyChartData {
        @SerializedName("Describe")
        private String describe;
        @SerializedName("Unit")
        private String unit;
        @SerializedName("ChartType")
        private int chartType;
        /**
         * The points of one series, in order; the field stays null if the JSON has no Datas key.
         */
        @SerializedName("Datas")
        private List<Data> datas;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setChartType(int chartType) {
            this.chartType = chartType;
        }

        public List<Data> getDatas() {
            return datas;
        }

        public void setDatas(List<Data> datas) {
            this.datas = datas;
        }

        public class Data {
            /**
             * X and Y are kept as strings, so any numeric use needs parsing by the caller.
             */
            @SerializedName("X")
            private String x;
            @SerializedName("Y")
            private String y;

            public String getX() {
                return x;
            }

            public void setX(String x) {
                this.x = x;
            }

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }
        }
    }
}
