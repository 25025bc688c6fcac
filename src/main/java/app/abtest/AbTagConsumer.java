/*
 * Runs in one of two modes fixed by the constructor. Mode 0 files selected tag entries into a
 * GameSettings tag map and dyes them. Mode 1 copies an entry into a HashMap only when both key and
 * value pass ApiClient.isValidHeaderValue. accept casts target according to mode.
 */
package app.abtest;

import app.network3.ApiClient;

import java.util.HashMap;
import java.util.function.BiConsumer;

public final class AbTagConsumer implements BiConsumer {
    public final int mode;
    public final Object target;

    public AbTagConsumer(GameSettings gameSettings) {
        this.mode = 0;
        this.target = gameSettings;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (mode) {
            case 0:
                // 收集内容与来源标签
                String tag = (String) key;
                GameSettings gameSettings = (GameSettings) target;
                // Because && binds tighter than ||, the excluded and reserved checks apply only to
                // content_ tags. For example, a tag src_str_a is stored even if it equals one of
                // those names.
                if (tag.startsWith("content_") && !tag.equals(GameSettings.excludedContentTag) && !tag.equals(GameSettings.reservedContentTag) || tag.startsWith("src_str")
                        || tag.startsWith("nsrc_str")) {
                    gameSettings.tagValueMap.put(tag, String.valueOf(value));
                    // Every matched tag is stored with its value as text, but the non-dyeing tag
                    // is not passed to dyeing.
                    if (!tag.equals(GameSettings.nonDyeingTag)) {
                        GameSettings.getInstance().dyeing(tag);
                        return;
                    }
                    return;
                }
                return;
            default:
                // 只保留键和值都合法的条目
                String headerName = (String) key;
                String headerValue = (String) value;
                if (ApiClient.isValidHeaderValue(headerName)) {
                    HashMap headers = (HashMap) target;
                    if (ApiClient.isValidHeaderValue(headerValue)) {
                        headers.put(headerName, headerValue);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public AbTagConsumer(ApiClient apiClient, HashMap hashMap) {
        this.mode = 1;
        this.target = hashMap;
    }
}
