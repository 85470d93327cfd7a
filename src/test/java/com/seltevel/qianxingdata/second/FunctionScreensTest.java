/*
 * Robolectric tests of how screens are reached: the six tiles of the query tab, the six floating
 * buttons of the function screens, the enterprise chooser with its search and paging, and the test
 * map's marker. A started intent is reduced to a string of its class's short name and two extras
 * and compared with an expected string. The chooser's rows are checked against the service's own
 * list and search answers, fetched with the parameters the test expects the screen to send. The
 * fixed 360 by 640 dp size makes the chooser show fewer rows than one page holds, which the paging
 * test relies on.
 */
package com.seltevel.qianxingdata.second;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MainActivity;
import com.seltevel.qianxingdata.base.tab.fragment.QueryFragmentPage;
import com.seltevel.qianxingdata.second.activity.CarbonActivity;
import com.seltevel.qianxingdata.second.activity.CorpChooseActivity;
import com.seltevel.qianxingdata.second.activity.EnergyAnalysisActivity;
import com.seltevel.qianxingdata.second.activity.EnergyAttentionActivity;
import com.seltevel.qianxingdata.second.activity.TestGISActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The query tab's tiles, the floating menu of the function screens, the enterprise chooser and the test map. */
@Config(qualifiers = "w360dp-h640dp")
public class FunctionScreensTest extends CollectionTest {

    /**
     * Button n (1 to 6) is FABS[n - 1].
     */
    private static final int[] FABS = {R.id.fab1, R.id.fab2, R.id.fab3, R.id.fab4, R.id.fab5, R.id.fab6};

    /** Class, title and position of an intent that starts the chooser (or another screen). */
    private static String started(Intent intent) {
        // The regex drops everything up to the last dot, leaving the simple class name; an absent
        // extra prints as "null", as in the expected strings.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + intent.getStringExtra("title") + " " + intent.getStringExtra("position");
    }

    private static Intent chooser(String title, String position) {
        return new Intent(context(), CorpChooseActivity.class).putExtra("title", title).putExtra("position", position);
    }

    private CorpChooseActivity openChooser(Intent intent) {
        // Assigning activity lets list() and the shared helpers read the chooser.
        activity = Robolectric.buildActivity(CorpChooseActivity.class, intent).setup().get();
        awaitRequests();
        return (CorpChooseActivity) activity;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    private List<String> firstPage(String key) throws Exception {
        // The first page asks for 20 enterprises with area, trade and state all "0"; key picks
        // which field of each enterprise is listed.
        return values(answer("GetEnterpriseList", "PageNumber", "20", "PageIndex", "1", "AreaID", "0", "TradeID", "0", "CorpState", "0"), key);
    }

    private List<String> search(String keyword, String key) throws Exception {
        // The search keyword is sent under "KeyWorld", asking for up to 300 enterprises in one
        // page with area "0".
        return values(answer("EnterpriseInfo", "KeyWorld", keyword, "PageNumber", "300", "PageIndex", "1", "AreaID", "0"), key);
    }

    /** Taps the row of the enterprise; the screen it starts, with the enterprise it names. */
    private String choose(String name) {
        tap(list(), name);
        Intent intent = nextStarted();
        // The screen started for an enterprise gets its id and name as the CorpID and CorpName
        // extras.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + intent.getStringExtra("CorpID") + " " + intent.getStringExtra("CorpName");
    }

    @Test
    public void eachQueryTileOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_query).performClick();
        awaitRequests();
        View page = null;
        // Keeps the view of the last QueryFragmentPage among the fragments; if none were found,
        // page would stay null and the next lookup would throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof QueryFragmentPage ? fragment.getView() : page;
        }
        List<String> names = Arrays.asList(main.getResources().getStringArray(R.array.second_tab_names));
        assertEquals(6, names.size());
        assertEquals(names, rows((RecyclerView) page.findViewById(R.id.recyclerview), R.id.item_textview));
        // expected[i] belongs to the i-th tile; both chooser tiles pass their title and a
        // position, "0" or "2".
        String[] expected = {"CorpChooseActivity 企业能耗采集 0", "EnergyAnalysisActivity null null",
                "CorpChooseActivity 单耗能效对标 2", "CarbonActivity null null", "GisActivity null null",
                "EnergyAttentionActivity null null"};
        for (int i = 0; i < names.size(); i++) {
            tap(page, names.get(i));
            assertEquals(expected[i], started(nextStarted()));
        }
    }

    @Test
    public void eachFabButtonOpensItsScreenAndClosesThisOneWhoseButtonIsHidden() {
        // screen, its own button, the button pressed, what that starts
        Object[][] cases = {
                {CorpChooseActivity.class, 1, 2, "EnergyAnalysisActivity null null"},
                {EnergyAnalysisActivity.class, 2, 3, "CorpChooseActivity 单耗能效对标 2"},
                {CarbonActivity.class, 4, 5, "EnergyAttentionActivity null null"},
                {EnergyAttentionActivity.class, 5, 6, "TestGISActivity null null"},
                {TestGISActivity.class, 6, 1, "CorpChooseActivity 企业能耗采集 0"},
                {CorpChooseActivity.class, 1, 4, "CarbonActivity null null"}};
        for (Object[] c : cases) {
            // Each case builds a fresh screen with no extras.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            awaitRequests();
            for (int fab = 1; fab <= 6; fab++) {
                int visibility = screen.findViewById(FABS[fab - 1]).getVisibility();
                // Only the screen's own button must be GONE; every other button must be anything
                // but GONE.
                assertTrue(c[0] + " fab" + fab, fab == (int) c[1] ? visibility == View.GONE : visibility != View.GONE);
            }
            screen.findViewById(FABS[(int) c[2] - 1]).performClick();
            awaitRequests();
            assertEquals(c[3], started(nextStarted()));
            // Pressing a button must also finish the screen it was pressed on.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void choosingAnEnterpriseOpensItsCollectionOrBenchmarkAndAKeywordNarrowsTheList() throws Exception {
        openChooser(chooser("企业能耗采集", "0"));
        assertEquals("企业能耗采集", text(activity.getWindow().getDecorView(), R.id.toolbar_textview));
        List<String> names = firstPage("CorpName");
        assertEquals(names, rows(list(), R.id.textview));
        // The second row's expected id comes from the same first page, so names and ids line up by
        // index; a chooser opened with position "0" starts the collection screen.
        assertEquals("EnergyCollectionChartActivity " + firstPage("CropID").get(1) + " " + names.get(1), choose(names.get(1)));

        ((EditText) activity.findViewById(R.id.edittext_query)).setText("水泥");
        awaitRequests();
        List<String> found = search("水泥", "CorpName");
        // The search must narrow the list: some matches, but fewer than the first page.
        assertTrue(found.size() > 0 && found.size() < names.size());
        assertEquals(found, rows(list(), R.id.textview));

        openChooser(chooser("单耗能效对标", "2"));
        // A chooser opened with position "2" starts the benchmark screen instead, for the first
        // row.
        assertEquals("EnergyCompareActivity " + firstPage("CropID").get(0) + " " + names.get(0), choose(names.get(0)));
    }

    @Test
    public void theFabsChooserOpensWhatTheTileWouldSoFab3NamesAnEnterprise() throws Exception {
        // Both buttons start a chooser; opening it from the started intent checks that it routes
        // the chosen enterprise as the matching tile's chooser would.
        for (int fab : new int[]{R.id.fab1, R.id.fab3}) {
            Activity screen = Robolectric.buildActivity(EnergyAnalysisActivity.class).setup().get();
            awaitRequests();
            screen.findViewById(fab).performClick();
            awaitRequests();
            openChooser(nextStarted());
            String name = firstPage("CorpName").get(2);
            assertEquals((fab == R.id.fab1 ? "EnergyCollectionChartActivity " : "EnergyCompareActivity ")
                    + firstPage("CropID").get(2) + " " + name, choose(name));
        }
    }

    @Test
    public void atTheListsEndTheRowsStayAndASearchOrNoMatchStillAnswers() throws Exception {
        openChooser(chooser("企业能耗采集", "0"));
        List<String> names = firstPage("CorpName");
        assertTrue(list().getChildCount() < names.size()); // more rows than the screen holds
        // Scrolling to the last row of the first page is expected to ask for the next page.
        list().scrollToPosition(names.size() - 1);
        awaitRequests();
        // page 2 is empty: the end of the list, not a failure
        assertEquals(View.GONE, activity.findViewById(R.id.loading_error).getVisibility());
        assertEquals(names, rows(list(), R.id.textview));

        // the search asks for its first page, whatever page the list came to
        ((EditText) activity.findViewById(R.id.edittext_query)).setText("贵阳");
        awaitRequests();
        assertEquals(search("贵阳", "CorpName"), rows(list(), R.id.textview));

        ((EditText) activity.findViewById(R.id.edittext_query)).setText("没有这家企业");
        awaitRequests();
        // A keyword with no match must leave the list empty.
        assertEquals(0, rows(list(), R.id.textview).size());
    }

    @Test
    public void afterTheServiceFailsOrRefusesReloadBringsTheListBack() throws Exception {
        // a closed port, then an endpoint that refuses the list's parameters ("success": false)
        for (String failing : new String[]{"http://127.0.0.1:1/MobileAppService.svc/", service.getAddress() + "CarbonCompareEnterprises?"}) {
            setServiceAddress(failing);
            openChooser(chooser("企业能耗采集", "0"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_error).getVisibility());
            // The real address is restored before reloading, which must hide the error view and
            // show the first page.
            setServiceAddress(service.getAddress());
            activity.findViewById(R.id.reload).performClick();
            awaitRequests();
            assertEquals(View.GONE, activity.findViewById(R.id.loading_error).getVisibility());
            assertEquals(firstPage("CorpName"), rows(list(), R.id.textview));
        }
    }

    @Test
    public void testMapMarksTheEnterpriseFromItsCoordinate() throws Exception {
        TestGISActivity gis = Robolectric.buildActivity(TestGISActivity.class).setup().get();
        awaitRequests();
        // Type "1" with TypeID "12" asks for enterprise 12; its first entry gives the name and
        // coordinate.
        JsonObject corp = answer("EnterpriseCoordinate", "Type", "1", "TypeID", "12").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject at = corp.getAsJsonObject("Coordinate");
        InfoWindow window = ((MapView) gis.findViewById(R.id.bmapView)).getMap().getInfoWindow();
        // The info window's view is a Button whose text must be the enterprise's name.
        assertEquals(corp.get("EnterpriseName").getAsString(), ((Button) window.getBitmapDescriptor().getView()).getText().toString());
        // X is the latitude and Y the longitude, as the marker map reads them
        assertEquals(at.get("X").getAsDouble(), window.getPosition().latitude, 0);
        assertEquals(at.get("Y").getAsDouble(), window.getPosition().longitude, 0);
        // and the map shows it
        assertTrue(inView(((MapView) gis.findViewById(R.id.bmapView)).getMap(), window.getPosition()));
    }
}
