/*
 * Stand-in for the app's MobileAppService: the endpoints of the home pages (GetEnergyCount,
 * ComparativeAnalysisTrade, StatisticalAnalysis), which the energy analysis screens use too.
 */
package mobileappservice;

import mobileappservice.MobileAppService.Shape;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Home {

    private static final String COAL_UNIT = "吨标准煤";

    private final Data data;

    Home(Data data) {
        this.data = data;
    }

    void register(MobileAppService service) {
        service.add("GetEnergyCount", Shape.OBJECT, this::energyCount);
        service.add("ComparativeAnalysisTrade", Shape.LIST, this::comparativeAnalysisTrade);
        service.add("StatisticalAnalysis", Shape.LIST, this::statisticalAnalysis);
    }

    /**
     * No parameters: the number of enterprises, of those with an online monitor, and of those
     * using each energy kind.
     */
    private Object energyCount(Params params) {
        List<Data.Enterprise> enterprises = data.enterprises();
        int installed = 0;
        for (Data.Enterprise enterprise : enterprises) {
            if (enterprise.monitor != null) {
                installed++;
            }
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (String kind : Data.KINDS) {
            int count = 0;
            for (Data.Enterprise enterprise : enterprises) {
                if (Data.uses(enterprise, kind)) {
                    count++;
                }
            }
            types.add(Charts.object("Name", kind, "Count", String.valueOf(count)));
        }
        return Charts.object("EnergyEnterpriseCount", String.valueOf(enterprises.size()),
                "EnterpriseInstallCount", String.valueOf(installed), "EnergyTypeList", types);
    }

    /**
     * Type "0" by sub-area of AreaID, "1" by top-level trade within AreaID; BeginDate, EndDate.
     * Each row: consumption in tonnes of standard coal, An (同比) and Mom (环比) in percent.
     */
    private Object comparativeAnalysisTrade(Params params) {
        String type = params.oneOf("Type", "0", "1");
        Data.Region area = data.region(params.text("AreaID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        List<String> names = new ArrayList<>();
        List<List<Data.Enterprise>> groups = new ArrayList<>();
        if ("0".equals(type)) {
            for (Data.Region region : data.groups(area)) {
                names.add(region.name);
                groups.add(data.enterprises(region, Data.ALL_TRADES));
            }
        } else {
            for (Data.Trade trade : data.children(Data.ALL_TRADES)) {
                names.add(trade.name);
                groups.add(data.enterprises(area, trade));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            List<Data.Enterprise> group = groups.get(i);
            double consume = data.coal(group, range);
            rows.add(Charts.object("Name", names.get(i), "Consume", Charts.number(consume),
                    "An", Charts.percent(consume, data.coal(group, Periods.yearBefore(range))),
                    "Mom", Charts.percent(consume, data.coal(group, Periods.before(range)))));
        }
        return rows;
    }

    /**
     * Type, AreaID, TradeID, BeginDate, EndDate. Types "0", "1", "2": one series of consumption
     * (tonnes of standard coal) by sub-area, by sub-trade, by enterprise. Type "3": one series per
     * energy kind over time. Type "4": total consumption and carbon over time. Over time means by
     * day for a range of up to 62 days, else by month.
     */
    private Object statisticalAnalysis(Params params) {
        String type = params.oneOf("Type", "0", "1", "2", "3", "4");
        Data.Region area = data.region(params.text("AreaID"));
        Data.Trade trade = data.trade(params.text("TradeID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        List<Map<String, Object>> series = new ArrayList<>();
        List<String> xs = new ArrayList<>();
        List<List<Data.Enterprise>> groups = new ArrayList<>();
        switch (type) {
            case "0":
                for (Data.Region region : data.groups(area)) {
                    xs.add(region.name);
                    groups.add(data.enterprises(region, trade));
                }
                series.add(Charts.series(area.name + "能耗统计（按地区）", COAL_UNIT, xs, coal(groups, range)));
                break;
            case "1":
                for (Data.Trade sub : data.groups(trade)) {
                    xs.add(sub.name);
                    groups.add(data.enterprises(area, sub));
                }
                series.add(Charts.series(area.name + "能耗统计（按行业）", COAL_UNIT, xs, coal(groups, range)));
                break;
            case "2":
                for (Data.Enterprise enterprise : data.enterprises(area, trade)) {
                    xs.add(enterprise.name);
                    List<Data.Enterprise> one = new ArrayList<>();
                    one.add(enterprise);
                    groups.add(one);
                }
                series.add(Charts.series(area.name + "能耗统计（按企业）", COAL_UNIT, xs, coal(groups, range)));
                break;
            default:
                List<Data.Enterprise> enterprises = data.enterprises(area, trade);
                String dateType = Periods.byLength(range);
                List<LocalDate[]> periods = Periods.split(range, dateType);
                for (LocalDate[] period : periods) {
                    xs.add(Periods.label(period[0], dateType));
                }
                if ("3".equals(type)) {
                    for (String kind : Data.KINDS) {
                        double[] ys = new double[periods.size()];
                        for (int i = 0; i < ys.length; i++) {
                            ys[i] = data.kindCoal(enterprises, kind, periods.get(i));
                        }
                        series.add(Charts.series(Data.kindName(kind) + "能耗", COAL_UNIT, xs, ys));
                    }
                } else {
                    double[] coal = new double[periods.size()];
                    double[] carbon = new double[periods.size()];
                    for (int i = 0; i < coal.length; i++) {
                        coal[i] = data.coal(enterprises, periods.get(i));
                        carbon[i] = data.carbon(enterprises, periods.get(i));
                    }
                    series.add(Charts.series("能耗总量", COAL_UNIT, xs, coal));
                    series.add(Charts.series("碳排放量", "吨二氧化碳", xs, carbon));
                }
                break;
        }
        return series;
    }

    private double[] coal(List<List<Data.Enterprise>> groups, LocalDate[] range) {
        double[] ys = new double[groups.size()];
        for (int i = 0; i < ys.length; i++) {
            ys[i] = data.coal(groups.get(i), range);
        }
        return ys;
    }
}
