/*
 * Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk), which is not on Maven Central.
 * Only the members the app calls. There is no LINE app or server: a login makes a profile and an
 * access token on the device, kept as the session until logout.
 */
package com.linecorp.linesdk;

public class LineApiResponse<R> {
    private final LineApiResponseCode responseCode;
    private final R responseData;
    private final LineApiError errorData;

    private LineApiResponse(LineApiResponseCode responseCode, R responseData, LineApiError errorData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public static <T> LineApiResponse<T> createAsSuccess(T responseData) {
        return new LineApiResponse<>(LineApiResponseCode.SUCCESS, responseData, null);
    }

    public static <T> LineApiResponse<T> createAsError(LineApiResponseCode code, LineApiError errorData) {
        return new LineApiResponse<>(code, null, errorData);
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public R getResponseData() {
        if (responseData == null) {
            throw new NoSuchElementException();
        }
        return responseData;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    static final class NoSuchElementException extends java.util.NoSuchElementException {
        NoSuchElementException() {
            super("response data is not available");
        }
    }
}
