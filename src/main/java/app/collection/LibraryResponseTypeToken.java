/*
 * Gson type token that keeps the full generic library response type for deserialization.
 */
package app.collection;

import com.google.gson.reflect.TypeToken;
import com.minovex.game.mobile.retrofit.bean.BaseResponse;
import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse;

public final class LibraryResponseTypeToken extends TypeToken<BaseResponse<MyLibraryResponse>> {
}
