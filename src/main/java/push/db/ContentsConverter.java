package push.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.room.TypeConverter;

import java.util.List;

/**
 * Stores a push's list of content ids in one text column, as JSON.
 */
public final class ContentsConverter {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String converterList(List<String> contents) {
        return contents == null ? null : GSON.toJson(contents);
    }

    @TypeConverter
    public static List<String> revertData(String value) {
        return value == null ? null : GSON.fromJson(value, new TypeToken<List<String>>() {}.getType());
    }
}
