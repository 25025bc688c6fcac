package ic;

import com.google.gson.reflect.TypeToken;
import com.minovex.game.mobile.bean.EventItemConfig;

import java.util.List;

/**
 * Same generic type as EventItemsTypeToken; EventInfoViewModel uses it to parse the items config.
 */
public final class ItemsConfigTypeToken extends TypeToken<List<EventItemConfig>> {
}
