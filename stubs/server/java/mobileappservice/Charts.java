/*
 * Stand-in for the app's MobileAppService: the JSON pieces the replies are built from (chart
 * series, objects, numbers as strings).
 */
package mobileappservice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Charts {

    private Charts() {
    }

    /** An object with the keys in the given order: key, value, key, value, ... */
    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** A series of ChartDataModel: {Describe, Unit, ChartType, Datas: [{X, Y}]}. */
    static Map<String, Object> series(String describe, String unit, List<String> xs, double[] ys) {
        List<Map<String, Object>> datas = new ArrayList<>();
        for (int i = 0; i < xs.size(); i++) {
            datas.add(object("X", xs.get(i), "Y", number(ys[i])));
        }
        return object("Describe", describe, "Unit", unit, "ChartType", 0, "Datas", datas);
    }

    /** A number with at most two decimals, e.g. "1234.5". */
    static String number(double value) {
        return number(value, 2);
    }

    static String number(double value, int decimals) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.stripTrailingZeros().toPlainString();
    }

    /** The change from base to current in percent, signed; "0" when the base is 0. */
    static String percent(double current, double base) {
        if (base == 0) {
            return "0";
        }
        return number((current - base) / base * 100);
    }
}
