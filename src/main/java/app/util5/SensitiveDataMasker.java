/*
 * Ignores its argument and always returns the same fixed mask string.
 */
package app.util5;

public final class SensitiveDataMasker {

    private static final String HIDE = "#####";


    public static Object hideIfNotDebug(Object sense) {
        return HIDE;
    }
}
