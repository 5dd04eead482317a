/*
 * decode returns its argument unchanged, so callers receive exactly the string they pass.
 */
package unnamed;

/**
 * The app's hidden strings are decoded here. Decoding is not part of this build: each string is
 * returned as it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
