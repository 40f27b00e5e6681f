// Stand-in for the app's API, language-pack and download servers, which can't be had here. It runs
// in-process on a free loopback port, records what it receives and answers plainly.
package standin;

import com.google.gson.Gson;
import com.qiniu.android.utils.Etag;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * - /api...: records the request and answers {"code":0,"params":{...the parameters it got...}}.
 * - GET /appLanguage?language=L&region=R: the pack in the served folder whose name starts with L, as
 *   {"code":0,"data":"http://127.0.0.1:PORT/files/NAME","hash":its Qiniu etag}; {"code":1} without one.
 * - GET /files/NAME: that file of the served folder.
 * - anything else: 404.
 * The app reaches it through Constant.API_HOST and JIMI_MALL_URL, and for the fixed language host
 * through the JVM's http.proxyHost and http.proxyPort.
 */
public class StandInServer {

    /** One request: its method, path, parameters as "key=value" in their order, and a multipart file. */
    public static class Request {
        public final String method;
        public final String path;
        public final List<String> params = new ArrayList<>();
        public String filePart;
        public byte[] fileBytes;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private final File mFolder;
    private final HttpServer mServer;

    public StandInServer(File folder) throws IOException {
        mFolder = folder;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File served = new File(mFolder, path.substring(path.lastIndexOf('/') + 1));
        Request request = new Request(exchange.getRequestMethod(), path);
        addForm(request, exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            addMultipart(request, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            addForm(request, new String(body, StandardCharsets.UTF_8));
        }
        requests.add(request);

        if (path.startsWith("/api")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            Map<String, String> params = new LinkedHashMap<>();
            for (String param : request.params) {
                int eq = param.indexOf('=');
                params.put(param.substring(0, eq), param.substring(eq + 1));
            }
            answer.put("params", params);
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/appLanguage")) {
            String language = "";
            for (String param : request.params) {
                language = param.startsWith("language=") ? param.substring(9) : language;
            }
            String answer = "{\"code\":1}";
            File[] files = mFolder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (!language.isEmpty() && file.getName().startsWith(language)) {
                    answer = "{\"code\":0,\"data\":\"" + url() + "/files/" + file.getName() + "\",\"hash\":\"" + Etag.file(file) + "\"}";
                }
            }
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/") && served.isFile()) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(served.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void addForm(Request request, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.add(URLDecoder.decode(key, StandardCharsets.UTF_8) + "=" + URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // Each part: headers, a blank line, then its bytes up to "\r\n--boundary".
    private static void addMultipart(Request request, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (attribute(headers, "filename") != null) {
                request.filePart = name;
                request.fileBytes = content;
            } else {
                request.params.add(name + "=" + new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        return at < 0 ? null : headers.substring(at + name.length() + 3, headers.indexOf('"', at + name.length() + 3));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
