/*
 * Room uses these converters for PushEntity's extension column: converterMap writes the map as
 * JSON object text and revertData reads it back through a TypeToken of Map<String, String>. A null
 * passes through as null both ways.
 */
package push.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.room.TypeConverter;

import java.util.Map;

/**
 * Stores a push's extras map in one text column, as JSON.
 */
public final class ExtensionConverter {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String converterMap(Map<String, String> extension) {
        return extension == null ? null : GSON.toJson(extension);
    }

    @TypeConverter
    public static Map<String, String> revertData(String value) {
        return value == null ? null : GSON.fromJson(value, new TypeToken<Map<String, String>>() {}.getType());
    }
}
