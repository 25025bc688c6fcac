/*
 * Builds random strings by drawing each character independently and uniformly from a seed string
 * with one shared SecureRandom. The static block assembles ALPHA_NUMERIC from three contiguous
 * char ranges: 26 + 26 + 10 = 62 characters, in the order a-z, A-Z, 0-9.
 */
package app.util5;

import androidx.annotation.NonNull;

import java.security.SecureRandom;

public final class RandomStrings {

    public static final String ALPHA_NUMERIC;

    public static final SecureRandom RANDOM; // 加密随机


    static {
        String alp = createString('a', 'z');
        String alpUp = createString('A', 'Z');
        String numStr = createString('0', '9');
        ALPHA_NUMERIC = alp + alpUp + numStr;
        RANDOM = new SecureRandom();
    }

    @NonNull
    public static String createString(char start, char end) {
        StringBuilder alp = new StringBuilder();
        // Both ends are included: for example, ('0','9') yields "0123456789". If start > end, the
        // result is empty.
        for (char i = start; i <= end; i++) {
            alp.append(i);
        }
        return alp.toString();
    }

    @NonNull
    public static String createRandomAlphaNumeric(int length) {
        return createRandomString(ALPHA_NUMERIC, length);
    }

    @NonNull
    public static String createRandomString(String seed, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt throws for an empty seed; a length of zero or less returns an empty string.
            char ch = seed.charAt(RANDOM.nextInt(seed.length()));
            sb.append(ch);
        }
        return sb.toString();
    }
}
