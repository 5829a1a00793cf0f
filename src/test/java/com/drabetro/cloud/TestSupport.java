/*
 * Shared helpers for the Robolectric tests: waitUntil runs queued main-looper work while polling a
 * condition, so replies from the server's threads reach the app, and startServer launches
 * CloudServer on a free loopback port with the shipped or a temporary units file and points
 * CTMediaCloudRequest at it.
 */
package com.drabetro.cloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.server.CloudServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, while the server answers on its own threads. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 polls about 10 ms apart, so roughly five seconds plus the time spent
        // idling the looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Starts the server stand-in with the given units (the shipped ones when null) and points the app at it. */
    static CloudServer startServer(String unitsJson) throws Exception {
        Path file = Path.of("stubs/units.json");
        if (unitsJson != null) {
            file = Files.createTempFile("units", ".json");
            Files.writeString(file, unitsJson);
        }
        // Port 0 lets the system pick any free port, and start() reports the one it chose.
        CloudServer server = new CloudServer(0, file);
        CTMediaCloudRequest.getInstance().setBaseUrl(server.start());
        return server;
    }
}
