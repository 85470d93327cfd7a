/*
 * Tests the carbon screen's three tabs and the energy attention screen's area, enterprise and
 * alert-log segments. Each test drives taps, date picks and dialogs, then compares charts, legends
 * and lists with the answers fetched for the same parameters. The page field holds the view the
 * helpers read, and each test sets it before calling them. holdAnswers delays chosen responses
 * through the default CookieHandler so tests can reorder answers; answerAll clears that handler
 * after each test.
 */
package com.seltevel.qianxingdata.second;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.github.mikephil.charting.charts.Chart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MyApplication;
import com.seltevel.qianxingdata.second.activity.CarbonActivity;
import com.seltevel.qianxingdata.second.activity.EnergyAttentionActivity;
import com.seltevel.qianxingdata.second.fragment.CarbonAreaCropAnalysisFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.CookieHandler;
import java.net.URI;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The carbon screen (by trade, by area, enterprises compared) and the attention screen. */
public class CarbonAttentionTest extends CollectionTest {

    /**
     * Day 1 of the previous month for any today. Setting the day after minusMonths makes it exact
     * even when the month is shorter.
     */
    private static final String LAST_MONTH = TODAY.minusMonths(1).withDayOfMonth(1).toString();
    /**
     * Set by each test to the view the assert helpers search; it is null until then.
     */
    private View page;

    /** The bar chart and its legend show the answer's series. */
    private void assertBars(JsonElement answer) {
        // Series names come from each entry's Describe, in answer order; both the chart and the
        // legend must follow that order.
        List<String> names = values(answer, "Describe");
        assertChart((Chart<?>) page.findViewById(R.id.barchart), answer.getAsJsonArray(), names);
        GridView legend = (GridView) page.findViewById(R.id.legend);
        List<String> shown = new ArrayList<>();
        // Each legend cell is built through the adapter, so cells the grid has not laid out are
        // checked too.
        for (int i = 0; i < legend.getAdapter().getCount(); i++) {
            shown.add(text(legend.getAdapter().getView(i, null, legend), R.id.desc));
        }
        assertEquals(names, shown);
    }

    private static JsonElement carbon(String type, Object date, String area, String trade) throws Exception {
        // date may be a LocalDate or a String. Its toString gives the yyyy-MM-dd form the request
        // uses.
        return answer("CarbonStatistics", "Type", type, "Date", date.toString(), "AreaID", area, "TradeID", trade);
    }

    /** A key of the enterprises the stand-in lists (all states, the first page of that size). */
    private static List<String> enterprises(String key, String size, String area) throws Exception {
        // Tests rely on index i of the returned list matching row i of the screen's enterprise
        // list.
        return values(answer("GetEnterpriseList", "PageNumber", size, "PageIndex", "1", "CorpState", "0",
                "AreaID", area, "TradeID", "0"), key);
    }

    private void assertCompared(String dateType, List<String> ids) throws Exception {
        // The ids are joined with a trailing comma, e.g. a and b become "a,b,".
        assertBars(answer("CarbonCompareEnterprises", "DateType", dateType, "Date", LAST_MONTH, "CropIDs", String.join(",", ids) + ","));
    }

    /** Opens the menu icon's dialog and checks these rows. */
    private MaterialDialog choose(int... rows) {
        // The dialog is taken as the latest one shown, so no other dialog may open between the
        // click and this read.
        activity.findViewById(R.id.menu).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int row : rows) {
            // Each click toggles a row. With no rows the dialog is returned unchanged, which a
            // test uses to dismiss it and trigger a reload.
            items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
        }
        return dialog;
    }

    /**
     * The stand-in's answers to the endpoint wait on their way in until the latch is counted down:
     * by the test, or when a request to the other endpoint (if one is named) is done.
     */
    private static CountDownLatch holdAnswers(final String endpoint, final String other) {
        final CountDownLatch latch = new CountDownLatch(1);
        // URL connections call put with each response's headers. Blocking there holds that answer
        // on the network thread until the latch opens, or until ten seconds pass.
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                // No cookies are added, so requests go out as they would without a handler.
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
                try {
                    if (uri.getPath().endsWith(endpoint)) {
                        // The wait is bounded; on timeout the answer is let through anyway.
                        latch.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    // An interrupt fails the test instead of letting the answer through early.
                    throw new AssertionError(e);
                }
            }
        });
        // When the other endpoint's request finishes, the held answers go out, e.g. the quota
        // answer arrives only after the trend answer.
        MyApplication.getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // With other null, only the test's own countDown releases the latch.
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && other != null && request.getUrl().endsWith(other)) {
                    latch.countDown();
                }
            }
        });
        return latch;
    }

    @After
    public void answerAll() {
        // Restores the default so held endpoints cannot block later tests.
        CookieHandler.setDefault(null);
    }

    @Test
    public void carbonByTradeShowsTodayAndRedrawsForACityATradeAndADate() throws Exception {
        open(CarbonActivity.class);
        page = tab("行业碳排放统计");
        // Type 1 is by trade. On opening, the screen requests area 1, trade 0 and today.
        assertBars(carbon("1", TODAY, "1", "0"));
        tap(page, "地区");
        tap(page, "贵阳市");
        assertBars(carbon("1", TODAY, "2", "0"));
        tap(page, "行业");
        tap(page, "电力|热力生产和供应业");
        tap(page, "全部");
        assertBars(carbon("1", TODAY, "2", "2"));
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusDays(40));
        assertBars(carbon("1", TODAY.minusDays(40), "2", "2"));
        // no enterprise of that trade in 毕节市: the empty answer leaves no bars under 暂无数据
        tap(page, "贵阳市");
        tap(page, "毕节市");
        // The chart must end up empty rather than keep the previous city's bars.
        assertTrue(((Chart<?>) page.findViewById(R.id.barchart)).isEmpty());
    }

    @Test
    public void carbonByAreaShowsTodayAndRedrawsForACityAndADate() throws Exception {
        open(CarbonActivity.class);
        page = tab("地区碳排放统计");
        assertBars(carbon("0", TODAY, "1", "0"));
        tap(page, "地区");
        tap(page, "贵阳市");
        assertBars(carbon("0", TODAY, "2", "0"));
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusDays(9));
        assertBars(carbon("0", TODAY.minusDays(9), "2", "0"));
    }

    @Test
    public void carbonComparesTheFirstFiveThenThoseChosenByMonthAndThoseOfACity() throws Exception {
        open(CarbonActivity.class);
        page = tab("公司碳排放分析");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
        List<String> ids = enterprises("CropID", "1000", "0");
        // Before any choice, the screen compares the first five enterprises of the list by day
        // (DateType 0).
        assertCompared("0", ids.subList(0, 5));

        // Rows are clicked in the order 7, 2, 12, but the expected request lists them by row: 2,
        // 7, 12.
        MaterialDialog dialog = choose(7, 2, 12);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            names.add(dialog.getListView().getItemAtPosition(i).toString());
        }
        // The dialog lists every enterprise of the 1000-row page by name, in the same order as the
        // ids.
        assertEquals(enterprises("CorpName", "1000", "0"), names);
        dialog.dismiss();
        // Dismissing the dialog sends the compare request for the new choice.
        awaitRequests();
        List<String> chosen = Arrays.asList(ids.get(2), ids.get(7), ids.get(12));
        assertCompared("0", chosen);

        tap(page, "日报");
        tap(page, "月报");
        // Switching 日报 to 月报 sends DateType 1 for the same chosen enterprises.
        assertCompared("1", chosen);

        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        // A new city drops the earlier choice and compares that city's first five.
        assertCompared("1", enterprises("CropID", "1000", "2").subList(0, 5));
    }

    @Test
    public void areaTrendNamesTheReportTypePicked() {
        open(CarbonActivity.class);
        // The fragment is added by hand to the carbon activity's content; awaitRequests lets its
        // own requests finish before the taps.
        CarbonAreaCropAnalysisFragment trend = new CarbonAreaCropAnalysisFragment();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(android.R.id.content, trend).commitNow();
        awaitRequests();
        tap(trend.getView(), "日报");
        tap(trend.getView(), "月报");
        // After the switch, the report field shows 月报.
        assertNotNull(find(trend.getView(), "月报"));
    }

    /** The attention chart draws the trend of the area ("0") or enterprise ("1") against its quota. */
    private void assertAgainstQuota(String type, String id, String name, String dateType) throws Exception {
        // Expected trend: the first series from the month's first day to today.
        JsonObject trend = answer("TrendAnalysis", "ID", id, "BeginDate", TODAY.withDayOfMonth(1).toString(),
                "EndDate", TODAY.toString(), "DateType", dateType, "Type", type).getAsJsonArray().get(0).getAsJsonObject();
        String quota = answer("GetQuotaValue", "Type", type, "TypeID", id, "DateType", dateType).getAsString();
        // The quota line is a copy of the trend with every Y set to the quota, so both lines share
        // the X values. The chart is expected to draw it first.
        JsonObject line = trend.deepCopy();
        for (JsonElement point : line.getAsJsonArray("Datas")) {
            point.getAsJsonObject().addProperty("Y", quota);
        }
        JsonArray both = new JsonArray();
        both.add(line);
        both.add(trend);
        assertChart((Chart<?>) page.findViewById(R.id.combinedChart), both, Arrays.asList("能耗预警值", "能耗走势"));
        // The title joins the name, fixed text and the trend's unit in full-width brackets.
        assertEquals(name + "能耗预警（" + trend.get("Unit").getAsString() + "）", text(page, R.id.title));
    }

    private void openAttention(String segment) {
        open(EnergyAttentionActivity.class);
        // The tap swaps the content, so page is read only after it.
        tap(activity.findViewById(R.id.segment_control), segment);
        page = activity.findViewById(R.id.content);
    }

    @Test
    public void areaAttentionDrawsTheProvinceThenACityThenByMonthAgainstTheirQuotas() throws Exception {
        openAttention("重点区域");
        // On opening, area 1 (贵州省) is charted by day.
        assertAgainstQuota("0", "1", "贵州省", "0");
        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        // 全部 confirms the city without picking a district, giving area 2.
        assertAgainstQuota("0", "2", "贵阳市", "0");
        tap(page, "日报");
        tap(page, "月报");
        assertAgainstQuota("0", "2", "贵阳市", "1");
    }

    @Test
    public void enterpriseAttentionDrawsTheFirstEnterpriseThenOnePickedThenOneSearchedAgainstTheirQuotas() throws Exception {
        openAttention("重点企业");
        List<String> ids = enterprises("CropID", "500", "0");
        List<String> names = enterprises("CorpName", "500", "0");
        // The first enterprise of the 500-row list is charted on opening.
        assertAgainstQuota("1", ids.get(0), names.get(0), "0");
        tap(page, "选择企业");
        tap(page, names.get(3));
        assertAgainstQuota("1", ids.get(3), names.get(3), "0");

        // Tapping the chosen name reopens the list, where the query is typed.
        tap(page, names.get(3));
        ((EditText) page.findViewById(R.id.edittext_query)).setText("水泥");
        awaitRequests();
        // Expected search results for the same keyword and page; the second hit is picked.
        JsonElement found = answer("EnterpriseInfo", "KeyWorld", "水泥", "PageNumber", "500", "PageIndex", "1", "AreaID", "0");
        tap(page, values(found, "CorpName").get(1));
        assertAgainstQuota("1", values(found, "CropID").get(1), values(found, "CorpName").get(1), "0");
        // the list refreshed, the next chart is still the chosen one's
        tap(page, values(found, "CorpName").get(1));
        // Refreshing the list must not change which enterprise the chart follows; the month switch
        // below reloads for it.
        pull();
        tap(page, "日报");
        tap(page, "月报");
        assertAgainstQuota("1", values(found, "CropID").get(1), values(found, "CorpName").get(1), "1");
    }

    /** Pulls the enterprise list of the menu down to refresh it. */
    private void pull() {
        // The recycler view is found through the query field's parent, and the drag from 10 to 400
        // pulls the list down.
        drag(((View) page.findViewById(R.id.edittext_query).getParent()).findViewById(R.id.recyclerview), 10, 400);
    }

    /** The log lists the enterprise's alerts between the dates. */
    private void assertLog(String id, LocalDate begin) throws Exception {
        List<String> expected = new ArrayList<>();
        // Expected lines are title, type, content and time joined by spaces, in answer order,
        // matching lines() over the same four views.
        for (JsonElement alert : answer("CorpAlertLogQuery", "CropID", id, "BeginDate", begin.toString(), "EndDate", TODAY.toString()).getAsJsonArray()) {
            JsonObject one = alert.getAsJsonObject();
            expected.add(one.get("Title").getAsString() + " " + one.get("Type").getAsString() + " "
                    + one.get("Content").getAsString() + " " + one.get("Time").getAsString());
        }
        assertEquals(expected, lines((RecyclerView) page.findViewById(R.id.recyclerview), R.id.title, R.id.type, R.id.content, R.id.time));
    }

    @Test
    public void alertLogListsTheFirstEnterprisesAlertsThenAnotherOnesThenFromAnEarlierDate() throws Exception {
        openAttention("预警日志");
        List<String> ids = enterprises("CropID", "500", "0");
        // On opening, the log covers the first enterprise from the month's first day.
        assertLog(ids.get(0), TODAY.withDayOfMonth(1));
        tap(page, "选择企业");
        tap(page, enterprises("CorpName", "500", "0").get(2));
        assertLog(ids.get(2), TODAY.withDayOfMonth(1));
        pickDate(page.findViewById(R.id.beginEdit), TODAY.minusDays(40));
        assertLog(ids.get(2), TODAY.minusDays(40));
        // After reopening and refreshing the list, the log must keep both the chosen enterprise
        // and the earlier begin date.
        tap(page, enterprises("CorpName", "500", "0").get(2));
        pull();
        assertLog(ids.get(2), TODAY.minusDays(40));
    }

    @Test
    public void carbonComparesTheLastChoiceAndAClosedDialogKeepsTheEnterprisesOfANewCity() throws Exception {
        open(CarbonActivity.class);
        page = tab("公司碳排放分析");
        List<String> ids = enterprises("CropID", "1000", "0");
        // another report type, then two enterprises, chosen before the first answer came
        CountDownLatch held = holdAnswers("CarbonCompareEnterprises", null);
        tap(page, "日报");
        View row = find(page, "月报");
        // The 月报 text sits inside the clickable row, so parents are climbed until one has a click
        // listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        choose(1, 3).dismiss();
        // Idling the main looper queues the requests from the dismissed dialog before the held
        // answers go out.
        shadowOf(Looper.getMainLooper()).idle();
        held.countDown();
        awaitRequests();
        // Only the last request's answer may show: monthly, enterprises 1 and 3.
        assertCompared("1", Arrays.asList(ids.get(1), ids.get(3)));

        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        // Opening and closing the dialog without picks after a city change must still compare that
        // city's first five.
        choose().dismiss();
        awaitRequests();
        assertCompared("1", enterprises("CropID", "1000", "2").subList(0, 5));
    }

    @Test
    public void areaAttentionWaitsForTheQuotaOfTheNewArea() throws Exception {
        openAttention("重点区域");
        tap(page, "地区");
        tap(page, "遵义市");
        // Quota answers wait until the trend request finishes, so they arrive after it. The chart
        // must still pair the trend with the new area's quota.
        holdAnswers("GetQuotaValue", "TrendAnalysis");
        tap(page, "全部");
        assertAgainstQuota("0", "4", "遵义市", "0");
    }

    /** Picks the end date and confirms the dates; the screen is done loading. */
    private void endOn(LocalDate end) {
        pickDate(page.findViewById(R.id.endEdit), end);
        page.findViewById(R.id.confirm).performClick();
        awaitRequests();
        // A gone loading background shows the screen settled, even for a range with no trend.
        assertEquals(View.GONE, page.findViewById(R.id.loading_bg).getVisibility());
    }

    @Test
    public void aChoiceWithoutATrendKeepsTheChartTillDatesWithATrendComeBack() throws Exception {
        // The day before this month's first day, so the range ends before the default begin date.
        LocalDate beforeBegin = TODAY.withDayOfMonth(1).minusDays(1);
        openAttention("重点区域");
        endOn(beforeBegin);
        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        // The city was chosen under that range and got no trend, so the chart still shows the
        // province.
        assertAgainstQuota("0", "1", "贵州省", "0");
        endOn(TODAY);
        // Dates that have a trend bring in the choice made while the range had none.
        assertAgainstQuota("0", "2", "贵阳市", "0");

        openAttention("重点企业");
        List<String> ids = enterprises("CropID", "500", "0");
        List<String> names = enterprises("CorpName", "500", "0");
        endOn(beforeBegin);
        tap(page, "选择企业");
        tap(page, names.get(3));
        // Enterprise 3 was picked under the empty range, so the chart still shows the first one.
        assertAgainstQuota("1", ids.get(0), names.get(0), "0");
        endOn(TODAY);
        assertAgainstQuota("1", ids.get(3), names.get(3), "0");
    }
}
