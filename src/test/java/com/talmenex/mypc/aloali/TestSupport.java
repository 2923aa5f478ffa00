package com.talmenex.mypc.aloali;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talmenex.mypc.aloali.Until.Common;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import stub.AloaliServer;

/** The backend stand-in, started once per run, and a bounded wait on the main looper. */
public class TestSupport {
    private static AloaliServer server;

    public static void useServer() throws IOException {
        if (server == null) {
            server = AloaliServer.start(new File("stubs/server/seed.json"));
        }
        Common.base_url = server.url();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) return;
            } catch (RuntimeException ignored) {
                // the screen isn't filled yet
            }
            if (System.currentTimeMillis() > end) fail("the screen never showed what was expected");
            Thread.sleep(20);
        }
    }
}
