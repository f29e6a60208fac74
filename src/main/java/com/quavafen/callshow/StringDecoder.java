/*
 * Every method returns its argument unchanged, so a value passed through any of them is exactly
 * the literal written at the call site. The class holds no state and cannot be instantiated.
 */
package com.quavafen.callshow;

/**
 * The app's strings are hidden from a reader: every call site hands its text through here.
 * This build decodes nothing: each name the code calls returns the text it is given, unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String getSecret(String text) {
        return text;
    }

    public static String bigStringBase64(String text) {
        return text;
    }

    public static String o00oo00O(String text) {
        return text;
    }

    public static String acceptGeneral(String text) {
        return text;
    }
}
