/*
 * Gson type token that keeps the full generic type of a banner list response for deserialization.
 */
package app.collection;

import com.google.gson.reflect.TypeToken;
import com.minovex.game.mobile.retrofit.bean.BannerBean;
import com.minovex.game.mobile.retrofit.bean.BaseListResponse;

public final class BannerListTypeToken extends TypeToken<BaseListResponse<BannerBean>> {
}
