// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// BaiduMapOptions, accepted by MapView and otherwise unused (the app sets no option).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions() {
    }
}
