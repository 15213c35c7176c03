package stub;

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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's PHP server, which can't be had here: it serves, on 127.0.0.1, every path
 * the app calls, in the formats its parsers read ({"result":[{...}]}) or with the plain texts the
 * app compares with. Its state (users, addresses, rate cards, time slots, company info, wallets,
 * orders) is kept in memory, seeded from stubs/seed.txt. JDK only.
 */
public class StubServer {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** Every order placed, as the POST parameters it came with. */
    public final List<Map<String, String>> orders = new ArrayList<>();
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Brings the state back to the seed: tests start from it. */
    public synchronized void reset() throws IOException {
        tables.clear();
        orders.clear();
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(Paths.get("stubs/seed.txt"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] fields = line.split("\t");
            if (line.startsWith("@")) {
                columns = Arrays.copyOfRange(fields, 1, fields.length);
                rows = new ArrayList<>();
                tables.put(fields[0].substring(1), rows);
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) row.put(columns[i], fields[i]);
            rows.add(row);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        try {
            String script = path.substring(path.lastIndexOf('/') + 1);
            // the address scripts sit under another prefix than the others
            String prefix = script.contains("_address") ? "/app/mobilePhp/" : "/brinero/mobilePhp/";
            answer = path.equals(prefix + script) ? answer(script, parse(body)) : null;
            if (answer == null) {
                status = 404;
                answer = "Not found: " + path;
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private synchronized String answer(String script, Map<String, String> p) {
        switch (script) {
            case "signin.php": {
                List<Map<String, String>> user = select("user", "mobileNumber", p.get("mobileNumber"));
                if (user.isEmpty() || !user.get(0).get("password").equals(p.get("password"))) {
                    return "Invalid mobile number or password";
                }
                return json(user);
            }
            case "get_companyinfo.php":
                return json(tables.get("company"));
            case "get_note.php": {
                Map<String, String> note = new LinkedHashMap<>();
                note.put("offer_note", tables.get("company").get(0).get("offer_note"));
                return json(List.of(note));
            }
            case "get_balance.php": {
                List<Map<String, String>> wallet = select("wallet", "userId", p.get("userId"));
                return wallet.isEmpty() ? "Wallet not found" : json(wallet);
            }
            case "update_profile.php": {
                List<Map<String, String>> user = select("user", "userId", p.get("userId"));
                if (user.isEmpty()) return "User not found";
                for (String key : new String[]{"name", "emailId", "mobileNumber"}) {
                    user.get(0).put(key, p.get(key));
                }
                return "Profile updated successfully";
            }
            case "get_userAddress.php":
            case "get_addresses.php": {
                List<Map<String, String>> addresses = select("address", "userId", p.get("userId"));
                if (!addresses.isEmpty()) return json(addresses);
                return script.equals("get_userAddress.php") ? "No address found" : "No Addresses yet.";
            }
            case "add_address.php": {
                int id = 0;
                for (Map<String, String> row : tables.get("address")) {
                    id = Math.max(id, Integer.parseInt(row.get("addressId")));
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("addressId", String.valueOf(id + 1));
                tables.get("address").add(fillAddress(row, p));
                return "Address added successfully";
            }
            case "edit_address.php": {
                List<Map<String, String>> address = select("address", "addressId", p.get("addressId"));
                if (address.isEmpty()) return "Address not found";
                fillAddress(address.get(0), p);
                return "Address updated successfully";
            }
            case "delete_address.php":
                return tables.get("address").removeAll(select("address", "addressId", p.get("addressId")))
                        ? "Address deleted successfully" : "Address not found";
            case "get_timings.php": {
                List<Map<String, String>> slots = select("slot", "zipcode", p.get("zipcode"));
                return slots.isEmpty() ? "Time slot not available" : json(slots);
            }
            case "get_categorymen.php":
                return rateCard("men", "men");
            case "get_categorywomen.php":
                return rateCard("women", "women");
            case "get_categoryhouse.php":
                return rateCard("house", "household");
            case "get_rcDryclean.php":
                return rateCard("dryclean", "drycleaning");
            case "place_order.php":
                orders.add(p);
                System.out.println("Order " + orders.size() + " placed: " + p);
                return "Order placed successfully";
            default:
                return null;
        }
    }

    private static Map<String, String> fillAddress(Map<String, String> row, Map<String, String> p) {
        for (String key : new String[]{"userId", "address_label", "line1", "line2", "line3", "area", "city", "zipcode"}) {
            row.put(key, p.get(key));
        }
        return row;
    }

    private String rateCard(String card, String name) {
        List<Map<String, String>> items = select("rate", "card", card);
        return items.isEmpty() ? "Rate card not available for " + name : json(items);
    }

    private List<Map<String, String>> select(String table, String column, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (row.get(column).equals(value)) rows.add(row);
        }
        return rows;
    }

    private static String json(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("{\"result\":[");
        for (Map<String, String> row : rows) {
            sb.append(sb.charAt(sb.length() - 1) == '[' ? "{" : ",{");
            for (Map.Entry<String, String> field : row.entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                sb.append(quote(field.getKey())).append(':').append(quote(field.getValue()));
            }
            sb.append('}');
        }
        return sb.append("]}").toString();
    }

    private static String quote(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
