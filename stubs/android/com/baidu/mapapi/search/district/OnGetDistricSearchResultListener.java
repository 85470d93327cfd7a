// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// OnGetDistricSearchResultListener, the callback of DistrictSearch.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
