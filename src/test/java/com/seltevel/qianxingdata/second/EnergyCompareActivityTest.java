/*
 * Robolectric tests of the benchmark screen, which shows one indicator's monthly values against
 * one reference standard. Each test fetches EnterpriseBMDataQuery for the same range as the
 * screen. assertBenchmark then checks the title, the standard's name, the table rows and the two
 * datasets of the combined chart against one indicator of that answer. The defaults are indicator
 * 0 against GBLIMITValue, from the first day of the month two months back to today; the second
 * test reaches the same state through a reload after a failed request.
 */
package com.seltevel.qianxingdata.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.second.activity.EnergyCompareActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The benchmark screen for enterprise 12: an indicator's monthly values against a reference standard. */
public class EnergyCompareActivityTest extends CollectionTest {

    /**
     * ISO date of the first day of the month two months before today, the begin the screen uses
     * until another is picked.
     */
    private static final String FIRST = TODAY.minusMonths(2).withDayOfMonth(1).toString();

    /** Title, chart and table show the indicator of the answer against the standard's value (key). */
    private static void assertBenchmark(View root, JsonElement answer, int indicator, String standard, String key) {
        // indicator indexes the answer's array, and key names the field of that indicator holding
        // the standard's single value, which is repeated on every row and chart point.
        JsonObject chosen = answer.getAsJsonArray().get(indicator).getAsJsonObject();
        String name = chosen.get("BMName").getAsString();
        String refer = chosen.get(key).getAsString();
        assertEquals(name + "（" + chosen.get("Unit").getAsString() + "）", text(root, R.id.title));
        assertEquals(standard, text(root, R.id.title3));
        List<String> rows = new ArrayList<>();
        List<String> points = new ArrayList<>();
        for (JsonElement month : chosen.getAsJsonArray("Datas")) {
            String date = month.getAsJsonObject().get("Date").getAsString();
            String value = month.getAsJsonObject().get("Value").getAsString();
            rows.add(date + " " + value + " " + refer);
            // The chart is compared through parsed floats, so "12" and "12.0" both expect 12.0,
            // while the table rows compare the service's strings unchanged.
            points.add(date + " " + Float.parseFloat(refer) + " " + Float.parseFloat(value));
        }
        assertEquals(rows, lines((RecyclerView) root.findViewById(R.id.recyclerview), R.id.value1, R.id.value2, R.id.value3));
        // the reference line, then the indicator's bars
        ChartData<?> data = ((Chart<?>) root.findViewById(R.id.combinedChart)).getData();
        // Dataset 0 must be labelled with the standard and dataset 1 with the indicator's name.
        assertEquals(Arrays.asList(standard, name), Arrays.asList(data.getDataSetByIndex(0).getLabel(), data.getDataSetByIndex(1).getLabel()));
        List<String> shown = new ArrayList<>();
        // Walks the bar dataset's entries, pairing each x label with the reference value and the
        // bar value at the same index.
        for (int i = 0; i < data.getDataSetByIndex(1).getEntryCount(); i++) {
            shown.add(data.getXVals().get(i) + " " + data.getDataSetByIndex(0).getEntryForIndex(i).getVal()
                    + " " + data.getDataSetByIndex(1).getEntryForIndex(i).getVal());
        }
        assertEquals(points, shown);
    }

    @Test
    public void showsTheChosenIndicatorAgainstTheChosenStandardForTheChosenDates() throws Exception {
        View root = open(EnergyCompareActivity.class).getWindow().getDecorView();
        assertEquals("贵阳云岩集中供热有限公司", text(root, R.id.toolbar_textview));
        JsonElement answer = answer("EnterpriseBMDataQuery", "CropID", CORP, "BeginDate", FIRST, "EndDate", TODAY.toString());
        assertBenchmark(root, answer, 0, "国标限定值", "GBLIMITValue");

        // Every step taps visible text: the indicator menu and the second indicator's name, the
        // standard menu and the industry mean, then the date dialog, whose dates are set before
        // confirming.
        tap(root, "指标名称");
        tap(root, answer.getAsJsonArray().get(1).getAsJsonObject().get("BMName").getAsString());
        tap(root, "参考标准");
        tap(root, "行业平均值");
        tap(root, "选择时间");
        LocalDate begin = TODAY.minusMonths(6).withDayOfMonth(1);
        pickDate(root.findViewById(R.id.beginEdit), begin);
        pickDate(root.findViewById(R.id.endEdit), TODAY.minusMonths(1));
        tap(root, "确定");
        assertBenchmark(root, answer("EnterpriseBMDataQuery", "CropID", CORP, "BeginDate", begin.toString(),
                "EndDate", TODAY.minusMonths(1).toString()), 1, "行业平均值", "MEANValue");
    }

    @Test
    public void afterTheServiceFailsReloadBringsTheBenchmarksBack() throws Exception {
        // Port 1 on the loopback address refuses connections, so the first load fails and the
        // error view must show.
        setServiceAddress("http://127.0.0.1:1/MobileAppService.svc/");
        View root = open(EnergyCompareActivity.class).getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.loading_error).getVisibility());

        // The real address is restored before the reload, which must hide the error view and load
        // the default benchmark again.
        setServiceAddress(service.getAddress());
        root.findViewById(R.id.reload).performClick();
        awaitRequests();
        assertEquals(View.GONE, root.findViewById(R.id.loading_error).getVisibility());
        assertBenchmark(root, answer("EnterpriseBMDataQuery", "CropID", CORP, "BeginDate", FIRST, "EndDate", TODAY.toString()),
                0, "国标限定值", "GBLIMITValue");
    }
}
