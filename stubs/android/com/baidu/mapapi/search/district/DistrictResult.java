// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// DistrictResult, DistrictSearch's answer: the name of the region found (the district when one was
// asked for, else the city), its centre and its outline as one list of points. When nothing is
// found: error RESULT_NOT_FOUND, null name and centre, empty outline.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DistrictResult extends SearchResult {
    private final String cityName;
    private final LatLng centerPt;
    private final List<LatLng> polylines;

    DistrictResult(ERRORNO error, String cityName, LatLng centerPt, List<LatLng> polylines) {
        this.error = error;
        this.cityName = cityName;
        this.centerPt = centerPt;
        this.polylines = polylines;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLng getCenterPt() {
        return centerPt;
    }

    /** The outline; a new list on each call. */
    public List<LatLng> getPolylines() {
        return new ArrayList<LatLng>(polylines);
    }
}
