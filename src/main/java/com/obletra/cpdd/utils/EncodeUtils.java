/*
 * Base64 both ways with Android's NO_WRAP flag, so encoded text has no line breaks.
 */
package com.obletra.cpdd.utils;

import android.util.Base64;

public class EncodeUtils {
    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
