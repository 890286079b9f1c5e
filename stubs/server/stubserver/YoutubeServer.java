/*
 * Stand-in for YouTube Data API v3 (YoutubeInstance, setting fenremex.youtube.url), which can't
 * be had here: a small working replacement of the search, channels and videos calls, answering
 * from a small data file of channels and videos (youtube-data.tsv). The key is not checked.
 * AppServer starts it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class YoutubeServer implements HttpHandler {
    // kind ("channel" or "video"), id, user name, title, description, thumbnail URL
    private final List<String[]> rows = new ArrayList<>();

    YoutubeServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The part parameter is ignored and a snippet is always sent, whereas the API requires
        // part.
        Map<String, String> query = AppServer.parse(exchange.getRequestURI().getRawQuery());
        List<String> ids = Arrays.asList(query.getOrDefault("id", "").split(","));
        List<String> items = new ArrayList<>();
        switch (exchange.getRequestURI().getPath().substring("/youtube/v3/".length())) {
            // Only a title substring is matched, in file order, and type must be given; the API
            // ranks its matches and, without type, returns videos, channels and playlists.
            case "search":
                String text = query.getOrDefault("q", "").toLowerCase();
                int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
                for (String[] row : rows) {
                    if (row[0].equals(query.get("type")) && row[3].toLowerCase().contains(text) && items.size() < max) {
                        items.add(item(row, "{\"kind\":\"youtube#" + row[0] + "\",\"" + row[0] + "Id\":" + AppServer.quote(row[1]) + "}"));
                    }
                }
                break;
            case "channels":
                for (String[] row : rows) {
                    if (row[0].equals("channel") && (ids.contains(row[1]) || row[2].equalsIgnoreCase(query.get("forUsername")))) {
                        items.add(item(row, AppServer.quote(row[1])));
                    }
                }
                break;
            case "videos":
                for (String[] row : rows) {
                    if (row[0].equals("video") && ids.contains(row[1])) {
                        items.add(item(row, AppServer.quote(row[1])));
                    }
                }
                break;
            default:
                AppServer.send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
                return;
        }
        AppServer.send(exchange, 200, "{\"items\":[" + String.join(",", items) + "]}");
    }

    private static String item(String[] row, String id) {
        return "{\"id\":" + id + ",\"snippet\":{\"title\":" + AppServer.quote(row[3]) + ",\"description\":"
                + AppServer.quote(row[4]) + ",\"thumbnails\":{\"medium\":{\"url\":" + AppServer.quote(row[5]) + "}}}}";
    }
}
