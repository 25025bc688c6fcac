/*
 * Turns a response stream into a non-null value of type T, failing with IOException.
 */
package app.network4;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseParser<T> {

    @NonNull
    T getResponseData(@NonNull final InputStream inputStream) throws IOException;

}
