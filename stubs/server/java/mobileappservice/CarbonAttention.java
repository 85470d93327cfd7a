/*
 * Stand-in for the app's MobileAppService: the carbon and attention endpoints (CarbonStatistics,
 * CarbonCompareEnterprises, GetQuotaValue, CorpAlertLogQuery).
 */
package mobileappservice;

import mobileappservice.MobileAppService.Shape;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CarbonAttention {

    private static final String CARBON_UNIT = "吨二氧化碳";

    private final Data data;

    CarbonAttention(Data data) {
        this.data = data;
    }

    void register(MobileAppService service) {
        service.add("CarbonStatistics", Shape.LIST, this::carbonStatistics);
        service.add("CarbonCompareEnterprises", Shape.LIST, this::carbonCompareEnterprises);
        service.add("GetQuotaValue", Shape.TEXT, this::quotaValue);
        service.add("CorpAlertLogQuery", Shape.LIST, this::corpAlertLogQuery);
    }

    /**
     * Type "0" by sub-area of AreaID, "1" by sub-trade of TradeID; AreaID, TradeID, Date (one
     * day): one series per energy kind the enterprises use, its carbon in tonnes of CO2 that day.
     */
    private Object carbonStatistics(Params params) {
        String type = params.oneOf("Type", "0", "1");
        Data.Region area = data.region(params.text("AreaID"));
        Data.Trade trade = data.trade(params.text("TradeID"));
        LocalDate day = params.date("Date");
        LocalDate[] range = {day, day};
        List<String> xs = new ArrayList<>();
        List<List<Data.Enterprise>> groups = new ArrayList<>();
        if ("0".equals(type)) {
            for (Data.Region region : data.groups(area)) {
                xs.add(region.name);
                groups.add(data.enterprises(region, trade));
            }
        } else {
            for (Data.Trade sub : data.groups(trade)) {
                xs.add(sub.name);
                groups.add(data.enterprises(area, sub));
            }
        }
        List<Map<String, Object>> series = new ArrayList<>();
        for (String kind : kinds(data.enterprises(area, trade))) {
            double[] ys = new double[groups.size()];
            for (int i = 0; i < ys.length; i++) {
                ys[i] = data.kindCarbon(groups.get(i), kind, range);
            }
            series.add(Charts.series(Data.kindName(kind), CARBON_UNIT, xs, ys));
        }
        return series;
    }

    /**
     * DateType ("0" day, "1" month, "2" year), Date (a day in it), CropIDs ("12,13,14,"): one
     * series per energy kind the enterprises use, one point per enterprise in the order asked, its
     * carbon in tonnes of CO2 in that period.
     */
    private Object carbonCompareEnterprises(Params params) {
        String dateType = params.oneOf("DateType", Periods.DAY, Periods.MONTH, Periods.YEAR);
        LocalDate[] period = Periods.containing(params.date("Date"), dateType);
        List<Data.Enterprise> enterprises = new ArrayList<>();
        for (String id : params.text("CropIDs").split(",")) {
            if (!id.trim().isEmpty()) {
                enterprises.add(data.enterprise(id.trim()));
            }
        }
        if (enterprises.isEmpty()) {
            throw new Failure("参数错误：缺少 CropIDs");
        }
        List<String> xs = new ArrayList<>();
        for (Data.Enterprise enterprise : enterprises) {
            xs.add(enterprise.name);
        }
        List<Map<String, Object>> series = new ArrayList<>();
        for (String kind : kinds(enterprises)) {
            double[] ys = new double[enterprises.size()];
            for (int i = 0; i < ys.length; i++) {
                ys[i] = data.kindCarbon(enterprises.get(i), kind, period[0], period[1]);
            }
            series.add(Charts.series(Data.kindName(kind), CARBON_UNIT, xs, ys));
        }
        return series;
    }

    /**
     * Type "0" with TypeID an area (the sum of its enterprises' quotas) or "1" with TypeID an
     * enterprise; DateType "0" a day's quota, "1" a month's: whole tonnes of standard coal.
     */
    private Object quotaValue(Params params) {
        String type = params.oneOf("Type", "0", "1");
        String id = params.text("TypeID");
        String dateType = params.oneOf("DateType", Periods.DAY, Periods.MONTH);
        List<Data.Enterprise> enterprises = new ArrayList<>();
        if ("0".equals(type)) {
            enterprises.addAll(data.enterprises(data.region(id), Data.ALL_TRADES));
        } else {
            enterprises.add(data.enterprise(id));
        }
        long quota = 0;
        for (Data.Enterprise enterprise : enterprises) {
            quota += Long.parseLong(Periods.DAY.equals(dateType) ? enterprise.quota.day : enterprise.quota.month);
        }
        return String.valueOf(quota);
    }

    /** CropID, BeginDate, EndDate: the enterprise's alerts in the range, the newest first. */
    private Object corpAlertLogQuery(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        List<Data.Alert> found = new ArrayList<>();
        for (Data.Alert alert : data.alerts()) {
            LocalDate day = data.today().minusDays(alert.daysAgo);
            if (alert.corpId.equals(enterprise.id) && !day.isBefore(range[0]) && !day.isAfter(range[1])) {
                found.add(alert);
            }
        }
        found.sort((a, b) -> a.daysAgo != b.daysAgo ? Integer.compare(a.daysAgo, b.daysAgo) : b.time.compareTo(a.time));
        List<Map<String, Object>> log = new ArrayList<>();
        for (Data.Alert alert : found) {
            log.add(Charts.object("Title", alert.title, "Type", alert.type, "Content", alert.content,
                    "Time", data.today().minusDays(alert.daysAgo) + " " + alert.time));
        }
        return log;
    }

    /** The energy kinds any of the enterprises uses, in the charts' order. */
    private static List<String> kinds(List<Data.Enterprise> enterprises) {
        List<String> kinds = new ArrayList<>();
        for (String kind : Data.KINDS) {
            for (Data.Enterprise enterprise : enterprises) {
                if (Data.uses(enterprise, kind)) {
                    kinds.add(kind);
                    break;
                }
            }
        }
        return kinds;
    }
}
