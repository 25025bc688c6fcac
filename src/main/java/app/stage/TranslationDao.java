/*
 * Room DAO for the translation table that saves one entry and looks up a value by country code and
 * key.
 */
package app.stage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.game.mobile.data.entity.TranslationEntity;

@Dao
public interface TranslationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(TranslationEntity translation);

    /**
     * Yields null when no row matches the pair.
     */
    @Query("SELECT value FROM translation where country_code = :countryCode and `key` = :key")
    String getTranslation(String countryCode, String key);
}
