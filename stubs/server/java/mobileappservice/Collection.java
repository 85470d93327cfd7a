/*
 * Stand-in for the app's MobileAppService: the energy collection endpoints for one enterprise
 * (DataMonitor, RealTimeDataQuery, CarbonStatisticsEnterprises, EnterpriseECAnalysis,
 * EnterpriseDataQuery, EnterpriseEnergyQuery) and its benchmarks (EnterpriseBMDataQuery).
 */
package mobileappservice;

import mobileappservice.MobileAppService.Shape;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Collection {

    /** The electrical parameters of a monitored line, as tools/EnergyCode names them. */
    private static final String[] PARAMETERS = {
        "AU", "BU", "CU", "UP", "UX", "AA", "BA", "CA", "IP", "AP", "BP", "CP", "PZ", "PS", "HZ", "PU"
    };
    /** How the load divides between the phases A, B and C. */
    private static final double[] PHASE_SHARE = {0.34, 0.33, 0.33};
    private static final DateTimeFormatter MONITOR_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Data data;

    Collection(Data data) {
        this.data = data;
    }

    void register(MobileAppService service) {
        service.add("DataMonitor", Shape.OBJECT, this::dataMonitor);
        service.add("RealTimeDataQuery", Shape.LIST, this::realTimeDataQuery);
        service.add("CarbonStatisticsEnterprises", Shape.LIST, this::carbonStatisticsEnterprises);
        service.add("EnterpriseECAnalysis", Shape.LIST, this::enterpriseEcAnalysis);
        service.add("EnterpriseDataQuery", Shape.LIST, this::enterpriseDataQuery);
        service.add("EnterpriseEnergyQuery", Shape.LIST, this::enterpriseEnergyQuery);
        service.add("EnterpriseBMDataQuery", Shape.LIST, this::enterpriseBmDataQuery);
    }

    /**
     * CropID: the monitored line's electrical parameters now (to the last quarter hour), with
     * MonitorDate; an enterprise without a monitor gets MonitorDate "" and no Datas.
     */
    private Object dataMonitor(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        LocalDateTime time = now.withMinute(now.getMinute() / 15 * 15);
        Map<String, Double> values = parameters(enterprise, time);
        List<Map<String, Object>> datas = new ArrayList<>();
        if (values != null) {
            for (Map.Entry<String, Double> entry : values.entrySet()) {
                datas.add(Charts.object("Code", entry.getKey(), "Value", Charts.number(entry.getValue())));
            }
        }
        return Charts.object("MonitorDate", values == null ? "" : time.format(MONITOR_DATE), "Datas", datas);
    }

    /**
     * CropID, BeginDate and EndDate ("yyyy-M-d H:m:s"): one series per electrical parameter
     * (Describe is its code, e.g. "AA01"), every 15 minutes for up to a day, hourly for up to a
     * week, else daily; nothing after now. [] for an enterprise without a monitor.
     */
    private Object realTimeDataQuery(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        LocalDateTime begin = params.dateTime("BeginDate");
        LocalDateTime end = params.dateTime("EndDate");
        if (begin.isAfter(end)) {
            throw new Failure("参数错误：BeginDate 晚于 EndDate");
        }
        LocalDateTime now = LocalDateTime.now();
        long span = ChronoUnit.MINUTES.between(begin, end);
        int step = span <= 1440 ? 15 : span <= 7 * 1440 ? 60 : 1440;
        boolean oneDay = begin.toLocalDate().equals(end.toLocalDate());
        DateTimeFormatter label = DateTimeFormatter.ofPattern(oneDay ? "HH:mm" : "MM-dd HH:mm");
        LocalDateTime last = end.isAfter(now) ? now : end;
        List<String> xs = new ArrayList<>();
        List<Map<String, Double>> points = new ArrayList<>();
        LocalDateTime time = begin.toLocalDate().atStartOfDay();
        while (time.isBefore(begin)) {
            time = time.plusMinutes(step);
        }
        for (; !time.isAfter(last); time = time.plusMinutes(step)) {
            Map<String, Double> values = parameters(enterprise, time);
            if (values != null) {
                xs.add(time.format(label));
                points.add(values);
            }
        }
        List<Map<String, Object>> series = new ArrayList<>();
        if (points.isEmpty()) {
            return series;
        }
        for (String code : points.get(0).keySet()) {
            double[] ys = new double[points.size()];
            for (int i = 0; i < ys.length; i++) {
                ys[i] = points.get(i).get(code);
            }
            series.add(Charts.series(code, unit(code), xs, ys));
        }
        return series;
    }

    /**
     * CropID, Dates ("2016-04,2016-05," as Tools.getRangeDateString makes it), DateType ("0" days,
     * "1" months, "2" years): one series per energy code of the enterprise, its carbon in tonnes
     * of CO2 in each of those periods.
     */
    private Object carbonStatisticsEnterprises(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        String dates = params.present("Dates");
        String dateType = params.oneOf("DateType", Periods.DAY, Periods.MONTH, Periods.YEAR);
        List<LocalDate[]> periods = new ArrayList<>();
        List<String> xs = new ArrayList<>();
        for (String token : dates.split(",")) {
            if (token.trim().isEmpty()) {
                continue;
            }
            LocalDate day;
            try {
                day = Params.parseDate(token);
            } catch (RuntimeException e) {
                throw new Failure("参数错误：Dates 日期格式不正确：" + token);
            }
            LocalDate[] period = Periods.containing(day, dateType);
            periods.add(period);
            xs.add(Periods.label(period[0], dateType));
        }
        List<Map<String, Object>> series = new ArrayList<>();
        if (periods.isEmpty()) {
            return series;
        }
        for (String code : enterprise.values.keySet()) {
            double[] ys = new double[periods.size()];
            for (int i = 0; i < ys.length; i++) {
                ys[i] = data.codeCarbon(enterprise, code, periods.get(i)[0], periods.get(i)[1]);
            }
            series.add(Charts.series(data.energy(code).name, "吨二氧化碳", xs, ys));
        }
        return series;
    }

    /**
     * CropID, BeginDate, EndDate, DateType ("0" day, "1" month, "2" year): one series per energy
     * code of the enterprise, its consumption in the code's own unit per period.
     */
    private Object enterpriseEcAnalysis(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        String dateType = params.oneOf("DateType", Periods.DAY, Periods.MONTH, Periods.YEAR);
        List<LocalDate[]> periods = Periods.split(range, dateType);
        List<String> xs = new ArrayList<>();
        for (LocalDate[] period : periods) {
            xs.add(Periods.label(period[0], dateType));
        }
        List<Map<String, Object>> series = new ArrayList<>();
        for (String code : enterprise.values.keySet()) {
            double[] ys = new double[periods.size()];
            for (int i = 0; i < ys.length; i++) {
                ys[i] = data.value(enterprise, code, periods.get(i)[0], periods.get(i)[1]);
            }
            Data.Energy energy = data.energy(code);
            series.add(Charts.series(energy.name, energy.unit, xs, ys));
        }
        return series;
    }

    /**
     * CropID, BeginDate, EndDate: per energy code (communication line) of the enterprise, the
     * total, least, greatest and mean daily reading over the days of the range that have
     * readings; [] when none has.
     */
    private Object enterpriseDataQuery(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        List<Map<String, Object>> lines = new ArrayList<>();
        long days = data.coveredDays(enterprise, range[0], range[1]);
        if (days == 0) {
            return lines;
        }
        LocalDate first = range[0].isBefore(data.firstDay(enterprise)) ? data.firstDay(enterprise) : range[0];
        for (String code : enterprise.values.keySet()) {
            double total = 0;
            double least = Double.MAX_VALUE;
            double greatest = -Double.MAX_VALUE;
            for (int i = 0; i < days; i++) {
                LocalDate day = first.plusDays(i);
                double value = data.value(enterprise, code, day, day);
                total += value;
                least = Math.min(least, value);
                greatest = Math.max(greatest, value);
            }
            lines.add(Charts.object("CommunicationName", code, "TotalValue", Charts.number(total),
                    "MinValue", Charts.number(least), "MaxValue", Charts.number(greatest),
                    "AvgValue", Charts.number(total / days)));
        }
        return lines;
    }

    /**
     * CropID, BeginDate, EndDate: the consumption of each energy code of the enterprise in its own
     * unit, then "W001" (能源合计), the total in tonnes of standard coal; [] when no day of the
     * range has readings.
     */
    private Object enterpriseEnergyQuery(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (data.coveredDays(enterprise, range[0], range[1]) == 0) {
            return rows;
        }
        for (String code : enterprise.values.keySet()) {
            rows.add(Charts.object("EnergyType", code,
                    "Value", Charts.number(data.value(enterprise, code, range[0], range[1]))));
        }
        rows.add(Charts.object("EnergyType", "W001",
                "Value", Charts.number(data.coal(enterprise, range[0], range[1]))));
        return rows;
    }

    /**
     * CropID, BeginDate, EndDate: each benchmark indicator of the enterprise with its reference
     * values and its value in every month of the range that has readings (Date "yyyy-MM").
     */
    private Object enterpriseBmDataQuery(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        LocalDate[] range = params.range("BeginDate", "EndDate");
        List<Map<String, Object>> indicators = new ArrayList<>();
        for (Data.Benchmark benchmark : enterprise.benchmarks) {
            List<Map<String, Object>> datas = new ArrayList<>();
            for (LocalDate[] month : Periods.split(range, Periods.MONTH)) {
                long days = data.coveredDays(enterprise, month[0], month[1]);
                if (days == 0) {
                    continue;
                }
                double used = benchmark.code.isEmpty() ? data.coal(enterprise, month[0], month[1])
                        : data.value(enterprise, benchmark.code, month[0], month[1]);
                double value = used * Double.parseDouble(benchmark.scale)
                        / (Double.parseDouble(benchmark.output) * days);
                datas.add(Charts.object("Value", Charts.number(value, value < 10 ? 3 : 1),
                        "Date", Periods.label(month[0], Periods.MONTH)));
            }
            indicators.add(Charts.object("BMName", benchmark.name, "Unit", benchmark.unit,
                    "GBLIMITValue", benchmark.gbLimit, "ADMITTANCEValue", benchmark.admittance,
                    "ADVANCEDValue", benchmark.advanced, "MEANValue", benchmark.mean,
                    "REFERENCEValue", benchmark.reference, "GJADVANCEDValue", benchmark.gjAdvanced,
                    "Datas", datas));
        }
        return indicators;
    }

    /**
     * The monitored line's electrical parameters at a time, by code (e.g. "AA01"), or null when
     * the enterprise has no monitor or no reading that day. The line carries Monitor.Share of the
     * day's electricity (the U0 reading), spread over the day by the hourly profile.
     */
    private Map<String, Double> parameters(Data.Enterprise enterprise, LocalDateTime time) {
        Data.Monitor monitor = enterprise.monitor;
        LocalDate day = time.toLocalDate();
        if (monitor == null || day.isBefore(data.firstDay(enterprise)) || day.isAfter(data.today())) {
            return null;
        }
        double energy = 0;
        for (String code : enterprise.values.keySet()) {
            if (code.startsWith("U0")) {
                energy += data.value(enterprise, code, day, day);
            }
        }
        energy *= Double.parseDouble(monitor.share);
        double[] profile = data.profile(enterprise);
        double minutes = time.getHour() * 60 + time.getMinute() + time.getSecond() / 60.0;
        int hour = (int) (minutes / 60);
        double part = minutes / 60 - hour;
        double factor = profile[hour] + (profile[(hour + 1) % 24] - profile[hour]) * part;
        double sofar = profile[hour] * part;
        for (int h = 0; h < hour; h++) {
            sofar += profile[h];
        }
        double power = energy / 24 * factor * 1000;
        double[] voltage = new double[3];
        double[] powerFactor = new double[3];
        double[] phasePower = new double[3];
        double[] current = new double[3];
        for (int i = 0; i < 3; i++) {
            voltage[i] = Double.parseDouble(monitor.phaseVoltage[i]) * (1 + 0.004 * Math.sin(minutes / 37.0 + i));
            powerFactor[i] = Double.parseDouble(monitor.powerFactor[i]);
            phasePower[i] = power * PHASE_SHARE[i];
            current[i] = phasePower[i] / (voltage[i] * powerFactor[i]);
        }
        double meanVoltage = (voltage[0] + voltage[1] + voltage[2]) / 3;
        Map<String, Double> values = new LinkedHashMap<>();
        for (String parameter : PARAMETERS) {
            double value;
            switch (parameter) {
                case "AU":
                case "BU":
                case "CU":
                    value = round(voltage["ABC".indexOf(parameter.charAt(0))], 1);
                    break;
                case "UP":
                    value = round(meanVoltage, 1);
                    break;
                case "UX":
                    value = round(meanVoltage * Math.sqrt(3), 1);
                    break;
                case "AA":
                case "BA":
                case "CA":
                    value = round(current["ABC".indexOf(parameter.charAt(0))], 1);
                    break;
                case "IP":
                    value = round((current[0] + current[1] + current[2]) / 3, 1);
                    break;
                case "AP":
                case "BP":
                case "CP":
                    value = round(phasePower["ABC".indexOf(parameter.charAt(0))], 0);
                    break;
                case "PZ":
                    value = round(power, 0);
                    break;
                case "PS":
                    value = round((powerFactor[0] + powerFactor[1] + powerFactor[2]) / 3, 2);
                    break;
                case "HZ":
                    value = round(Double.parseDouble(monitor.frequency) + 0.02 * Math.sin(minutes / 53.0), 2);
                    break;
                default:
                    value = round(energy * sofar / 24, 1);
                    break;
            }
            values.put(parameter + monitor.line, value);
        }
        return values;
    }

    private static double round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** The unit tools/EnergyCode gives the parameter. */
    private static String unit(String code) {
        switch (code.substring(0, 2)) {
            case "AU":
            case "BU":
            case "CU":
            case "UP":
            case "UX":
                return "V";
            case "AA":
            case "BA":
            case "CA":
            case "IP":
                return "A";
            case "AP":
            case "BP":
            case "CP":
            case "PZ":
                return "W";
            case "HZ":
                return "Hz";
            case "PU":
                return "KW.h";
            default:
                return "";
        }
    }
}
