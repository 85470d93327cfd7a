/*
 * Holds a parsed response of per-district energy figures plus map drawing state attached to each
 * entry. The top level carries a success flag and a list of EnergyAnalysisModel items read from
 * JSON. Each item can be given an EnergyGisData with marker icons, colors, a position, text and a
 * point list. recycleBitmapDescriptor releases the icon bitmaps when they are no longer needed.
 */
package com.seltevel.qianxingdata.second.model;

import android.util.Log;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GisEnergyAnalysisModel {

    private boolean success;

    /**
     * Null when the JSON has no message key, and the list can be empty, so callers check both.
     */
    private List<EnergyAnalysisModel> message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<EnergyAnalysisModel> getMessage() {
        return message;
    }

    public void setMessage(List<EnergyAnalysisModel> message) {
        this.message = message;
    }

    /**
     * One district's row: the district name and four amounts read from the keys District, Coal,
     * Electric, Gas and Other, all as Strings.
     */
    public class EnergyAnalysisModel {
        @SerializedName("District")
        private String district;
        @SerializedName("Coal")
        private String coal;
        @SerializedName("Electric")
        private String electric;
        @SerializedName("Gas")
        private String gas;
        @SerializedName("Other")
        private String other;
        /**
         * Not mapped by annotation; it holds drawing state for the district rather than response
         * data and is null until set.
         */
        private EnergyGisData gisData;

        public EnergyGisData getGisData() {
            return gisData;
        }

        public void setGisData(EnergyGisData gisData) {
            this.gisData = gisData;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCoal() {
            return coal;
        }

        public void setCoal(String coal) {
            this.coal = coal;
        }

        public String getElectric() {
            return electric;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }

        public String getGas() {
            return gas;
        }

        public void setGas(String gas) {
            this.gas = gas;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }

    /**
     * Drawing state for one map entry: four icon and color pairs matched by field prefix (cocal,
     * gas, elec, other), a name and info text, a position and a list of points.
     */
    public class EnergyGisData{
        private String corpName;
        private BitmapDescriptor cocalBitmapDescriptor;
        private BitmapDescriptor gasBitmapDescriptor;
        private BitmapDescriptor elecBitmapDescriptor;
        private BitmapDescriptor otherBitmapDescriptor;
        private String corpInfo;
        private LatLng corpLatLng;
        /**
         * Colors are ints defaulting to 0, which as an ARGB value is fully transparent, so an
         * unset color is invisible.
         */
        private int cocalColor;
        private int gasColor;
        private int elecColor;
        private int otherColor;
        /**
         * The setter stores the caller's list reference, so later changes to that list show up
         * here.
         */
        private List<LatLng> latLngs;

        /**
         * Recycles the bitmap of each non-null icon and skips null ones, so it works when only
         * some icons were set. The fields keep their references afterwards, so the getters still
         * return the recycled descriptors.
         */
        public void recycleBitmapDescriptor(){
            Log.i("json", "recycleBitmapDescriptor");
            if (cocalBitmapDescriptor!=null){
                Log.i("json", "recycleBitmapDescriptor");
                cocalBitmapDescriptor.recycle();
            }
            if (gasBitmapDescriptor!=null){
                gasBitmapDescriptor.recycle();
            }
            if (elecBitmapDescriptor!=null){
                elecBitmapDescriptor.recycle();
            }
            if (otherBitmapDescriptor!=null){
                otherBitmapDescriptor.recycle();
            }
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public BitmapDescriptor getCocalBitmapDescriptor() {
            return cocalBitmapDescriptor;
        }

        public void setCocalBitmapDescriptor(BitmapDescriptor cocalBitmapDescriptor) {
            this.cocalBitmapDescriptor = cocalBitmapDescriptor;
        }

        public BitmapDescriptor getGasBitmapDescriptor() {
            return gasBitmapDescriptor;
        }

        public void setGasBitmapDescriptor(BitmapDescriptor gasBitmapDescriptor) {
            this.gasBitmapDescriptor = gasBitmapDescriptor;
        }

        public BitmapDescriptor getElecBitmapDescriptor() {
            return elecBitmapDescriptor;
        }

        public void setElecBitmapDescriptor(BitmapDescriptor elecBitmapDescriptor) {
            this.elecBitmapDescriptor = elecBitmapDescriptor;
        }

        public BitmapDescriptor getOtherBitmapDescriptor() {
            return otherBitmapDescriptor;
        }

        public void setOtherBitmapDescriptor(BitmapDescriptor otherBitmapDescriptor) {
            this.otherBitmapDescriptor = otherBitmapDescriptor;
        }

        public String getCorpInfo() {
            return corpInfo;
        }

        public void setCorpInfo(String corpInfo) {
            this.corpInfo = corpInfo;
        }

        public LatLng getCorpLatLng() {
            return corpLatLng;
        }

        public void setCorpLatLng(LatLng corpLatLng) {
            this.corpLatLng = corpLatLng;
        }

        public int getCocalColor() {
            return cocalColor;
        }

        public void setCocalColor(int cocalColor) {
            this.cocalColor = cocalColor;
        }

        public int getGasColor() {
            return gasColor;
        }

        public void setGasColor(int gasColor) {
            this.gasColor = gasColor;
        }

        public int getElecColor() {
            return elecColor;
        }

        public void setElecColor(int elecColor) {
            this.elecColor = elecColor;
        }

        public int getOtherColor() {
            return otherColor;
        }

        public void setOtherColor(int otherColor) {
            this.otherColor = otherColor;
        }

        public List<LatLng> getLatLngs() {
            return latLngs;
        }

        public void setLatLngs(List<LatLng> latLngs) {
            this.latLngs = latLngs;
        }
    }


}
