// Stand-in for the app's own REST backend (request/HttpService), the update check (/apiv2/app/check),
// face detection (/facepp/v3/detect) and the files they serve; in-memory state, 127.0.0.1 only.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

public class StubServer {
    public final ChatStore chat = new ChatStore();

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the server; newestBuild is the update check's build number. */
    public static StubServer start(int port, int newestBuild) throws IOException { throw new UnsupportedOperationException(); }
    public int port() { throw new UnsupportedOperationException(); }
    public void stop() { throw new UnsupportedOperationException(); }

    /** Query parameters of the request (and url-encoded form body, if any), decoded as UTF-8. */
    public static Map<String, String> query(HttpExchange ex) throws IOException { throw new UnsupportedOperationException(); }
    /** Writes body as JSON with HTTP 200. */
    public static void json(HttpExchange ex, Object body) throws IOException { throw new UnsupportedOperationException(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int build = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        start(port, build);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
