package com.seltevel.qianxingdata.second;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.third.EnterpriseTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the energy collection and benchmark tests: the screen opened for enterprise 12 with
 * the extras CorpChooseActivity sends, its tabs, the date and time pickers, charts, list rows and
 * what a map shows.
 */
@Config(qualifiers = "w360dp-h2400dp")
public abstract class CollectionTest extends EnterpriseTest {

    protected static final String CORP = "12";
    protected static final LocalDate TODAY = LocalDate.now();
    protected Activity activity;

    protected <A extends Activity> A open(Class<A> cls) {
        Intent intent = new Intent(context(), cls).putExtra("CorpID", CORP).putExtra("CorpName", "贵阳云岩集中供热有限公司");
        A opened = Robolectric.buildActivity(cls, intent).setup().get();
        awaitRequests();
        activity = opened;
        return opened;
    }

    /** Taps the tab of the collection screen; its page. */
    protected View tab(String title) {
        tap(activity.findViewById(R.id.viewpagertab), title);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the date field and picks the day in the picker it opens. */
    protected void pickDate(View field, LocalDate day) {
        field.performClick();
        awaitRequests();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        awaitRequests();
    }

    /** Whether the point lies inside the box the map shows. */
    protected static boolean inView(BaiduMap map, LatLng p) {
        LatLngBounds shown = map.getMapStatus().bound;
        return p.latitude > shown.southwest.latitude && p.latitude < shown.northeast.latitude
                && p.longitude > shown.southwest.longitude && p.longitude < shown.northeast.longitude;
    }

    /** Taps the time field and sets the time in the picker it opens. */
    protected void pickTime(View field, int hour, int minute) {
        field.performClick();
        awaitRequests();
        View picker = activity.getFragmentManager().findFragmentByTag("Timepickerdialog").getView();
        ((RadialPickerLayout) picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker)).setTime(new Timepoint(hour, minute));
        picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        awaitRequests();
    }

    /** Taps the report type field and the row of the type in the popup it opens. */
    protected void pickType(View page, int row) {
        page.findViewById(R.id.date_type).performClick();
        ListView types = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        types.getAdapter().getView(row, null, types).performClick();
        awaitRequests();
    }

    /**
     * Every row of the list as its adapter shows it: the texts of these views, space-joined. The
     * rows share one view type; a header above them has its own and is left out.
     */
    protected static List<String> lines(RecyclerView list, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == adapter.getItemViewType(adapter.getItemCount() - 1)) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                List<String> cells = new ArrayList<>();
                for (int id : ids) {
                    cells.add(text(holder.itemView, id));
                }
                lines.add(String.join(" ", cells));
            }
        }
        return lines;
    }

    /** The chart shows the answer's series (Describe, Unit, Datas of X and Y) under these labels. */
    protected static void assertChart(Chart<?> chart, JsonArray series, List<String> labels) {
        ChartData<?> data = chart.getData();
        assertEquals(labels.size(), data.getDataSetCount());
        for (int s = 0; s < labels.size(); s++) {
            IDataSet<?> set = data.getDataSetByIndex(s);
            JsonArray points = series.get(s).getAsJsonObject().getAsJsonArray("Datas");
            assertEquals(labels.get(s), set.getLabel());
            assertEquals(points.size(), set.getEntryCount());
            for (int i = 0; i < points.size(); i++) {
                assertEquals(points.get(i).getAsJsonObject().get("X").getAsString(), data.getXVals().get(i));
                assertEquals(points.get(i).getAsJsonObject().get("Y").getAsFloat(), set.getEntryForIndex(i).getVal(), 0f);
            }
        }
    }
}
