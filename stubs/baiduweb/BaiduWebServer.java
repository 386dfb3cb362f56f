// A stand-in for Baidu's web map API (api.map.baidu.com), for tests and the start command. It is not
// Baidu's service and holds nothing of it: it answers the three calls the app makes (place search,
// place suggestion, walking directions) in the JSON shapes the app's parsers read, from the small
// invented place list in places.json.
package baiduweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP server on 127.0.0.1 answering GETs to:
 * <ul>
 * <li>/place/v2/search?query=&location=lat,lng&radius=&page_size=&page_num= : the places whose name
 * or tag holds the query within radius metres of location, nearest first, with their distance;</li>
 * <li>/place/v2/suggestion?query=&region= : the places whose name or tag holds the query, those of
 * the region's city first;</li>
 * <li>/direction/v1?mode=walking&origin=lat,lng&destination=lat,lng : a walking route of two legs,
 * first north or south, then east or west.</li>
 * </ul>
 * Status 0 is success, 2 a missing or bad parameter, 404 an unknown path (HTTP status always 200).
 * The places come from the system property baiduweb.data, else stubs/baiduweb/places.json.
 */
public final class BaiduWebServer {

    /** Walking speed for the route's durations, metres a second. */
    private static final double WALK_SPEED = 1.1;

    private final HttpServer http;
    private final JSONArray places;

    private BaiduWebServer(int port, JSONArray places) throws IOException {
        this.places = places;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static BaiduWebServer start(int port) {
        String file = System.getProperty("baiduweb.data", "stubs/baiduweb/places.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return new BaiduWebServer(port, new JSONObject(text).getJSONArray("places"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Baidu web stand-in: cannot start with " + file + ": " + e, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Usage: BaiduWebServer [port] — starts and prints the base URL. */
    public static void main(String[] args) {
        BaiduWebServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/place/v2/search")) {
                answer = search(params);
            } else if (path.equals("/place/v2/suggestion")) {
                answer = suggestion(params);
            } else if (path.equals("/direction/v1")) {
                answer = walking(params);
            } else {
                answer = new JSONObject().put("status", 404).put("message", "unknown path " + path);
            }
        } catch (JSONException | RuntimeException e) {
            answer = new JSONObject();
            try {
                answer.put("status", 2).put("message", "Parameter Invalid");
            } catch (JSONException ignore) {
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    private JSONObject search(Map<String, String> params) throws JSONException {
        String keyword = params.getOrDefault("query", "");
        double[] at = latLng(params.get("location"));
        int radius = Integer.parseInt(params.getOrDefault("radius", "1000"));
        int pageSize = Integer.parseInt(params.getOrDefault("page_size", "10"));
        int pageNum = Integer.parseInt(params.getOrDefault("page_num", "0"));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = new JSONObject(places.getJSONObject(i).toString());
            JSONObject location = place.getJSONObject("location");
            int distance = (int) Math.round(distance(at[0], at[1], location.getDouble("lat"), location.getDouble("lng")));
            if (distance <= radius && matches(place, keyword)) {
                place.getJSONObject("detail_info").put("distance", distance);
                found.add(place);
            }
        }
        found.sort(Comparator.comparingInt(p -> p.optJSONObject("detail_info").optInt("distance")));
        JSONArray results = new JSONArray();
        for (int i = pageNum * pageSize; i < Math.min(found.size(), (pageNum + 1) * pageSize); i++) {
            results.put(found.get(i));
        }
        return new JSONObject().put("status", 0).put("message", "ok").put("total", found.size()).put("results", results);
    }

    private JSONObject suggestion(Map<String, String> params) throws JSONException {
        String keyword = params.get("query");
        String region = params.getOrDefault("region", "");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (!keyword.isEmpty() && matches(place, keyword)) {
                found.add(new JSONObject().put("name", place.getString("name"))
                        .put("location", place.getJSONObject("location")).put("uid", place.getString("uid"))
                        .put("city", place.getString("city")).put("district", place.getString("district")));
            }
        }
        found.sort(Comparator.comparing(p -> !p.optString("city").equals(region)));
        return new JSONObject().put("status", 0).put("message", "ok").put("result", new JSONArray(found));
    }

    private JSONObject walking(Map<String, String> params) throws JSONException {
        double[] from = latLng(params.get("origin"));
        double[] to = latLng(params.get("destination"));
        // two legs: to the destination's latitude, then along it to the destination
        double[][] points = {from, {to[0], from[1]}, to};
        List<double[][]> legs = new ArrayList<>();
        for (int i = 1; i < points.length; i++) {
            if (Math.round(distance(points[i - 1][0], points[i - 1][1], points[i][0], points[i][1])) > 0) {
                legs.add(new double[][]{points[i - 1], points[i]});
            }
        }
        JSONArray steps = new JSONArray();
        int total = 0;
        for (int i = 0; i < legs.size(); i++) {
            double[] a = legs.get(i)[0];
            double[] b = legs.get(i)[1];
            int length = (int) Math.round(distance(a[0], a[1], b[0], b[1]));
            String heading = a[1] == b[1] ? (b[0] > a[0] ? "北" : "南") : (b[1] > a[1] ? "东" : "西");
            // after the north-south leg: going north, east is to the right; going south, west is
            String end = i == legs.size() - 1 ? "到达终点" : (b[0] > a[0]) == (to[1] > b[1]) ? "右转" : "左转";
            steps.put(new JSONObject()
                    .put("stepOriginLocation", new JSONObject().put("lat", a[0]).put("lng", a[1]))
                    .put("stepDestinationLocation", new JSONObject().put("lat", b[0]).put("lng", b[1]))
                    .put("instructions", "向" + heading + "步行" + length + "米")
                    .put("stepDestinationInstruction", end)
                    .put("distance", length)
                    .put("duration", (int) Math.round(length / WALK_SPEED)));
            total += length;
        }
        JSONObject route = new JSONObject().put("distance", total).put("duration", (int) Math.round(total / WALK_SPEED))
                .put("steps", steps);
        return new JSONObject().put("status", 0).put("message", "ok").put("type", 2)
                .put("result", new JSONObject().put("routes", new JSONArray().put(route)));
    }

    private static boolean matches(JSONObject place, String keyword) {
        return place.optString("name").contains(keyword)
                || place.optJSONObject("detail_info").optString("tag").contains(keyword);
    }

    /** "lat,lng" into {lat, lng}. */
    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
