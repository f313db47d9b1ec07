// Stand-in for the chat SDK's EMClient: the session with the chat service (the stub server's /chat/...)
// over OkHttp; while logged in one thread polls the server's event feed and hands events to the listeners.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the chat SDK, which holds one open connection and keeps its data on disk, each request
 * here is a separate HTTP form post, and all state except the saved login is held in memory.
 */
public class EMClient {
    private static final String TAG = "EMClient";
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    /** Runs EMCallBack calls and fire-and-forget requests. */
    final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EMClient-worker");
        t.setDaemon(true);
        return t;
    });

    private EMOptions options = new EMOptions();
    private SharedPreferences prefs;
    private volatile String baseUrl;
    private volatile String currentUser;
    private volatile String password;
    private volatile String token;
    private volatile boolean connected;
    private volatile Thread poller;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Reads the server address (string resource server_url); resumes the last login's session if there is one. */
    public void init(Context context, EMOptions options) {
        this.options = options == null ? new EMOptions() : options;
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        // Without a server_url string resource, getIdentifier gives 0 and getString throws
        // Resources.NotFoundException; the chat SDK needs no such resource.
        String url = context.getString(id);
        baseUrl = url.endsWith("/") ? url : url + "/";
        prefs = context.getSharedPreferences("hyphenate_session", Context.MODE_PRIVATE);
        String user = prefs.getString("user", null);
        // The saved login is resumed whatever EMOptions says, while the chat SDK logs in by itself
        // only when its auto-login option is on.
        if (currentUser == null && user != null) {
            currentUser = user;
            password = prefs.getString("password", null);
            connected = true;
            startPolling();
        }
    }

    EMOptions options() {
        return options;
    }

    /** Checks the account with the chat service, loads its groups, conversations and blacklist, tells the
     *  connection listeners, then starts polling. */
    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(() -> {
            try {
                // An open session is ended first, while the chat SDK refuses a second login with
                // USER_ALREADY_LOGIN.
                endSession();
                synchronized (this) {
                    this.currentUser = username;
                    this.password = password;
                    startSession();
                    prefs.edit().putString("user", username).putString("password", password).apply();
                }
                connected = true;
                notifyConnection(true, EMError.EM_NO_ERROR);
                startPolling();
            } catch (HyphenateException e) {
                endSession();
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            }
            callback.onSuccess();
        });
    }

    /** Logs currentUser in with password and fills the local state from the server. */
    private void startSession() throws HyphenateException {
        JsonObject data = callAs(null, "login", "username", currentUser, "password", password).getAsJsonObject();
        token = data.get("token").getAsString();
        contactManager.sync(call("blacklist").getAsJsonArray());
        groupManager.sync(call("groups").getAsJsonArray());
        chatManager.sync(call("conversations").getAsJsonArray(), currentUser);
    }

    /** Ends the session here at once; the chat service is told in the background. */
    public void logout(boolean unbindToken) {
        // unbindToken is ignored by both logout methods, while the chat SDK unbinds the device's
        // push token when it is true.
        final String t = token;
        endSession();
        if (t != null) worker.execute(() -> {
            try {
                callAs(t, "logout");
            } catch (HyphenateException e) {
                Log.w(TAG, "logout: " + e.getMessage());
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        worker.execute(() -> {
            String t = token;
            endSession();
            if (t != null) {
                try {
                    callAs(t, "logout");
                } catch (HyphenateException e) {
                    Log.w(TAG, "logout: " + e.getMessage());
                }
            }
            if (callback != null) callback.onSuccess();
        });
    }

    private synchronized void endSession() {
        Thread p = poller;
        poller = null;
        if (p != null) p.interrupt();
        token = null;
        currentUser = null;
        password = null;
        connected = false;
        if (prefs != null) prefs.edit().clear().apply();
        chatManager.clear();
        groupManager.clear();
        contactManager.clear();
        pushManager.clear();
    }

    /** Logged in (or resuming the last login) and the chat service answered the last poll. */
    public boolean isConnected() {
        return currentUser != null && connected;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    private synchronized void startPolling() {
        Thread t = new Thread(this::poll, "EMClient-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private void poll() {
        Thread me = Thread.currentThread();
        while (poller == me) {
            try {
                if (token == null) {
                    // A resumed session, or the server forgot the last one: log in again.
                    synchronized (this) {
                        if (poller != me) break;
                        startSession();
                    }
                    connected = true;
                    notifyConnection(true, EMError.EM_NO_ERROR);
                }
                JsonArray events = call("events").getAsJsonArray();
                setConnected(true, EMError.EM_NO_ERROR);
                for (JsonElement e : events) {
                    if (poller != me) break;
                    dispatch(e.getAsJsonObject());
                }
                chatManager.deliver();
            } catch (HyphenateException e) {
                int code = e.getErrorCode();
                if (code == EMError.USER_NOT_LOGIN) {
                    token = null;
                } else if (code == EMError.USER_AUTHENTICATION_FAILED || code == EMError.USER_NOT_FOUND) {
                    // The account or its password changed: the session is over.
                    setConnected(false, code);
                    // Here a refused account ends the session and reports
                    // USER_AUTHENTICATION_FAILED or USER_NOT_FOUND to onDisconnected, while the
                    // chat SDK reports such cases with its own codes, for example USER_REMOVED.
                    endSession();
                    break;
                } else {
                    setConnected(false, code);
                }
            }
            try {
                // Events therefore reach listeners up to about a second after the server has them,
                // while the chat SDK gets them pushed as they happen.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private void dispatch(JsonObject e) {
        String type = e.get("type").getAsString();
        try {
            if (type.equals("message")) {
                chatManager.receive(EMMessage.fromJson(e.getAsJsonObject("message"), currentUser));
            } else if (type.startsWith("contact")) {
                contactManager.dispatch(type, e);
            } else {
                groupManager.dispatch(type, e, currentUser);
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "listener failed on " + type, ex);
        }
    }

    private void setConnected(boolean now, int error) {
        if (connected == now) return;
        connected = now;
        notifyConnection(now, error);
    }

    private void notifyConnection(boolean now, int error) {
        for (EMConnectionListener l : connectionListeners) {
            if (now) l.onConnected();
            else l.onDisconnected(error);
        }
    }

    /** Sends a request in the background, for changes the caller does not wait for. */
    void tell(final String path, final String... params) {
        if (token == null) return;
        worker.execute(() -> {
            try {
                call(path, params);
            } catch (HyphenateException e) {
                Log.w(TAG, path + ": " + e.getMessage());
            }
        });
    }

    /** POSTs /chat/path with the session's token and the name/value pairs; answers the reply's data. */
    JsonElement call(String path, String... params) throws HyphenateException {
        if (currentUser == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        return callAs(token, path, params);
    }

    private JsonElement callAs(String token, String path, String... params) throws HyphenateException {
        if (baseUrl == null) throw new HyphenateException(EMError.GENERAL_ERROR, "EMClient.init was not called");
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) form.add("token", token);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(baseUrl + "chat/" + path).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            if (response.code() == 503) throw new HyphenateException(EMError.SERVER_BUSY, "server busy");
            if (!response.isSuccessful()) throw new HyphenateException(EMError.SERVER_UNKNOWN_ERROR, "HTTP " + response.code());
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if ("success".equals(body.get("status").getAsString())) {
                return body.has("data") ? body.get("data") : JsonNull.INSTANCE;
            }
            throw new HyphenateException(codeOf(body.get("error").getAsString()), body.get("tipMsg").getAsString());
        } catch (SocketTimeoutException e) {
            throw new HyphenateException(EMError.SERVER_TIMEOUT, e.toString());
        } catch (ConnectException e) {
            throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, e.toString());
        } catch (IOException e) {
            throw new HyphenateException(EMError.NETWORK_ERROR, e.toString());
        } catch (RuntimeException e) {
            throw new HyphenateException(EMError.SERVER_UNKNOWN_ERROR, e.toString());
        }
    }

    /** The server names the EMError constant that fits a refusal. */
    private static int codeOf(String name) {
        try {
            return EMError.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return EMError.GENERAL_ERROR;
        }
    }

    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsString());
        return list;
    }
}
