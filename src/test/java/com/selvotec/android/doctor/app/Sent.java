package com.selvotec.android.doctor.app;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Reads the form-encoded parameters that the app sent to the server stand-in. */
public final class Sent {
    private Sent() {
    }

    /** The value of one parameter in a form-encoded body; null when the body has none. */
    public static String param(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) return decode(pair.substring(eq + 1));
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
