// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// SupportMapFragment, a plain support Fragment (the app only declares a field of this type).
package com.baidu.mapapi.map;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
    public SupportMapFragment() {
    }
}
