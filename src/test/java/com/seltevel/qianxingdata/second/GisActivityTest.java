/*
 * Robolectric tests of the GIS map screen on a phone-sized display. Each test opens GisActivity,
 * finds the BaiduMap inside a pager page, and compares its markers, polygon fill colours and
 * legend with what the test fetches itself from the same service endpoints. Expected values are
 * built as strings in the same form that markers() and legend() read off the screen, so whole
 * lists can be compared in order. Colour and icon bands are worked out again from the raw values
 * rather than read from the app.
 */
package com.seltevel.qianxingdata.second;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.second.activity.GisActivity;
import com.seltevel.qianxingdata.second.fragment.CorpEnergyMapFragment;
import com.seltevel.qianxingdata.second.fragment.CorpMarkMapFragment;
import com.seltevel.qianxingdata.third.activity.EnterpriseQueryActivity;
import com.seltevel.qianxingdata.tools.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screen on a phone-sized display, so that the box the map shows is a phone's. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GisActivityTest extends CollectionTest {

    /**
     * First day of the previous month in ISO year-month-day form, which is the date the energy
     * page is expected to ask for on its first load; a TODAY in any March gives the 1st of
     * February of that year.
     */
    private static final String LAST_MONTH = TODAY.minusMonths(1).withDayOfMonth(1).toString();

    private GisActivity open() {
        GisActivity gis = Robolectric.buildActivity(GisActivity.class).setup().get();
        awaitRequests();
        activity = gis;
        return gis;
    }

    /**
     * Returns the root view of the first fragment of that class that the manager holds; if the
     * manager holds none, it fails with an AssertionError naming the class.
     */
    private static View page(GisActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private static BaiduMap map(View view) {
        if (view instanceof MapView) {
            return ((MapView) view).getMap();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BaiduMap map = map(((ViewGroup) view).getChildAt(i));
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    private static <T extends Overlay> List<T> overlays(BaiduMap map, Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (cls.isInstance(overlay)) {
                found.add(cls.cast(overlay));
            }
        }
        return found;
    }

    /** "title@latitude,longitude image" of each marker, all inside the box the map shows. */
    private static List<String> markers(BaiduMap map) {
        List<String> markers = new ArrayList<>();
        for (Marker marker : overlays(map, Marker.class)) {
            LatLng p = marker.getPosition();
            // Fails, with the marker's title as the message, when the marker lies outside the box
            // the map shows, so a marker placed off screen counts as wrong.
            assertTrue(marker.getTitle(), inView(map, p));
            // The image is compared by its resource id, which is also what coordinates() and
            // corpIcon() give for the expected side.
            markers.add(marker.getTitle() + "@" + p.latitude + "," + p.longitude + " " + marker.getIcon().getResourceId());
        }
        return markers;
    }

    /** The same for the stand-in's EnterpriseCoordinate answer (X is the latitude, Y the longitude). */
    private static List<String> coordinates(String type, String id) throws Exception {
        List<String> expected = new ArrayList<>();
        // Type "0" with a region ID gives the enterprises of that region, and Type "1" with a
        // CorpID gives one enterprise, as the marker test uses them.
        for (JsonElement item : answer("EnterpriseCoordinate", "Type", type, "TypeID", id).getAsJsonArray()) {
            JsonObject c = item.getAsJsonObject().getAsJsonObject("Coordinate");
            // X and Y arrive as strings and go through Double.parseDouble so they print the way
            // markers() prints a LatLng; "26.50" becomes 26.5.
            expected.add(item.getAsJsonObject().get("EnterpriseName").getAsString() + "@"
                    + Double.parseDouble(c.get("X").getAsString()) + "," + Double.parseDouble(c.get("Y").getAsString())
                    + " " + R.mipmap.loc_icon_1);
        }
        return expected;
    }

    private static String regionId(String parent, String name) throws Exception {
        // Asks twice for the children of parent, once for names and once for IDs, and pairs them
        // by index, so both answers must list the children in the same order; a missing name gives
        // index -1 and get() throws.
        List<String> names = values(answer("GetDistrictCode", "Pid", parent), "Name");
        return values(answer("GetDistrictCode", "Pid", parent), "ID").get(names.indexOf(name));
    }

    /** Colour of a district's value in 10,000 t (bands 10 / 5 / 1 / 0.1, as the legend lists them). */
    private static int districtColor(String value) {
        // "7.3" misses the 10 band, meets 5 and picks colour 1; anything below 0.1, negatives
        // included, picks colour 4; "0.1" parses to exactly 0.1f and lands in band 3.
        float v = Float.parseFloat(value);
        return Constant.myColors[v >= 10 ? 0 : v >= 5 ? 1 : v >= 1 ? 2 : v >= 0.1f ? 3 : 4];
    }

    /** Marker image of an enterprise's value in 10,000 t (bands 100 / 50 / 10 / 1). */
    private static int corpIcon(String value) {
        // "60" gives loc_icon_2 and "0.5" gives loc_icon_5; a value of exactly 100 already counts
        // as the top band.
        float v = Float.parseFloat(value);
        return v >= 100 ? R.mipmap.loc_icon_1 : v >= 50 ? R.mipmap.loc_icon_2 : v >= 10 ? R.mipmap.loc_icon_3
                : v >= 1 ? R.mipmap.loc_icon_4 : R.mipmap.loc_icon_5;
    }

    /** What markers() gives for the enterprises of a GisEnergyAnalysis answer ("name,lat,lng" rows). */
    private static List<String> corpMarkers(JsonElement rows, String key, String label) {
        List<String> expected = new ArrayList<>();
        for (JsonElement row : rows.getAsJsonArray()) {
            String[] corpAt = row.getAsJsonObject().get("District").getAsString().split(",");
            String value = row.getAsJsonObject().get(key).getAsString();
            expected.add(corpAt[0] + "\n" + label + value + "@" + Double.parseDouble(corpAt[1]) + ","
                    + Double.parseDouble(corpAt[2]) + " " + corpIcon(value));
        }
        return expected;
    }

    /** Each district (of the region parent) in the answer is one polygon, over its enterprises, in the colour of its value. */
    private static void assertColoured(BaiduMap map, String parent, JsonElement districts, String key) throws Exception {
        List<Polygon> polygons = overlays(map, Polygon.class);
        // Needs exactly one polygon per district row, so an extra or missing area fails before any
        // colour is checked.
        assertEquals(districts.getAsJsonArray().size(), polygons.size());
        for (JsonElement row : districts.getAsJsonArray()) {
            String name = row.getAsJsonObject().get("District").getAsString();
            // The first enterprise registered under the district's region ID gives a point taken
            // to lie inside that district.
            JsonObject c = answer("EnterpriseCoordinate", "Type", "0", "TypeID", regionId(parent, name))
                    .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("Coordinate");
            LatLng inside = new LatLng(c.get("X").getAsDouble(), c.get("Y").getAsDouble());
            // Stays 0 when no polygon contains the point; when several do, the last in overlay
            // order decides.
            int color = 0;
            for (Polygon polygon : polygons) {
                if (SpatialRelationUtil.isPolygonContainsPoint(polygon.getPoints(), inside)) {
                    color = polygon.getFillColor();
                }
            }
            assertEquals(name, districtColor(row.getAsJsonObject().get(key).getAsString()), color);
        }
    }

    /** The legend's title, then "colour text" of each entry. */
    private static List<String> legend(View page) {
        List<String> legend = new ArrayList<>();
        legend.add(((TextView) page.findViewById(R.id.title)).getText().toString());
        GridView grid = (GridView) page.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            // The swatch must be a ColorDrawable; toHexString prints it as unpadded ARGB, so
            // opaque red gives ffff0000.
            int color = ((ColorDrawable) row.findViewById(R.id.form).getBackground()).getColor();
            legend.add(Integer.toHexString(color) + " " + ((TextView) row.findViewById(R.id.desc)).getText());
        }
        return legend;
    }

    private static List<String> legend(String title, int[] colors, String... texts) {
        List<String> legend = new ArrayList<>(Arrays.asList(title));
        for (int i = 0; i < texts.length; i++) {
            legend.add(Integer.toHexString(colors[i]) + " " + texts[i]);
        }
        return legend;
    }

    /** Opens the date tab that shows this text, picks the day and confirms it. */
    private void confirmDate(View page, String tab, LocalDate day) {
        tap(page, tab);
        pickDate(page.findViewById(R.id.beginEdit), day);
        page.findViewById(R.id.confirm).performClick();
        awaitRequests();
    }

    @Test
    public void markerMapShowsTheChosenCitysEnterprisesAndMarksOneChosenBySearch() throws Exception {
        GisActivity activity = open();
        View page = page(activity, CorpMarkMapFragment.class);
        BaiduMap map = map(page);
        // The first tap opens the region choice and the second picks the city; the map must then
        // hold exactly that city's enterprises.
        tap(page, "地区");
        tap(page, "遵义市");
        assertEquals(coordinates("0", regionId("1", "遵义市")), markers(map));

        // The search button starts the query screen with baidumap set to true, which makes a tap
        // on a row hand the enterprise back instead of opening its details.
        activity.findViewById(R.id.search).performClick();
        Intent search = nextStarted();
        assertEquals(EnterpriseQueryActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("baidumap", false));
        EnterpriseQueryActivity query = Robolectric.buildActivity(EnterpriseQueryActivity.class, search).setup().get();
        ((EditText) query.findViewById(R.id.edittext_query)).setText("云岩");
        awaitRequests();
        tap(query.findViewById(R.id.recyclerview), "贵阳云岩集中供热有限公司");
        // Delivers the query screen's result to the map as if it had returned from
        // startActivityForResult; the map then shows only that enterprise's marker.
        shadowOf(activity).receiveResult(search, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        awaitRequests();
        assertEquals(coordinates("1", shadowOf(query).getResultIntent().getStringExtra("CorpID")), markers(map));
    }

    @Test
    public void energyMapColoursTheDistrictsForTheChosenTypeAndDateAndMarksEnterprises() throws Exception {
        GisActivity activity = open();
        tap(activity.findViewById(R.id.viewpagertab), "能耗分析");
        assertEquals(View.GONE, activity.findViewById(R.id.search).getVisibility());
        View page = page(activity, CorpEnergyMapFragment.class);
        BaiduMap map = map(page);
        // With no choice made yet, the page shows the districts of area "2" for last month, with
        // type "0", coloured by Coal.
        assertColoured(map, "2", answer("GisEnergyAnalysis", "AreaID", "2", "Date", LAST_MONTH, "Type", "0"), "Coal");
        assertEquals(legend("地区能耗分析", Constant.myColors, "10万以上(吨标准煤)", "5-10万(吨标准煤)", "1-5万(吨标准煤)",
                "1000-10000(吨标准煤)", "小于1000(吨标准煤)"), legend(page));

        // The first tap opens the choice of energy type and the second picks electricity, so the
        // same answer is now coloured by Electric.
        tap(page, "耗煤量");
        tap(page, "耗电量");
        assertColoured(map, "2", answer("GisEnergyAnalysis", "AreaID", "2", "Date", LAST_MONTH, "Type", "0"), "Electric");

        // a city without districts in the data is one area, coloured by its value
        tap(page, "地区");
        tap(page, "六盘水市");
        // Under parent "1" this city's answer lists the city itself, so one polygon is expected.
        String city = regionId("1", "六盘水市");
        assertColoured(map, "1", answer("GisEnergyAnalysis", "AreaID", city, "Date", LAST_MONTH, "Type", "0"), "Electric");
        // Reopening the region choice through the city's label and picking 贵阳市 puts the page back
        // on area "2" for the checks below.
        tap(page, "六盘水市");
        tap(page, "贵阳市");

        // a month before the data begins, confirmed: every district in the lowest band
        LocalDate before = TODAY.minusYears(3);
        confirmDate(page, "选择时间", before);
        assertColoured(map, "2", answer("GisEnergyAnalysis", "AreaID", "2", "Date", before.toString(), "Type", "0"), "Electric");
        LocalDate day = TODAY.minusYears(1);
        // Once confirmed, the date tab reads month-day-year without zero padding, so the 5th of
        // March shows as "3-5-" followed by the year; tapping that text reopens the picker.
        confirmDate(page, before.getMonthValue() + "-" + before.getDayOfMonth() + "-" + before.getYear(), day);
        assertColoured(map, "2", answer("GisEnergyAnalysis", "AreaID", "2", "Date", day.toString(), "Type", "0"), "Electric");

        // the enterprise type: one marker for each enterprise of the city, its image by its value
        MenuItem corp = null;
        Menu menu = activity.getToolbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            corp = "企业能耗分析".equals(menu.getItem(i).getTitle()) ? menu.getItem(i) : corp;
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, corp);
        awaitRequests();
        // Type "1" asks for the enterprise rows of the same area and date; the markers keep the
        // energy type chosen last, electricity.
        JsonElement enterprises = answer("GisEnergyAnalysis", "AreaID", "2", "Date", day.toString(), "Type", "1");
        assertEquals(corpMarkers(enterprises, "Electric", "耗电量："), markers(map));
        assertEquals(legend("企业能耗分析", Constant.MAP_CORP_COLORS, "100万以上(吨标准煤)", "50-100万(吨标准煤)",
                "10-50万(吨标准煤)", "1-10万(吨标准煤)", "小于1万(吨标准煤)"), legend(page));
        // another energy type relabels the markers and picks their images anew
        tap(page, "耗电量");
        tap(page, "耗煤量");
        assertEquals(corpMarkers(enterprises, "Coal", "耗煤量："), markers(map));
    }

    @Test
    public void twoEnergyMapsLoadingAtOnceEachColourAllTheirDistricts() throws Exception {
        // Both screens are set up before any await, so their first requests are outstanding at the
        // same time.
        List<GisActivity> screens = Arrays.asList(Robolectric.buildActivity(GisActivity.class).setup().get(),
                Robolectric.buildActivity(GisActivity.class).setup().get());
        awaitRequests();
        for (GisActivity gis : screens) {
            ((ViewPager) gis.findViewById(R.id.viewpager)).setCurrentItem(1);
        }
        // both answers are in before either is handled, so the two screens' district searches interleave
        Thread.sleep(1000);
        awaitRequests();
        for (GisActivity gis : screens) {
            assertColoured(map(page(gis, CorpEnergyMapFragment.class)), "2",
                    answer("GisEnergyAnalysis", "AreaID", "2", "Date", LAST_MONTH, "Type", "0"), "Coal");
        }
    }
}
