package com.seltevel.qianxingdata.base.tab.fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.seltevel.qianxingdata.AppTest;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.tools.NetUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** What the home pages' tests compare with: the stand-in's own answers for last month. */
public abstract class HomeTest extends AppTest {

    protected static final String FIRST_DAY = LocalDate.now().minusMonths(1).withDayOfMonth(1).toString();
    protected static final String LAST_DAY = LocalDate.now().withDayOfMonth(1).minusDays(1).toString();

    /** The stand-in's answer to a POST with the given form fields, or to a GET when there are none. */
    protected <T> T ask(String endpoint, Class<T> clazz, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        final List<T> answer = new ArrayList<>();
        NetUtils.sendGsonRequest(endpoint, params.isEmpty() ? Request.Method.GET : Request.Method.POST,
                params.isEmpty() ? null : params, clazz, new RequestListener<T>() {
                    @Override
                    public void success(T data) {
                        answer.add(data);
                    }

                    @Override
                    public void error(VolleyError volleyError) {
                        throw new AssertionError(volleyError);
                    }
                });
        awaitRequests();
        return answer.get(0);
    }

    /** StatisticalAnalysis of the whole province and all trades for last month. */
    protected List<ChartDataModel.MyChartData> statistics(String type) {
        return ask("StatisticalAnalysis", ChartDataModel.class, "Type", type, "AreaID", "1", "TradeID", "1",
                "BeginDate", FIRST_DAY, "EndDate", LAST_DAY).getMessage();
    }

    /** The chart shows the series: its x labels, and one data set of its values named label. */
    protected static void assertShows(Chart<?> chart, ChartDataModel.MyChartData series, String label) {
        ChartData<?> data = chart.getData();
        IDataSet<?> set = data.getDataSetByIndex(0);
        assertEquals(label, set.getLabel());
        assertEquals(series.getDatas().size(), set.getEntryCount());
        for (int i = 0; i < series.getDatas().size(); i++) {
            assertEquals(series.getDatas().get(i).getX(), data.getXVals().get(i));
            assertEquals(Float.parseFloat(series.getDatas().get(i).getY()), set.getEntryForIndex(i).getVal(), 0f);
        }
    }
}
