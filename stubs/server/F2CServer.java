/*
 * Stand-in for the app's server (its maker's backend, which can't be had here). It holds no data of its
 * own and makes up no answer: it answers each request from a data folder that the run supplies.
 *
 *   java stubs/server/F2CServer.java <port> <data folder>
 *
 * A request's key is the methodName of the JSON the app sends (base64 after "?<service>=" or in a path
 * segment, or plain or base64 in a POST form field); else the name of the service parameter; else the
 * URL path. The answer is <data>/<key>.json, or the file at the URL's path under <data> (pictures, html
 * pages), sent plain (without the encryption header); 404 when there is none. Each request is printed
 * as one line: method, path, key, and the decoded request (the JSON sent and the form fields of a POST).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class F2CServer {

    private static final Pattern METHOD_NAME = Pattern.compile("[\"']?methodName[\"']?\\s*:\\s*[\"']([^\"']+)[\"']");

    private final File data;

    F2CServer(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java F2CServer.java <port> <data folder>");
            System.exit(2);
        }
        final F2CServer server = new F2CServer(new File(args[1]));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    server.handle(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.sendResponseHeaders(500, -1);
                } finally {
                    exchange.close();
                }
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("F2CServer on port " + http.getAddress().getPort() + ", data " + server.data.getAbsolutePath());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");

        List<String[]> fields = new ArrayList<String[]>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            fields.addAll(multipart(body, contentType));
        } else if (body.length > 0) {
            for (String[] f : pairs(new String(body, StandardCharsets.UTF_8))) {
                f[1] = URLDecoder.decode(f[1], "UTF-8");
                fields.add(f);
            }
        }

        String key = null;
        String json = null;
        List<String[]> params = query == null ? new ArrayList<String[]>() : pairs(query);
        List<String> candidates = new ArrayList<String>();
        for (String[] p : params) {
            candidates.add(p[1]);
        }
        for (String segment : path.split("/")) {
            candidates.add(segment);
        }
        for (String[] f : fields) {
            candidates.add(f[1]);
        }
        for (String candidate : candidates) {
            String decoded = jsonOf(candidate);
            Matcher m = decoded == null ? null : METHOD_NAME.matcher(decoded);
            if (m != null && m.find()) {
                key = m.group(1);
                json = decoded;
                break;
            }
        }
        if (key == null && !params.isEmpty()) {
            key = params.get(0)[0];
        }
        if (key == null) {
            key = path.replaceAll("^/+", "");
        }

        StringBuilder line = new StringBuilder(exchange.getRequestMethod()).append(' ').append(path)
                .append(" key=").append(key);
        if (json != null) {
            line.append(' ').append(json);
        }
        for (String[] f : fields) {
            line.append(" [").append(f[0]).append('=').append(f[1]).append(']');
        }

        File answer = new File(data, key + ".json");
        if (!answer.isFile()) {
            answer = new File(data, URLDecoder.decode(path, "UTF-8"));
        }
        if (!answer.isFile()) {
            System.out.println(line.append(" -> 404"));
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        System.out.println(line.append(" -> ").append(data.toPath().relativize(answer.toPath())));
        byte[] content = Files.readAllBytes(answer.toPath());
        String type = Files.probeContentType(answer.toPath());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type
                : answer.getName().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
        OutputStream out = exchange.getResponseBody();
        out.write(content);
        out.close();
    }

    /** The JSON a value carries, plain, url-encoded or base64; null if it carries none. */
    static String jsonOf(String value) {
        String text = value;
        if (text.indexOf('%') >= 0) {
            try {
                text = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return null;
            }
        }
        text = text.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return text;
        }
        String compact = text.replaceAll("\\s", "").replace(' ', '+');
        if (compact.isEmpty() || !compact.matches("[A-Za-z0-9+/=_-]+")) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(compact.replace('-', '+').replace('_', '/')),
                    StandardCharsets.UTF_8).trim();
            return decoded.startsWith("{") || decoded.startsWith("[") ? decoded : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** name=value pairs of a query or a url-encoded form, values left as they came. */
    private static List<String[]> pairs(String text) {
        List<String[]> list = new ArrayList<String[]>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                name = URLDecoder.decode(name, "UTF-8");
            } catch (Exception e) {
                // the name stays as it came
            }
            list.add(new String[] { name, value });
        }
        return list;
    }

    /** The fields of a multipart body; a file part is given by its file name and size. */
    private static List<String[]> multipart(byte[] body, String contentType) {
        List<String[]> list = new ArrayList<String[]>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return list;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String value = file.find() ? "file " + file.group(1) + " (" + content.length() + " bytes)"
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            list.add(new String[] { name.group(1), value });
        }
        return list;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
