/*
 * Stand-in for the servers the app talks to, which can't be had here: the IPTV server
 * (player_api.php: the account check, get_live_categories, get_live_streams), the panel on port
 * 2095 (api/getfav.php, api/setfav.php, api/setsetting.php) and the trailer lookup. Calls whose
 * address the app hides land on the base URL's root: there an id asks for a trailer, a user
 * name for the account check. One small HTTP server on the JDK alone; the accounts, categories,
 * streams and trailers come from data.tsv beside it, and favourites and settings are kept per
 * active code while it runs.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * handle decodes the query into a map, where a repeated name keeps its last value and a pair with
 * no '=' or no name before it is dropped, then picks a reply by path. Every reply is a status code
 * and JSON body made by ok or fail, sent as application/json. Data lines split on tabs, and their
 * first field names the kind that records filters on; an account line reads kind, user, password,
 * status and date. player checks every account and the last match decides: refusal stays null only
 * for an Active account whose date is not before today. A favourite set again for a channel_id
 * replaces the earlier one.
 */
public final class StubServer {
    private final List<String[]> records = new ArrayList<>();
    private final Map<String, Map<String, String>> favourites = new ConcurrentHashMap<>();
    private final Map<String, String> settings = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Serves the records of [data] on a free loopback port. */
    public StubServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                records.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String code = query.get("code");
        String[] reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/":
                reply = query.containsKey("id") ? trailer(query.get("id")) : player(query);
                break;
            case "/player_api.php":
                reply = player(query);
                break;
            case "/api/getfav.php":
                StringJoiner list = new StringJoiner(",", "[", "]");
                favourites.getOrDefault(code, Map.of()).values().forEach(list::add);
                reply = code == null ? fail(400, "No code") : ok("{\"favourites\":" + list + "}");
                break;
            case "/api/setfav.php":
                String favourite = "{\"category_id\":" + str(query.get("category_id")) + ",\"channel_id\":"
                        + Integer.parseInt(query.get("channel_id")) + ",\"favorites\":" + str(query.get("favorites")) + "}";
                favourites.computeIfAbsent(code, c -> new ConcurrentHashMap<>()).put(query.get("channel_id"), favourite);
                reply = ok("{\"status\":\"ok\"}");
                break;
            case "/api/setsetting.php":
                settings.put(code, "{\"code\":" + str(code) + ",\"auto_play\":" + Boolean.parseBoolean(query.get("auto_play"))
                        + ",\"category_password\":" + str(query.get("category_password"))
                        + ",\"language\":" + str(query.get("language")) + "}");
                reply = ok(settings.get(code));
                break;
            default:
                reply = fail(404, "Not found");
        }
        byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** player_api.php: the account check, or with an action that account's live categories or streams. */
    private String[] player(Map<String, String> query) {
        String user = query.get("username");
        String[] account = null;
        String refusal = "Invalid user name or password";
        for (String[] record : records("account")) {
            if (record[1].equals(user) && record[2].equals(query.get("password"))) {
                account = record;
                refusal = !record[3].equals("Active") ? "Account " + record[3].toLowerCase()
                        : LocalDate.parse(record[4]).isBefore(LocalDate.now()) ? "Account expired" : null;
            }
        }
        String action = query.get("action");
        if (action == null) {
            return ok(refusal != null ? "{\"user_info\":{\"auth\":0},\"message\":" + str(refusal) + "}"
                    : "{\"user_info\":{\"auth\":1,\"username\":" + str(account[1]) + ",\"password\":" + str(account[2])
                    + ",\"status\":" + str(account[3]) + ",\"exp_date\":" + str(account[4]) + "}}");
        }
        if (refusal != null) {
            return fail(401, refusal);
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        if (action.equals("get_live_categories")) {
            records("category").forEach(r -> list.add("{\"category_id\":" + str(r[1]) + ",\"category_name\":" + str(r[2]) + "}"));
        } else if (action.equals("get_live_streams")) {
            records("stream").forEach(r -> list.add("{\"stream_id\":" + r[1] + ",\"num\":" + r[2] + ",\"name\":" + str(r[3])
                    + ",\"category_id\":" + str(r[4]) + "}"));
        } else {
            return fail(400, "Unknown action");
        }
        return ok(list.toString());
    }

    private String[] trailer(String id) {
        for (String[] record : records("trailer")) {
            if (record[1].equals(id)) {
                return ok("{\"trailer\":" + str(record[2]) + "}");
            }
        }
        return ok("{\"message\":\"Trailer not found\"}");
    }

    private List<String[]> records(String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : records) {
            if (record[0].equals(kind)) {
                found.add(record);
            }
        }
        return found;
    }

    private static String[] ok(String json) {
        return new String[] {"200", json};
    }

    private static String[] fail(int status, String message) {
        return new String[] {String.valueOf(status), "{\"message\":" + str(message) + "}"};
    }

    private static String str(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
