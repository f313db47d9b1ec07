package com.seldania.foryou;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts stubs/server in-process on server_url's port once per test run. Each Robolectric sandbox
 * loads its own copy of this class, so the running server is noted in the JVM-wide properties.
 */
public final class TestServer {
    private static final String RUNNING = "foryou.test.server";

    public static synchronized void start() throws IOException {
        if (System.getProperties().get(RUNNING) == null) {
            System.getProperties().put(RUNNING, StubServer.start(8080, 1));
        }
    }
}
