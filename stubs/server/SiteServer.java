/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on the JDK
 * alone. It keeps users, Facebook pages and YouTube videos in memory, loaded at start from
 * data.txt beside it, and answers every request of ApiConfig from that store; what the app posts
 * (links, profile, e-mail check) changes the store. Answers are JSON arrays; an unknown e-mail or
 * an empty answer is an empty array.
 *
 * Run: java stubs/server/SiteServer.java [port] [data file]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class SiteServer {

    private static final String[] USER = {"email", "password", "profilename", "phone", "logo", "token", "checked"};
    private static final String[] LINK = {"email", "profilename", "link", "category", "categoryar", "cover", "sponsor"};

    final List<Map<String, String>> users = new CopyOnWriteArrayList<>();
    final List<Map<String, String>> pages = new CopyOnWriteArrayList<>();
    final List<Map<String, String>> videos = new CopyOnWriteArrayList<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> logos = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        SiteServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/data.txt");
        System.out.println("Listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Loads the data file (lines "user|…", "page|…", "video|…") and listens on 127.0.0.1. */
    public static SiteServer start(int port, String dataFile) throws IOException {
        SiteServer server = new SiteServer();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\\|", -1);
            if (cells[0].equals("user")) server.users.add(row(USER, cells));
            if (cells[0].equals("page")) server.pages.add(row(LINK, cells));
            if (cells[0].equals("video")) server.videos.add(row(LINK, cells));
        }
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> row(String[] keys, String[] cells) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) row.put(keys[i], i + 1 < cells.length ? cells[i + 1] : "");
        return row;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new HashMap<>();
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), params, files);
            } else {
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("logos/") && logos.containsKey(path)) {
                send(exchange, "image/jpeg", logos.get(path));
            } else {
                String host = exchange.getRequestHeaders().getFirst("Host");
                send(exchange, "application/json", answer(path, params, files, host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> params, Map<String, byte[]> files, String host) {
        String email = params.getOrDefault("email", "");
        Map<String, String> user = user(email);
        switch (path) {
            case "login":
                boolean accepted = user != null && user.get("password").equals(params.get("password"));
                return json(accepted ? List.of(userInfo(user)) : List.of());
            case "userinfo":
                return json(user == null ? List.of() : List.of(userInfo(user)));
            case "emailcode":
                if (user == null) return json(List.of());
                codes.put(email, String.valueOf(100000 + random.nextInt(900000)));
                return json(List.of(Map.of("email", email, "code", codes.get(email))));
            case "verifyemail":
                if (user != null) user.put("checked", "1");
                return json(List.of());
            case "editprofile":
                if (user == null) return json(List.of());
                user.put("profilename", params.getOrDefault("fullname", user.get("profilename")));
                user.put("phone", params.getOrDefault("phone", user.get("phone")));
                if ("fill".equals(params.get("emptyfile")) && files.containsKey("uploaded_file")) {
                    String logo = "logos/" + Math.abs(email.hashCode()) + "-" + random.nextInt(1000000) + ".jpg";
                    logos.put(logo, files.get("uploaded_file"));
                    user.put("logo", "http://" + host + "/" + logo);
                }
                return json(List.of(userInfo(user)));
            default:
                return links(path, params);
        }
    }

    /** The page and video requests: facebook… for pages, youtube… for videos. */
    private String links(String path, Map<String, String> params) {
        List<Map<String, String>> store = path.contains("facebook") ? pages : videos;
        String what = path.replaceAll("facebook(pages?|link)?|youtube(videos?|link)?", "");
        String value = params.getOrDefault(path.contains("facebook") ? "facebookpages" : "youtubevideos", "");
        if (what.equals("submit")) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : LINK) row.put(key, params.getOrDefault(key, ""));
            store.add(row);
            return json(List.of(row));
        }
        List<Map<String, String>> answer = new ArrayList<>();
        for (Map<String, String> row : store) {
            boolean match;
            switch (what) {
                case "cover": match = row.get("cover").equals("1"); break;
                case "sponsor": match = row.get("sponsor").equals("1"); break;
                case "user": match = row.get("email").equals(params.get("email")); break;
                case "category": match = row.get("category").equals(value) || row.get("categoryar").equals(value); break;
                case "search":
                    String text = value.toLowerCase(Locale.ROOT);
                    match = row.get("link").toLowerCase(Locale.ROOT).contains(text)
                            || row.get("profilename").toLowerCase(Locale.ROOT).contains(text);
                    break;
                default: match = what.isEmpty();
            }
            if (match) answer.add(row);
        }
        return json(answer);
    }

    private Map<String, String> user(String email) {
        for (Map<String, String> user : users) if (user.get("email").equals(email)) return user;
        return null;
    }

    private Map<String, String> userInfo(Map<String, String> user) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("email", user.get("email"));
        info.put("profilename", user.get("profilename"));
        info.put("facebooknum", String.valueOf(pages.stream().filter(p -> p.get("email").equals(user.get("email"))).count()));
        info.put("youtubenum", String.valueOf(videos.stream().filter(v -> v.get("email").equals(user.get("email"))).count()));
        info.put("phone", user.get("phone"));
        info.put("logo", user.get("logo"));
        info.put("token", user.get("token"));
        return info;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Splits a multipart/form-data body: text parts into params, file parts into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, part.length() - 2);
            String name = headers.replaceAll("(?s)^.*?; name=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.put(name, bytes);
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> cell : row.entrySet()) {
                out.append(separator).append(quote(cell.getKey())).append(':').append(quote(cell.getValue()));
                separator = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
