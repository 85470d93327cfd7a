/*
 * Stand-in for the app's MobileAppService: the energy analysis endpoints (TrendAnalysis,
 * ComparativeAnalysis).
 */
package mobileappservice;

import mobileappservice.MobileAppService.Shape;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Analysis {

    private static final String COAL_UNIT = "吨标准煤";

    private final Data data;

    Analysis(Data data) {
        this.data = data;
    }

    void register(MobileAppService service) {
        service.add("TrendAnalysis", Shape.LIST, this::trendAnalysis);
        service.add("ComparativeAnalysis", Shape.LIST, this::comparativeAnalysis);
    }

    /**
     * ID (an area for Type "0", an enterprise for Type "1"), BeginDate, EndDate, DateType ("0"
     * day, "1" month, "2" year): one series of consumption in tonnes of standard coal per period.
     */
    private Object trendAnalysis(Params params) {
        String type = params.oneOf("Type", "0", "1");
        String id = params.text("ID");
        LocalDate[] range = params.range("BeginDate", "EndDate");
        String dateType = params.oneOf("DateType", Periods.DAY, Periods.MONTH, Periods.YEAR);
        List<Data.Enterprise> enterprises = new ArrayList<>();
        String name;
        if ("0".equals(type)) {
            Data.Region area = data.region(id);
            enterprises.addAll(data.enterprises(area, Data.ALL_TRADES));
            name = area.name;
        } else {
            Data.Enterprise enterprise = data.enterprise(id);
            enterprises.add(enterprise);
            name = enterprise.name;
        }
        List<LocalDate[]> periods = Periods.split(range, dateType);
        List<String> xs = new ArrayList<>();
        double[] ys = new double[periods.size()];
        for (int i = 0; i < ys.length; i++) {
            xs.add(Periods.label(periods.get(i)[0], dateType));
            ys[i] = data.coal(enterprises, periods.get(i));
        }
        List<Map<String, Object>> series = new ArrayList<>();
        series.add(Charts.series(name + "能耗走势", COAL_UNIT, xs, ys));
        return series;
    }

    /**
     * Type "1" (综合) by sub-area of AreaID, "0" (能源) by energy kind; AreaID, TradeID, BeginDate,
     * EndDate. Three series in tonnes of standard coal with the same X list: the range (本期), the
     * same range a year before (同期) and the range just before (上期).
     */
    private Object comparativeAnalysis(Params params) {
        String type = params.oneOf("Type", "0", "1");
        Data.Region area = data.region(params.text("AreaID"));
        Data.Trade trade = data.trade(params.text("TradeID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        LocalDate[][] ranges = {range, Periods.yearBefore(range), Periods.before(range)};
        String[] names = {"本期能耗", "同期能耗", "上期能耗"};
        List<String> xs = new ArrayList<>();
        List<Map<String, Object>> series = new ArrayList<>();
        if ("1".equals(type)) {
            List<Data.Region> regions = data.groups(area);
            for (Data.Region region : regions) {
                xs.add(region.name);
            }
            for (int s = 0; s < ranges.length; s++) {
                double[] ys = new double[regions.size()];
                for (int i = 0; i < ys.length; i++) {
                    ys[i] = data.coal(data.enterprises(regions.get(i), trade), ranges[s]);
                }
                series.add(Charts.series(names[s] + " " + Periods.text(ranges[s]), COAL_UNIT, xs, ys));
            }
        } else {
            List<Data.Enterprise> enterprises = data.enterprises(area, trade);
            for (String kind : Data.KINDS) {
                xs.add(Data.kindName(kind));
            }
            for (int s = 0; s < ranges.length; s++) {
                double[] ys = new double[Data.KINDS.size()];
                for (int i = 0; i < ys.length; i++) {
                    ys[i] = data.kindCoal(enterprises, Data.KINDS.get(i), ranges[s]);
                }
                series.add(Charts.series(names[s] + " " + Periods.text(ranges[s]), COAL_UNIT, xs, ys));
            }
        }
        return series;
    }
}
