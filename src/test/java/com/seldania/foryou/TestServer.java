package com.seldania.foryou;

import java.io.IOException;
import java.net.BindException;

import stubserver.StubServer;

/**
 * Starts stubs/server in-process on server_url's port once per test run.
 */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            try {
                server = StubServer.start(8080, 1);
            } catch (BindException alreadyRunning) {
                return null;
            }
        }
        return server;
    }
}
