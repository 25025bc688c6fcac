/*
 * Holds bundled library content: a set of .webp file names and a fixed JSON page of six paints.
 * Each of the six paint ids in that page appears in the set as the id followed by .webp. A lookup
 * of id + ".webp" therefore succeeds for every bundled paint.
 */
package com.minovex.game.mobile.utils;

import java.util.Arrays;
import java.util.HashSet;

public class LibraryDataUtil {
    /**
     * final fixes only the reference, and the HashSet stays mutable and unsynchronized, so an
     * addition by any caller is seen by all. Besides the six library ids, it holds
     * PaintJsonSource's banner paint id and the banner resource's file stem, eight names in all.
     * Matching is exact and case-sensitive, so "63A0….webp" would miss.
     */
    public static final HashSet<String> knownResourceNames = new HashSet<String>(Arrays.asList(
         "63bfdb342f9fd90bd0246f45.webp",
            "912f2a758b56aeaab1669f5ab97a4af4.webp",
            "642565712709bfc144c2e5ed.webp",
            "6439131b609aa3af4525cfab.webp",
            "63a04071c00a83a598dba63e.webp",
            "6255327d73446f580902d4f4.webp",
            "64072c274ecce27a6fe04bb9.webp",
            "646dd3de609aa3af456f8209.webp"
    ));

    public static String getInnerLibrary() {
        // The envelope matches PaintJsonSource's: status code 0 with message OK, then data.paints,
        // plus total 13225 and an empty page_info. total is a declared count and differs from the
        // array length of six. Every entry is a FREE PAINT with unlock_cost 0, LEVEL schedule,
        // tags ["new"] and one major_content_tags label. The third entry sets thumbnail to an
        // empty string where the others use null, so a parser must accept both forms.
        return "{\"status\":{\"code\":0,\"message\":\"OK\"},\"data\":{\"paints\":[" +
                "{\"id\":\"642565712709bfc144c2e5ed\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/2dfdd07151cbe0c77993b1e4a3e0262b.jpg\",\"categories\":[\"countryside\",\"BestofMay\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"major_content_tags\":[\"农场\\/牧场\"],\"tags\":[\"new\"]}," +
                "{\"id\":\"6439131b609aa3af4525cfab\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/bd1e41ec303fb0db279384feea3aedde.jpg\",\"categories\":[\"ANI\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"major_content_tags\":[\"马\"],\"tags\":[\"new\"]}," +
                "{\"id\":\"63a04071c00a83a598dba63e\",\"type\":\"PAINT\",\"thumbnail\":\"\",\"resource\":\"https:\\/\\/assets-cdn.example\\/e10706060c407755eea9c902c2dd0ae3.jpeg\",\"categories\":[\"COL\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"major_content_tags\":[\"纽扣\"],\"tags\":[\"new\"]}," +
                "{\"id\":\"6255327d73446f580902d4f4\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/shutterstock_141592375.jpg\",\"categories\":[\"travel\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"major_content_tags\":[\"街景\"],\"tags\":[\"new\"]}," +
                "{\"id\":\"64072c274ecce27a6fe04bb9\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/e81e84bc96f4fae8f3a9f719b2661996.jpeg\",\"categories\":[\"NAT\",\"bestofApril\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"major_content_tags\":[\"栈桥\"],\"tags\":[\"new\"]}," +
                "{\"id\":\"646dd3de609aa3af456f8209\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/14ab763a50d723351a4c0ca5f9b35b28.jpeg\",\"categories\":[\"DRA\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"major_content_tags\":[\"树\"],\"tags\":[\"new\"]}" +
                "],\"total\":13225,\"page_info\":\"\"}}";    }
}
