/*
 * Supplies two hard-coded JSON responses shaped like server replies: a single-entry banner feed
 * and a six-paint library page. Each has a status object with code 0 and message OK, followed by a
 * data payload. The strings are built from literals on every call with no parsing or I/O, so
 * callers decode them exactly as they would a network body. A public static flag sits alongside
 * the two methods.
 */
package com.minovex.game.mobile.utils;

public class PaintJsonSource {
    /**
     * Process-wide static that starts false when the class loads. Because it is public and
     * non-final, any code can change it, and the new value holds for every later reader until the
     * process ends.
     */
    public static boolean useInnerData = false;

    /**
     * The data field here is an array with one banner object, unlike the library reply where data
     * is an object holding paints. The banner has its own id, an English subtitle and desc, type
     * PAINT, a resource image, a custom-scheme uri carrying a paint id query, and a nested data
     * object describing a paint. That nested paint id and the banner resource's file stem are two
     * of the eight names in LibraryDataUtil.knownResourceNames, each with a .webp ending.
     */
    public static String getInnerBanner() {
        // The \n and \t pieces make the result pretty-printed; JSON parsers treat that whitespace
        // as insignificant. Each \\/ in source becomes \/ in the string, which JSON decodes to a
        // plain slash. The i18n object holds 29 locale keys, each with its own subtitle and desc.
        // The top-level subtitle and desc equal the EN pair, so a reader that ignores i18n still
        // gets English. The nested paint sets daily to an empty string and schedule_type to OP,
        // where library entries use null and LEVEL. It also lacks a tags array, so one parser
        // serving both replies has to accept each form.
        return "{\n" +
                "\t\"status\": {\n" +
                "\t\t\"code\": 0,\n" +
                "\t\t\"message\": \"OK\"\n" +
                "\t},\n" +
                "\t\"data\": [{\n" +
                "\t\t\"id\": \"640aa50e8cdccbcbd301219d\",\n" +
                "\t\t\"subtitle\": \"The smell of the waves\",\n" +
                "\t\t\"desc\": \"Editor’s Choice\",\n" +
                "\t\t\"type\": \"PAINT\",\n" +
                "\t\t\"resource\": \"https:\\/\\/assets-cdn.example\\/912f2a758b56aeaab1669f5ab97a4af4.jpg\",\n" +
                "\t\t\"uri\": \"jigsaw:\\/\\/paint?id=640a9c978cdccbcbd30120b0\",\n" +
                "\t\t\"data\": {\n" +
                "\t\t\t\"id\": \"63bfdb342f9fd90bd0246f45\",\n" +
                "\t\t\t\"type\": \"PAINT\",\n" +
                "\t\t\t\"thumbnail\": null,\n" +
                "\t\t\t\"resource\": \"https:\\/\\/assets-cdn.example\\/ff3078aea09a47c01dc62f09307fe0d7.jpeg\",\n" +
                "\t\t\t\"categories\": [\"swisssceneries\"],\n" +
                "\t\t\t\"module\": \"LIBRARY\",\n" +
                "\t\t\t\"mode\": \"NORMAL\",\n" +
                "\t\t\t\"daily\": \"\",\n" +
                "\t\t\t\"unlock_type\": \"FREE\",\n" +
                "\t\t\t\"unlock_cost\": 0,\n" +
                "\t\t\t\"schedule_type\": \"OP\"\n" +
                "\t\t},\n" +
                "\t\t\"i18n\": {\n" +
                "\t\t\t\"EN\": {\n" +
                "\t\t\t\t\"subtitle\": \"The smell of the waves\",\n" +
                "\t\t\t\t\"desc\": \"Editor’s Choice\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"ZH_HANS\": {\n" +
                "\t\t\t\t\"subtitle\": \"海浪的味道\",\n" +
                "\t\t\t\t\"desc\": \"精选\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"ZH_HANT\": {\n" +
                "\t\t\t\t\"subtitle\": \"海浪的味道\",\n" +
                "\t\t\t\t\"desc\": \"精選\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"ES\": {\n" +
                "\t\t\t\t\"subtitle\": \"El olor de las olas\",\n" +
                "\t\t\t\t\"desc\": \"Selección del editor\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"JA\": {\n" +
                "\t\t\t\t\"subtitle\": \"波の匂い\",\n" +
                "\t\t\t\t\"desc\": \"編集者の選択\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"PT\": {\n" +
                "\t\t\t\t\"subtitle\": \"O cheiro das ondas\",\n" +
                "\t\t\t\t\"desc\": \"Escolha dos editores\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"TL\": {\n" +
                "\t\t\t\t\"subtitle\": \"Ang amoy ng alon\",\n" +
                "\t\t\t\t\"desc\": \"Pinili ng Editor\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"KO\": {\n" +
                "\t\t\t\t\"subtitle\": \"파도의 냄새\",\n" +
                "\t\t\t\t\"desc\": \"편집자의 선택\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"FR\": {\n" +
                "\t\t\t\t\"subtitle\": \"L'odeur des vagues\",\n" +
                "\t\t\t\t\"desc\": \"Le choix des éditeurs\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"RU\": {\n" +
                "\t\t\t\t\"subtitle\": \"Запах волн\",\n" +
                "\t\t\t\t\"desc\": \"Выбор редактора\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"DE\": {\n" +
                "\t\t\t\t\"subtitle\": \"Der Geruch der Wellen\",\n" +
                "\t\t\t\t\"desc\": \"Die Wahl des Herausgebers\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"AR\": {\n" +
                "\t\t\t\t\"subtitle\": \"رائحة الأمواج\",\n" +
                "\t\t\t\t\"desc\": \"اختيار المحرر\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"FI\": {\n" +
                "\t\t\t\t\"subtitle\": \"Aaltojen tuoksu\",\n" +
                "\t\t\t\t\"desc\": \"Toimittajan valinta\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"NL\": {\n" +
                "\t\t\t\t\"subtitle\": \"De geur van de golven\",\n" +
                "\t\t\t\t\"desc\": \"Bewerkers keuze\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"NO\": {\n" +
                "\t\t\t\t\"subtitle\": \"Lukten av bølgene\",\n" +
                "\t\t\t\t\"desc\": \"Redaktørens valg\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"SV\": {\n" +
                "\t\t\t\t\"subtitle\": \"Doften av vågorna\",\n" +
                "\t\t\t\t\"desc\": \"Redaktörens val\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"TH\": {\n" +
                "\t\t\t\t\"subtitle\": \"กลิ่นของคลื่น\",\n" +
                "\t\t\t\t\"desc\": \"ตัวเลือกของบรรณาธิการ\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"TR\": {\n" +
                "\t\t\t\t\"subtitle\": \"dalgaların kokusu\",\n" +
                "\t\t\t\t\"desc\": \"Editörün Seçimi\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"IT\": {\n" +
                "\t\t\t\t\"subtitle\": \"L'odore delle onde\",\n" +
                "\t\t\t\t\"desc\": \"Scelta dell'editore\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"HI\": {\n" +
                "\t\t\t\t\"subtitle\": \"लहरों की गंध\",\n" +
                "\t\t\t\t\"desc\": \"संपादकों की पसंद\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"ID\": {\n" +
                "\t\t\t\t\"subtitle\": \"Bau ombak\",\n" +
                "\t\t\t\t\"desc\": \"Pilihan Editor\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"VI\": {\n" +
                "\t\t\t\t\"subtitle\": \"Mùi của sóng\",\n" +
                "\t\t\t\t\"desc\": \"Lựa chọn của người biên tập\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"EL\": {\n" +
                "\t\t\t\t\"subtitle\": \"Η μυρωδιά των κυμάτων\",\n" +
                "\t\t\t\t\"desc\": \"Η επιλογή των συντακτών\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"HU\": {\n" +
                "\t\t\t\t\"subtitle\": \"A hullámok illata\",\n" +
                "\t\t\t\t\"desc\": \"A szerkesztő választása\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"MS\": {\n" +
                "\t\t\t\t\"subtitle\": \"Bau ombak\",\n" +
                "\t\t\t\t\"desc\": \"Pilihan Editor\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"PL\": {\n" +
                "\t\t\t\t\"subtitle\": \"Zapach fal\",\n" +
                "\t\t\t\t\"desc\": \"Wybór redaktorów\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"UK\": {\n" +
                "\t\t\t\t\"subtitle\": \"Запах хвиль\",\n" +
                "\t\t\t\t\"desc\": \"Вибір редакції\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"RO\": {\n" +
                "\t\t\t\t\"subtitle\": \"Mirosul valurilor\",\n" +
                "\t\t\t\t\"desc\": \"Alegerea editorilor\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"IW\": {\n" +
                "\t\t\t\t\"subtitle\": \"ריח הגלים\",\n" +
                "\t\t\t\t\"desc\": \"בחירת העורכים\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}]\n" +
                "}";
    }

    /**
     * Returns a library page with the same envelope as LibraryDataUtil.getInnerLibrary but with
     * different content. The six paint ids differ from that page, none of them appears in
     * knownResourceNames, and the declared total is 7504. Entries carry no major_content_tags, and
     * data has no page_info field. A parser shared with the other page must treat both as
     * optional.
     */
    public static String getInnerLibrary() {
        // Each entry is a PAINT in module LIBRARY, mode NORMAL, with null daily and thumbnail, a
        // LEVEL schedule, tags ["new"] and one or two category strings. unlock_type is FREE
        // throughout, and unlock_cost is 0 for all entries except the fifth, which has 30. The
        // string ends with a newline after the closing brace; JSON parsers skip this as trailing
        // whitespace.
        return "{\"status\":{\"code\":0,\"message\":\"OK\"},\"data\":{\"paints\":[{\"id\":\"62381ff13d8d16fe91a19a20\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/AdobeStock_78718415.jpeg\",\"categories\":[\"NAT\",\"beautifulworld\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"tags\":[\"new\"]},{\"id\":\"6141f34441bd31b55a078862\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/resource\\/PET-shutterstock_1842461431.jpg\",\"categories\":[\"PET\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"tags\":[\"new\"]},{\"id\":\"626277f3b571ac9f45e900d8\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/AdobeStock_372761727.jpeg\",\"categories\":[\"charming_houses\",\"forest_hut\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"tags\":[\"new\"]},{\"id\":\"6141f34441bd31b55a078038\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/resource\\/COL-shutterstock_67060984.jpg\",\"categories\":[\"COL\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"tags\":[\"new\"]},{\"id\":\"61bc5ca2c5eb11567ead4150\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/Depositphotos_6041143_XL.jpg\",\"categories\":[\"ANI\",\"for_you\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":30,\"schedule_type\":\"LEVEL\",\"tags\":[\"new\"]},{\"id\":\"62e88273892f399c79a6f122\",\"type\":\"PAINT\",\"thumbnail\":null,\"resource\":\"https:\\/\\/assets-cdn.example\\/684dd2c8b5a104f2094f1d90183d01b1.jpg\",\"categories\":[\"DRA\",\"lighthouse\"],\"module\":\"LIBRARY\",\"mode\":\"NORMAL\",\"daily\":null,\"unlock_type\":\"FREE\",\"unlock_cost\":0,\"schedule_type\":\"LEVEL\",\"tags\":[\"new\"]}],\"total\":7504}}\n";
    }
}
