/*
 * Tests the energy analysis screen's 统计分析, 对比分析 and 走势分析 tabs. Each test opens the screen, drives
 * area, trade, report-type, menu and date choices, then compares charts, titles and tables with
 * the answers fetched for the same parameters. Tabs open on this month's first day through today,
 * and dates() switches to BEGIN through END. Further tests cover an empty answer, a range the
 * service refuses, and a failed connection followed by a reload.
 */
package com.seltevel.qianxingdata.second;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.github.mikephil.charting.charts.Chart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.second.activity.EnergyAnalysisActivity;

import org.junit.Test;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The energy analysis screen's statistical, comparative and trend tabs against the stand-in's answers. */
public class EnergyAnalysisActivityTest extends CollectionTest {

    /**
     * The begin date each tab requests on opening.
     */
    private static final String FIRST = TODAY.withDayOfMonth(1).toString();
    /**
     * Day 1 fourteen months back; with END two months back, the range spans about a year, enough
     * for monthly and yearly trends.
     */
    private static final LocalDate BEGIN = TODAY.minusMonths(14).withDayOfMonth(1);
    private static final LocalDate END = TODAY.minusMonths(2);

    /** The id of a top-level trade. */
    private static String trade(String name) throws Exception {
        // Looks the name up among the Pid 0 trades. An unknown name gives index -1, and get then
        // throws.
        JsonElement trades = answer("GetTradeID", "Pid", "0");
        return values(trades, "TradeID").get(values(trades, "TradeName").indexOf(name));
    }

    /** Picks the options menu item with this title. */
    private void menu(String title) {
        // Reads the toolbar's menu and calls onMenuItemSelected directly, the same path a tap on
        // an options item takes.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle())) {
                // Every item whose title matches is selected.
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
            }
        }
        awaitRequests();
    }

    /** Chooses the date range in the page's date popup. */
    private void dates(View page) {
        tap(page, "选择时间");
        pickDate(page.findViewById(R.id.beginEdit), BEGIN);
        pickDate(page.findViewById(R.id.endEdit), END);
        tap(page, "确定");
    }

    /** The chart shows the answer's series, and the page its first series' title and unit. */
    private static void assertShows(View page, int chart, int title, JsonElement answer) {
        JsonArray series = answer.getAsJsonArray();
        // The labels are the answer's own Describe values, so the check is on order, X texts and Y
        // values.
        assertChart((Chart<?>) page.findViewById(chart), series, values(series, "Describe"));
        JsonObject first = series.get(0).getAsJsonObject();
        // Title and unit are compared as one space-joined string, so a mismatch shows both fields.
        assertEquals(first.get("Describe").getAsString() + " " + first.get("Unit").getAsString(),
                text(page, title) + " " + text(page, R.id.unit));
    }

    private static String percent(JsonObject row, String key) {
        // Formats to at most three decimals with no trailing zeros, e.g. "12.5000" becomes 12.5%.
        return new DecimalFormat("#.###").format(Float.parseFloat(row.get(key).getAsString())) + "%";
    }

    /** The table's header row and rows (title1..title4) show the answer's rows under 同比 and 环比. */
    private static void assertTable(View page, String head, JsonElement answer) {
        // The header line comes from the page's own title1..title4 views, so it is the first
        // expected line.
        List<String> expected = new ArrayList<>(Arrays.asList(head + " 能耗（吨标准煤） 同比 环比"));
        for (JsonElement item : answer.getAsJsonArray()) {
            JsonObject row = item.getAsJsonObject();
            expected.add(row.get("Name").getAsString() + " " + new DecimalFormat("#.###").format(Float.parseFloat(
                    row.get("Consume").getAsString())) + " " + percent(row, "An") + " " + percent(row, "Mom"));
        }
        // The page itself is the first row and holds the header; each grid cell built through the
        // adapter follows it.
        List<View> rows = new ArrayList<>(Arrays.asList(page));
        GridView table = (GridView) page.findViewById(R.id.table_gridview);
        for (int i = 0; i < table.getAdapter().getCount(); i++) {
            rows.add(table.getAdapter().getView(i, null, table));
        }
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            shown.add(text(row, R.id.title1) + " " + text(row, R.id.title2) + " " + text(row, R.id.title3) + " " + text(row, R.id.title4));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void statisticalTabShowsTheServicesSumsForTheChosenAreaTradeTypeAndDates() throws Exception {
        // The service's trade name uses 、 where the screen's list shows |, so the id is looked up
        // by the service's name.
        String trade = trade("电力、热力生产和供应业");
        open(EnergyAnalysisActivity.class);
        View page = tab("统计分析");
        // On opening, the tab requests Type 0 for area 1 and trade 1 over this month.
        assertShows(page, R.id.barchart, R.id.title, answer("StatisticalAnalysis", "Type", "0", "AreaID", "1",
                "TradeID", "1", "BeginDate", FIRST, "EndDate", TODAY.toString()));

        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        tap(page, "行业");
        tap(page, "电力|热力生产和供应业");
        tap(page, "全部");
        dates(page);
        assertShows(page, R.id.barchart, R.id.title, answer("StatisticalAnalysis", "Type", "0", "AreaID", "2",
                "TradeID", trade, "BeginDate", BEGIN.toString(), "EndDate", END.toString()));
        // The menu switches the statistic Type (1 by trade, 2 by enterprise) and keeps the area,
        // trade and dates.
        menu("行业统计分析");
        assertShows(page, R.id.barchart, R.id.title, answer("StatisticalAnalysis", "Type", "1", "AreaID", "2",
                "TradeID", trade, "BeginDate", BEGIN.toString(), "EndDate", END.toString()));
        menu("企业统计分析");
        assertShows(page, R.id.barchart, R.id.title, answer("StatisticalAnalysis", "Type", "2", "AreaID", "2",
                "TradeID", trade, "BeginDate", BEGIN.toString(), "EndDate", END.toString()));
    }

    @Test
    public void comparativeTabShowsTheServicesChartsAndTables() throws Exception {
        open(EnergyAnalysisActivity.class);
        View page = tab("对比分析");
        // The comparison tab opens with Type 1 and trade 0.
        assertShows(page, R.id.barchart, R.id.title_chart, answer("ComparativeAnalysis", "Type", "1", "AreaID", "1",
                "TradeID", "0", "BeginDate", FIRST, "EndDate", TODAY.toString()));

        menu("能源对比分析");
        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        dates(page);
        assertShows(page, R.id.barchart, R.id.title_chart, answer("ComparativeAnalysis", "Type", "0", "AreaID", "2",
                "TradeID", "0", "BeginDate", BEGIN.toString(), "EndDate", END.toString()));

        menu("地区对比分析");
        // Area comparison hides the chart and shows the table in its place.
        assertEquals(View.GONE, page.findViewById(R.id.chart_layout).getVisibility());
        assertEquals("地区对比分析", text(page, R.id.title));
        assertTable(page, "地市", answer("ComparativeAnalysisTrade", "Type", "0", "AreaID", "2",
                "BeginDate", BEGIN.toString(), "EndDate", END.toString()));
        // Setting the area back to 不限 sends area 1 for the trade table.
        tap(page, "贵阳市");
        tap(page, "不限");
        menu("行业对比分析");
        // Trade comparison shows its own title.
        assertEquals("十大行业能耗对比", text(page, R.id.title));
        assertTable(page, "行业名称", answer("ComparativeAnalysisTrade", "Type", "1", "AreaID", "1",
                "BeginDate", BEGIN.toString(), "EndDate", END.toString()));
    }

    @Test
    public void trendTabShowsTheAreasConsumptionByDayMonthOrYear() throws Exception {
        open(EnergyAnalysisActivity.class);
        View page = tab("走势分析");
        assertShows(page, R.id.linechart, R.id.title, answer("TrendAnalysis", "ID", "1", "BeginDate", FIRST,
                "EndDate", TODAY.toString(), "DateType", "0", "Type", "0"));

        tap(page, "地区");
        tap(page, "贵阳市");
        // Picking a district sends its id (11) instead of the city's.
        tap(page, "南明区");
        tap(page, "日报");
        tap(page, "月报");
        dates(page);
        assertShows(page, R.id.linechart, R.id.title, answer("TrendAnalysis", "ID", "11", "BeginDate", BEGIN.toString(),
                "EndDate", END.toString(), "DateType", "1", "Type", "0"));
        // 月报 to 年报 sends DateType 2 over the same range.
        tap(page, "月报");
        tap(page, "年报");
        assertShows(page, R.id.linechart, R.id.title, answer("TrendAnalysis", "ID", "11", "BeginDate", BEGIN.toString(),
                "EndDate", END.toString(), "DateType", "2", "Type", "0"));
    }

    @Test
    public void anEmptyAnswerClearsTheBarsAndNotLimitedGoesBackToAllTrades() throws Exception {
        open(EnergyAnalysisActivity.class);
        View page = tab("统计分析");
        menu("企业统计分析");
        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        tap(page, "行业");
        tap(page, "煤炭开采和洗选业");
        tap(page, "全部");
        String coal = trade("煤炭开采和洗选业");
        // First checks that this answer really has no points, so the cleared chart and the toast
        // follow from it.
        assertEquals(0, answer("StatisticalAnalysis", "Type", "2", "AreaID", "2", "TradeID", coal, "BeginDate", FIRST,
                "EndDate", TODAY.toString()).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("Datas").size());
        assertEquals(null, ((Chart<?>) page.findViewById(R.id.barchart)).getData());
        assertEquals("暂无数据", latestToast());
        tap(page, "煤炭开采和洗选业");
        // 不限 brings the trade back to 1, the value sent on opening.
        tap(page, "不限");
        assertShows(page, R.id.barchart, R.id.title, answer("StatisticalAnalysis", "Type", "2", "AreaID", "2",
                "TradeID", "1", "BeginDate", FIRST, "EndDate", TODAY.toString()));

        page = tab("对比分析");
        tap(page, "行业");
        tap(page, "电力|热力生产和供应业");
        tap(page, "全部");
        // On the comparison tab, a trade followed by 不限 goes back to trade 0, that tab's opening
        // value.
        tap(page, "电力|热力生产和供应业");
        tap(page, "不限");
        assertShows(page, R.id.barchart, R.id.title_chart, answer("ComparativeAnalysis", "Type", "1", "AreaID", "1",
                "TradeID", "0", "BeginDate", FIRST, "EndDate", TODAY.toString()));
    }

    /** Confirms an end before the begin (this month's first day), a range the service refuses. */
    private void refusedDates(View page) {
        tap(page, "选择时间");
        // Only the end is set, so the begin stays this month's first day, two months after the
        // end.
        pickDate(page.findViewById(R.id.endEdit), TODAY.minusMonths(2));
        tap(page, "确定");
    }

    @Test
    public void aRefusedRangeClearsTheStatisticsAndPutsTheComparisonChartInPlaceOfTheTable() {
        open(EnergyAnalysisActivity.class);
        View page = tab("统计分析");
        refusedDates(page);
        // The refused answer leaves the bar chart without data.
        assertEquals(null, ((Chart<?>) page.findViewById(R.id.barchart)).getData());

        page = tab("对比分析");
        menu("地区对比分析");
        refusedDates(page);
        // Switching to the combined comparison after a refused range must hide the table and leave
        // the chart empty.
        menu("综合对比分析");
        assertEquals(View.GONE, page.findViewById(R.id.table_layout).getVisibility());
        assertEquals(null, ((Chart<?>) page.findViewById(R.id.barchart)).getData());
    }

    @Test
    public void afterTheServiceFailsReloadBringsTheTabBack() throws Exception {
        // Port 1 on the loopback address refuses connections, so the tab's first request fails.
        setServiceAddress("http://127.0.0.1:1/MobileAppService.svc/");
        open(EnergyAnalysisActivity.class);
        View page = tab("统计分析");
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_error).getVisibility());
        // The working address is restored before reloading.
        setServiceAddress(service.getAddress());
        tap(page, "点击重新加载");
        // Reload hides the error view and loads the opening data again.
        assertEquals(View.GONE, page.findViewById(R.id.loading_error).getVisibility());
        assertShows(page, R.id.barchart, R.id.title, answer("StatisticalAnalysis", "Type", "0", "AreaID", "1",
                "TradeID", "1", "BeginDate", FIRST, "EndDate", TODAY.toString()));
        tap(page, "行业");
        tap(page, "电力|热力生产和供应业");
        tap(page, "全部");
        // Choices made after the reload still request with their own ids.
        assertShows(page, R.id.barchart, R.id.title, answer("StatisticalAnalysis", "Type", "0", "AreaID", "1",
                "TradeID", trade("电力、热力生产和供应业"), "BeginDate", FIRST, "EndDate", TODAY.toString()));
    }
}
