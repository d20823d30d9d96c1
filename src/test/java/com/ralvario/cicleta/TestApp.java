package com.ralvario.cicleta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Test helper: the backend stand-in on 127.0.0.1, started once per JVM on a fixed port so that
 * StationsTask's shared service keeps reaching it, over a copy of stubs/stations.json.
 */
public final class TestApp {

    private static Path stationsFile;
    private static int port;
    static BackendServer backend;

    private TestApp() {
    }

    /** Restores the station file and starts the backend where it is down. */
    public static synchronized void reset() throws IOException {
        if (stationsFile == null) {
            stationsFile = Files.createTempFile("stations", ".json");
        }
        Files.copy(Paths.get("stubs/stations.json"), stationsFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        if (backend == null) {
            backend = new BackendServer(port, stationsFile);
            port = Integer.parseInt(backend.rootUrl().replaceAll(".*:(\\d+)/$", "$1"));
            System.setProperty(StationsTask.ROOT_URL_PROPERTY, backend.rootUrl());
        }
    }

    public static void stopBackend() {
        backend.stop();
        backend = null;
    }

    public static void writeStations(String json) throws IOException {
        Files.write(stationsFile, json.getBytes("UTF-8"));
    }

    public static String originalStations() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/stations.json")), "UTF-8");
    }

    /** Runs the main looper, letting the clock and background threads go on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
