/*
 * Stand-in for the app's MobileAppService: the parameters of one request (form fields of a POST,
 * or the query of a GET), read and checked the way the endpoints need them.
 */
package mobileappservice;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Map;

/** Every getter throws a Failure with a Chinese message for a missing or bad value. */
final class Params {

    private final Map<String, String> values;
    private final String host;

    Params(Map<String, String> values, String host) {
        this.values = values;
        this.host = host;
    }

    /** A value that must be sent but may be empty. */
    String present(String name) {
        String value = values.get(name);
        if (value == null) {
            throw new Failure("参数错误：缺少 " + name);
        }
        return value.trim();
    }

    /** A value that must be sent and not be empty. */
    String text(String name) {
        String value = present(name);
        if (value.isEmpty()) {
            throw new Failure("参数错误：缺少 " + name);
        }
        return value;
    }

    /** A value that must be one of the allowed ones. */
    String oneOf(String name, String... allowed) {
        String value = text(name);
        if (!Arrays.asList(allowed).contains(value)) {
            throw new Failure("参数错误：" + name + " 不能为 " + value);
        }
        return value;
    }

    /** A whole number of at least the given least value. */
    int number(String name, int least) {
        String value = text(name);
        try {
            int number = Integer.parseInt(value);
            if (number >= least) {
                return number;
            }
        } catch (NumberFormatException e) {
            // falls through to the failure below
        }
        throw new Failure("参数错误：" + name + " 不能为 " + value);
    }

    /** A date "yyyy-M-d" (parts may be padded); a time after it is ignored. */
    LocalDate date(String name) {
        String value = text(name);
        try {
            return parseDate(value.split(" ")[0]);
        } catch (RuntimeException e) {
            throw new Failure("参数错误：" + name + " 日期格式不正确：" + value);
        }
    }

    /** A date and time "yyyy-M-d H:m:s" (parts may be padded; seconds may be left out). */
    LocalDateTime dateTime(String name) {
        String value = text(name);
        try {
            String[] parts = value.split(" +");
            LocalDate date = parseDate(parts[0]);
            if (parts.length == 1) {
                return date.atStartOfDay();
            }
            String[] time = parts[1].split(":");
            int hour = Integer.parseInt(time[0]);
            int minute = time.length > 1 ? Integer.parseInt(time[1]) : 0;
            int second = time.length > 2 ? Integer.parseInt(time[2]) : 0;
            if (parts.length > 2 || time.length > 3) {
                throw new DateTimeException(value);
            }
            return date.atTime(hour, minute, second);
        } catch (RuntimeException e) {
            throw new Failure("参数错误：" + name + " 时间格式不正确：" + value);
        }
    }

    /** Begin and end dates of a range, checked to be in order. */
    LocalDate[] range(String beginName, String endName) {
        LocalDate begin = date(beginName);
        LocalDate end = date(endName);
        if (begin.isAfter(end)) {
            throw new Failure("参数错误：" + beginName + " 晚于 " + endName);
        }
        return new LocalDate[] {begin, end};
    }

    /** "yyyy-M-d", "yyyy-M" or "yyyy"; missing parts are 1. */
    static LocalDate parseDate(String text) {
        String[] parts = text.trim().split("-");
        if (parts.length > 3) {
            throw new DateTimeException(text);
        }
        int year = Integer.parseInt(parts[0]);
        int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
        return LocalDate.of(year, month, day);
    }

    /** The address of a file the stand-in serves, on the host the request was sent to. */
    String imageUrl(String file) {
        return "http://" + host + "/images/" + file;
    }
}
