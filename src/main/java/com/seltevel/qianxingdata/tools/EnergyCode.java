/*
 * Maps a measurement code to a two-element array of display name and unit, looked up by the code's
 * first two characters. A letter followed by a digit selects a fuel or energy carrier such as raw
 * coal, gas, oil products, heat or electricity. Two letters select an electrical reading such as
 * phase voltage, current, power factor, power or consumption. Unknown or
 * shorter-than-two-character codes yield null. Each successful call fills and returns the same
 * shared array.
 */
package com.seltevel.qianxingdata.tools;

public class EnergyCode {
    /**
     * One array is shared by every call, so a result returned earlier is overwritten by the next
     * lookup. Callers that need a name and unit across calls must copy them first, and concurrent
     * callers write the same two slots.
     */
    private static String[] energy = new String[2];

    public static String[] transform(String code) {
        // The length check keeps substring(0, 2) from throwing on a one-character code.
        if (StringUtils.isNotEmpty(code) && code.length() >= 2) {
            // Only the first two characters matter, and matching is case-sensitive. For example,
            // "U0123" is read as U0 and yields electricity in kilowatt-hours, while "u0" matches
            // nothing and returns null.
            switch (code.substring(0, 2)) {
                // Codes A0 to F0, including the D1 to D3 coal products, are solid fuels counted in
                // tonnes.
                case "A0":
                    energy[0] = "原煤";
                    energy[1] = "吨";
                    return energy;
                case "B0":
                    energy[0] = "洗精煤";
                    energy[1] = "吨";
                    return energy;
                case "C0":
                    energy[0] = "其他洗煤";
                    energy[1] = "吨";
                    return energy;
                case "D0":
                    energy[0] = "煤制品";
                    energy[1] = "吨";
                    return energy;
                case "D1":
                    // The leading # is part of the returned name text and shows wherever the name
                    // is displayed; V1 below does the same.
                    energy[0] = "#型煤";
                    energy[1] = "吨";
                    return energy;
                case "D2":
                    energy[0] = "水煤浆";
                    energy[1] = "吨";
                    return energy;
                case "D3":
                    energy[0] = "煤粉";
                    energy[1] = "吨";
                    return energy;
                case "E0":
                    energy[0] = "焦炭";
                    energy[1] = "吨";
                    return energy;
                case "F0":
                    energy[0] = "其他焦化产品";
                    energy[1] = "吨";
                    return energy;
                // G0 to J0 are gases measured in cubic metres, while liquefied natural gas under
                // K0 is in tonnes.
                case "G0":
                    energy[0] = "焦炉煤气";
                    energy[1] = "立方米";
                    return energy;
                case "H0":
                    energy[0] = "高炉煤气";
                    energy[1] = "立方米";
                    return energy;
                case "I0":
                    energy[0] = "其他煤气";
                    energy[1] = "立方米";
                    return energy;
                case "J0":
                    energy[0] = "天然气";
                    energy[1] = "立方米";
                    return energy;
                case "K0":
                    energy[0] = "液化天然气";
                    energy[1] = "吨";
                    return energy;
                // L0 to S0 cover crude oil and refined products, all in tonnes.
                case "L0":
                    energy[0] = "原油";
                    energy[1] = "吨";
                    return energy;
                case "M0":
                    energy[0] = "汽油";
                    energy[1] = "吨";
                    return energy;
                case "N0":
                    energy[0] = "煤油";
                    energy[1] = "吨";
                    return energy;
                case "O0":
                    energy[0] = "柴油";
                    energy[1] = "吨";
                    return energy;
                case "P0":
                    energy[0] = "燃料油";
                    energy[1] = "吨";
                    return energy;
                case "Q0":
                    energy[0] = "液化石油气";
                    energy[1] = "吨";
                    return energy;
                case "R0":
                    energy[0] = "炼厂干气";
                    energy[1] = "吨";
                    return energy;
                case "S0":
                    energy[0] = "其他石油制品";
                    energy[1] = "吨";
                    return energy;
                case "T0":
                    // T0 is heat in units of ten thousand kilojoules; T1 and T2 are heat carriers
                    // in tonnes.
                    energy[0] = "热力";
                    energy[1] = "万千焦";
                    return energy;
                case "T1":
                    energy[0] = "蒸汽";
                    energy[1] = "吨";
                    return energy;
                case "T2":
                    energy[0] = "热媒";
                    energy[1] = "吨";
                    return energy;
                // T3 and T4 are readings rather than energy amounts: temperature in degrees
                // Celsius and pressure in pascals.
                case "T3":
                    energy[0] = "温度";
                    energy[1] = "摄氏度";
                    return energy;
                case "T4":
                    energy[0] = "压力";
                    energy[1] = "帕斯卡";
                    return energy;
                case "U0":
                    energy[0] = "电力";
                    energy[1] = "千瓦时";
                    return energy;
                // V0 to V4 are other fuels, mostly in tonnes of standard coal equivalent, except
                // V1, which is in plain tonnes.
                case "V0":
                    energy[0] = "其他燃料";
                    energy[1] = "吨标准煤";
                    return energy;
                case "V1":
                    energy[0] = "#煤矸石";
                    energy[1] = "吨";
                    return energy;
                case "V2":
                    energy[0] = "生物质能";
                    energy[1] = "吨标准煤";
                    return energy;
                case "V3":
                    energy[0] = "工业废料";
                    energy[1] = "吨标准煤";
                    return energy;
                case "V4":
                    energy[0] = "城市固体垃圾";
                    energy[1] = "吨标准煤";
                    return energy;
                // W0 is the overall energy total, in the same standard-coal-equivalent tonnes as
                // V0, V2, V3 and V4.
                case "W0":
                    energy[0] = "能源合计";
                    energy[1] = "吨标准煤";
                    return energy;

                // From here the codes are two letters and describe electrical readings; UP and UX
                // are the averaged phase and line voltages in volts.
                case "UP":
                    energy[0] = "平均相电压";
                    energy[1] = "V";
                    return energy;
                case "UX":
                    energy[0] = "平均线电压";
                    energy[1] = "V";
                    return energy;
                // AX, BX and CX are the line voltages between the phase pairs A-B, B-C and C-A.
                case "AX":
                    energy[0] = "A-B线电压";
                    energy[1] = "V";
                    return energy;
                case "BX":
                    energy[0] = "B-C线电压";
                    energy[1] = "V";
                    return energy;
                case "CX":
                    energy[0] = "C-A线电压";
                    energy[1] = "V";
                    return energy;
                case "IP":
                    energy[0] = "平均电流";
                    energy[1] = "A";
                    return energy;
                // Power factors have no unit, so the unit slot holds an empty string rather than
                // null, and callers can append it without a null check.
                case "PS":
                    energy[0] = "总功率因数";
                    energy[1] = "";
                    return energy;
                case "PA":
                    energy[0] = "A相功率因数";
                    energy[1] = "";
                    return energy;
                case "PB":
                    energy[0] = "B相功率因数";
                    energy[1] = "";
                    return energy;
                case "PC":
                    energy[0] = "C相功率因数";
                    energy[1] = "";
                    return energy;
                // PZ and PU give total power in watts and total consumption, with the unit written
                // as KW.h.
                case "PZ":
                    energy[0] = "总功率";
                    energy[1] = "W";
                    return energy;
                case "PU":
                    energy[0] = "总用电量";
                    energy[1] = "KW.h";
                    return energy;
                case "HZ":
                    energy[0] = "频率";
                    energy[1] = "Hz";
                    return energy;
                // Each phase A, B and C repeats the same five readings under the phase letter
                // followed by U, A, P, W or N: voltage, current, power, reactive power in Var, and
                // consumption.
                case "AU":
                    energy[0] = "A相相电压";
                    energy[1] = "V";
                    return energy;
                case "AA":
                    energy[0] = "A相电流";
                    energy[1] = "A";
                    return energy;
                case "AP":
                    energy[0] = "A相功率";
                    energy[1] = "W";
                    return energy;
                case "AW":
                    energy[0] = "A相无功功率";
                    energy[1] = "Var";
                    return energy;
                case "AN":
                    energy[0] = "A相用电量";
                    energy[1] = "KW.h";
                    return energy;
                case "BU":
                    energy[0] = "B相相电压";
                    energy[1] = "V";
                    return energy;
                case "BA":
                    energy[0] = "B相电流";
                    energy[1] = "A";
                    return energy;
                case "BP":
                    energy[0] = "B相功率";
                    energy[1] = "W";
                    return energy;
                case "BW":
                    energy[0] = "B相无功功率";
                    energy[1] = "Var";
                    return energy;
                case "BN":
                    energy[0] = "B相用电量";
                    energy[1] = "KW.h";
                    return energy;
                case "CU":
                    energy[0] = "C相相电压";
                    energy[1] = "V";
                    return energy;
                case "CA":
                    energy[0] = "C相电流";
                    energy[1] = "A";
                    return energy;
                case "CP":
                    energy[0] = "C相功率";
                    energy[1] = "W";
                    return energy;
                case "CW":
                    energy[0] = "C相无功功率";
                    energy[1] = "Var";
                    return energy;
                case "CN":
                    energy[0] = "C相用电量";
                    energy[1] = "KW.h";
                    return energy;
                // A two-character prefix outside this table, such as Z9, returns null, so callers
                // must check before indexing.
                default:
                    return null;
            }
        } else {
            // Codes shorter than two characters end here with null.
            return null;
        }
    }
}
