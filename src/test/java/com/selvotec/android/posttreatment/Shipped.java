package com.selvotec.android.posttreatment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The answers shipped for the server stand-in (stubs/server/data), to derive a test's own answer from. */
public final class Shipped {
    private Shipped() {
    }

    public static String json(String api) throws IOException {
        File f = new File(System.getProperty("data", "stubs/server/data"), api + ".json");
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
