/*
 * Stand-in for the app's MobileAppService: the periods a range is split into and compared with
 * (DateType "0" day, "1" month, "2" year; 同比 and 环比).
 */
package mobileappservice;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/** A period is a LocalDate[2]: its first and last day, both included. */
final class Periods {

    static final String DAY = "0";
    static final String MONTH = "1";
    static final String YEAR = "2";

    private Periods() {
    }

    /** The day, month or year that contains the day. */
    static LocalDate[] containing(LocalDate day, String dateType) {
        switch (dateType) {
            case MONTH:
                return new LocalDate[] {day.withDayOfMonth(1), day.with(TemporalAdjusters.lastDayOfMonth())};
            case YEAR:
                return new LocalDate[] {day.withDayOfYear(1), day.with(TemporalAdjusters.lastDayOfYear())};
            default:
                return new LocalDate[] {day, day};
        }
    }

    /** The days, months or years of a range, the first and last cut to the range. */
    static List<LocalDate[]> split(LocalDate[] range, String dateType) {
        List<LocalDate[]> periods = new ArrayList<>();
        LocalDate day = range[0];
        while (!day.isAfter(range[1])) {
            LocalDate[] period = containing(day, dateType);
            LocalDate last = period[1].isAfter(range[1]) ? range[1] : period[1];
            periods.add(new LocalDate[] {day, last});
            day = last.plusDays(1);
        }
        return periods;
    }

    /** The label of the period that starts the given way: "yyyy-MM-dd", "yyyy-MM" or "yyyy". */
    static String label(LocalDate start, String dateType) {
        switch (dateType) {
            case MONTH:
                return String.format("%04d-%02d", start.getYear(), start.getMonthValue());
            case YEAR:
                return String.format("%04d", start.getYear());
            default:
                return start.toString();
        }
    }

    /** Days for a range of up to 62 days, months for a longer one. */
    static String byLength(LocalDate[] range) {
        return ChronoUnit.DAYS.between(range[0], range[1]) < 62 ? DAY : MONTH;
    }

    /** The same range a year before (同比). */
    static LocalDate[] yearBefore(LocalDate[] range) {
        return new LocalDate[] {range[0].minusYears(1), range[1].minusYears(1)};
    }

    /**
     * The range just before (环比): a range from the first of a month moves back by its number of
     * months (a range that ends on a month's last day keeps ending on one); another range moves
     * back by its number of days.
     */
    static LocalDate[] before(LocalDate[] range) {
        LocalDate from = range[0];
        LocalDate to = range[1];
        if (from.getDayOfMonth() == 1) {
            long months = ChronoUnit.MONTHS.between(YearMonth.from(from), YearMonth.from(to)) + 1;
            LocalDate end = to.minusMonths(months);
            if (to.equals(to.with(TemporalAdjusters.lastDayOfMonth()))) {
                end = end.with(TemporalAdjusters.lastDayOfMonth());
            }
            return new LocalDate[] {from.minusMonths(months), end};
        }
        long days = ChronoUnit.DAYS.between(from, to) + 1;
        return new LocalDate[] {from.minusDays(days), to.minusDays(days)};
    }

    /** "yyyy-MM-dd至yyyy-MM-dd". */
    static String text(LocalDate[] range) {
        return range[0] + "至" + range[1];
    }
}
