/*
 * Stand-in for the game server's data (see GameServer): what the stand-in holds and what it
 * keeps from the calls it is sent.
 */
package standin.gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds an in-memory catalogue of Gson objects, filled by seed: categories, puzzles, collections
 * with their pictures, journey-mode puzzles and a banner, with every picture URL built from
 * baseUrl. The package-level methods turn these lists into answers: page and categoryPage cut
 * 1-based pages whose page_info is the next page number, or "" after the last page, while puzzle,
 * collectionDetail and collectionsById return the stored objects themselves, so changing a
 * returned object changes the catalogue. Per-user state lives in users, keyed by cookie and
 * created empty by user() on first use; userList reads it and putPics changes it. daily,
 * journeyEvents and rankEvents work out their dates from the current clock on each call rather
 * than from stored data.
 */
public final class GameData {

    public final List<JsonObject> puzzles = new ArrayList<>();
    public final List<JsonObject> categories = new ArrayList<>();
    public final List<JsonObject> collections = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<JsonElement> shared = new ArrayList<>();
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final String baseUrl;

    GameData(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Three categories of eight puzzles each, three journey pictures (one a mode), two collections (one free, one for 200 gems) and one banner. */
    static GameData seed(String baseUrl) {
        GameData data = new GameData(baseUrl);
        String[][] cats = {{"animals", "Animals"}, {"places", "Places"}, {"flowers", "Flowers"}};
        for (String[] cat : cats) {
            JsonObject category = new JsonObject();
            category.addProperty("id", cat[0]);
            category.addProperty("desc", cat[1]);
            category.addProperty("type", "PAINT");
            category.addProperty("route", "/v1/category/" + cat[0]);
            category.addProperty("resource", baseUrl + "/img/" + cat[0]);
            data.categories.add(category);
            for (int i = 1; i <= 8; i++) {
                data.puzzles.add(data.newPuzzle(cat[0] + "_" + i, cat[1] + " " + i, cat[0]));
            }
        }
        for (int c = 1; c <= 2; c++) {
            JsonObject collection = new JsonObject();
            collection.addProperty("id", "collection_" + c);
            collection.addProperty("desc", "Collection " + c);
            collection.addProperty("resource", baseUrl + "/img/collection_" + c);
            collection.addProperty("type", "COLLECTION");
            // The second collection costs gems to unlock.
            collection.addProperty("unlock_type", c == 1 ? "FREE" : "CURRENCY");
            collection.addProperty("unlock_cost", c == 1 ? 0 : 200);
            JsonArray paints = new JsonArray();
            for (int i = 1; i <= 4; i++) {
                JsonObject p = data.newPuzzle("collection_" + c + "_" + i, "Collection " + c + " picture " + i, null);
                p.addProperty("collection_id", "collection_" + c);
                paints.add(p);
            }
            collection.addProperty("paint_count", paints.size());
            collection.add("paints", paints);
            data.collections.add(collection);
        }
        // The journey's other modes, each with the game_config its mode reads (JourneyPlayInfo).
        // BLOCK_PIECE's blocks cover the board: the box holds only blocks, a cell of no block shows nowhere.
        data.puzzles.add(data.journeyPuzzle("journey_block", "BLOCK_PIECE",
                "{\"sideWidth\":6,\"blocks\":[[0,1,6,7],[4,5,10,11],[28,29,34,35],[2,3,8,9],[12,13,18,19],[14,15,20,21],"
                + "[16,17,22,23],[24,25,30,31],[26,27,32,33]]}"));
        data.puzzles.add(data.journeyPuzzle("journey_circle", "CIRCLE",
                "{\"circleNum\":3,\"angleList\":[90.0,180.0,270.0]}"));
        data.puzzles.add(data.journeyPuzzle("journey_sort", "JIGSORT",
                "{\"sortWidth\":2,\"sortHeight\":2,\"sortDivideList\":[[1,0,0,1,1],[1,1,0,1,1],[1,0,1,1,1],[1,1,1,1,1]]}"));
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "banner_1");
        banner.addProperty("type", "PAINT");
        banner.addProperty("desc", "Picture of the week");
        banner.addProperty("resource", baseUrl + "/img/banner_1");
        banner.addProperty("whether_show", true);
        JsonObject bannerData = data.puzzles.get(0).deepCopy();
        banner.add("data", bannerData);
        data.banners.add(banner);
        return data;
    }

    JsonObject newPuzzle(String id, String desc, String category) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("type", "PAINT");
        p.addProperty("desc", desc);
        p.addProperty("thumbnail", baseUrl + "/img/" + id);
        p.addProperty("resource", baseUrl + "/origin/" + id);
        p.addProperty("unlock_type", "FREE");
        p.addProperty("unlock_cost", 0);
        p.addProperty("paint_count", 1);
        p.addProperty("mode", "NORMAL");
        JsonArray cats = new JsonArray();
        if (category != null) {
            cats.add(category);
        }
        p.add("categories", cats);
        return p;
    }

    JsonObject journeyPuzzle(String id, String mode, String gameConfig) {
        JsonObject p = newPuzzle(id, "Journey " + mode, null);
        p.addProperty("mode", mode);
        p.addProperty("game_config", gameConfig);
        p.addProperty("module_type_id", "journey");
        return p;
    }

    /** One page of the list: the pictures, the cursor of the next page ("" at the end), total. */
    JsonObject page(List<JsonObject> list, int page, int pageSize, String desc) {
        int from = Math.max(0, (page - 1) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        JsonArray paints = new JsonArray();
        for (int i = from; i < to; i++) {
            paints.add(list.get(i));
        }
        JsonObject result = new JsonObject();
        if (desc != null) {
            result.addProperty("desc", desc);
        }
        result.add("paints", paints);
        result.addProperty("page_info", to < list.size() ? String.valueOf(page + 1) : "");
        result.addProperty("total", list.size());
        return result;
    }

    JsonObject categoryPage(String id, int page, int pageSize, String cursor) {
        List<JsonObject> inCategory = new ArrayList<>();
        for (JsonObject p : puzzles) {
            for (JsonElement c : p.getAsJsonArray("categories")) {
                if (c.getAsString().equals(id)) {
                    inCategory.add(p);
                }
            }
        }
        String desc = id;
        for (JsonObject c : categories) {
            if (c.get("id").getAsString().equals(id)) {
                desc = c.get("desc").getAsString();
            }
        }
        return page(inCategory, page, pageSize, desc);
    }

    JsonObject collectionPage(int page, int pageSize) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < Math.min(collections.size(), from + pageSize); i++) {
            JsonObject c = collections.get(i).deepCopy();
            c.remove("paints");
            list.add(c);
        }
        JsonObject result = new JsonObject();
        result.add("collections", list);
        return result;
    }

    JsonObject collectionDetail(String id) {
        for (JsonObject c : collections) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    JsonArray collectionsById(JsonElement request) {
        JsonArray result = new JsonArray();
        JsonArray ids = request.getAsJsonObject().getAsJsonArray("collection_ids");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject c = collectionDetail(id.getAsString());
                if (c != null) {
                    result.add(c);
                }
            }
        }
        return result;
    }

    JsonObject puzzle(String id) {
        for (JsonObject p : puzzles) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        for (JsonObject c : collections) {
            for (JsonElement p : c.getAsJsonArray("paints")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * One picture for each day of the months from start to end ("yyyy-MM"), up to today, newest
     * first: the app shows the first day as today's card and adds older months at the end.
     */
    JsonObject daily(String startMonth, String endMonth) {
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonArray paints = new JsonArray();
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(month.parse(startMonth));
            Calendar cursor = Calendar.getInstance();
            cursor.setTime(month.parse(endMonth));
            cursor.add(Calendar.MONTH, 1);
            cursor.add(Calendar.DAY_OF_MONTH, -1);
            if (cursor.after(Calendar.getInstance())) {
                cursor = Calendar.getInstance();
            }
            while (!cursor.before(start)) {
                String date = day.format(cursor.getTime());
                JsonObject p = newPuzzle("daily_" + date, "Daily " + date, null);
                p.addProperty("daily", date);
                paints.add(p);
                cursor.add(Calendar.DAY_OF_MONTH, -1);
            }
        } catch (ParseException | NullPointerException e) {
            // an unreadable month gives no pictures
        }
        JsonObject result = new JsonObject();
        result.add("paints", paints);
        return result;
    }

    /** The running leaderboard event: a week from yesterday, its pictures, rewards for the top places. */
    /**
     * The running journey (from yesterday to six days on): its colour, background and guide
     * pictures, and five stages (config_dict), the third with a picture gift.
     */
    JsonObject journeyEvents() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        String id = "journey_" + day.format(start.getTime());
        JsonObject config = new JsonObject();
        config.addProperty("primary_color", "FF8A3D");
        config.addProperty("background_resource", baseUrl + "/img/" + id + "_bg");
        config.addProperty("guide_resource", baseUrl + "/img/" + id + "_guide");
        JsonArray stages = new JsonArray();
        for (int i = 0; i < 5; i++) {
            JsonObject stage = new JsonObject();
            stage.addProperty("level_resource", baseUrl + "/journey/" + id + "/level_" + i);
            stage.addProperty("level_type", "NORMAL");
            stage.addProperty("special_type", i == 2 ? "pic" : "");
            stage.addProperty("special_reward_resource", i == 2 ? baseUrl + "/origin/" + id + "_gift" : "");
            stages.add(stage);
        }
        config.add("config_dict", stages);
        return activity(id, "Spring Journey", day.format(start.getTime()), day.format(end.getTime()), config);
    }

    JsonObject rankEvents() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        JsonObject config = new JsonObject();
        config.addProperty("element", "star");
        for (String pic : new String[] {"element_pic", "pop_pic", "top_pic"}) {
            config.addProperty(pic, baseUrl + "/img/rank_" + pic);
            config.addProperty(pic + "_pad", baseUrl + "/img/rank_" + pic);
        }
        JsonArray rewards = new JsonArray();
        int[][] places = {{1, 1, 3, 100}, {2, 1, 2, 60}, {3, 1, 1, 40}, {4, 12, 1, 10}};
        for (int[] r : places) {
            JsonObject reward = new JsonObject();
            reward.addProperty("place", r[0]);
            reward.addProperty("people", r[1]);
            reward.addProperty("hint", r[2]);
            reward.addProperty("gem", r[3]);
            rewards.add(reward);
        }
        config.add("reward", rewards);
        config.addProperty("fake_config", "");
        config.addProperty("explosion_sound", "");
        config.addProperty("collect_sound", "");
        return activity("rank_" + day.format(start.getTime()), "Weekly Star Race", day.format(start.getTime()),
                day.format(end.getTime()), config);
    }

    /** The answer of /v2/activity: one running event of the given days and config. */
    private static JsonObject activity(String id, String name, String startDate, String endDate, JsonObject config) {
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("name", name);
        event.addProperty("status", "ONLINE");
        event.addProperty("start_date", startDate);
        event.addProperty("end_date", endDate);
        event.add("config", config);
        JsonObject reason = new JsonObject();
        reason.addProperty("min_app_version", 0);
        event.add("config_issue_reason", reason);
        JsonArray list = new JsonArray();
        list.add(event);
        JsonObject result = new JsonObject();
        result.add("activity_config", list);
        return result;
    }

    JsonObject shareInfo() {
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : shared) {
            list.add(e);
        }
        result.add("share_info", list);
        return result;
    }

    JsonObject token(JsonElement request) {
        JsonObject result = new JsonObject();
        String uid = request.getAsJsonObject().has("custom_uid") ? request.getAsJsonObject().get("custom_uid").getAsString() : "";
        result.addProperty("token", "standin-token-" + uid);
        return result;
    }

    JsonObject deauthorize() {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("message", "deauthorized");
        return result;
    }

    JsonObject user(String cookie) {
        JsonObject user = users.get(cookie);
        if (user == null) {
            user = new JsonObject();
            JsonObject conf = new JsonObject();
            conf.add("collection_ids", new JsonArray());
            conf.addProperty("gems", 0);
            conf.addProperty("install_date", 0);
            user.add("conf_data", conf);
            user.add("finished_pics", new JsonArray());
            user.add("unlocked_pics", new JsonArray());
            users.put(cookie, user);
        }
        return user;
    }

    /** All the user's pictures of the kind in one page (no further cursor). */
    JsonObject userList(String cookie, String kind) {
        JsonArray items = new JsonArray();
        for (JsonElement e : user(cookie).getAsJsonArray(kind)) {
            JsonObject pic = e.getAsJsonObject();
            JsonObject p = puzzle(pic.get("id").getAsString());
            JsonObject item = p == null ? newPuzzle(pic.get("id").getAsString(), "", null) : p.deepCopy();
            if (pic.has("finished_time") && !pic.get("finished_time").isJsonNull()) {
                item.add("finished_time", pic.get("finished_time"));
            }
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.add("last_key", null);
        return result;
    }

    /** Keeps the finished pictures sent, and drops those listed under delete_pics. */
    void putPics(String cookie, JsonElement request) {
        JsonObject body = request.getAsJsonObject();
        JsonArray finished = user(cookie).getAsJsonArray("finished_pics");
        if (body.has("delete_pics") && body.get("delete_pics").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("delete_pics")) {
                for (int i = finished.size() - 1; i >= 0; i--) {
                    if (finished.get(i).getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                        finished.remove(i);
                    }
                }
            }
        }
        if (body.has("pics") && body.get("pics").isJsonArray()) {
            for (JsonElement pic : body.getAsJsonArray("pics")) {
                finished.add(pic);
            }
        }
    }
}
