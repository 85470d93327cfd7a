/*
 * Tests the home page with the sliding header, opened through the MainActivity of the com.astuetz
 * package rather than the app's own. It checks the header counts and the rows of both pager pages
 * against the service's answers. It also checks that a reload asks for page one's data again
 * without duplicating rows, and that a drag after the activity is recreated opens the login screen
 * exactly once. Row views are rebuilt from each list's adapter, so the checks do not depend on
 * what is laid out on screen.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.astuetz.MainActivity;
import com.astuetz.PagerAdapter;
import com.github.mikephil.charting.charts.Chart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.LoginActivity;
import com.seltevel.qianxingdata.base.MyApplication;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.tab.model.GetEnergyCountModel;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The home page with the sliding header (TestFirstFragmentPage), as com.astuetz.MainActivity shows it. */
public class TestFirstFragmentPageTest extends HomeTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of a page's list, made by its adapter, once the page has loaded (footer hidden). */
    private static List<View> rows(Object page) {
        // getScrollTabHolders gives the pages as plain objects; each must be a Fragment whose view
        // holds a listView.
        ListView list = (ListView) ((Fragment) page).getView().findViewById(R.id.listView);
        List<View> rows = new ArrayList<>();
        // Skips the header and footer views, so only data rows are returned.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        // The last adapter position is the footer, and it must be GONE, which marks loading as
        // finished.
        assertEquals(View.GONE, list.getAdapter().getView(list.getCount() - 1, null, list).getVisibility());
        return rows;
    }

    /** The table row shows its title and, row by row, the stand-in's comparison of that type. */
    private void assertTable(View row, String title, String type) {
        List<ComparativeAnalysisTradeModel.ComparativeAnalysis> expected = ask("ComparativeAnalysisTrade",
                ComparativeAnalysisTradeModel.class, "Type", type, "AreaID", "1", "BeginDate", FIRST_DAY,
                "EndDate", LAST_DAY).getMessage();
        // At most two decimals and no trailing zeros: 12.50 is shown as 12.5 and 3.0 as 3.
        DecimalFormat df = new DecimalFormat("#.##");
        assertEquals(title, text(row, R.id.title));
        assertEquals(Arrays.asList("上月能耗（吨标准煤）", "同比", "环比"),
                Arrays.asList(text(row, R.id.title2), text(row, R.id.title3), text(row, R.id.title4)));
        GridView grid = (GridView) row.findViewById(R.id.table_gridview);
        assertEquals(expected.size(), grid.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            View line = grid.getAdapter().getView(i, null, grid);
            assertEquals(expected.get(i).getName(), text(line, R.id.title1));
            // Each figure is parsed as a float and formatted, and both change figures gain a
            // percent sign.
            assertEquals(df.format(Float.parseFloat(expected.get(i).getConsume())), text(line, R.id.title2));
            assertEquals(df.format(Float.parseFloat(expected.get(i).getAn())) + "%", text(line, R.id.title3));
            assertEquals(df.format(Float.parseFloat(expected.get(i).getMom())) + "%", text(line, R.id.title4));
        }
    }

    @Test
    public void showsTheHeaderCountsAndBothPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRequests();
        View screen = activity.getWindow().getDecorView();
        assertEquals(View.GONE, activity.findViewById(R.id.loading_bg).getVisibility());
        GetEnergyCountModel.EnergyCount counts = ask("GetEnergyCount", GetEnergyCountModel.class).getMessage();
        // Each energy type's name picks the header text view for its count; a name missing from
        // this list gives index -1 and the test fails.
        List<String> names = Arrays.asList("气", "电", "煤", "其他", "油", "热力");
        int[] ids = {R.id.text_top_1, R.id.text_top_2, R.id.text_center_1, R.id.text_center_3, R.id.text_bottom_1, R.id.text_bottom_3};
        for (GetEnergyCountModel.EnergyType type : counts.getEnergyTypeList()) {
            assertEquals(type.getCount(), text(screen, ids[names.indexOf(type.getName())]));
        }
        // The two totals are compared as bare strings, with no 家 suffix, unlike on the other home
        // tab.
        assertEquals(counts.getEnergyEnterpriseCount(), text(screen, R.id.text_center_2));
        assertEquals(counts.getEnterpriseInstallCount(), text(screen, R.id.text_bottom_2));

        PagerAdapter pages = (PagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        List<View> one = rows(pages.getScrollTabHolders().get(0));
        List<ChartDataModel.MyChartData> overTime = statistics("4");
        ChartDataModel.MyChartData byCity = statistics("0").get(0);
        // Page one holds five rows: the city pie, the total line, the carbon bar, then two tables;
        // here the chart labels are the bare description.
        assertEquals(5, one.size());
        assertEquals(byCity.getDescribe(), text(one.get(0), R.id.title));
        assertShows((Chart<?>) one.get(0).findViewById(R.id.piechart), byCity, byCity.getDescribe());
        assertShows((Chart<?>) one.get(1).findViewById(R.id.linechart), overTime.get(0), overTime.get(0).getDescribe());
        assertShows((Chart<?>) one.get(2).findViewById(R.id.barchart), overTime.get(1), overTime.get(1).getDescribe());
        assertTable(one.get(3), "贵州省各地市能耗对比", "0");
        assertTable(one.get(4), "贵州省十大行业能耗对比", "1");

        // page two: one row per energy kind, the third and fourth as lines
        List<View> two = rows(pages.getScrollTabHolders().get(1));
        List<ChartDataModel.MyChartData> byKind = statistics("3");
        assertEquals(byKind.size(), two.size());
        for (int i = 0; i < two.size(); i++) {
            // Rows at positions 2 and 3 are drawn as line charts, and the others as bar charts.
            int chart = i == 2 || i == 3 ? R.id.linechart : R.id.barchart;
            assertEquals(byKind.get(i).getDescribe(), text(two.get(i), R.id.title));
            assertShows((Chart<?>) two.get(i).findViewById(chart), byKind.get(i), byKind.get(i).getDescribe());
        }
    }

    @Test
    public void reloadAsksAgainAndShowsEachRowOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRequests();
        final List<String> asked = new ArrayList<>();
        // Registered only after startup, so it records just the reload's requests, each by the
        // last path segment of its URL.
        MyApplication.getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    asked.add(request.getUrl().substring(request.getUrl().lastIndexOf('/') + 1));
                }
            }
        });
        PagerAdapter pages = (PagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        pages.reload();
        awaitRequests();
        // page one's four steps (page two asks StatisticalAnalysis once)
        assertEquals(2, Collections.frequency(asked, "ComparativeAnalysisTrade"));
        // Page one still has five rows, so the reload replaces them instead of appending.
        assertEquals(5, rows(pages.getScrollTabHolders().get(0)).size());
    }

    @Test
    public void aDragWithoutTheNextPagesHolderOpensTheLoginOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitRequests();
        controller.recreate(); // the restored pages are not registered as holders
        awaitRequests();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        pager.beginFakeDrag();
        // Five drags of 20 pixels to the left, 100 in all, move the pager toward the next page.
        for (int i = 0; i < 5; i++) {
            pager.fakeDragBy(-20);
        }
        pager.endFakeDrag();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second nextStarted is null, which shows that the login was started only once.
        assertEquals(null, nextStarted());
    }
}
