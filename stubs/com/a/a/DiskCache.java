package com.a.a;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the outside disk cache: each key is a JSON file (Gson) in the app's cache folder,
 * and reading a key stored longer ago than the expiry fails like a missing one.
 */
public final class DiskCache {

    private static File folder;
    private static long expiryMillis;

    private DiskCache() {
    }

    /** Sets the cache up in the app's cache folder. */
    public static void init(Context context, long expirationTimeMillis) throws IOException {
        File dir = new File(context.getCacheDir(), "keyvalue");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        folder = dir;
        expiryMillis = expirationTimeMillis;
    }

    /** Stores the object under the key. */
    public static void put(String key, Object object) throws IOException {
        Files.write(file(key).toPath(), new Gson().toJson(object).getBytes(StandardCharsets.UTF_8));
    }

    /** Reads the object stored under the key back as that type. */
    public static <T> T get(String key, Type type) throws IOException {
        File file = file(key);
        if (!file.isFile() || System.currentTimeMillis() - file.lastModified() > expiryMillis) {
            throw new IOException("no fresh entry for " + key);
        }
        return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
    }

    private static File file(String key) throws IOException {
        if (folder == null) {
            throw new IOException("cache not set up");
        }
        return new File(folder, key + ".json");
    }
}
