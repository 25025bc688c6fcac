/*
 * Supplies device-string data through static methods. Two of them build a new HashMap on every
 * call, mapping uppercase keys to ArrayLists of device strings, so each caller gets its own
 * mutable copy and its changes never reach later calls; the third returns null. Lookups by key and
 * List.contains checks are exact and case-sensitive, so strings must match the stored uppercase
 * text, including spaces and suffixes. Eight keys appear in both maps, two only in the first and
 * five only in the second.
 */
package com.drarania.usertag.asm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTagDevice {

    /**
     * Always returns null, so callers must check for null before iterating.
     */
    public static List<String> getLowDeviceData(){
        return null;
    }

    /**
     * Builds a fresh map with 10 keys holding 141 added entries in all; the largest list, put
     * last, has 76 entries and the second largest has 39.
     */
    public static Map<String, List<String>> getFlipDeviceData(){
        // HashMap iteration order does not follow the put order below, so callers must not rely on
        // key order.
        Map<String, List<String>> map = new HashMap<>();
        // Each list is filled completely before it is put; a second put under an existing key
        // would replace the earlier list rather than merge into it.
        List<String> nubiaList = new ArrayList<>();
        nubiaList.add("NX732J");
        nubiaList.add("Z8900CA");
        nubiaList.add("A404ZT");
        nubiaList.add("A505ZT");
        // This same string is added again under another key further down, so a search across all
        // keys can match it twice.
        nubiaList.add("NX724J");
        map.put("NUBIA", nubiaList);

        List<String> motorolaList = new ArrayList<>();
        // Entries here come in two forms, names with spaces and short hyphenated codes; an exact
        // match only succeeds against a string written in that same form.
        motorolaList.add("MOTOROLA RAZR 2025");
        motorolaList.add("MOTOROLA RAZR 2024");
        motorolaList.add("MOTOROLA RAZR 60");
        motorolaList.add("MOTOROLA RAZR 50");
        motorolaList.add("MOTOROLA RAZR 50 ULTRA");
        motorolaList.add("MOTOROLA RAZR PLUS 2025");
        motorolaList.add("MOTOROLA RAZR 60 ULTRA");
        motorolaList.add("MOTOROLA RAZR 40 ULTRA");
        motorolaList.add("MOTOROLA RAZR PLUS 2024");
        motorolaList.add("MOTOROLA RAZR 40");
        motorolaList.add("MOTOROLA RAZR ULTRA 2025");
        motorolaList.add("MOTOROLA RAZR 50S");
        motorolaList.add("MOTOROLA RAZR 2026");
        motorolaList.add("MOTOROLA RAZR 40S");
        motorolaList.add("MOTOROLA RAZR 60S");
        motorolaList.add("M-51E");
        motorolaList.add("MOTOROLA RAZR 70");
        motorolaList.add("M-51F");
        motorolaList.add("MOTOROLA RAZR PLUS 2026");
        motorolaList.add("XT2573-1");
        motorolaList.add("XT2571-1");
        motorolaList.add("MOTOROLA RAZR");
        motorolaList.add("MOTOROLA RAZR 2022");
        // The parentheses are part of the stored string, so an input without them does not match
        // this entry.
        motorolaList.add("MOTOROLA RAZR (2020)");
        motorolaList.add("MOTOROLA RAZR 5G");
        motorolaList.add("MOTOROLA RAZR 70 ULTRA");
        motorolaList.add("MOTOROLA RAZR 2023");
        motorolaList.add("MOTOROLA RAZR PLUS 2023");
        motorolaList.add("MOTOROLA RAZR ULTRA 2026");
        motorolaList.add("XT2453-2");
        motorolaList.add("MOTOROLA RAZR 70 PLUS");
        motorolaList.add("XT2321-2");
        motorolaList.add("XT2451-4");
        motorolaList.add("XT2551-3");
        motorolaList.add("XT2071-4");
        motorolaList.add("XT2251-1");
        motorolaList.add("XT2323-3");
        motorolaList.add("XT2655-4");
        motorolaList.add("XT2553-2");
        map.put("MOTOROLA", motorolaList);

        // Another two-entry list; like every list in this map it is non-empty, so any key present
        // in the map yields at least one entry.
        List<String> tecnoList = new ArrayList<>();
        tecnoList.add("TECNO AE11");
        tecnoList.add("TECNO AD11");
        map.put("TECNO", tecnoList);

        List<String> vivoList = new ArrayList<>();
        vivoList.add("V2256A");
        map.put("VIVO", vivoList);

        // Five entries mixing codes that start with CPH and codes that start with P.
        List<String> oppoList = new ArrayList<>();
        oppoList.add("CPH2519");
        oppoList.add("CPH2437");
        oppoList.add("PHT110");
        oppoList.add("PGT110");
        oppoList.add("CPH2445");
        map.put("OPPO", oppoList);

        List<String> xiaomiList = new ArrayList<>();
        xiaomiList.add("2405CPX3DG");
        xiaomiList.add("2405CPX3DC");
        map.put("XIAOMI", xiaomiList);

        List<String> infinixList = new ArrayList<>();
        infinixList.add("INFINIX X6962");
        map.put("INFINIX", infinixList);

        // The second key whose list holds NX724J; the same value also sits under the first key of
        // this map.
        List<String> zteList = new ArrayList<>();
        zteList.add("A304ZT");
        zteList.add("NX724J");
        map.put("ZTE", zteList);

        // Several entries share a prefix and differ in suffix: BAL-AL80, BAL-L49, BAL-AL00 and
        // BAL-AL60. A prefix test on BAL would accept all four, while exact matching needs each
        // one listed.
        List<String> huaweiList = new ArrayList<>();
        huaweiList.add("BAL-AL80");
        huaweiList.add("BAL-L49");
        huaweiList.add("LEM-AL00");
        huaweiList.add("BAL-AL00");
        huaweiList.add("BAL-AL60");
        huaweiList.add("VDE-AL00");
        huaweiList.add("VDE-AL10");
        huaweiList.add("VOL-AL00");
        map.put("HUAWEI", huaweiList);

        // 76 entries, the largest list in this map; 60 start with SM-F7 and the rest use other
        // forms such as SC-54D, SCG17 or SM-W7024.
        List<String> samsungList = new ArrayList<>();
        samsungList.add("SM-F741B");
        samsungList.add("SM-F731B");
        samsungList.add("SM-F766U");
        samsungList.add("SM-F711B");
        samsungList.add("SM-F731N");
        samsungList.add("SM-F741N");
        samsungList.add("SM-F766N");
        samsungList.add("SM-F761B");
        samsungList.add("SM-F721N");
        samsungList.add("SM-F711N");
        // Suffix variants are separate entries: SM-F766U and SM-F766U1 both appear, because an
        // exact comparison of SM-F766U1 against SM-F766U fails.
        samsungList.add("SM-F766U1");
        samsungList.add("SM-F741W");
        samsungList.add("SM-F721U1");
        samsungList.add("SM-F766W");
        samsungList.add("SM-F711U1");
        samsungList.add("SM-F731W");
        samsungList.add("SM-F7310");
        samsungList.add("SM-F7410");
        samsungList.add("SM-F7660");
        samsungList.add("SC-54D");
        samsungList.add("SM-F721W");
        samsungList.add("SM-F711W");
        samsungList.add("SM-F761U1");
        samsungList.add("SCG17");
        samsungList.add("SC-54E");
        samsungList.add("SC-55F");
        samsungList.add("SM-F700F");
        samsungList.add("SCG29");
        samsungList.add("SM-F7110");
        samsungList.add("SM-F7210");
        samsungList.add("SCG23");
        samsungList.add("SCG35");
        samsungList.add("SM-F707N");
        samsungList.add("SM-F707B");
        samsungList.add("SCG12");
        samsungList.add("SC-54C");
        samsungList.add("SC-54B");
        samsungList.add("SM-F761N");
        samsungList.add("SM-F761U");
        samsungList.add("SM-F700N");
        samsungList.add("SM-F766Z");
        samsungList.add("SM-F707U");
        samsungList.add("SM-F721C");
        samsungList.add("SM-F766Q");
        samsungList.add("SM-F707U1");
        samsungList.add("SM-F741Q");
        samsungList.add("SM-F700U");
        samsungList.add("SM-F721B");
        samsungList.add("SM-F700U1");
        samsungList.add("SM-W7024");
        samsungList.add("SCV47");
        samsungList.add("SM-W7023");
        samsungList.add("SM-W7025");
        samsungList.add("SM-F700W");
        samsungList.add("SCG04");
        samsungList.add("SM-F731U1");
        samsungList.add("SM-F7070");
        samsungList.add("SM-F711U");
        samsungList.add("SM-F731Q");
        samsungList.add("SM-F766B");
        samsungList.add("SM-F7000");
        samsungList.add("SM-F721U");
        samsungList.add("SM-F731U");
        samsungList.add("SM-F7610");
        samsungList.add("SM-F707W");
        samsungList.add("SM-F741U");
        samsungList.add("SM-F741U1");
        samsungList.add("SM-F776U");
        samsungList.add("SM-F776B");
        samsungList.add("SM-F776N");
        samsungList.add("SC-55G");
        samsungList.add("SM-F7760");
        samsungList.add("SM-F776U1");
        samsungList.add("SM-F776W");
        samsungList.add("SM-F776Z");
        samsungList.add("SM-F776Q");
        map.put("SAMSUNG", samsungList);

        // The caller receives the only reference to this map and its lists.
        return map;
    }

    /**
     * Builds a fresh map with 13 keys holding 156 entries in all, with no list left empty; eight
     * of these keys also appear in the map built above, and five appear only here.
     */
    public static Map<String, List<String>> getFoldDeviceData(){
        Map<String, List<String>> map = new HashMap<>();

        // This list has one entry, so the key matches a single device string.
        List<String> nubiaList = new ArrayList<>();
        nubiaList.add("A502ZT");
        map.put("NUBIA", nubiaList);

        List<String> vivoList = new ArrayList<>();
        vivoList.add("V2429");
        vivoList.add("V2330");
        vivoList.add("V2436A");
        vivoList.add("V2337A");
        vivoList.add("V2303A");
        vivoList.add("V2266A");
        vivoList.add("V2178A");
        vivoList.add("V2229A");
        map.put("VIVO", vivoList);

        List<String> oppoList = new ArrayList<>();
        oppoList.add("CPH2499");
        oppoList.add("CPH2671");
        oppoList.add("CPH2765");
        oppoList.add("PEUM00");
        oppoList.add("PHN110");
        oppoList.add("PKH110");
        oppoList.add("PGU110");
        oppoList.add("PLP110");
        oppoList.add("PKH120");
        oppoList.add("PLP120");
        map.put("OPPO", oppoList);

        // 18 entries. For most prefixes the -LX9, -L29 or -N29M form sits beside -AL or -AN forms,
        // and exact matching needs each form listed.
        List<String> huaweiList = new ArrayList<>();
        huaweiList.add("ICL-LX9");
        huaweiList.add("DEL-LX9");
        huaweiList.add("ALT-L29");
        huaweiList.add("GRL-LX9");
        huaweiList.add("PAL-LX9");
        huaweiList.add("ALT-AL10");
        huaweiList.add("GRL-AL10");
        huaweiList.add("ICL-AL10");
        huaweiList.add("PAL-AL00");
        huaweiList.add("ALT-AL00");
        huaweiList.add("ICL-AL20");
        huaweiList.add("TAH-N29M");
        huaweiList.add("TET-AN00");
        huaweiList.add("TET-AN50");
        huaweiList.add("DEL-AL10");
        huaweiList.add("GRL-AL20");
        huaweiList.add("TAH-AN00M");
        huaweiList.add("DEL-AL20");
        map.put("HUAWEI", huaweiList);

        // 88 entries, the largest list in either map; as in the other map under this key, suffix
        // variants such as SM-F966U and SM-F966U1 are listed separately.
        List<String> samsungList = new ArrayList<>();
        samsungList.add("SM-F966B");
        samsungList.add("SM-F956B");
        samsungList.add("SM-F966U");
        samsungList.add("SM-F946B");
        samsungList.add("SM-F936B");
        samsungList.add("SM-F956U");
        samsungList.add("SM-F926B");
        samsungList.add("SM-F966N");
        samsungList.add("SM-F926U");
        samsungList.add("SM-F936N");
        samsungList.add("SM-F956N");
        samsungList.add("SM-F946N");
        samsungList.add("SM-F956U1");
        samsungList.add("SM-F966U1");
        samsungList.add("SM-F936U1");
        samsungList.add("SM-F946U1");
        samsungList.add("SM-F926N");
        samsungList.add("SM-F926U1");
        samsungList.add("SM-F916B");
        samsungList.add("SM-F966W");
        samsungList.add("SM-F946W");
        samsungList.add("SM-F936W");
        samsungList.add("SM-F956W");
        samsungList.add("SCG16");
        samsungList.add("SM-F916N");
        samsungList.add("SM-F9660");
        samsungList.add("SCG22");
        samsungList.add("SM-F9460");
        samsungList.add("SM-F916U");
        samsungList.add("SM-F9360");
        samsungList.add("SC-56F");
        samsungList.add("SCG34");
        samsungList.add("SM-F9560");
        samsungList.add("SM-F9260");
        samsungList.add("SM-F916U1");
        samsungList.add("SCG28");
        samsungList.add("SM-F900F");
        samsungList.add("SC-55E");
        samsungList.add("SM-F926W");
        samsungList.add("SC-55D");
        samsungList.add("SM-F966Z");
        samsungList.add("SCG11");
        samsungList.add("SC-55C");
        samsungList.add("SC-55B");
        samsungList.add("SM-F907N");
        samsungList.add("SM-F900U");
        samsungList.add("SM-F958N");
        samsungList.add("SM-F966Q");
        samsungList.add("SM-F968U1");
        samsungList.add("SM-F9160");
        samsungList.add("SM-F968N");
        samsungList.add("SM-F907B");
        // Both SM-W and SM-F9 prefixes appear here, so a prefix test on SM-F9 alone would miss
        // entries such as SM-W9025.
        samsungList.add("SM-W9025");
        samsungList.add("SM-F9680");
        samsungList.add("SM-W9024");
        samsungList.add("SM-F946Q");
        samsungList.add("SM-W9026");
        samsungList.add("SM-F968B");
        samsungList.add("SM-F9000");
        samsungList.add("SM-F916W");
        samsungList.add("SM-F956Q");
        samsungList.add("SM-F900U1");
        samsungList.add("SM-W2022");
        samsungList.add("SM-W2021");
        samsungList.add("SM-F936U");
        samsungList.add("SM-F946U");
        samsungList.add("SM-F900W");
        samsungList.add("SM-F916Q");
        samsungList.add("SM-F971U");
        samsungList.add("SM-F976U");
        samsungList.add("SCG05");
        samsungList.add("SM-F976B");
        samsungList.add("SM-F971B");
        samsungList.add("SCG39");
        samsungList.add("SM-F971C");
        samsungList.add("SM-F971N");
        samsungList.add("SM-F976N");
        samsungList.add("SM-F976C");
        samsungList.add("SM-F9760");
        samsungList.add("SM-F9710");
        samsungList.add("SM-F976W");
        samsungList.add("SC-56G");
        samsungList.add("SM-F971Q");
        samsungList.add("SM-F971U1");
        samsungList.add("SM-F971W");
        samsungList.add("SM-F976U1");
        samsungList.add("SM-F976Z");
        samsungList.add("SM-F976Q");
        map.put("SAMSUNG", samsungList);

        // 13 entries; VER-N49 and VER-N49DP are both listed because exact matching treats the
        // longer string as a different value.
        List<String> honorList = new ArrayList<>();
        honorList.add("VER-N49");
        honorList.add("FCP-N49");
        honorList.add("MBH-N49");
        honorList.add("FRI-NX9");
        honorList.add("MBH-AN10");
        honorList.add("FCP-AN10");
        honorList.add("VER-N49DP");
        honorList.add("PNM-N49");
        honorList.add("PNM-AN10");
        honorList.add("FRI-AN00");
        honorList.add("VER-AN00");
        honorList.add("VER-AN10");
        honorList.add("PNM-AN20");
        map.put("HONOR", honorList);

        // Three entries, none of which also appears in the list under the same key in the map
        // above.
        List<String> motorolaList = new ArrayList<>();
        motorolaList.add("MOTOROLA RAZR FOLD 2026");
        motorolaList.add("MOTOROLA RAZR FOLD");
        motorolaList.add("MOTOROLA RAZR FLEX 27");
        map.put("MOTOROLA", motorolaList);

        // These two entries differ from the two under the same key in the map above only in their
        // last digit, 0 here and 1 there.
        List<String> tecnoList = new ArrayList<>();
        tecnoList.add("TECNO AE10");
        tecnoList.add("TECNO AD10");
        map.put("TECNO", tecnoList);

        // Five entries of different lengths and formats, so no shared prefix or fixed length can
        // stand in for the list.
        List<String> xiaomiList = new ArrayList<>();
        xiaomiList.add("24072PX77C");
        xiaomiList.add("2308CPXD0C");
        xiaomiList.add("22061218C");
        xiaomiList.add("M2011J18C");
        xiaomiList.add("2608BPX34C");
        map.put("XIAOMI", xiaomiList);

        List<String> onePlusList = new ArrayList<>();
        onePlusList.add("CPH2551");
        map.put("ONEPLUS", onePlusList);

        List<String> surfaceList = new ArrayList<>();
        surfaceList.add("SURFACE DUO");
        surfaceList.add("SURFACE DUO 2");
        map.put("SURFACE", surfaceList);

        List<String> kddiList = new ArrayList<>();
        kddiList.add("SCV44");
        map.put("KDDI", kddiList);

        List<String> googleList = new ArrayList<>();
        googleList.add("PIXEL 10 PRO FOLD");
        googleList.add("PIXEL FOLD");
        googleList.add("PIXEL 9 PRO FOLD");
        googleList.add("PIXEL 11 PRO FOLD");
        map.put("GOOGLE", googleList);

        // As with the other map, the caller receives the only reference to this map and its lists.
        return map;
    }
}
