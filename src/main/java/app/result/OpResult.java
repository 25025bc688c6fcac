/*
 * Mutable public holder for an operation's outcome: code, result text, error message, caught
 * exception and an extra string.
 */
package app.result;

import androidx.annotation.NonNull;

public class OpResult {
    public int code;
    public Exception exception;
    public String errorMsg;
    public String extra;

    public String result;

    @NonNull
    @Override
    public String toString() {
        return "code: " + code + " result: " + result + " errorMsg : " + errorMsg + " exception: " + exception;
    }
}
