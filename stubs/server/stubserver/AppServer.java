/*
 * Stand-in for the app's own server (RetrofitInstance, setting fenremex.api.url), which can't be
 * had here: a small working replacement that keeps members' coins, campaigns and purchases in
 * memory and answers the calls of com.fenremex.services.DataService under /api/. The same server
 * serves the YouTube Data API v3 replacement (YoutubeServer) under /youtube/v3/. It listens on
 * this machine only; the README says how to start it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers app calls posted as form bodies under /api/, keeping each member's coin balances, the
 * campaigns and the recorded order ids in memory for as long as the process runs. handle decodes
 * the body and picks a method by the path after /api/. Each method returns a JSON string, which
 * send writes back. Coins come in three kinds, indexed 0 to 2. addCampaign moves coins from the
 * owner into a campaign's left count, earnCoin pays them out one at a time to other members, and
 * addTransaction adds a product's coins once per order id. handle is synchronized, so the shared
 * map, list and set see one request at a time.
 */
public class AppServer implements HttpHandler {
    // What a new member starts with, of each kind of coins.
    static final int START_COINS = Integer.getInteger("stub.startCoins", 20);
    /**
     * Campaigns per page of subscribe_list: page n shows items (n-1)*20 through n*20-1.
     */
    static final int PAGE_SIZE = 20;
    // The coins that each product the app sells stands for: the premium and daily plans of
    // SubscribeActivity and the coin packs of BuyCoinActivity.
    static final Map<String, Integer> PRODUCTS = Map.of(
            "com.fenremex.1.99", 200, "com.fenremex.9.99", 1200, "com.fenremex.14.99", 2000,
            "com.fenremex.24.99", 3500, "com.fenremex.39.99", 6000,
            "com.fenremex.coins.100", 100, "com.fenremex.coins.500", 500, "com.fenremex.coins.1000", 1000);

    /**
     * type is the balance index 0 to 2, and left is the coins not yet earned. doneBy holds the
     * members who have earned from the campaign, so each member earns from it at most once.
     */
    static class Campaign {
        int id, type, left;
        String owner, youtubeId, videoId;
        Set<String> doneBy = new HashSet<>();
    }

    // member -> coins of type "1" subscribe, "2" like, "3" view
    private final Map<String, int[]> coins = new HashMap<>();
    /**
     * Campaigns are only ever appended, so a campaign's id is its position plus one and ids run 1,
     * 2, 3 without gaps.
     */
    private final List<Campaign> campaigns = new ArrayList<>();
    /**
     * Order ids already paid out, so that a repeated add_transaction adds no coins.
     */
    private final Set<String> orders = new HashSet<>();

    public static void main(String[] args) throws IOException {
        // The first argument, if given, is the port; otherwise the port is 8080.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Stub servers: http://localhost:" + port + "/api/ and http://localhost:" + port + "/youtube/v3/");
    }

    public static HttpServer start(int port) throws IOException {
        // Bound to the loopback address, so only this machine can connect; a backlog of 0 leaves
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", new AppServer());
        server.createContext("/youtube/v3/", new YoutubeServer(Paths.get("stubs/server/youtube-data.tsv")));
        server.start();
        return server;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        // The body is read and parsed on every call, before the path is matched, and the member is
        // taken from its user_id field.
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String user = form.get("user_id");
        // A name after /api/ that matches no call gets a 404 JSON answer. Every known call answers
        // HTTP 200 and carries its real outcome in status_code.
        switch (exchange.getRequestURI().getPath().substring("/api/".length())) {
            case "get_coin": send(exchange, 200, getCoin(user)); break;
            case "add_campaign": send(exchange, 200, addCampaign(user, form)); break;
            case "subscribe_list": send(exchange, 200, subscribeList(user, form)); break;
            case "earn_coin": send(exchange, 200, earnCoin(user, form)); break;
            case "add_transaction": send(exchange, 200, addTransaction(user, form)); break;
            default: send(exchange, 404, answer("404", "No such call"));
        }
    }

    private int[] balance(String user) {
        // A balance is created on first use with START_COINS of each kind, so even get_coin for a
        // new member creates one. Callers change the returned array in place.
        return coins.computeIfAbsent(user, u -> new int[]{START_COINS, START_COINS, START_COINS});
    }

    // "1", "2" or "3" as an index into a balance, or -1
    private static int kind(String type) {
        // Maps "1" to 0, "2" to 1 and "3" to 2. Null or any other string gives -1, which callers
        // treat as invalid.
        return "1".equals(type) || "2".equals(type) || "3".equals(type) ? Integer.parseInt(type) - 1 : -1;
    }

    private String getCoin(String user) {
        int[] c = balance(user);
        return "{\"status_code\":\"200\",\"data\":{\"subscribe_coins\":" + c[0] + ",\"like_coins\":" + c[1]
                + ",\"view_coins\":" + c[2] + "}}";
    }

    private String addCampaign(String user, Map<String, String> form) {
        int kind = kind(form.get("type"));
        int amount;
        try {
            // A missing or non-numeric amount becomes 0, which the check below rejects.
            amount = Integer.parseInt(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (kind < 0 || amount <= 0 || form.get("video_id") == null) {
            return answer("400", "Not a campaign");
        }
        int[] c = balance(user);
        if (c[kind] < amount) {
            return answer("400", "Not enough coins: you have " + c[kind] + ", this needs " + amount);
        }
        // Coins leave the owner's balance when the campaign starts and sit in left until others
        // earn them. For example, a balance of 20 and an amount of 5 leave 15, with left set to 5.
        c[kind] -= amount;
        Campaign campaign = new Campaign();
        campaign.id = campaigns.size() + 1;
        campaign.type = kind;
        campaign.left = amount;
        campaign.owner = user;
        campaign.youtubeId = form.get("youtube_id");
        campaign.videoId = form.get("video_id");
        campaigns.add(campaign);
        return answer("200", "Done: campaign " + campaign.id + " for " + amount + " started");
    }

    private String subscribeList(String user, Map<String, String> form) {
        int kind = kind(form.get("type"));
        // A page below 1 is read as 1, and a missing page parses as 0, so it also gives page 1.
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "0")));
        List<String> items = new ArrayList<>();
        for (Campaign c : campaigns) {
            // Lists open campaigns of the requested kind, skipping the member's own campaigns and
            // those they have already earned from.
            if (c.type == kind && c.left > 0 && !c.owner.equals(user) && !c.doneBy.contains(user)) {
                items.add("{\"id\":\"" + c.id + "\",\"user_id\":" + quote(c.owner) + ",\"video_id\":" + quote(c.videoId)
                        + ",\"youtube_id\":" + quote(c.youtubeId) + "}");
            }
        }
        // Both bounds are clamped to the list size, so a page past the end gives an empty array.
        // For example, with 45 items, page 3 shows items 40 to 44.
        List<String> shown = items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE));
        return "{\"status_code\":\"200\",\"data\":[" + String.join(",", shown) + "]}";
    }

    private String earnCoin(String user, Map<String, String> form) {
        Campaign campaign = null;
        for (Campaign c : campaigns) {
            // Ids are compared as strings, so media_id must be the exact decimal id; if nothing
            // matches, campaign stays null.
            if (String.valueOf(c.id).equals(form.get("media_id"))) {
                campaign = c;
            }
        }
        if (campaign == null || campaign.left == 0 || campaign.owner.equals(user)) {
            return answer("400", "This campaign is not open to you");
        }
        // Set.add returns false when the member is already in doneBy, and that refuses a second
        // payout.
        if (!campaign.doneBy.add(user)) {
            return answer("400", "You already earned on this one");
        }
        // One coin moves from the campaign to the earner's balance of the campaign's kind.
        campaign.left--;
        balance(user)[campaign.type]++;
        return answer("200", "You earned 1 coin");
    }

    private String addTransaction(String user, Map<String, String> form) {
        // The number of coins comes from the product table, but the kind they are added to comes
        // from the form's type.
        Integer bought = PRODUCTS.get(form.get("sku"));
        int kind = kind(form.get("type"));
        if (bought == null || kind < 0) {
            return answer("400", "Unknown product");
        }
        // The order id is recorded before any coins are added. A missing order_id is stored as
        // null, so a second call without one is refused.
        if (!orders.add(form.get("order_id"))) {
            return answer("400", "This purchase is already recorded");
        }
        balance(user)[kind] += bought;
        return answer("200", bought + " coins added");
    }

    static String answer(String status, String message) {
        return "{\"status_code\":\"" + status + "\",\"message\":" + quote(message) + "}";
    }

    static String quote(String value) {
        // Escapes only backslashes and double quotes, backslashes first so the added escapes are
        // not doubled. A null value gives the JSON literal null.
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // a form body or a query string
    static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            // Each pair splits at its first =, so a value may itself contain =. A key without =
            // maps to an empty string, and a repeated key keeps its last value.
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The header carries the UTF-8 byte count, which differs from the character count for
        // non-ASCII text.
        exchange.sendResponseHeaders(status, body.length);
        // Closing the response body stream finishes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
