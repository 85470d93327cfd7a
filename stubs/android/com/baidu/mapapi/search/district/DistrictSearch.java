// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// DistrictSearch, which answers from districts.json beside this class (the cities of 贵州省 and
// districts of 贵阳市: centres and outlines, points as [latitude, longitude]) instead of the SDK's
// servers. searchDistrict answers later on the main looper, through the listener set at that time.
// A city name alone, or with its own name as the district, finds the city; with a district name,
// the district of that city. Names must match exactly (surrounding blanks aside).
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistrictSearch {
    private static Data data;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;
    private boolean destroyed;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        if (option == null) {
            throw new IllegalArgumentException("option must not be null");
        }
        if (destroyed) {
            return false;
        }
        final DistrictResult result = find(trim(option.cityName), trim(option.districtName));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    /** Answers still pending are dropped. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static DistrictResult find(String cityName, String districtName) {
        for (Region city : data().cities) {
            if (!city.name.equals(cityName)) {
                continue;
            }
            if (districtName.isEmpty() || districtName.equals(cityName)) {
                return city.toResult();
            }
            if (city.districts != null) {
                for (Region district : city.districts) {
                    if (district.name.equals(districtName)) {
                        return district.toResult();
                    }
                }
            }
        }
        return new DistrictResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null,
                Collections.<LatLng>emptyList());
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static synchronized Data data() {
        if (data == null) {
            InputStream in = DistrictSearch.class.getResourceAsStream("districts.json");
            if (in == null) {
                throw new IllegalStateException("districts.json is not on the class path");
            }
            try {
                Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"));
                data = new Gson().fromJson(reader, Data.class);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return data;
    }

    // the file's shape
    private static final class Data {
        List<Region> cities;
    }

    private static final class Region {
        String name;
        double[] center;
        double[][] outline;
        List<Region> districts;

        DistrictResult toResult() {
            List<LatLng> points = new ArrayList<LatLng>();
            for (double[] p : outline) {
                points.add(new LatLng(p[0], p[1]));
            }
            return new DistrictResult(SearchResult.ERRORNO.NO_ERROR, name,
                    new LatLng(center[0], center[1]), points);
        }
    }
}
