/*
 * Robolectric tests that check each tab of the energy collection screen against the web service.
 * Each test switches to a tab by its title and asks the service the same question through
 * answer(...). It builds the rows or chart labels it expects from that answer and from the names
 * and units EnergyCode gives each code, then compares them with what the tab shows. After a date,
 * time, type or menu pick, a test asks again for the new range and compares again. Several
 * expectations depend on the clock through TODAY and LocalTime.now().
 */
package com.seltevel.qianxingdata.second;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.glomadrian.velocimeterlibrary.VelocimeterView;
import com.github.mikephil.charting.charts.Chart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.second.activity.EnergyCollectionChartActivity;
import com.seltevel.qianxingdata.tools.EnergyCode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The seven tabs of the energy collection screen for enterprise 12 (monitored). */
public class EnergyCollectionChartActivityTest extends CollectionTest {

    /**
     * Runs before every test, so each test starts on a freshly opened screen; the
     * refused-enterprise test replaces this activity with one it builds itself.
     */
    @Before
    public void openScreen() {
        open(EnergyCollectionChartActivity.class);
    }

    /** The name EnergyCode gives the code, followed by the code's number (e.g. "A相电流01"). */
    private static String name(String code) {
        // EnergyCode.transform returns an array whose index 0 is the name and index 1 the unit
        // (see unit below); substring(2) keeps everything after the first two characters of the
        // code, so a code shorter than two characters would throw here.
        return EnergyCode.transform(code)[0] + code.substring(2);
    }

    private static String unit(String code) {
        // The unit can be empty; the monitor rows show "--  --" in that case instead of the empty
        // string.
        return EnergyCode.transform(code)[1];
    }

    /** The chart shows the chosen series of the answer, named by code and unit. */
    private static void assertRealTime(Chart<?> chart, JsonElement answer, int... chosen) {
        // Only the chosen objects are collected, in the order given, so series and labels line up
        // index by index when passed to assertChart.
        JsonArray series = new JsonArray();
        List<String> labels = new ArrayList<>();
        for (int s : chosen) {
            JsonObject one = answer.getAsJsonArray().get(s).getAsJsonObject();
            String code = one.get("Describe").getAsString();
            series.add(one);
            // The label uses full-width brackets and colon: a code with name N and unit U gives N
            // + its number + "（单位：U）".
            labels.add(name(code) + "（单位：" + unit(code) + "）");
        }
        assertChart(chart, series, labels);
    }

    /** The chart shows every series of the answer, named by Describe (and Unit). */
    private static void assertLines(Chart<?> chart, JsonElement answer, boolean withUnit) {
        List<String> labels = new ArrayList<>();
        for (JsonElement one : answer.getAsJsonArray()) {
            JsonObject series = one.getAsJsonObject();
            // With withUnit, Describe "X" and Unit "Y" become "X(Y)" with ASCII parentheses;
            // without it the label is just "X".
            labels.add(series.get("Describe").getAsString() + (withUnit ? "(" + series.get("Unit").getAsString() + ")" : ""));
        }
        // Every series of the answer is expected, in the answer's own order.
        assertChart(chart, answer.getAsJsonArray(), labels);
    }

    @Test
    public void monitorShowsTheLatestParametersOnTheGaugesAndRows() throws Exception {
        View page = tab("数据监测");
        JsonObject monitor = answer("DataMonitor", "CropID", CORP).getAsJsonObject();
        // The service's MonitorDate moves every quarter hour, so a mismatch here may only mean the
        // screen's request and this one fell on either side of that change; the screen is reopened
        // once and both fetched again, and a second mismatch fails the assertEquals below.
        if (!text(page, R.id.date).equals("统计日期：" + monitor.get("MonitorDate").getAsString())) {
            // a quarter hour, for which the service answers, began between the two requests
            open(EnergyCollectionChartActivity.class);
            page = tab("数据监测");
            monitor = answer("DataMonitor", "CropID", CORP).getAsJsonObject();
        }
        assertEquals("统计日期：" + monitor.get("MonitorDate").getAsString(), text(page, R.id.date));
        List<String> rows = new ArrayList<>();
        float[] phases = new float[3];
        for (JsonElement item : monitor.getAsJsonArray("Datas")) {
            String code = item.getAsJsonObject().get("Code").getAsString();
            String value = item.getAsJsonObject().get("Value").getAsString();
            // One expected row per item: name, value and unit joined by single spaces, matching
            // the args, value and unit columns that lines() reads.
            rows.add(EnergyCode.transform(code)[0] + " " + value + " " + (unit(code).isEmpty() ? "--  --" : unit(code)));
            // Only the codes AA01, BA01 and CA01 feed the gauges, giving indexes 0, 1 and 2; any
            // other code gives -1 and is skipped, and a phase missing from Datas stays 0.
            int phase = Arrays.asList("AA01", "BA01", "CA01").indexOf(code);
            if (phase >= 0) {
                phases[phase] = Float.parseFloat(value);
            }
        }
        assertEquals(rows, lines((RecyclerView) page.findViewById(R.id.recyclerview), R.id.args, R.id.value, R.id.unit));
        // Every gauge shares one maximum: one and a half times the largest phase, cut to an int,
        // e.g. a top of 10.5 gives 5.25 + 10.5 = 15.75, so 15.
        float top = Math.max(phases[0], Math.max(phases[1], phases[2]));
        int[] gauges = {R.id.velocimeter_a, R.id.velocimeter_b, R.id.velocimeter_c};
        for (int i = 0; i < 3; i++) {
            VelocimeterView gauge = (VelocimeterView) page.findViewById(gauges[i]);
            // A delta of 0 means the gauge must hold exactly the parsed float.
            assertEquals(phases[i], gauge.getValue(), 0f);
            assertEquals((int) (top / 2 + top), gauge.getMax());
        }
    }

    @Test
    public void realTimeShowsTodayRedrawsFromAnotherBeginAndShowsUpToFourSeriesPickedFromTheMenu() throws Exception {
        View page = tab("实时数据查询");
        // The menu button belongs to the activity, not to the page, and must be visible while this
        // tab is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
        Chart<?> chart = (Chart<?>) page.findViewById(R.id.linechart);
        // The end is read as the screen shows it, date and time joined by a space; the first
        // request is expected to begin at midnight today.
        String end = text(page, R.id.endEdit) + " " + text(page, R.id.endTimeEdit);
        // With nothing chosen yet, the first four series (indexes 0 to 3) are charted.
        assertRealTime(chart, answer("RealTimeDataQuery", "CropID", CORP, "BeginDate", TODAY + " 00:00:00", "EndDate", end), 0, 1, 2, 3);

        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusDays(1));
        pickTime(page.findViewById(R.id.beginTimeEdit), 12, 0);
        // This answer is kept because the menu picks below change which series are charted but not
        // the range.
        JsonElement answer = answer("RealTimeDataQuery", "CropID", CORP, "BeginDate", TODAY.minusDays(1) + " 12:00:00", "EndDate", end);
        assertRealTime(chart, answer, 0, 1, 2, 3);

        activity.findViewById(R.id.menu).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Clicks rows 5, 6, 7, 8, 9 and then 1; the test expects the warning toast and afterwards
        // only series 5 to 8 charted, so the two clicks past the fourth pick are not taken.
        for (int row : new int[] {5, 6, 7, 8, 9, 1}) {
            items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
        }
        assertEquals("只能选择四个", latestToast());
        menu.dismiss();
        // The chart is checked only after the dialog is dismissed and pending requests have
        // finished.
        awaitRequests();
        assertRealTime(chart, answer, 5, 6, 7, 8);
    }

    @Test
    public void anEnterpriseTheServiceRefusesEndsTheLoadingOfTheMonitorConsumptionAndEnergyTabs() {
        // The extras are keyed CorpID and CorpName, with enterprise 9 in place of the monitored
        // one; setup() runs the whole start-up before the requests are awaited.
        Intent intent = new Intent(context(), EnergyCollectionChartActivity.class).putExtra("CorpID", "9").putExtra("CorpName", "企业");
        activity = Robolectric.buildActivity(EnergyCollectionChartActivity.class, intent).setup().get();
        awaitRequests();
        // The monitor tab must show its error view, while the consumption and energy tabs need
        // only drop their loading background.
        assertEquals(View.VISIBLE, tab("数据监测").findViewById(R.id.loading_error).getVisibility());
        for (String title : new String[] {"能耗数据分析", "能源消耗统计"}) {
            assertEquals(View.GONE, tab(title).findViewById(R.id.loading_bg).getVisibility());
        }
    }

    @Test
    public void carbonShowsTheMonthsBeforeThisOneAndRedrawsByDayFromAnotherBegin() throws Exception {
        View page = tab("碳排放统计");
        Chart<?> chart = (Chart<?>) page.findViewById(R.id.barchart);
        // The begin field starts on the first day of the month two months back, e.g. on any day of
        // month M it shows the 1st of M-2.
        LocalDate first = TODAY.minusMonths(2).withDayOfMonth(1);
        assertEquals(first.toString(), text(page, R.id.beginEdit));
        // Dates lists the two whole months before this one as "yyyy-MM", each followed by a comma,
        // including the last; DateType "1" goes with these months.
        String months = first.toString().substring(0, 7) + "," + first.plusMonths(1).toString().substring(0, 7) + ",";
        JsonElement answer = answer("CarbonStatisticsEnterprises", "CropID", CORP, "Dates", months, "DateType", "1");
        assertLines(chart, answer, false);
        // The legend grid holds one entry per series of the answer.
        assertEquals(answer.getAsJsonArray().size(), ((GridView) page.findViewById(R.id.legend)).getAdapter().getCount());

        // Type 0 is picked before the date, so the new request carries DateType "0" and lists
        // three days, each followed by a comma, ending yesterday rather than today.
        pickType(page, 0);
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusDays(3));
        String days = TODAY.minusDays(3) + "," + TODAY.minusDays(2) + "," + TODAY.minusDays(1) + ",";
        assertLines(chart, answer("CarbonStatisticsEnterprises", "CropID", CORP, "Dates", days, "DateType", "0"), false);
    }

    /**
     * The consumption request always has DateType "0" and ends today; its labels include the unit.
     */
    private void assertConsumption(Chart<?> chart, LocalDate begin) throws Exception {
        assertLines(chart, answer("EnterpriseECAnalysis", "CropID", CORP, "BeginDate", begin.toString(),
                "EndDate", TODAY.toString(), "DateType", "0"), true);
    }

    @Test
    public void consumptionShowsThisMonthByDayAndRedrawsFromAnotherBegin() throws Exception {
        View page = tab("能耗数据分析");
        Chart<?> chart = (Chart<?>) page.findViewById(R.id.linechart);
        assertConsumption(chart, TODAY.withDayOfMonth(1));
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusMonths(2));
        assertConsumption(chart, TODAY.minusMonths(2));
    }

    @Test
    public void trendShowsThisMonthByDayAndRedrawsByYearFromAnotherBegin() throws Exception {
        View page = tab("能耗走势分析");
        Chart<?> chart = (Chart<?>) page.findViewById(R.id.linechart);
        // This request names the enterprise with "ID" rather than "CropID", and Type stays "1" in
        // both requests.
        JsonElement answer = answer("TrendAnalysis", "ID", CORP, "BeginDate", TODAY.withDayOfMonth(1).toString(),
                "EndDate", TODAY.toString(), "DateType", "0", "Type", "1");
        assertLines(chart, answer, false);
        // The single unit shown above the chart is the unit of the first series.
        assertEquals(answer.getAsJsonArray().get(0).getAsJsonObject().get("Unit").getAsString(), text(page, R.id.unit));

        // Type 2 makes the next request carry DateType "2"; it is picked before the begin date is
        // moved two years back.
        pickType(page, 2);
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusYears(2));
        assertLines(chart, answer("TrendAnalysis", "ID", CORP, "BeginDate", TODAY.minusYears(2).toString(),
                "EndDate", TODAY.toString(), "DateType", "2", "Type", "1"), false);
    }

    /** The rows show the lines of the enterprise from the begin to today. */
    private void assertLineRows(View page, LocalDate begin) throws Exception {
        List<String> rows = new ArrayList<>();
        for (JsonElement line : answer("EnterpriseDataQuery", "CropID", CORP, "BeginDate", begin.toString(), "EndDate", TODAY.toString()).getAsJsonArray()) {
            JsonObject one = line.getAsJsonObject();
            String code = one.get("CommunicationName").getAsString();
            // Expected row: name, "单位：" with the unit, then total, least, greatest and mean values
            // as the service wrote them, joined by spaces to match the six columns read below.
            rows.add(name(code) + " 单位：" + unit(code) + " " + one.get("TotalValue").getAsString() + " " + one.get("MinValue").getAsString()
                    + " " + one.get("MaxValue").getAsString() + " " + one.get("AvgValue").getAsString());
        }
        assertEquals(rows, lines((RecyclerView) page.findViewById(R.id.recyclerview), R.id.communication_name, R.id.unit,
                R.id.total_value, R.id.min_value, R.id.max_value, R.id.avg_value));
    }

    @Test
    public void linesShowTotalsLeastGreatestAndMeansForThisMonthAndAnotherBegin() throws Exception {
        View page = tab("通信线路统计");
        assertLineRows(page, TODAY.withDayOfMonth(1));
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusMonths(3));
        assertLineRows(page, TODAY.minusMonths(3));
    }

    /** The rows show the energy kinds of the enterprise from the begin to today. */
    private void assertEnergyRows(View page, LocalDate begin) throws Exception {
        List<String> rows = new ArrayList<>();
        for (JsonElement kind : answer("EnterpriseEnergyQuery", "CropID", CORP, "BeginDate", begin.toString(), "EndDate", TODAY.toString()).getAsJsonArray()) {
            // The energy kind's code is read from EnergyType and gives both the name and the unit
            // of the row.
            String code = kind.getAsJsonObject().get("EnergyType").getAsString();
            rows.add(name(code) + " " + kind.getAsJsonObject().get("Value").getAsString() + " " + unit(code));
        }
        assertEquals(rows, lines((RecyclerView) page.findViewById(R.id.recyclerview), R.id.energy_type, R.id.value, R.id.unit));
    }

    @Test
    public void energyShowsEachKindAndTheTotalForThisMonthAndAnotherBegin() throws Exception {
        View page = tab("能源消耗统计");
        assertEnergyRows(page, TODAY.withDayOfMonth(1));
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusMonths(3));
        assertEnergyRows(page, TODAY.minusMonths(3));
    }

    @Test
    public void reloadingTheMonitorListsEachParameterOnce() {
        View page = tab("数据监测");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        // The row count before the reload; the same count afterwards shows the reload replaced the
        // rows instead of adding a second copy.
        int rows = lines(list, R.id.args).size();
        page.findViewById(R.id.reload).performClick();
        awaitRequests();
        assertEquals(rows, lines(list, R.id.args).size());
    }

    @Test
    public void realTimeEndsAtThisMinuteAsThePickerWritesItAndClearsTheChartWhenNothingWasMeasured() {
        // The pattern writes the seconds as a literal "00"; taking the minute before and after
        // opening the tab accepts either one if a minute boundary passes in between.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("HH:mm:00");
        String before = LocalTime.now().format(format);
        View page = tab("实时数据查询");
        String shown = text(page, R.id.endTimeEdit);
        assertTrue(shown, shown.equals(before) || shown.equals(LocalTime.now().format(format)));

        // Both dates move to tomorrow and the begin time to midnight, a range with no readings
        // yet, after which the chart must have no data and the toast must say there is none.
        pickDate(page.findViewById(R.id.endEdit), TODAY.plusDays(1));
        pickDate(page.findViewById(R.id.beginEdit), TODAY.plusDays(1));
        pickTime(page.findViewById(R.id.beginTimeEdit), 0, 0);
        assertNull(((Chart<?>) page.findViewById(R.id.linechart)).getData());
        assertEquals("暂无数据", latestToast());
    }

    @Test
    public void aRangeWithoutReadingsEmptiesTheLineAndEnergyLists() {
        for (String title : new String[] {"通信线路统计", "能源消耗统计"}) {
            View page = tab(title);
            RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
            // A begin 900 days back with the end still today must give rows; moving the end to 850
            // days back leaves a 50-day range the test expects to be empty.
            pickDate(page.findViewById(R.id.beginEdit), TODAY.minusDays(900));
            assertTrue(list.getAdapter().getItemCount() > 0);
            pickDate(page.findViewById(R.id.endEdit), TODAY.minusDays(850));
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals("暂无数据", latestToast());
        }
    }
}
