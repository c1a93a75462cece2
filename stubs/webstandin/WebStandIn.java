/*
 * Stand-in for the two web servers the app reads and that can't be had here: the menu host of
 * dalveza.LINK_INDUK and archive.org. It serves a folder on a free port of 127.0.0.1:
 * GET /metadata/<id> answers archive.org's metadata call for the folder <root>/<id>/ (its host and
 * folder as d1 and dir, and one entry per file with its extension as format; {} when there is no such
 * folder); any other path answers the file under the root, 404 when there is none.
 * The app's https addresses keep their hosts: a JVM-wide URL handler sends every https request here
 * instead. That factory can be set once per JVM, and each Robolectric sandbox loads its own copy of
 * this class, so the installed flag and the current port live in System properties.
 */
package webstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class WebStandIn {

    private static final String PORT = "webstandin.port";
    private static final String INSTALLED = "webstandin.installed";
    private static final String METADATA = "/metadata/";

    private final HttpServer server;
    private final File root;

    public WebStandIn(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        if (System.getProperty(INSTALLED) == null) {
            System.setProperty(INSTALLED, "true");
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new ToHere() : null);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith(METADATA)) {
            // archive.org answers an empty object for an identifier that it does not hold
            File item = new File(root, path.substring(METADATA.length()));
            body = (item.isDirectory() ? metadata(item) : "{}").getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(root, path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private String metadata(File item) {
        String[] names = item.list();
        Arrays.sort(names);
        try {
            JSONArray files = new JSONArray();
            for (String name : names) {
                // Each entry holds only a name and a format, the text after the last dot (the
                // whole name if there is none); archive.org also gives sizes and checksums.
                files.put(new JSONObject().put("name", name)
                        .put("format", name.substring(name.lastIndexOf('.') + 1)));
            }
            // d1 names this loopback server in place of an archive.org host.
            return new JSONObject().put("d1", "127.0.0.1:" + System.getProperty(PORT))
                    .put("dir", "/" + item.getName()).put("files", files).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens an https address as http on this machine's stand-in, keeping its path and query. */
    private static final class ToHere extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return new URL("http", "127.0.0.1", Integer.getInteger(PORT), url.getFile()).openConnection();
        }
    }
}
