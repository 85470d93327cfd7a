// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// SDKInitializer. There is no native engine, key check or server here, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
