/*
 * Opens the home tab of the main screen and compares what it shows with the service's answers to
 * the same requests, which the test gets through ask and statistics. One test checks the counts,
 * the three chart rows, the two table rows and the bar-to-line switch of the carbon chart. The
 * other tests first point the app at an address that fails or refuses requests, then press reload
 * and expect all six list children. failing starts a local HTTP front that forwards requests to
 * the service but answers 500 for one endpoint, so a load can fail only in part.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MainActivity;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.tab.model.GetEnergyCountModel;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The home tab, the first of MainActivity; a tall screen, so that every row is laid out. */
@Config(qualifiers = "w360dp-h2400dp")
public class FirstFragmentPageTest extends HomeTest {

    /**
     * Set by openHomeTab; the assertions read views through it.
     */
    private MainActivity activity;

    /**
     * Builds the main screen, waits for its startup requests and returns the home list.
     */
    private XRecyclerView openHomeTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRequests();
        return (XRecyclerView) activity.findViewById(R.id.recyclerview);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The legend text the charts must carry: the description followed by the unit in brackets, as
     * in D（单位：U）.
     */
    private static String label(ChartDataModel.MyChartData series) {
        return series.getDescribe() + "（单位：" + series.getUnit() + "）";
    }

    /** The table row shows its title and, row by row, the stand-in's comparison of that type. */
    private void assertTable(View row, String title, String type) {
        // Asks the service for last month's comparison of this type for area 1.
        List<ComparativeAnalysisTradeModel.ComparativeAnalysis> expected = ask("ComparativeAnalysisTrade",
                ComparativeAnalysisTradeModel.class, "Type", type, "AreaID", "1", "BeginDate", FIRST_DAY,
                "EndDate", LAST_DAY).getMessage();
        assertEquals(title, text(row, R.id.title));
        GridView grid = (GridView) row.findViewById(R.id.first_page_table_view);
        // Each cell is built by the adapter with no recycled view, so the check does not depend on
        // which cells are laid out.
        assertEquals(expected.size(), grid.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            View line = grid.getAdapter().getView(i, null, grid);
            // The name and the three figures are shown exactly as the service sends them, with no
            // formatting.
            assertEquals(expected.get(i).getName(), text(line, R.id.title1));
            assertEquals(expected.get(i).getConsume(), text(line, R.id.title2));
            assertEquals(expected.get(i).getAn(), text(line, R.id.title3));
            assertEquals(expected.get(i).getMom(), text(line, R.id.title4));
        }
    }

    @Test
    public void showsLastMonthsCountsTablesAndChartsAndSwitchesABarChartToLines() {
        XRecyclerView list = openHomeTab();
        // The expected counts come from a second GetEnergyCount request that the test makes
        // itself.
        GetEnergyCountModel.EnergyCount counts = ask("GetEnergyCount", GetEnergyCountModel.class).getMessage();
        assertEquals(counts.getEnergyEnterpriseCount() + "家", text(activity.getWindow().getDecorView(), R.id.text_energy_enterprise));
        assertEquals(counts.getEnterpriseInstallCount() + "家", text(activity.getWindow().getDecorView(), R.id.text_install_enterprise));
        ViewGroup types = (ViewGroup) activity.findViewById(R.id.three);
        // One text view per energy type in the service's order, each reading name：count家.
        assertEquals(counts.getEnergyTypeList().size(), types.getChildCount());
        for (int i = 0; i < types.getChildCount(); i++) {
            GetEnergyCountModel.EnergyType type = counts.getEnergyTypeList().get(i);
            assertEquals(type.getName() + "：" + type.getCount() + "家", ((TextView) types.getChildAt(i)).getText().toString());
        }

        // header, total (line), carbon (bar), consumption by city (bar), the two tables
        assertEquals(6, list.getChildCount());
        // The first series of type 4 goes to the total chart and the second to the carbon chart;
        // type 0's first series goes to the city chart.
        List<ChartDataModel.MyChartData> overTime = statistics("4");
        ChartDataModel.MyChartData byCity = statistics("0").get(0);
        assertEquals("能耗对比", text(list.getChildAt(1), R.id.title));
        assertShows((Chart<?>) list.getChildAt(1).findViewById(R.id.linechart), overTime.get(0), label(overTime.get(0)));
        View carbon = list.getChildAt(2);
        assertShows((Chart<?>) carbon.findViewById(R.id.barchart), overTime.get(1), label(overTime.get(1)));
        assertShows((Chart<?>) list.getChildAt(3).findViewById(R.id.barchart), byCity, label(byCity));
        assertTable(list.getChildAt(4), "各地市能耗对比分析1", "0");
        assertTable(list.getChildAt(5), "各行业能耗对比分析", "1");

        // The line button hides the bar chart and shows the same series as lines; the bar button
        // swaps them back.
        carbon.findViewById(R.id.lineBtn).performClick();
        assertEquals(View.GONE, carbon.findViewById(R.id.barchart).getVisibility());
        assertEquals(View.VISIBLE, carbon.findViewById(R.id.linechart).getVisibility());
        assertShows((Chart<?>) carbon.findViewById(R.id.linechart), overTime.get(1), label(overTime.get(1)));
        carbon.findViewById(R.id.barBtn).performClick();
        assertEquals(View.VISIBLE, carbon.findViewById(R.id.barchart).getVisibility());
        assertEquals(View.GONE, carbon.findViewById(R.id.linechart).getVisibility());
    }

    @Test
    public void afterTheServiceFailsOrRefusesReloadBringsThePageBack() {
        // Requests to this address fail, so the page shows the reload button, hides the loading
        // view and has only one list child.
        setServiceAddress("http://127.0.0.1:1/MobileAppService.svc/");
        XRecyclerView list = openHomeTab();
        View reload = activity.findViewById(R.id.reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());
        assertEquals(1, list.getChildCount());

        // an endpoint that refuses these requests: the answers say "success": false
        setServiceAddress(service.getAddress() + "GetEnterpriseList?");
        // Even when every request is refused, reload must end with the loading view hidden.
        reload.performClick();
        awaitRequests();
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());

        setServiceAddress(service.getAddress());
        reload.performClick();
        awaitRequests();
        // With the normal address, the reload shows the success toast, hides the button and lays
        // out all six children.
        assertEquals("更新数据成功", latestToast());
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(6, list.getChildCount());
    }

    @Test
    public void reloadAfterAPartlyFailedLoadShowsEveryRowOnce() throws IOException {
        // Only StatisticalAnalysis fails, so the other rows load but the reload button still
        // shows.
        HttpServer front = failing("StatisticalAnalysis");
        setServiceAddress("http://127.0.0.1:" + front.getAddress().getPort() + "/MobileAppService.svc/");
        XRecyclerView list = openHomeTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reload).getVisibility());
        // stop(0) closes the front without waiting for open exchanges.
        front.stop(0);

        setServiceAddress(service.getAddress());
        activity.findViewById(R.id.reload).performClick();
        awaitRequests();
        // Six children and one text view per energy type show that nothing from the first load was
        // added twice.
        assertEquals(6, list.getChildCount());
        assertEquals(ask("GetEnergyCount", GetEnergyCountModel.class).getMessage().getEnergyTypeList().size(),
                ((ViewGroup) activity.findViewById(R.id.three)).getChildCount());
    }

    /** An address in front of the stand-in: passes each request on, but answers HTTP 500 to one endpoint. */
    private static HttpServer failing(final String endpoint) throws IOException {
        // Port 0 lets the system choose a free port, which the test reads back from the server's
        // address.
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().toString();
                byte[] answer = new byte[0];
                int status = 500;
                // Any other path is replayed on the service's port with the same path, method,
                // content type and body, and its status and body are passed back.
                if (!path.contains(endpoint)) {
                    HttpURLConnection passOn = (HttpURLConnection) new URL("http://127.0.0.1:" + service.getPort() + path).openConnection();
                    passOn.setRequestMethod(exchange.getRequestMethod());
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    // A body is copied only when a Content-Type header is present, as the form
                    // POSTs carry one.
                    if (type != null) {
                        passOn.setRequestProperty("Content-Type", type);
                        passOn.setDoOutput(true);
                        passOn.getOutputStream().write(read(exchange.getRequestBody()));
                    }
                    status = passOn.getResponseCode();
                    answer = read(passOn.getInputStream());
                }
                // A length of -1 sends no body, which is the case for the empty 500 answer.
                exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        front.start();
        return front;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, and never 0 for this non-empty buffer, so the
        // loop stops at the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
