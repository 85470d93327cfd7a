/*
 * Stand-in for the app's MobileAppService: the data the stand-in answers from, loaded from
 * stubs/server/data.json (on the test class path as /data.json), with the sums every endpoint
 * needs. Dates are relative to the day the service starts: the last value of every daily series
 * is that day.
 */
package mobileappservice;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory data of the stand-in. Only the users' passwords and the feedback list change
 * while it runs.
 */
public final class Data {

    /** Energy kinds as the app names them (GetEnergyCount), in the order the charts use. */
    static final List<String> KINDS = Arrays.asList("煤", "气", "电", "油", "热力", "其他");

    static final class User {
        @SerializedName("UserName")
        String userName;
        @SerializedName("Password")
        String password;
    }

    static final class Version {
        @SerializedName("VersionCode")
        String versionCode;
        @SerializedName("VersionName")
        String versionName;
        @SerializedName("Content")
        String content;
    }

    static final class Region {
        @SerializedName("ID")
        String id;
        @SerializedName("Name")
        String name;
        @SerializedName("Code")
        String code;
        @SerializedName("Parent")
        String parent;
    }

    static final class Trade {
        @SerializedName("ID")
        String id;
        @SerializedName("Name")
        String name;
        @SerializedName("Parent")
        String parent;
    }

    /** Factors per unit of a code prefix: tonnes of standard coal and tonnes of CO2. */
    static final class Energy {
        @SerializedName("Prefix")
        String prefix;
        @SerializedName("Name")
        String name;
        @SerializedName("Unit")
        String unit;
        @SerializedName("Kind")
        String kind;
        @SerializedName("Coal")
        String coal;
        @SerializedName("Carbon")
        String carbon;
    }

    static final class Reading {
        @SerializedName("Base")
        String base;
        @SerializedName("Percent")
        int[] percent;
    }

    static final class Monitor {
        @SerializedName("Line")
        String line;
        @SerializedName("Share")
        String share;
        @SerializedName("PhaseVoltage")
        String[] phaseVoltage;
        @SerializedName("PowerFactor")
        String[] powerFactor;
        @SerializedName("Frequency")
        String frequency;
    }

    static final class Quota {
        @SerializedName("Day")
        String day;
        @SerializedName("Month")
        String month;
    }

    static final class Equipment {
        @SerializedName("ID")
        String id;
        @SerializedName("Name")
        String name;
        @SerializedName("Type")
        String type;
        @SerializedName("Parameter")
        String parameter;
        @SerializedName("Nature")
        String nature;
        @SerializedName("Environment")
        String environment;
        @SerializedName("RatePower")
        String ratePower;
        @SerializedName("EnergyIntensiveType")
        String energyIntensiveType;
    }

    /**
     * A benchmark indicator: value = consumption * Scale / (Output * days), the consumption in
     * tonnes of standard coal, or in the unit of Code when Code is set.
     */
    static final class Benchmark {
        @SerializedName("Name")
        String name;
        @SerializedName("Unit")
        String unit;
        @SerializedName("Code")
        String code;
        @SerializedName("Scale")
        String scale;
        @SerializedName("Output")
        String output;
        @SerializedName("GBLIMIT")
        String gbLimit;
        @SerializedName("ADMITTANCE")
        String admittance;
        @SerializedName("ADVANCED")
        String advanced;
        @SerializedName("MEAN")
        String mean;
        @SerializedName("REFERENCE")
        String reference;
        @SerializedName("GJADVANCED")
        String gjAdvanced;
    }

    static final class Enterprise {
        @SerializedName("ID")
        String id;
        @SerializedName("Name")
        String name;
        @SerializedName("Area")
        String area;
        @SerializedName("Trade")
        String trade;
        @SerializedName("State")
        String state;
        @SerializedName("Address")
        String address;
        @SerializedName("CorpMan")
        String corpMan;
        @SerializedName("TinkMan")
        String tinkMan;
        @SerializedName("TelPhone")
        String telPhone;
        @SerializedName("Email")
        String email;
        @SerializedName("Synopsis")
        String synopsis;
        @SerializedName("CertImage")
        String certImage;
        @SerializedName("Coordinate")
        double[] coordinate;
        @SerializedName("Profile")
        String profile;
        @SerializedName("Monitor")
        Monitor monitor;
        @SerializedName("Quota")
        Quota quota;
        @SerializedName("Equipment")
        List<Equipment> equipment;
        @SerializedName("Benchmarks")
        List<Benchmark> benchmarks;
        @SerializedName("Readings")
        Map<String, Reading> readings;

        /** Daily values by code, in the code's own unit; index i is day (i - length + 1). */
        transient Map<String, double[]> values;
        /** Daily tonnes of standard coal and of CO2, in total and by kind. */
        transient double[] coal;
        transient double[] carbon;
        transient Map<String, double[]> kindCoal;
        transient Map<String, double[]> kindCarbon;
    }

    static final class Alert {
        @SerializedName("CorpID")
        String corpId;
        @SerializedName("DaysAgo")
        int daysAgo;
        @SerializedName("Time")
        String time;
        @SerializedName("Title")
        String title;
        @SerializedName("Type")
        String type;
        @SerializedName("Content")
        String content;
    }

    /** One Feedback request as the service kept it. */
    public static final class Feedback {
        private final String userName;
        private final String opinionType;
        private final String opinion;
        private final String time;
        private final String appInfo;

        Feedback(String userName, String opinionType, String opinion, String time, String appInfo) {
            this.userName = userName;
            this.opinionType = opinionType;
            this.opinion = opinion;
            this.time = time;
            this.appInfo = appInfo;
        }

        public String getUserName() {
            return userName;
        }

        public String getOpinionType() {
            return opinionType;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getTime() {
            return time;
        }

        public String getAppInfo() {
            return appInfo;
        }
    }

    /** The file's layout. */
    private static final class File {
        @SerializedName("Users")
        List<User> users;
        @SerializedName("Version")
        Version version;
        @SerializedName("Regions")
        List<Region> regions;
        @SerializedName("Trades")
        List<Trade> trades;
        @SerializedName("Energies")
        List<Energy> energies;
        @SerializedName("HourlyProfiles")
        Map<String, double[]> hourlyProfiles;
        @SerializedName("Enterprises")
        List<Enterprise> enterprises;
        @SerializedName("Alerts")
        List<Alert> alerts;
    }

    /** The pseudo trade that stands for all trades (TradeID "0" or "1"). */
    static final Trade ALL_TRADES = new Trade();

    static {
        ALL_TRADES.id = "0";
        ALL_TRADES.name = "全部行业";
        ALL_TRADES.parent = "";
    }

    private final File file;
    private final LocalDate today;
    private final Map<String, Region> regions = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private final Map<String, Enterprise> enterprises = new LinkedHashMap<>();
    private final Map<String, Equipment> equipment = new LinkedHashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();

    private Data(File file, LocalDate today) {
        this.file = file;
        this.today = today;
        for (Region region : file.regions) {
            regions.put(region.id, region);
        }
        for (Trade trade : file.trades) {
            trades.put(trade.id, trade);
        }
        for (Enterprise enterprise : file.enterprises) {
            enterprises.put(enterprise.id, enterprise);
            for (Equipment item : enterprise.equipment) {
                equipment.put(item.id, item);
            }
            addUp(enterprise);
        }
    }

    /** Loads /data.json from the class path; day 0 of the series is today. */
    static Data load() {
        InputStream in = Data.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IllegalStateException("data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Data(new Gson().fromJson(reader, File.class), LocalDate.now());
        } catch (IOException e) {
            throw new IllegalStateException("data.json cannot be read", e);
        }
    }

    /** Works out the enterprise's daily values by code, and its daily coal and carbon. */
    private void addUp(Enterprise enterprise) {
        enterprise.values = new LinkedHashMap<>();
        enterprise.kindCoal = new LinkedHashMap<>();
        enterprise.kindCarbon = new LinkedHashMap<>();
        int longest = 0;
        for (Reading reading : enterprise.readings.values()) {
            longest = Math.max(longest, reading.percent.length);
        }
        final int length = longest;
        enterprise.coal = new double[length];
        enterprise.carbon = new double[length];
        for (Map.Entry<String, Reading> entry : enterprise.readings.entrySet()) {
            Reading reading = entry.getValue();
            Energy energy = energy(entry.getKey());
            double base = Double.parseDouble(reading.base);
            double coalFactor = Double.parseDouble(energy.coal);
            double carbonFactor = Double.parseDouble(energy.carbon);
            double[] values = new double[length];
            double[] kindCoal = enterprise.kindCoal.computeIfAbsent(energy.kind, k -> new double[length]);
            double[] kindCarbon = enterprise.kindCarbon.computeIfAbsent(energy.kind, k -> new double[length]);
            int offset = length - reading.percent.length;
            for (int i = 0; i < reading.percent.length; i++) {
                double value = base * reading.percent[i] / 100.0;
                values[offset + i] = value;
                enterprise.coal[offset + i] += value * coalFactor;
                enterprise.carbon[offset + i] += value * carbonFactor;
                kindCoal[offset + i] += value * coalFactor;
                kindCarbon[offset + i] += value * carbonFactor;
            }
            enterprise.values.put(entry.getKey(), values);
        }
    }

    // ---- dates -------------------------------------------------------------------------------

    /** Day 0: the day the service started, the last day of every series. */
    LocalDate today() {
        return today;
    }

    /** The first day with readings for this enterprise. */
    LocalDate firstDay(Enterprise enterprise) {
        return today.minusDays(enterprise.coal.length - 1);
    }

    /** Sum of a daily series from one day to another, both included; days without data count 0. */
    double sum(double[] series, LocalDate from, LocalDate to) {
        if (series == null) {
            return 0;
        }
        int last = series.length - 1;
        long start = last - ChronoUnit.DAYS.between(from, today);
        long end = last - ChronoUnit.DAYS.between(to, today);
        double total = 0;
        for (long i = Math.max(start, 0); i <= Math.min(end, last); i++) {
            total += series[(int) i];
        }
        return total;
    }

    /** How many days of the range have readings for this enterprise. */
    long coveredDays(Enterprise enterprise, LocalDate from, LocalDate to) {
        LocalDate first = from.isBefore(firstDay(enterprise)) ? firstDay(enterprise) : from;
        LocalDate last = to.isAfter(today) ? today : to;
        return first.isAfter(last) ? 0 : ChronoUnit.DAYS.between(first, last) + 1;
    }

    double coal(Enterprise enterprise, LocalDate from, LocalDate to) {
        return sum(enterprise.coal, from, to);
    }

    double carbon(Enterprise enterprise, LocalDate from, LocalDate to) {
        return sum(enterprise.carbon, from, to);
    }

    double kindCoal(Enterprise enterprise, String kind, LocalDate from, LocalDate to) {
        return sum(enterprise.kindCoal.get(kind), from, to);
    }

    double kindCarbon(Enterprise enterprise, String kind, LocalDate from, LocalDate to) {
        return sum(enterprise.kindCarbon.get(kind), from, to);
    }

    /** A code's consumption in its own unit. */
    double value(Enterprise enterprise, String code, LocalDate from, LocalDate to) {
        return sum(enterprise.values.get(code), from, to);
    }

    /** A code's carbon in tonnes of CO2. */
    double codeCarbon(Enterprise enterprise, String code, LocalDate from, LocalDate to) {
        return value(enterprise, code, from, to) * Double.parseDouble(energy(code).carbon);
    }

    /** Tonnes of standard coal of the enterprises over a range. */
    double coal(List<Enterprise> list, LocalDate[] range) {
        double total = 0;
        for (Enterprise enterprise : list) {
            total += coal(enterprise, range[0], range[1]);
        }
        return total;
    }

    /** Tonnes of CO2 of the enterprises over a range. */
    double carbon(List<Enterprise> list, LocalDate[] range) {
        double total = 0;
        for (Enterprise enterprise : list) {
            total += carbon(enterprise, range[0], range[1]);
        }
        return total;
    }

    /** Tonnes of standard coal of one energy kind of the enterprises over a range. */
    double kindCoal(List<Enterprise> list, String kind, LocalDate[] range) {
        double total = 0;
        for (Enterprise enterprise : list) {
            total += kindCoal(enterprise, kind, range[0], range[1]);
        }
        return total;
    }

    /** Tonnes of CO2 of one energy kind of the enterprises over a range. */
    double kindCarbon(List<Enterprise> list, String kind, LocalDate[] range) {
        double total = 0;
        for (Enterprise enterprise : list) {
            total += kindCarbon(enterprise, kind, range[0], range[1]);
        }
        return total;
    }

    /** True when the enterprise has a reading of the energy kind. */
    static boolean uses(Enterprise enterprise, String kind) {
        return enterprise.kindCoal.containsKey(kind);
    }

    /** The chart label of an energy kind, e.g. "煤炭" for "煤". */
    static String kindName(String kind) {
        switch (kind) {
            case "煤":
                return "煤炭";
            case "气":
                return "燃气";
            case "电":
                return "电力";
            case "油":
                return "油品";
            default:
                return kind;
        }
    }

    // ---- lookups -----------------------------------------------------------------------------

    Version version() {
        return file.version;
    }

    double[] profile(Enterprise enterprise) {
        return file.hourlyProfiles.get(enterprise.profile);
    }

    /** The energy of a code, by its first two characters. */
    Energy energy(String code) {
        for (Energy energy : file.energies) {
            if (code.startsWith(energy.prefix)) {
                return energy;
            }
        }
        throw new IllegalStateException("No energy for code " + code);
    }

    /** A region by id; "0" is the province, like "1". Unknown ids fail. */
    Region region(String id) {
        Region region = regions.get("0".equals(id) ? "1" : id);
        if (region == null) {
            throw new Failure("参数错误：地区 " + id + " 不存在");
        }
        return region;
    }

    /** A trade by id; "0" and "1" stand for all trades. Unknown ids fail. */
    Trade trade(String id) {
        if ("0".equals(id) || "1".equals(id)) {
            return ALL_TRADES;
        }
        Trade trade = trades.get(id);
        if (trade == null) {
            throw new Failure("参数错误：行业 " + id + " 不存在");
        }
        return trade;
    }

    Enterprise enterprise(String id) {
        Enterprise enterprise = enterprises.get(id);
        if (enterprise == null) {
            throw new Failure("参数错误：企业 " + id + " 不存在");
        }
        return enterprise;
    }

    Equipment equipment(String id) {
        Equipment item = equipment.get(id);
        if (item == null) {
            throw new Failure("参数错误：设备 " + id + " 不存在");
        }
        return item;
    }

    List<Region> children(Region region) {
        List<Region> children = new ArrayList<>();
        for (Region candidate : regions.values()) {
            if (candidate.parent.equals(region.id)) {
                children.add(candidate);
            }
        }
        return children;
    }

    /** Children of a region id as GetDistrictCode gives them; "0" gives the province. */
    List<Region> childrenOf(String id) {
        if ("0".equals(id)) {
            return Collections.singletonList(regions.get("1"));
        }
        return children(region(id));
    }

    List<Trade> children(Trade trade) {
        List<Trade> children = new ArrayList<>();
        for (Trade candidate : trades.values()) {
            if (candidate.parent.equals(trade.id)) {
                children.add(candidate);
            }
        }
        return children;
    }

    /** The groups a chart splits an area into: its sub-areas, or the area itself if it has none. */
    List<Region> groups(Region region) {
        List<Region> children = children(region);
        return children.isEmpty() ? Collections.singletonList(region) : children;
    }

    List<Trade> groups(Trade trade) {
        List<Trade> children = children(trade);
        return children.isEmpty() ? Collections.singletonList(trade) : children;
    }

    /** True when the enterprise lies in the region or one of its sub-areas. */
    boolean inArea(Enterprise enterprise, Region region) {
        String id = enterprise.area;
        while (id != null && regions.containsKey(id)) {
            if (id.equals(region.id)) {
                return true;
            }
            id = regions.get(id).parent;
        }
        return false;
    }

    /** True when the enterprise's trade is the trade or one of its sub-trades. */
    boolean inTrade(Enterprise enterprise, Trade trade) {
        if (trade == ALL_TRADES) {
            return true;
        }
        String id = enterprise.trade;
        while (id != null && trades.containsKey(id)) {
            if (id.equals(trade.id)) {
                return true;
            }
            id = trades.get(id).parent;
        }
        return false;
    }

    /** The region's name with its city, e.g. "贵阳市云岩区"; the province is left out. */
    String areaName(Region region) {
        Region parent = regions.get(region.parent);
        if (parent == null || "1".equals(parent.id)) {
            return region.name;
        }
        return parent.name + region.name;
    }

    List<Enterprise> enterprises() {
        return new ArrayList<>(enterprises.values());
    }

    /** Enterprises in the area (with its sub-areas) and the trade (with its sub-trades). */
    List<Enterprise> enterprises(Region region, Trade trade) {
        List<Enterprise> found = new ArrayList<>();
        for (Enterprise enterprise : enterprises.values()) {
            if (inArea(enterprise, region) && inTrade(enterprise, trade)) {
                found.add(enterprise);
            }
        }
        return found;
    }

    List<Alert> alerts() {
        return file.alerts;
    }

    // ---- what the service changes ------------------------------------------------------------

    /** The stored MD5 of a user's password, or null for an unknown user. */
    public synchronized String getPassword(String userName) {
        for (User user : file.users) {
            if (user.userName.equals(userName)) {
                return user.password;
            }
        }
        return null;
    }

    synchronized boolean setPassword(String userName, String password) {
        for (User user : file.users) {
            if (user.userName.equals(userName)) {
                user.password = password;
                return true;
            }
        }
        return false;
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<Feedback> getFeedback() {
        return new ArrayList<>(feedback);
    }

    synchronized void addFeedback(Feedback entry) {
        feedback.add(entry);
    }
}
