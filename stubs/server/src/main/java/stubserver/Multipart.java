// Helper of the stub server (stand-in for the app's backend): splits a multipart/form-data body into its parts.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only the name and filename of each part's header are kept, with the raw bytes; other part
 * headers, such as a part's own Content-Type, are read past and not returned.
 */
final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final String name;
    final String filename;
    final byte[] data;

    private Multipart(String name, String filename, byte[] data) {
        this.name = name;
        this.filename = filename;
        this.data = data;
    }

    /** The parts of body; empty when contentType is not multipart. */
    static List<Multipart> parse(String contentType, byte[] body) {
        List<Multipart> parts = new ArrayList<>();
        Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - headEnd - 4];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            Matcher n = NAME.matcher(head);
            Matcher f = FILENAME.matcher(head);
            parts.add(new Multipart(n.find() ? n.group(1) : "", f.find() ? f.group(1) : null, data));
            at = next;
        }
        return parts;
    }

    static Multipart find(List<Multipart> parts, String name) {
        for (Multipart p : parts) if (p.name.equals(name)) return p;
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
