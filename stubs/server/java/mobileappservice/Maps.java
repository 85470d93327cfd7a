/*
 * Stand-in for the app's MobileAppService: the map endpoints (EnterpriseCoordinate,
 * GisEnergyAnalysis).
 */
package mobileappservice;

import mobileappservice.MobileAppService.Shape;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Maps {

    private final Data data;

    Maps(Data data) {
        this.data = data;
    }

    void register(MobileAppService service) {
        service.add("EnterpriseCoordinate", Shape.LIST, this::enterpriseCoordinate);
        service.add("GisEnergyAnalysis", Shape.LIST, this::gisEnergyAnalysis);
    }

    /**
     * Type "0" with TypeID an area: its enterprises; Type "1" with TypeID an enterprise: that one.
     * Coordinate X is the latitude and Y the longitude.
     */
    private Object enterpriseCoordinate(Params params) {
        String type = params.oneOf("Type", "0", "1");
        String id = params.text("TypeID");
        List<Data.Enterprise> enterprises = new ArrayList<>();
        if ("0".equals(type)) {
            enterprises.addAll(data.enterprises(data.region(id), Data.ALL_TRADES));
        } else {
            enterprises.add(data.enterprise(id));
        }
        List<Map<String, Object>> coordinates = new ArrayList<>();
        for (Data.Enterprise enterprise : enterprises) {
            coordinates.add(Charts.object("CorpID", enterprise.id, "EnterpriseName", enterprise.name,
                    "Coordinate", Charts.object("X", String.valueOf(enterprise.coordinate[0]),
                            "Y", String.valueOf(enterprise.coordinate[1]))));
        }
        return coordinates;
    }

    /**
     * AreaID, Date (any day of the month wanted), Type "0" by sub-area of AreaID (the area itself
     * when it has none; "0" and "1" give the cities), "1" by enterprise in AreaID with District
     * "name,latitude,longitude". Coal, Electric, Gas and Other (oil, heat and the rest) are the
     * month's consumption in 10,000 tonnes of standard coal.
     */
    private Object gisEnergyAnalysis(Params params) {
        Data.Region area = data.region(params.text("AreaID"));
        LocalDate[] month = Periods.containing(params.date("Date"), Periods.MONTH);
        String type = params.oneOf("Type", "0", "1");
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("0".equals(type)) {
            for (Data.Region region : data.groups(area)) {
                rows.add(row(region.name, data.enterprises(region, Data.ALL_TRADES), month));
            }
        } else {
            for (Data.Enterprise enterprise : data.enterprises(area, Data.ALL_TRADES)) {
                List<Data.Enterprise> one = new ArrayList<>();
                one.add(enterprise);
                rows.add(row(enterprise.name + "," + enterprise.coordinate[0] + "," + enterprise.coordinate[1],
                        one, month));
            }
        }
        return rows;
    }

    private Map<String, Object> row(String district, List<Data.Enterprise> enterprises, LocalDate[] month) {
        double other = data.kindCoal(enterprises, "油", month) + data.kindCoal(enterprises, "热力", month)
                + data.kindCoal(enterprises, "其他", month);
        return Charts.object("District", district,
                "Coal", tenThousand(data.kindCoal(enterprises, "煤", month)),
                "Electric", tenThousand(data.kindCoal(enterprises, "电", month)),
                "Gas", tenThousand(data.kindCoal(enterprises, "气", month)),
                "Other", tenThousand(other));
    }

    private static String tenThousand(double tonnes) {
        return Charts.number(tonnes / 10000, 4);
    }
}
