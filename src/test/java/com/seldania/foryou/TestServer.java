package com.seldania.foryou;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** Logs the chat client in, as the login screen does, and waits until it has. */
    public static void chatLogin(String username, String password) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] error = new String[1];
        EMClient.getInstance().login(username, password, new EMCallBack() {
            public void onSuccess() {
                done.countDown();
            }

            public void onError(int code, String message) {
                error[0] = code + " " + message;
                done.countDown();
            }

            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(null, error[0]);
    }
}
