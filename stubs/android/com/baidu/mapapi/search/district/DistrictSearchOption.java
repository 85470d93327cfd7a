// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// DistrictSearchOption, what DistrictSearch looks for: a city and, optionally, a district of it.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    String cityName;
    String districtName;

    public DistrictSearchOption() {
    }

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        this.districtName = districtName;
        return this;
    }
}
