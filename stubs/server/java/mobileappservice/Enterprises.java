/*
 * Stand-in for the app's MobileAppService: the enterprise endpoints (GetEnterpriseList,
 * GetDistrictCode, GetTradeID, EnterpriseInfo, GetEnterpriseInfo, GetEnergyEquipmentInfo).
 */
package mobileappservice;

import mobileappservice.MobileAppService.Shape;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Enterprises {

    private final Data data;

    Enterprises(Data data) {
        this.data = data;
    }

    void register(MobileAppService service) {
        service.add("GetEnterpriseList", Shape.LIST, this::enterpriseList);
        service.add("GetDistrictCode", Shape.LIST, this::districtCode);
        service.add("GetTradeID", Shape.LIST, this::tradeId);
        service.add("EnterpriseInfo", Shape.LIST, this::enterpriseInfo);
        service.add("GetEnterpriseInfo", Shape.OBJECT, this::getEnterpriseInfo);
        service.add("GetEnergyEquipmentInfo", Shape.OBJECT, this::energyEquipmentInfo);
    }

    /**
     * PageNumber (page size), PageIndex (from 1; 0 counts as 1), AreaID, TradeID, CorpState ("0"
     * any state, "1" 停产, "2" 倒闭): one page of enterprises by id; [] past the last page.
     */
    private Object enterpriseList(Params params) {
        int size = params.number("PageNumber", 1);
        int index = params.number("PageIndex", 0);
        Data.Region area = data.region(params.text("AreaID"));
        Data.Trade trade = data.trade(params.text("TradeID"));
        String state = params.oneOf("CorpState", "0", "1", "2");
        List<Data.Enterprise> found = new ArrayList<>();
        for (Data.Enterprise enterprise : data.enterprises(area, trade)) {
            if ("0".equals(state) || state.equals(enterprise.state)) {
                found.add(enterprise);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Data.Enterprise enterprise : page(found, size, index)) {
            page.add(Charts.object("CropID", enterprise.id, "CorpName", enterprise.name,
                    "CorpState", enterprise.state, "CorpImageURL", params.imageUrl(enterprise.certImage),
                    "AreaName", data.areaName(data.region(enterprise.area))));
        }
        return page;
    }

    /** Pid: the regions under it ("0" gives 贵州省, "1" its cities). */
    private Object districtCode(Params params) {
        List<Map<String, Object>> regions = new ArrayList<>();
        for (Data.Region region : data.childrenOf(params.text("Pid"))) {
            regions.add(Charts.object("ID", region.id, "Name", region.name, "Code", region.code));
        }
        return regions;
    }

    /** Pid: the trades under it ("0" gives the top level). */
    private Object tradeId(Params params) {
        List<Map<String, Object>> trades = new ArrayList<>();
        for (Data.Trade trade : data.children(data.trade(params.text("Pid")))) {
            trades.add(Charts.object("TradeID", trade.id, "TradeName", trade.name));
        }
        return trades;
    }

    /**
     * KeyWorld (may be empty: every name matches), PageNumber, PageIndex (0 counts as 1), AreaID:
     * one page of the enterprises whose name contains the keyword.
     */
    private Object enterpriseInfo(Params params) {
        String keyword = params.present("KeyWorld").toLowerCase();
        int size = params.number("PageNumber", 1);
        int index = params.number("PageIndex", 0);
        Data.Region area = data.region(params.text("AreaID"));
        List<Data.Enterprise> found = new ArrayList<>();
        for (Data.Enterprise enterprise : data.enterprises(area, Data.ALL_TRADES)) {
            if (enterprise.name.toLowerCase().contains(keyword)) {
                found.add(enterprise);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Data.Enterprise enterprise : page(found, size, index)) {
            page.add(Charts.object("CropID", enterprise.id, "CorpName", enterprise.name,
                    "CorpImageURL", params.imageUrl(enterprise.certImage)));
        }
        return page;
    }

    /** CropID: the enterprise's details, certificate image address and equipment ids. */
    private Object getEnterpriseInfo(Params params) {
        Data.Enterprise enterprise = data.enterprise(params.text("CropID"));
        List<Map<String, Object>> equipment = new ArrayList<>();
        for (Data.Equipment item : enterprise.equipment) {
            equipment.add(Charts.object("EquipmentID", item.id));
        }
        return Charts.object("CorpName", enterprise.name, "CorpMan", enterprise.corpMan,
                "TinkMan", enterprise.tinkMan, "Address", enterprise.address,
                "TelPhone", enterprise.telPhone, "Email", enterprise.email,
                "CorpSynopsis", enterprise.synopsis, "CertImageURL", params.imageUrl(enterprise.certImage),
                "EnergyEquipmentList", equipment);
    }

    /** EquipmentID: one piece of energy-using equipment. */
    private Object energyEquipmentInfo(Params params) {
        Data.Equipment item = data.equipment(params.text("EquipmentID"));
        return Charts.object("EquipmentName", item.name, "EquipmentType", item.type,
                "EquipmentParameter", item.parameter, "EquipmentNature", item.nature,
                "EquipmentEnvironment", item.environment, "RatePower", item.ratePower,
                "EnergyIntensiveType", item.energyIntensiveType);
    }

    private static <T> List<T> page(List<T> all, int size, int index) {
        long from = (long) (Math.max(index, 1) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList((int) from, (int) Math.min(from + size, all.size()));
    }
}
