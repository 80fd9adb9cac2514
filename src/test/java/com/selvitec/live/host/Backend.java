package com.selvitec.live.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Starts the backend stand-in on ports 80 and 443 with a fresh data folder, and waits for answers. */
public final class Backend {
    private static File data;

    public static void start() throws Exception {
        // Robolectric keeps static state within a sandbox: no subscriber or click guard of an
        // earlier test's activities may reach this one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // One server for the whole run (the app's HTTP client keeps its connections), a clean
        // data folder for each test.
        String dir = System.getProperty("stub.test.data");
        if (dir == null) {
            data = Files.createTempDirectory("stub-data").toFile();
            StubServer.start(data, 80, 443);
            System.setProperty("stub.test.data", data.getPath());
        } else {
            data = new File(dir);
            clear(data);
        }
        StubServer.clearRequests();
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                clear(file);
            }
            file.delete();
        }
    }

    /** Puts the answer for a path, e.g. {@code /v3/user/app/config}. */
    public static void put(String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (answers arrive on it), at most 30 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests: " + StubServer.requests());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : StubServer.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }
}
