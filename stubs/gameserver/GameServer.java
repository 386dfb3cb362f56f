// A stand-in for the game's server, for tests and the start command. It is not the real server and
// holds nothing of it: it answers the paths the app's request classes post to, with the envelope
// ApiRequest reads ({"status":0,"message":"","results":...}), from the small invented world in
// game-data.json and a little in-memory state (accounts, tokens, SMS codes, point owners, money).
package gameserver;

import cn.zalsara.suibian.utils.CryptoUtils;
import cn.zalsara.suibian.utils.JNIUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/**
 * Plain HTTP server on 127.0.0.1 standing in for the game's API server.
 *
 * <pre>
 *   GameServer server = GameServer.start(0);      // 0 = any free port
 *   String base = server.baseUrl();               // http://127.0.0.1:PORT
 *   ... post to base + "/api/..." ...
 *   String code = server.lastCode("13800000001"); // the last SMS code "sent" to a phone
 *   server.stop();
 * </pre>
 *
 * Requests are form-encoded POSTs (or GETs). Paths of auth level 1 and 2 need user_id and the
 * access_token issued at login; level 2 also needs the signature SignUtils makes with
 * JNIUtils.getKey1. Status codes in the envelope: 0 success, 1 refused by the game rules,
 * 400 missing or bad parameter, 401 not logged in or wrong token, 403 bad signature,
 * 404 unknown path. The HTTP status is always 200, so the app sees the envelope.
 *
 * The world comes from one data file: the system property gameserver.data, else
 * stubs/gameserver/game-data.json relative to the working directory (the project root under
 * Maven). Endpoints that act on what is posted are computed here; the others answer the default
 * results the data file keeps under "responses".
 */
public final class GameServer {

    public static final String DEFAULT_DATA_FILE = "stubs/gameserver/game-data.json";

    public static final int OK = 0;
    public static final int REFUSED = 1;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int BAD_SIGNATURE = 403;
    public static final int NOT_FOUND = 404;

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    // ------------------------------------------------------------------------------------------
    // Auth level of every path, as the request classes declare it (getAuthLevel).

    private static final Map<String, Integer> AUTH = new LinkedHashMap<>();

    private static void auth(int level, String... paths) {
        for (String p : paths) {
            AUTH.put(p, level);
        }
    }

    static {
        // the older city guide's red event
        auth(1, "/api/redevent/check");
        // and its events, place search, footprints and their comments (answers in "responses"; the
        // place search picks from the places there by query and location)
        auth(0, "/api/event/list", "/api/place/search", "/api/userfavorite/comments");
        auth(1, "/api/userfavorite/list");
        auth(0, "/api/association/search", "/api/camp/join", "/api/code/check", "/api/code/send",
                "/api/defense/defenseinfo", "/api/index/index", "/api/index/search", "/api/oauth2/oauth",
                "/api/personalcenter/user", "/api/system/GetUpdateConfig", "/api/upgrade/gainstatus",
                "/api/upgrade/getdefensestatuss", "/api/user/register", "/api/user/reset_password");
        auth(1, "/api/BaseChallenge/CurrentLevel", "/api/Grading/PrizePoolStatus", "/api/Grading/ResetPrizePool",
                "/api/Mercenary/LegendFragments", "/api/Mercenary/LegendSkills", "/api/Mercenary/Skill",
                "/api/PersonalCenter/PermanentGain", "/api/PropTalent/BuyTalantValue", "/api/PropTalent/Reset",
                "/api/PropTalent/status", "/api/PropTalent/update", "/api/PropTalent/updatestatus",
                "/api/Transfer/PortalInfo", "/api/Transfer/Scout", "/api/ad/dailyactivity", "/api/area/areastatus",
                "/api/area/uplist", "/api/base/ADMercenary", "/api/base/AllRDStatus", "/api/base/AllotMercenary",
                "/api/base/BattleInfo", "/api/base/BattleLogs", "/api/base/DefenceInfo", "/api/base/ExploreInfo",
                "/api/base/Playback", "/api/base/SpyBases", "/api/base/SpyInfo", "/api/base/UseSpyProp",
                "/api/base/baseinfo", "/api/base/build", "/api/base/buylimit", "/api/base/dmlist", "/api/base/list",
                "/api/base/onekeychargepoi", "/api/base/pois", "/api/base/recruitstatus", "/api/base/researchinfo",
                "/api/business/business_detail", "/api/business/get_business_detail", "/api/checkin/checkin",
                "/api/checkin/list", "/api/grading/allranking", "/api/grading/mygrade", "/api/grading/ranking",
                "/api/mercenary/buytaskhour", "/api/mercenary/taskrefresh", "/api/message/UnreceivedCount",
                "/api/message/activityandaward", "/api/message/read", "/api/news/UnreadNewsCount",
                "/api/news/campnews", "/api/news/remindnews", "/api/news/worldnews", "/api/oauth2/refresh_token",
                "/api/occupy/multipois", "/api/occupy/occupydetail", "/api/personalcenter/areainfonew",
                "/api/personalcenter/badges", "/api/personalcenter/bus", "/api/personalcenter/camps",
                "/api/personalcenter/categorys", "/api/personalcenter/centerarea", "/api/personalcenter/mygain",
                "/api/personalcenter/occupycount", "/api/personalcenter/rent", "/api/personalcenter/usergain",
                "/api/personalcenter/userlevel", "/api/shop/Honors", "/api/shop/diamonds", "/api/shop/monthcardnew",
                "/api/shop/mydrops", "/api/shop/orderstatus", "/api/system/CloseAccount",
                "/api/system/dynamiccategory", "/api/system/report", "/api/transfer/currentstatus",
                "/api/user/RealNameAuth", "/api/user/edit_head_imgurl", "/api/user/edit_headimg_pay",
                "/api/user/edit_nickname", "/api/user/edit_nickname_pay", "/api/vip/vipstatus");
        auth(2, "/api/BaseChallenge/Challenge", "/api/Grading/LuckDraw", "/api/Mercenary/LearningSkills",
                "/api/Mercenary/LegendRecruit", "/api/Mercenary/ResetSkills", "/api/Transfer/LockPortal",
                "/api/Transfer/ModuleUpdate", "/api/Upgrade/SynthetiseProp", "/api/area/contributiongold",
                "/api/area/unlockarea", "/api/base/AttackBase", "/api/base/ChargeEquipment",
                "/api/base/ContinuousRecruit", "/api/base/FinishProject", "/api/base/FinishSynthesis",
                "/api/base/ResearchProject", "/api/base/SetCMercenarys", "/api/base/SynthesisProject",
                "/api/base/UpEquipment", "/api/base/UseAdvanceProp", "/api/base/UseExpBook", "/api/base/buildnew",
                "/api/base/chargepoi", "/api/base/choosecolor", "/api/base/fire", "/api/base/recruit",
                "/api/base/releasepoi", "/api/base/switch", "/api/business/checkin", "/api/defense/add",
                "/api/defense/attackready", "/api/defense/attackresult", "/api/mercenary/dotask",
                "/api/mercenary/receivereward", "/api/message/acceptprize", "/api/news/create",
                "/api/occupy/OccupyBasePoi", "/api/occupy/attack", "/api/occupy/charge", "/api/occupy/occupy",
                "/api/occupy/occupymulti", "/api/occupy/onekeycharge", "/api/occupy/usewarp",
                "/api/personalcenter/PoiRecovery", "/api/shop/BuyHonorProp", "/api/shop/buyproduct",
                "/api/shop/buyprop", "/api/transfer/payforios", "/api/transfer/useforios", "/api/upgrade/category",
                "/api/upgrade/occupycount", "/api/upgrade/poi", "/api/upgrade/poibreach");
    }

    /** Every API path the stand-in answers, with its auth level. */
    public static Map<String, Integer> authLevels() {
        return Collections.unmodifiableMap(AUTH);
    }

    // ------------------------------------------------------------------------------------------
    // Start, stop, main.

    private final HttpServer http;
    private final JSONObject data;
    private final JSONObject rules;
    private final Map<String, Handler> handlers = new HashMap<>();

    private final Random random = new Random(20240101L);
    private final SecureRandom secureRandom = new SecureRandom();

    private GameServer(int port, JSONObject data) throws IOException {
        this.data = data;
        this.rules = data.optJSONObject("rules") != null ? data.optJSONObject("rules") : new JSONObject();
        loadWorld();
        registerHandlers();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(null);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data file named by gameserver.data. */
    public static GameServer start(int port) {
        return start(port, Paths.get(System.getProperty("gameserver.data", DEFAULT_DATA_FILE)));
    }

    public static GameServer start(int port, Path dataFile) {
        try {
            String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
            return new GameServer(port, new JSONObject(text));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("game server stand-in: cannot start with data file "
                    + dataFile.toAbsolutePath() + ": " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server generated for this phone number, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Decrypted location uploads (/api/upgrade/getdefensestatuss), oldest first, "userid:text". */
    public synchronized List<String> locationUploads() {
        return new ArrayList<>(locationUploads);
    }

    /** The signature SignUtils would add to these params, with the stand-in secret. */
    public static String sign(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("signature");
        sorted.put("screct", JNIUtils.getKey1(null));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Usage: GameServer [port] — starts on the port (default 0, a free one) and prints the base URL. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GameServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    // ------------------------------------------------------------------------------------------
    // State.

    static final class Player {
        String id;
        String mobile;
        String password;
        String openid;
        String nickname = "";
        String imageUrl = "";
        int camp = 2;
        boolean vip;
        int vipGrade;
        int vipNeed = 100;
        int level = 1;
        long exp;
        long gold;
        long diamond;
        long honor;
        int occupyLimit = 5;
        int tickets;
        long pendingRent;
        long lastRentAt = System.currentTimeMillis();
        String accessToken;
        String refreshToken;
        String realName;
        final Map<String, Long> bag = new TreeMap<>(Comparator.comparingInt(GameServer::numericId));
        final List<JSONObject> mercenaries = new ArrayList<>();
        int mercenaryLimit = 8;
        JSONArray bases;
        /** The camp baseinfo answers: the data file's, with the player's own values and main base. */
        JSONObject baseInfo;
        /** Research levels by id, and the projects under way (one a slot), each with its end time. */
        final Map<Integer, Integer> research = new TreeMap<>();
        final List<JSONObject> projects = new ArrayList<>();
        /** The explore missions offered (positions 1-3) and the mercenaries out on one. */
        JSONArray tasks;
        final List<JSONObject> runningTasks = new ArrayList<>();
        int taskHour = 8;
        /** Recruit energy: the data file's value, else 60; a stronghold occupied or captured by a warp adds 1. */
        int recruitEnergy = 60;
        /** Recruit tickets: one replaces a single recruit's energy or diamonds, ten a ten-recruit's diamonds. */
        int energyTickets;
        int diamondTickets;
        /** Ores and crystals (the researchinfo answer without its projects). */
        JSONObject stock;
        /** The challenge tower's floor the player is on, and the player's base as the tower fights it. */
        int towerLevel;
        JSONObject towerBase;
        int checkinCount;
        String lastCheckinDay;
        final Set<String> readMessages = new HashSet<>();
        final Set<String> acceptedPrizes = new HashSet<>();
        final Map<String, Long> monthCardEnd = new HashMap<>();
        /** Prizes drawn from the season pool, by their index in it, since its last reset. */
        final Map<Integer, Integer> prizesDrawn = new HashMap<>();
        final Map<String, Integer> categoryLevels = new HashMap<>();
        final Map<String, Integer> honorBought = new HashMap<>();
        final Set<String> unlockedAreas = new HashSet<>();
        /** Hourly gain kept for good from recovered categories. */
        long permanentGain;
        /** The prop talents ("status" and "groups"), a copy of the data file's prop_talent at first use. */
        JSONObject talent;
        long newsSeenAt;
        double lastLat = Double.NaN;
        double lastLng = Double.NaN;
        int transfers;
    }

    static final class Occupant {
        int position;
        String userId;
        int days;
        double energy = 100;
        long totalPay;
    }

    static final class Poi {
        String id;
        String name;
        String category = "single";
        String dataSource = "standin";
        String address = "";
        String telephone = "";
        String introduction = "";
        double lat;
        double lng;
        double price;
        double rating;
        int level = 1;
        int defense;
        String owner;
        long shieldUntil;
        int positions = 5;
        int oreType = 1;
        long oreGold;
        int oreId = 4;
        int oreCount;
        double oreEnergy;
        final List<Occupant> occupants = new ArrayList<>();
        String checkinDay;
        final Set<String> checkins = new HashSet<>();
        /** Its kind as the app's search types name it (美食, 景点, ...). */
        String type = "";
        final List<String> imageUrls = new ArrayList<>();
        /** The owner's shield: its glyph codes, nodes joined by ':' (GlyphView). */
        final List<String> glyphs = new ArrayList<>();
    }

    static final class Order {
        String id;
        String userId;
        JSONObject product;
        boolean monthCard;
        boolean paid;
    }

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Poi> pois = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();        // access_token -> user_id
    private final Map<String, String> codes = new HashMap<>();         // phone -> last SMS code
    private final Map<String, String> verifyTokens = new HashMap<>();  // verify_code -> phone
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, Long> areaGold = new HashMap<>();        // "x,y,id" -> contributed gold
    private final Map<String, Integer> areaLevels = new HashMap<>();   // "x,y,id" -> level
    private final List<JSONObject> news = new ArrayList<>();
    private final List<String> locationUploads = new ArrayList<>();
    private long[] levels = {0, 100};
    private int nextUserId = 20001;
    private int nextPoiId = 9001;
    private int nextOrderId = 1;
    private int nextMercenaryId = 3001;
    private int nextDataId = 1001;
    private long nextNewsId = 1000;

    /** Back to the world of the data file: players, points, orders and news as at the start. */
    public synchronized void reset() {
        players.clear();
        pois.clear();
        orders.clear();
        avatars.clear();
        areaGold.clear();
        areaLevels.clear();
        news.clear();
        providerPays = false;
        loadWorld();
    }

    private void loadWorld() {
        JSONArray lv = data.optJSONArray("levels");
        if (lv != null && lv.length() > 1) {
            levels = new long[lv.length()];
            for (int i = 0; i < lv.length(); i++) {
                levels[i] = lv.optLong(i);
            }
        }
        JSONArray ps = array(data, "players");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject j = ps.optJSONObject(i);
            Player p = new Player();
            p.id = j.optString("user_id");
            p.mobile = nullable(j, "mobile");
            p.password = nullable(j, "password");
            p.nickname = j.optString("nickname");
            p.realName = nullable(j, "real_name");
            p.imageUrl = j.optString("image_url");
            p.camp = j.optInt("camp", 2);
            p.vip = j.optBoolean("vip");
            p.vipGrade = j.optInt("vip_grade");
            p.vipNeed = j.optInt("vip_need_value", 100);
            p.level = j.optInt("level", 1);
            p.exp = j.optLong("exp");
            p.gold = j.optLong("gold");
            p.diamond = j.optLong("diamond");
            p.honor = j.optLong("honor");
            p.occupyLimit = j.optInt("occupy_limit", 5);
            p.tickets = j.optInt("tickets");
            p.pendingRent = j.optLong("pending_rent");
            p.mercenaryLimit = j.optInt("mercenary_limit", data.optInt("mercenary_limit", 8));
            JSONObject cards = j.optJSONObject("month_card_days");
            if (cards != null) {
                for (Iterator<String> it = cards.keys(); it.hasNext(); ) {
                    String id = it.next();
                    p.monthCardEnd.put(id, System.currentTimeMillis() + cards.optLong(id) * 86400000L);
                }
            }
            JSONObject props = j.optJSONObject("props");
            if (props != null) {
                for (Iterator<String> it = props.keys(); it.hasNext(); ) {
                    String id = it.next();
                    p.bag.put(id, props.optLong(id));
                }
            }
            // a player without its own list holds only the first base, the collector (id 0)
            p.bases = j.has("bases") ? copy(j.optJSONArray("bases")) : new JSONArray().put(obj("id", 0, "level", 1, "count", 0));
            p.baseInfo = copy(data.optJSONObject("responses").optJSONObject("/api/base/baseinfo"));
            putAll(p.baseInfo, j.optJSONObject("baseinfo"));
            JSONObject research = j.optJSONObject("research");
            for (Iterator<String> it = research == null ? Collections.<String>emptyIterator() : research.keys(); it.hasNext(); ) {
                String id = it.next();
                p.research.put(Integer.parseInt(id), research.optInt(id));
            }
            JSONArray projects = array(j, "researching");
            for (int r = 0; r < projects.length(); r++) {
                JSONObject project = copy(projects.optJSONObject(r));
                put(project, "ends_at", System.currentTimeMillis() + project.optLong("surplus_time") * 1000);
                p.projects.add(project);
            }
            p.tasks = copy(array(data, "tasks"));
            p.recruitEnergy = j.optInt("recruit_energy", p.recruitEnergy);
            p.energyTickets = j.optInt("energy_ticket");
            p.diamondTickets = j.optInt("diamond_ticket");
            setUpStockAndTower(p, j.optJSONObject("tower"));
            JSONArray ms = array(data, "mercenaries");
            for (int m = 0; m < ms.length(); m++) {
                p.mercenaries.add(copy(ms.optJSONObject(m)));
            }
            players.put(p.id, p);
            try {
                nextUserId = Math.max(nextUserId, Integer.parseInt(p.id) + 1);
            } catch (NumberFormatException ignored) {
                // non-numeric ids are fine
            }
        }
        JSONArray list = array(data, "pois");
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.optJSONObject(i);
            Poi poi = new Poi();
            poi.id = j.optString("poi_id");
            poi.name = j.optString("name");
            poi.category = j.optString("category", "single");
            poi.dataSource = j.optString("data_source", "standin");
            poi.lat = j.optDouble("lat");
            poi.lng = j.optDouble("lng");
            poi.level = j.optInt("level", 1);
            poi.defense = j.optInt("defense");
            poi.owner = nullable(j, "owner");
            poi.address = j.optString("address");
            poi.telephone = j.optString("telephone");
            poi.introduction = j.optString("introduction");
            poi.price = j.optDouble("price", 0);
            poi.rating = j.optDouble("overall_rating", 0);
            poi.positions = j.optInt("positions", 5);
            poi.oreType = j.optInt("ore_type", 1);
            poi.oreGold = j.optLong("gold");
            poi.oreId = j.optInt("ore_id", 4);
            poi.oreCount = j.optInt("ore_count");
            poi.oreEnergy = j.optDouble("residual_energy", 1);
            poi.type = j.optString("type");
            poi.imageUrls.addAll(strings(j, "image_urls"));
            poi.glyphs.addAll(strings(j, "glyphs"));
            JSONArray occ = j.optJSONArray("occupants");
            if (occ != null) {
                for (int o = 0; o < occ.length(); o++) {
                    JSONObject oj = occ.optJSONObject(o);
                    Occupant x = new Occupant();
                    x.position = oj.optInt("position");
                    x.userId = oj.optString("user_id");
                    x.days = oj.optInt("days");
                    x.energy = oj.optDouble("residual_energy", 100);
                    x.totalPay = oj.optLong("total_pay");
                    poi.occupants.add(x);
                }
            }
            pois.put(poi.id, poi);
        }
        JSONArray ns = array(data, "news");
        for (int i = 0; i < ns.length(); i++) {
            news.add(copy(ns.optJSONObject(i)));
        }
    }

    // ------------------------------------------------------------------------------------------
    // HTTP.

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** A refusal: the envelope gets this status and message. */
    static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its path, its params and, when it carried a valid token, the player. */
    static final class Call {
        final String path;
        final Map<String, String> params;
        Player me;
        final JSONObject top = new JSONObject();

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        String req(String name) throws ApiError {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "missing parameter " + name);
            }
            return v;
        }

        String opt(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int intReq(String name) throws ApiError {
            return parseInt(name, req(name));
        }

        int intOpt(String name, int def) throws ApiError {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : parseInt(name, v);
        }

        long longReq(String name) throws ApiError {
            try {
                return Long.parseLong(req(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "bad number for " + name);
            }
        }

        double dblReq(String name) throws ApiError {
            try {
                return Double.parseDouble(req(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "bad number for " + name);
            }
        }

        boolean flag(String name) {
            String v = params.get(name);
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }

        private static int parseInt(String name, String v) throws ApiError {
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "bad number for " + name);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/UploadFiles/avatar/")) {
                serveAvatar(ex, path);
                return;
            }
            if (path.startsWith("/UploadFiles/poi/")) {
                servePhoto(ex, path);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            JSONObject envelope = answer(path, params);
            byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.getResponseHeaders().set("Date", httpDate(new Date()));
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Answers one API call with the full envelope; also usable without HTTP. */
    public synchronized JSONObject answer(String path, Map<String, String> params) {
        Call c = new Call(path, params);
        int status = OK;
        String message = "";
        Object results = null;
        try {
            checkAuth(c);
            Handler h = handlers.get(path);
            if (h != null) {
                results = h.handle(c);
            } else {
                results = defaultResults(path);
            }
        } catch (ApiError e) {
            status = e.status;
            message = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = REFUSED;
            message = "server error: " + e;
        }
        JSONObject env = obj("status", status, "message", message, "results", results);
        for (Iterator<String> it = c.top.keys(); it.hasNext(); ) {
            String k = it.next();
            put(env, k, c.top.opt(k));
        }
        return env;
    }

    private void checkAuth(Call c) throws ApiError {
        Integer level = AUTH.get(c.path);
        if (level == null) {
            throw new ApiError(NOT_FOUND, "unknown path " + c.path);
        }
        String userId = c.params.get("user_id");
        String token = c.params.get("access_token");
        if (level >= 1 || token != null) {
            if (userId == null || token == null) {
                throw new ApiError(UNAUTHORIZED, "not logged in");
            }
            String owner = tokens.get(token);
            if (owner == null || !owner.equals(userId) || !players.containsKey(owner)) {
                throw new ApiError(UNAUTHORIZED, "access token is not valid");
            }
            c.me = players.get(owner);
        }
        if (level == 2 || c.params.containsKey("signature")) {
            String signature = c.params.get("signature");
            if (signature == null || !signature.equalsIgnoreCase(sign(c.params))) {
                throw new ApiError(BAD_SIGNATURE, "signature does not match");
            }
        }
    }

    private Object defaultResults(String path) throws ApiError {
        JSONObject responses = data.optJSONObject("responses");
        Object v = responses == null ? null : responses.opt(path);
        if (v == null) {
            throw new ApiError(REFUSED, "no data for " + path + " in the data file");
        }
        return copyValue(v);
    }

    private void serveAvatar(HttpExchange ex, String path) throws IOException {
        String name = path.substring("/UploadFiles/avatar/".length());
        int dot = name.indexOf('.');
        byte[] bytes;
        synchronized (this) {
            bytes = avatars.get(dot < 0 ? name : name.substring(0, dot));
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /** A point's photo: a plain picture of one colour, taken from its name, so each photo differs. */
    private void servePhoto(HttpExchange ex, String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[48 * 32];
        Arrays.fill(pixels, path.hashCode() & 0xffffff);
        image.setRGB(0, 0, 48, 32, pixels, 0, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
        ex.close();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String httpDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    // ------------------------------------------------------------------------------------------
    // Handlers.

    private void on(String path, Handler h) {
        if (!AUTH.containsKey(path)) {
            throw new IllegalStateException("handler for a path with no auth level: " + path);
        }
        handlers.put(path, h);
    }

    private void registerHandlers() {
        // accounts
        on("/api/code/send", this::codeSend);
        on("/api/code/check", this::codeCheck);
        on("/api/user/register", this::register);
        on("/api/oauth2/oauth", this::oauth);
        on("/api/oauth2/refresh_token", this::refreshToken);
        on("/api/user/reset_password", this::resetPassword);
        on("/api/user/edit_nickname", this::editNickname);
        on("/api/user/edit_nickname_pay", c -> obj("diamond", String.valueOf(rule("nickname_edit_diamond"))));
        on("/api/user/edit_head_imgurl", this::editHeadImage);
        on("/api/user/edit_headimg_pay", c -> obj("diamond", String.valueOf(rule("headimg_edit_diamond"))));
        on("/api/user/RealNameAuth", this::realNameAuth);
        on("/api/system/CloseAccount", this::closeAccount);
        on("/api/camp/join", this::campJoin);
        on("/api/system/GetUpdateConfig", c -> copy(data.optJSONObject("update_config")));
        on("/api/vip/vipstatus", c -> obj("vip_grade", c.me.vipGrade, "need_value", c.me.vipNeed));
        // map and points
        on("/api/index/index", this::index);
        on("/api/index/search", this::search);
        on("/api/association/search", this::associationSearch);
        on("/api/place/search", this::placeSearch);
        on("/api/business/get_business_detail", c -> markerJson(poi(c.req("poi_id")), c.me));
        on("/api/business/business_detail", this::businessDetail);
        on("/api/business/checkin", this::businessCheckin);
        on("/api/occupy/occupydetail", this::occupyDetail);
        on("/api/occupy/occupy", this::occupy);
        on("/api/occupy/occupymulti", this::occupyMulti);
        on("/api/occupy/attack", this::attackPosition);
        on("/api/occupy/charge", this::chargePosition);
        on("/api/occupy/onekeycharge", this::oneKeyCharge);
        on("/api/occupy/multipois", this::multiPois);
        on("/api/occupy/usewarp", this::useWarp);
        on("/api/occupy/OccupyBasePoi", this::occupyBase);
        on("/api/upgrade/poi", this::upgradePoi);
        on("/api/upgrade/poibreach", this::breachPoi);
        on("/api/upgrade/category", this::upgradeCategory);
        on("/api/upgrade/occupycount", this::buyOccupySlots);
        on("/api/upgrade/gainstatus", this::gainStatus);
        on("/api/upgrade/getdefensestatuss", this::locationUpload);
        on("/api/base/chargepoi", this::chargePoi);
        on("/api/base/onekeychargepoi", this::oneKeyChargePoi);
        on("/api/base/releasepoi", this::releasePoi);
        on("/api/base/pois", this::orePois);
        on("/api/defense/attackready", this::attackReady);
        on("/api/defense/attackresult", this::attackResult);
        on("/api/defense/add", this::defenseAdd);
        // personal centre and areas
        on("/api/personalcenter/occupycount", c -> goldResult(c.me, true,
                "每日金币上限 " + maxRent(c.me) + "（每小时 " + hourlyGain(c.me) + "）"));
        on("/api/personalcenter/usergain", this::userGain);
        on("/api/personalcenter/mygain", this::myGain);
        on("/api/personalcenter/rent", this::rent);
        on("/api/PersonalCenter/PermanentGain", c -> obj("gain", c.me.permanentGain));
        on("/api/personalcenter/user", c -> manorInfo(player(c.req("user_id"))));
        on("/api/personalcenter/badges", c -> manorInfo(c.me));
        on("/api/personalcenter/userlevel", c -> expJson(c.me));
        on("/api/personalcenter/categorys", this::categories);
        on("/api/personalcenter/bus", c -> buildingJson(c.me, "bus"));
        on("/api/personalcenter/PoiRecovery", this::poiRecovery);
        on("/api/PropTalent/status", c -> copy(talent(c.me).optJSONObject("status")));
        on("/api/PropTalent/updatestatus", c -> copy(talent(c.me).optJSONArray("groups")));
        on("/api/PropTalent/update", this::updateTalent);
        on("/api/PropTalent/Reset", this::resetTalent);
        on("/api/PropTalent/BuyTalantValue", this::buyTalentValue);
        on("/api/personalcenter/areainfonew", this::areaInfo);
        on("/api/personalcenter/camps", this::camps);
        on("/api/personalcenter/centerarea", this::centerArea);
        on("/api/area/areastatus", this::areaStatus);
        on("/api/area/unlockarea", this::unlockArea);
        on("/api/area/uplist", this::areaUpList);
        on("/api/area/contributiongold", this::contributeGold);
        // mercenaries
        on("/api/base/dmlist", this::mercenaryList);
        on("/api/base/buylimit", this::buyMercenarySlot);
        on("/api/base/recruitstatus", this::recruitStatus);
        on("/api/base/recruit", this::recruit);
        on("/api/base/ContinuousRecruit", this::recruitTen);
        on("/api/Mercenary/LegendRecruit", this::legendRecruit);
        on("/api/base/fire", this::fire);
        on("/api/base/ADMercenary", this::assignMercenary);
        on("/api/base/list", c -> copy(c.me.bases));
        on("/api/base/baseinfo", c -> copy(c.me.baseInfo));
        on("/api/base/buildnew", this::buildBase);
        on("/api/base/switch", this::switchMainBase);
        on("/api/base/AttackBase", this::attackBase);
        on("/api/base/AllRDStatus", this::researchLevels);
        on("/api/base/researchinfo", this::researchInfo);
        on("/api/BaseChallenge/CurrentLevel", c -> obj("level", c.me.towerLevel, "base_info", copy(c.me.towerBase)));
        on("/api/BaseChallenge/Challenge", this::challengeTower);
        on("/api/redevent/check", this::checkRedEvent);
        on("/api/userfavorite/comments", this::footprintComments);
        on("/api/base/ResearchProject", this::startResearch);
        on("/api/base/UseAdvanceProp", this::speedUpResearch);
        on("/api/base/FinishProject", this::finishResearch);
        on("/api/base/choosecolor", this::chooseColor);
        on("/api/base/UseExpBook", this::useExpBook);
        on("/api/mercenary/buytaskhour", this::buyTaskHour);
        on("/api/mercenary/taskrefresh", this::refreshTasks);
        on("/api/base/ExploreInfo", this::exploreInfo);
        on("/api/mercenary/dotask", this::doTask);
        on("/api/mercenary/receivereward", this::receiveTaskReward);
        // shop
        on("/api/shop/diamonds", c -> copy(array(data, "diamond_products")));
        on("/api/shop/monthcardnew", this::monthCards);
        on("/api/shop/mydrops", this::myDrops);
        on("/api/Upgrade/SynthetiseProp", this::synthetiseProp);
        on("/api/shop/buyprop", this::buyProp);
        on("/api/shop/buyproduct", this::buyProduct);
        on("/api/shop/orderstatus", this::orderStatus);
        on("/api/shop/Honors", this::honorShop);
        on("/api/shop/BuyHonorProp", this::buyHonorProp);
        // messages, news, check-in
        on("/api/message/activityandaward", this::messages);
        on("/api/message/read", this::readMessage);
        on("/api/message/acceptprize", this::acceptPrize);
        on("/api/message/UnreceivedCount", this::unreceivedCount);
        on("/api/news/worldnews", c -> newsList(c, "world"));
        on("/api/news/campnews", c -> newsList(c, "camp"));
        on("/api/news/remindnews", c -> newsList(c, "remind"));
        on("/api/news/create", this::createNews);
        on("/api/news/UnreadNewsCount", this::unreadNewsCount);
        on("/api/checkin/list", this::checkinList);
        on("/api/checkin/checkin", this::checkin);
        on("/api/ad/dailyactivity", c -> copy(data.optJSONObject("events")));
        // seasons
        on("/api/grading/mygrade", this::myGrade);
        on("/api/grading/allranking", c -> obj("ranking", ranking()));
        on("/api/grading/ranking", this::gradingRanking);
        on("/api/Grading/PrizePoolStatus", c -> obj("ticket", c.me.tickets, "items", prizePool(c.me)));
        on("/api/Grading/ResetPrizePool", c -> {
            c.me.prizesDrawn.clear();
            return new JSONObject();
        });
        on("/api/Grading/LuckDraw", this::luckDraw);
        // portal / transfer
        on("/api/transfer/payforios", this::payTransfer);
        on("/api/transfer/useforios", this::useTransfer);
        on("/api/transfer/currentstatus", this::transferStatus);
    }

    // --- accounts ----------------------------------------------------------------------------

    private Object codeSend(Call c) throws ApiError {
        String mobile = c.req("mobile");
        int type = c.intOpt("type", 1);
        if (!mobile.matches("\\d{6,15}")) {
            throw new ApiError(REFUSED, "手机号格式错误");
        }
        if (type == 1 && byMobile(mobile) != null) {
            throw new ApiError(REFUSED, "手机号已注册");
        }
        int length = (int) Math.max(4, rule("code_length"));
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(secureRandom.nextInt(10));
        }
        codes.put(mobile, code.toString());
        System.out.println("[gameserver] SMS code for " + mobile + " (type " + type + "): " + code);
        return new JSONObject();
    }

    private Object codeCheck(Call c) throws ApiError {
        String mobile = c.req("mobile");
        String code = c.req("code");
        if (!code.equals(codes.get(mobile))) {
            throw new ApiError(REFUSED, "验证码错误");
        }
        String verify = randomHex(16);
        verifyTokens.put(verify, mobile);
        // CodeCheckRequest reads verify_code from the top level of the envelope.
        put(c.top, "verify_code", verify);
        return obj("verify_code", verify);
    }

    /** Accepts the token from /api/code/check or the SMS code itself; either is used up. */
    private boolean useVerification(String mobile, String verifyCode) {
        if (verifyCode == null) {
            return false;
        }
        if (mobile.equals(verifyTokens.get(verifyCode))) {
            verifyTokens.remove(verifyCode);
            codes.remove(mobile);
            return true;
        }
        if (verifyCode.equals(codes.get(mobile))) {
            codes.remove(mobile);
            return true;
        }
        return false;
    }

    private Object register(Call c) throws ApiError {
        String mobile = c.req("mobile");
        String password = c.req("password");
        String nickname = c.req("nickname");
        String verify = c.req("verify_code");
        if (byMobile(mobile) != null) {
            throw new ApiError(REFUSED, "手机号已注册");
        }
        if (!useVerification(mobile, verify)) {
            throw new ApiError(REFUSED, "验证码错误或已过期");
        }
        Player p = newPlayer(nickname);
        p.mobile = mobile;
        p.password = password;
        return login(p);
    }

    private Object oauth(Call c) throws ApiError {
        Player p;
        if (c.params.containsKey("mobile")) {
            p = byMobile(c.req("mobile"));
            if (p == null) {
                throw new ApiError(REFUSED, "账号不存在");
            }
            if (p.password == null || !p.password.equalsIgnoreCase(c.req("password"))) {
                throw new ApiError(REFUSED, "密码错误");
            }
        } else {
            String openid = c.req("openid");
            p = null;
            for (Player x : players.values()) {
                if (openid.equals(x.openid)) {
                    p = x;
                }
            }
            if (p == null) {
                p = newPlayer(c.opt("nickname", "游客" + openid.substring(0, Math.min(4, openid.length()))));
                p.openid = openid;
                p.imageUrl = c.opt("headimgurl", "");
            }
        }
        return login(p);
    }

    private Object refreshToken(Call c) throws ApiError {
        String refresh = c.req("refresh_token");
        if (!refresh.equals(c.me.refreshToken)) {
            throw new ApiError(UNAUTHORIZED, "refresh token is not valid");
        }
        tokens.remove(c.params.get("access_token"));
        issueTokens(c.me);
        return obj("token", tokenJson(c.me));
    }

    private Object resetPassword(Call c) throws ApiError {
        String mobile = c.req("mobile");
        Player p = byMobile(mobile);
        if (p == null) {
            throw new ApiError(REFUSED, "账号不存在");
        }
        if (!useVerification(mobile, c.req("verify_code"))) {
            throw new ApiError(REFUSED, "验证码错误或已过期");
        }
        p.password = c.req("password");
        return new JSONObject();
    }

    private Object editNickname(Call c) throws ApiError {
        String nickname = c.req("nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 16) {
            throw new ApiError(REFUSED, "昵称长度应为 1 到 16 个字");
        }
        for (Player x : players.values()) {
            if (x != c.me && nickname.equals(x.nickname)) {
                throw new ApiError(REFUSED, "昵称已被使用");
            }
        }
        spendDiamond(c.me, rule("nickname_edit_diamond"));
        c.me.nickname = nickname;
        return obj("nickname", nickname);
    }

    private Object editHeadImage(Call c) throws ApiError {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(c.req("image_url"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(REFUSED, "图片格式错误");
        }
        if (bytes.length == 0) {
            throw new ApiError(REFUSED, "图片格式错误");
        }
        spendDiamond(c.me, rule("headimg_edit_diamond"));
        avatars.put(c.me.id, bytes);
        String url = baseUrl() + "/UploadFiles/avatar/" + c.me.id + ".jpg?v=" + System.currentTimeMillis();
        c.me.imageUrl = url;
        // EditHeadImgRequest reads image_url from the top level of the envelope.
        put(c.top, "image_url", url);
        return obj("image_url", url);
    }

    private Object realNameAuth(Call c) throws ApiError {
        String mobile = c.req("mobile");
        String name = c.req("name");
        String card = c.req("cardid");
        if (!card.matches("\\d{17}[0-9Xx]")) {
            throw new ApiError(REFUSED, "身份证号格式错误");
        }
        if (!useVerification(mobile, c.req("verify_code"))) {
            throw new ApiError(REFUSED, "验证码错误或已过期");
        }
        c.me.realName = name;
        return new JSONObject();
    }

    private Object closeAccount(Call c) {
        tokens.values().removeIf(id -> id.equals(c.me.id));
        c.me.mobile = null;
        c.me.openid = null;
        c.me.password = null;
        return new JSONObject();
    }

    private Object campJoin(Call c) throws ApiError {
        if (c.me == null) {
            throw new ApiError(UNAUTHORIZED, "not logged in");
        }
        int camp = c.intReq("camp");
        if (camp != 0 && camp != 1) {
            throw new ApiError(REFUSED, "阵营不存在");
        }
        if (c.me.camp != 2 && c.me.camp != camp) {
            throw new ApiError(REFUSED, "已加入其他阵营");
        }
        c.me.camp = camp;
        noteLocation(c, "lat", "lng");
        return new JSONObject();
    }

    /** The data file's ores, crystals and tower base, with the player's own floor and base values over them. */
    private void setUpStockAndTower(Player p, JSONObject own) {
        p.stock = copy(data.optJSONObject("responses").optJSONObject("/api/base/researchinfo"));
        JSONObject tower = copy(data.optJSONObject("responses").optJSONObject("/api/BaseChallenge/CurrentLevel"));
        p.towerLevel = own != null ? own.optInt("level", tower.optInt("level")) : tower.optInt("level");
        p.towerBase = tower.optJSONObject("base_info");
        putAll(p.towerBase, own == null ? null : own.optJSONObject("base_info"));
        put(p.towerBase, "id", p.id);
        put(p.towerBase, "user_id", p.id);
        put(p.towerBase, "nickname", p.nickname);
    }

    private Player newPlayer(String nickname) {
        JSONObject start = rules.optJSONObject("new_player") != null ? rules.optJSONObject("new_player") : new JSONObject();
        Player p = new Player();
        p.id = String.valueOf(nextUserId++);
        p.nickname = nickname;
        p.gold = start.optLong("gold", 5000);
        p.diamond = start.optLong("diamond", 100);
        p.honor = start.optLong("honor");
        p.level = start.optInt("level", 1);
        p.exp = start.optLong("exp");
        p.occupyLimit = start.optInt("occupy_limit", 5);
        p.tickets = start.optInt("tickets");
        p.pendingRent = start.optLong("pending_rent");
        p.mercenaryLimit = data.optInt("mercenary_limit", 8);
        setUpStockAndTower(p, null);
        JSONObject props = start.optJSONObject("props");
        if (props != null) {
            for (Iterator<String> it = props.keys(); it.hasNext(); ) {
                String id = it.next();
                p.bag.put(id, props.optLong(id));
            }
        }
        players.put(p.id, p);
        return p;
    }

    /** A login adds a token (earlier sessions stay valid); a refresh replaces the old one. */
    private void issueTokens(Player p) {
        p.accessToken = randomHex(16);
        p.refreshToken = randomHex(16);
        tokens.put(p.accessToken, p.id);
    }

    private JSONObject tokenJson(Player p) {
        return obj("access_token", p.accessToken, "expires_in", rule("token_validity_minutes"),
                "refresh_token", p.refreshToken, "user_id", p.id);
    }

    private JSONObject login(Player p) {
        issueTokens(p);
        JSONObject info = userJson(p);
        return obj("token", tokenJson(p), "user_info", info);
    }

    // --- map and points ----------------------------------------------------------------------

    private Object index(Call c) throws ApiError {
        double[] at = latLng(c.req("location"), false);
        rememberLocation(c.me, at[0], at[1]);
        JSONArray out = new JSONArray();
        for (Poi poi : byDistance(at[0], at[1])) {
            if (distance(at[0], at[1], poi.lat, poi.lng) <= rule("index_radius_m")) {
                out.put(markerJson(poi, c.me));
            }
        }
        return out;
    }

    private Object search(Call c) throws ApiError {
        String query = c.opt("query", "").trim();
        double[] at = latLng(c.req("location"), false);
        int page = Math.max(1, c.intOpt("page_num", 1));
        List<Poi> found = new ArrayList<>();
        for (Poi poi : byDistance(at[0], at[1])) {
            if (query.isEmpty() || poi.name.contains(query) || poi.category.equals(query) || poi.type.equals(query)
                    || poi.address.contains(query)) {
                found.add(poi);
            }
        }
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
            out.put(markerJson(found.get(i), c.me));
        }
        return out;
    }

    private Object associationSearch(Call c) throws ApiError {
        String query = c.opt("query", "").trim();
        double[] at = latLng(c.req("location"), true);
        JSONArray out = new JSONArray();
        for (Poi poi : byDistance(at[0], at[1])) {
            if (query.isEmpty() || poi.name.contains(query) || poi.address.contains(query)) {
                out.put(obj("name", poi.name, "location", obj("lat", poi.lat, "lng", poi.lng),
                        "category_detail", obj("address", poi.address, "overall_rating", poi.rating)));
            }
        }
        return out;
    }

    /**
     * The city guide's place search: of the places the data file keeps for this path, those whose
     * name or tag holds the query within radius metres (default 3000) of location, nearest first
     * with their distance, 10 a page (page counts from 0).
     */
    private Object placeSearch(Call c) throws ApiError {
        String query = c.opt("query", "").trim();
        double[] at = latLng(c.req("location"), false);
        int radius = c.intOpt("radius", 3000);
        int page = Math.max(0, c.intOpt("page", 0));
        JSONArray places = (JSONArray) defaultResults(c.path);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            JSONObject location = place.optJSONObject("location");
            JSONObject details = place.optJSONObject("detail_info");
            int distance = (int) Math.round(distance(at[0], at[1], location.optDouble("lat"), location.optDouble("lng")));
            if (distance <= radius && (place.optString("name").contains(query) || details.optString("tag").contains(query))) {
                put(details, "distance", distance);
                found.add(place);
            }
        }
        found.sort(Comparator.comparingInt(p -> p.optJSONObject("detail_info").optInt("distance")));
        JSONArray out = new JSONArray();
        for (int i = page * 10; i < Math.min(found.size(), page * 10 + 10); i++) {
            out.put(found.get(i));
        }
        return out;
    }

    private Object businessDetail(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        int red = 0;
        int blue = 0;
        for (String id : todaysCheckins(poi)) {
            Player p = players.get(id);
            if (p != null && p.camp == 0) {
                red++;
            } else if (p != null && p.camp == 1) {
                blue++;
            }
        }
        return obj("is_promotion", false, "show_promotion", false, "promotion_url", "", "is_auth", false,
                "auth_url", "", "show_edit", false, "edit_url", "", "red_num", red, "blue_num", blue,
                "opentime", "09:00-21:00", "introduction", poi.introduction, "promotion_information", "",
                "is_checkin", todaysCheckins(poi).contains(c.me.id), "show_auth", false, "promotion_path", "");
    }

    private Object businessCheckin(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Set<String> today = todaysCheckins(poi);
        if (today.contains(c.me.id)) {
            return obj("success", false, "show_message", "今天已在这里签到", "diamond_count", c.me.diamond);
        }
        today.add(c.me.id);
        JSONObject award = data.optJSONObject("business_checkin_award");
        JSONArray props = new JSONArray();
        if (award != null) {
            props.put(grant(c.me, award.optString("id"), award.optLong("count")));
        }
        return obj("success", true, "show_message", "签到成功", "diamond_count", c.me.diamond, "props", props);
    }

    private Object occupyDetail(Call c) throws ApiError {
        Poi poi = ensurePoi(c);
        int distance = distanceTo(c.me, poi);
        switch (detailCategory(poi)) {
            case "multi":
                return occupyInfoJson(poi, distance);
            case "ore":
                return oreJson(poi, c.me);
            case "base":
                return mineInfoJson(poi, c.me);
            default:
                return strongholdJson(poi, c.me, distance);
        }
    }

    private Object occupy(Call c) throws ApiError {
        Poi poi = ensurePoi(c);
        Player me = c.me;
        double userLat = c.dblReq("user_lat");
        double userLng = c.dblReq("user_lng");
        rememberLocation(me, userLat, userLng);
        int distance = (int) Math.round(distance(userLat, userLng, poi.lat, poi.lng));
        String category = detailCategory(poi);
        String refusal = null;
        long cost = occupyGold(poi);
        String propId = c.opt("prop_id", null);
        if (category.equals("multi") || category.equals("base")) {
            refusal = category.equals("multi") ? "多人据点请选择位置占领" : "据点需要通过战斗占领";
        } else if (!capturable(poi)) {
            refusal = "该地点不能占领";
        } else if (distance > rule("occupy_radius_m")) {
            refusal = "距离太远（" + distance + " 米）";
        } else if (me.id.equals(poi.owner)) {
            refusal = "这已经是你的据点";
        } else if (poi.shieldUntil > System.currentTimeMillis()) {
            refusal = "据点处于护盾保护中";
        } else if (ownedCount(me) >= me.occupyLimit) {
            refusal = "占领数量已达上限";
        } else if (propId != null && me.bag.getOrDefault(propId, 0L) <= 0) {
            refusal = "道具不足";
        } else {
            if (propId != null) {
                cost = cost / 2;
            }
            if (me.gold < cost) {
                refusal = "金币不足（需要 " + cost + "）";
            }
        }
        if (refusal != null) {
            return obj("occupy", false, "prompt_message", refusal, "total_gold", me.gold);
        }
        if (propId != null) {
            take(me, propId, 1);
        }
        me.gold -= cost;
        if (category.equals("single")) {
            me.recruitEnergy++;
        }
        String previous = poi.owner;
        poi.owner = me.id;
        poi.defense = 0;
        JSONObject results = obj("occupy", true, "prompt_message", "占领成功，花费 " + cost + " 金币",
                "gain", poiGain(poi), "total_gold", me.gold,
                "detail", category.equals("ore") ? oreJson(poi, me) : strongholdJson(poi, me, distance));
        addReward(results, me, new JSONArray(), rule("occupy_exp"));
        put(results, "total_gold", me.gold);
        addNews("world", null, "occupy", me.nickname + " 占领了 " + poi.name, me.id, previous, poi);
        if (previous != null) {
            addNews("remind", previous, "occupy", "你的据点 " + poi.name + " 被 " + me.nickname + " 占领", me.id, previous, poi);
        }
        return results;
    }

    private Object occupyMulti(Call c) throws ApiError {
        Poi poi = ensurePoi(c);
        Player me = c.me;
        if (!poi.category.equals("multi")) {
            throw new ApiError(REFUSED, "不是多人据点");
        }
        int position = c.intReq("position");
        if (position < 1 || position > poi.positions) {
            throw new ApiError(BAD_REQUEST, "bad position " + position);
        }
        Occupant at = occupantAt(poi, position);
        String refusal = null;
        long cost = rule("multi_position_gold");
        if (at != null && at.userId.equals(me.id)) {
            refusal = "你已占领该位置";
        } else if (at != null) {
            refusal = "该位置已被占领，请先攻击";
        } else if (occupantOf(poi, me.id) != null) {
            refusal = "你已占领本据点的其他位置";
        } else if (me.gold < cost) {
            refusal = "金币不足（需要 " + cost + "）";
        }
        if (refusal != null) {
            return obj("success", false, "show_message", refusal, "total_gold", me.gold);
        }
        me.gold -= cost;
        Occupant o = new Occupant();
        o.position = position;
        o.userId = me.id;
        o.totalPay = cost;
        poi.occupants.add(o);
        JSONObject results = obj("success", true, "show_message", "占领成功", "total_gold", me.gold,
                "detail", occupyInfoJson(poi, distanceTo(me, poi)));
        addReward(results, me, new JSONArray(), rule("occupy_exp"));
        return results;
    }

    private Object attackPosition(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        Occupant target = occupantAt(poi, c.intReq("position"));
        long cost = rule("multi_charge_gold");
        String refusal = null;
        if (target == null) {
            refusal = "该位置没有可攻击的对象";
        } else if (target.userId.equals(me.id)) {
            refusal = "不能攻击自己";
        } else if (me.gold < cost) {
            refusal = "金币不足（需要 " + cost + "）";
        }
        if (refusal != null) {
            return obj("success", false, "show_message", refusal, "total_gold", me.gold);
        }
        me.gold -= cost;
        target.energy = c.flag("full") ? 0 : Math.max(0, target.energy - 50);
        String message;
        if (target.energy <= 0) {
            poi.occupants.remove(target);
            message = "已击退对方";
            addNews("remind", target.userId, "attack", "你在 " + poi.name + " 的位置被 " + me.nickname + " 击退", me.id, target.userId, poi);
        } else {
            message = "攻击成功，对方剩余能量 " + (int) target.energy;
        }
        JSONObject results = obj("success", true, "show_message", message, "total_gold", me.gold,
                "detail", occupyInfoJson(poi, distanceTo(me, poi)));
        addReward(results, me, new JSONArray(), 5);
        return results;
    }

    private Object chargePosition(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        Occupant mine = occupantAt(poi, c.intReq("position"));
        if (mine == null || !mine.userId.equals(me.id)) {
            return obj("success", false, "show_message", "只能给自己的位置充能", "total_gold", me.gold);
        }
        int steps = c.flag("full") ? (int) Math.ceil((100 - mine.energy) / 20) : 1;
        long cost = rule("multi_charge_gold") * steps;
        if (mine.energy >= 100) {
            return obj("success", false, "show_message", "能量已满", "total_gold", me.gold);
        }
        if (me.gold < cost) {
            return obj("success", false, "show_message", "金币不足（需要 " + cost + "）", "total_gold", me.gold);
        }
        me.gold -= cost;
        mine.energy = Math.min(100, mine.energy + 20.0 * steps);
        mine.totalPay += cost;
        return obj("success", true, "show_message", "充能成功", "total_gold", me.gold,
                "detail", occupyInfoJson(poi, distanceTo(me, poi)), "props", new JSONArray());
    }

    private Object oneKeyCharge(Call c) {
        Player me = c.me;
        List<Occupant> low = new ArrayList<>();
        for (Poi poi : pois.values()) {
            for (Occupant o : poi.occupants) {
                if (o.userId.equals(me.id) && o.energy < 100) {
                    low.add(o);
                }
            }
        }
        long cost = rule("multi_charge_gold") * low.size();
        if (low.isEmpty()) {
            return obj("success", false, "show_message", "没有需要充能的位置", "total_gold", me.gold);
        }
        if (me.gold < cost) {
            return obj("success", false, "show_message", "金币不足（需要 " + cost + "）", "total_gold", me.gold);
        }
        me.gold -= cost;
        for (Occupant o : low) {
            o.energy = 100;
            o.totalPay += rule("multi_charge_gold");
        }
        return obj("success", true, "show_message", "已为 " + low.size() + " 个位置充能", "total_gold", me.gold,
                "props", new JSONArray());
    }

    private Object multiPois(Call c) {
        JSONArray out = new JSONArray();
        for (Poi poi : pois.values()) {
            for (Occupant o : poi.occupants) {
                if (o.userId.equals(c.me.id)) {
                    out.put(occupantJson(poi, o));
                }
            }
        }
        return out;
    }

    private Object useWarp(Call c) throws ApiError {
        Player me = c.me;
        String propId = c.req("id");
        double lat = c.dblReq("lat");
        double lng = c.dblReq("lng");
        rememberLocation(me, lat, lng);
        if (me.bag.getOrDefault(propId, 0L) <= 0) {
            return obj("success", false, "show_message", "道具不足");
        }
        take(me, propId, 1);
        JSONArray names = new JSONArray();
        long gain = 0;
        long now = System.currentTimeMillis();
        for (Poi poi : byDistance(lat, lng)) {
            if (ownedCount(me) >= me.occupyLimit) {
                break;
            }
            if (poi.category.equals("single") && !me.id.equals(poi.owner) && poi.shieldUntil <= now
                    && distance(lat, lng, poi.lat, poi.lng) <= rule("warp_radius_m")) {
                poi.owner = me.id;
                poi.defense = 0;
                names.put(poi.name);
                gain += poiGain(poi);
                me.recruitEnergy++;
            }
        }
        JSONObject results = obj("success", true, "show_message", "传送占领了 " + names.length() + " 个据点",
                "occupied_count", ownedCount(me), "total_gain", gain, "poinames", names);
        addReward(results, me, new JSONArray(), rule("occupy_exp") * names.length());
        return results;
    }

    private Object occupyBase(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        if (!poi.category.equals("base")) {
            throw new ApiError(REFUSED, "这里不是据点");
        }
        if (me.id.equals(poi.owner)) {
            throw new ApiError(REFUSED, "这已经是你的据点");
        }
        String propId = c.opt("prop_id", null);
        if (propId != null) {
            if (me.bag.getOrDefault(propId, 0L) <= 0) {
                throw new ApiError(REFUSED, "道具不足");
            }
            take(me, propId, 1);
        }
        JSONObject results = new JSONObject();
        JSONArray props = new JSONArray();
        if (c.flag("victory")) {
            String previous = poi.owner;
            poi.owner = me.id;
            props.put(grant(me, "2", 500));
            addReward(results, me, props, rule("occupy_exp"));
            addNews("world", null, "occupy", me.nickname + " 攻下了 " + poi.name, me.id, previous, poi);
        } else {
            addReward(results, me, props, 5);
        }
        return results;
    }

    private Object upgradePoi(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        int count = Math.max(1, c.intOpt("up_count", 1));
        if (c.params.containsKey("user_lat") && c.params.containsKey("user_lng")) {
            rememberLocation(me, c.dblReq("user_lat"), c.dblReq("user_lng"));
        }
        long cost = 0;
        for (int i = 0; i < count; i++) {
            cost += rule("upgrade_gold_per_level") * (poi.level + i);
        }
        if (!me.id.equals(poi.owner)) {
            return obj("upgrade", false, "upgrade_message", "只能升级自己的据点", "total_gold", me.gold);
        }
        if (me.gold < cost) {
            return obj("upgrade", false, "upgrade_message", "金币不足（需要 " + cost + "）", "total_gold", me.gold);
        }
        me.gold -= cost;
        poi.level += count;
        JSONObject results = obj("upgrade", true, "upgrade_message", "升级到 " + poi.level + " 级", "total_gold", me.gold,
                "detail", strongholdJson(poi, me, distanceTo(me, poi)));
        addReward(results, me, new JSONArray(), 10L * count);
        return results;
    }

    private Object breachPoi(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        // the crystals LevelBreakDialog shows for the point's category, e.g. cater: one orange (prop 42)
        JSONObject cost = rules.optJSONObject("breach_crystals").optJSONObject(poi.category);
        if (!me.id.equals(poi.owner)) {
            return obj("upgrade", false, "upgrade_message", "只能突破自己的据点", "total_gold", me.gold);
        }
        if (cost == null) {
            return obj("upgrade", false, "upgrade_message", "该据点不能突破", "total_gold", me.gold);
        }
        String crystal = cost.keys().next();
        if (me.bag.getOrDefault(crystal, 0L) < cost.optLong(crystal)) {
            return obj("upgrade", false, "upgrade_message", product(crystal, 0).optString("name") + "不足（需要 "
                    + cost.optLong(crystal) + "）", "total_gold", me.gold);
        }
        take(me, crystal, cost.optLong(crystal));
        poi.level += 1;
        poi.defense += 10;
        JSONObject results = obj("upgrade", true, "upgrade_message", "突破成功", "total_gold", me.gold,
                "detail", strongholdJson(poi, me, distanceTo(me, poi)));
        addReward(results, me, new JSONArray(), 10);
        return results;
    }

    private Object upgradeCategory(Call c) throws ApiError {
        Player me = c.me;
        String category = c.req("category");
        if (building(category) == null) {
            throw new ApiError(REFUSED, "没有这种建筑");
        }
        int level = categoryLevel(me, category);
        long cost = rule("category_upgrade_gold") * level;
        if (me.gold < cost) {
            return obj("upgrade", false, "upgrade_message", "金币不足（需要 " + cost + "）", "total_gold", me.gold);
        }
        me.gold -= cost;
        me.categoryLevels.put(category, level + 1);
        JSONObject results = obj("upgrade", true, "upgrade_message", "升级到 " + (level + 1) + " 级", "total_gold", me.gold,
                "category", buildingJson(me, category));
        addReward(results, me, new JSONArray(), 10);
        return results;
    }

    private Object buyOccupySlots(Call c) throws ApiError {
        Player me = c.me;
        int count = Math.max(1, c.intOpt("count", 1));
        long cost = rule("occupy_slot_gold") * count;
        if (me.gold < cost) {
            return goldResult(me, false, "金币不足（需要 " + cost + "）");
        }
        me.gold -= cost;
        me.occupyLimit += count;
        return goldResult(me, true, "占领上限 +" + count);
    }

    private Object gainStatus(Call c) throws GeneralSecurityException {
        JSONArray list = array(data, "gain_status");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            values.add(list.optString(i));
        }
        return obj("value", CryptoUtils.encrypt(JNIUtils.getKey3(null), String.join(",", values)));
    }

    private Object locationUpload(Call c) throws ApiError {
        String text;
        try {
            text = CryptoUtils.decrypt(JNIUtils.getKey5(null), c.req("data"));
        } catch (GeneralSecurityException e) {
            throw new ApiError(REFUSED, "数据无法解密");
        }
        if (!text.startsWith("A")) {
            throw new ApiError(REFUSED, "数据格式错误");
        }
        locationUploads.add(c.opt("userid", "") + ":" + text);
        int fixes = text.length() > 1 ? text.substring(1).split("\\|").length : 0;
        return obj("received", fixes);
    }

    private Object chargePoi(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        if (!c.me.id.equals(poi.owner)) {
            throw new ApiError(REFUSED, "不是你的据点");
        }
        spendGold(c.me, 100);
        poi.defense += 10;
        poi.oreEnergy = 1;
        return obj("total_gold", c.me.gold);
    }

    private Object oneKeyChargePoi(Call c) throws ApiError {
        List<Poi> mine = owned(c.me);
        spendGold(c.me, 100L * mine.size());
        for (Poi poi : mine) {
            poi.defense += 10;
            poi.oreEnergy = 1;
        }
        return obj("total_gold", c.me.gold, "count", mine.size());
    }

    private Object releasePoi(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        if (!c.me.id.equals(poi.owner)) {
            throw new ApiError(REFUSED, "不是你的据点");
        }
        poi.owner = null;
        poi.defense = 0;
        return new JSONObject();
    }

    private Object orePois(Call c) {
        JSONArray out = new JSONArray();
        for (Poi poi : owned(c.me)) {
            if (poi.category.equals("ore")) {
                out.put(obj("poi_id", poi.id, "residual_energy", poi.oreEnergy, "ore_type", poi.oreType));
            }
        }
        return out;
    }

    private Object attackReady(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        if (poi.owner == null || me.id.equals(poi.owner) || poi.glyphs.isEmpty()) {
            return obj("success", false, "show_message", "没有可攻击的守卫");
        }
        if (me.gold < 100) {
            return obj("success", false, "show_message", "金币不足（需要 100）");
        }
        me.gold -= 100;
        return obj("success", true, "total_gold", me.gold, "connect_strs", new JSONArray(poi.glyphs));
    }

    private Object attackResult(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        String[] drawn = c.opt("verify_str", "").split("\\|");
        if (poi.owner == null || me.id.equals(poi.owner) || poi.glyphs.isEmpty()) {
            return obj("success", false, "show_message", "没有可攻击的守卫");
        }
        // each glyph against the pattern drawn in its place, 1 for a match: "1:0:1"
        StringBuilder verify = new StringBuilder();
        for (int i = 0; i < poi.glyphs.size(); i++) {
            verify.append(i == 0 ? "" : ":").append(i < drawn.length && pattern(poi.glyphs.get(i)).equals(drawn[i]) ? 1 : 0);
        }
        JSONObject results = obj("success", true, "verify_results", verify.toString(), "defense_seconds", 0);
        JSONArray props = new JSONArray();
        boolean broken = !verify.toString().contains("0");
        if (broken) {
            poi.defense = 0;
            poi.shieldUntil = 0;
            poi.glyphs.clear();
            props.put(grant(me, "2", 200));
        }
        addReward(results, me, props, broken ? 10 : 0);
        return results;
    }

    /** A glyph's pattern as GlyphView.patternOf makes it: its lines "a-b" (a < b), sorted, joined by ','. */
    private static String pattern(String code) {
        String[] nodes = code.split(":");
        TreeSet<String> lines = new TreeSet<>();
        for (int i = 1; i < nodes.length; i++) {
            int a = Integer.parseInt(nodes[i - 1].trim());
            int b = Integer.parseInt(nodes[i].trim());
            lines.add(Math.min(a, b) + "-" + Math.max(a, b));
        }
        return String.join(",", lines);
    }

    /** A glyph of 3 to 6 of the board's 11 nodes, none twice in a row, as GlyphView draws one at random. */
    private String randomGlyph() {
        List<String> nodes = new ArrayList<>();
        int length = 3 + random.nextInt(4);
        while (nodes.size() < length) {
            String next = String.valueOf(random.nextInt(11));
            if (nodes.isEmpty() || !nodes.get(nodes.size() - 1).equals(next)) {
                nodes.add(next);
            }
        }
        return String.join(":", nodes);
    }

    private Object defenseAdd(Call c) throws ApiError {
        Poi poi = poi(c.req("poi_id"));
        Player me = c.me;
        long cost = rule("defense_diamond");
        if (!me.id.equals(poi.owner)) {
            return obj("success", false, "show_message", "不是你的据点");
        }
        if (me.diamond < cost) {
            return obj("success", false, "show_message", "钻石不足（需要 " + cost + "）");
        }
        // the glyphs drawn (connect_str, joined by '|'), or with dynamic_lv that many drawn here
        List<String> glyphs = new ArrayList<>();
        int auto = c.intOpt("dynamic_lv", 0);
        if (auto == 0) {
            glyphs.addAll(Arrays.asList(c.req("connect_str").split("\\|")));
        }
        while (glyphs.size() < auto) {
            glyphs.add(randomGlyph());
        }
        me.diamond -= cost;
        poi.shieldUntil = Math.max(poi.shieldUntil, System.currentTimeMillis()) + 8L * 3600 * 1000;
        poi.defense += 5 * Math.max(1, c.intOpt("dynamic_lv", 1));
        poi.glyphs.clear();
        poi.glyphs.addAll(glyphs);
        return obj("success", true, "total_diamond", me.diamond);
    }

    // --- personal centre and areas -----------------------------------------------------------

    private Object userGain(Call c) {
        Player me = c.me;
        int manors = 0;
        for (Poi poi : owned(me)) {
            if (poi.category.equals("base")) {
                manors++;
            }
        }
        return obj("occupied_count", ownedCount(me), "total_gold", me.gold, "manor_count", manors,
                "diamond_count", me.diamond);
    }

    private Object myGain(Call c) {
        Player me = c.me;
        return obj("max_gain", maxRent(me), "current_gain", pendingRent(me), "start_time", me.lastRentAt / 1000);
    }

    private Object rent(Call c) {
        Player me = c.me;
        long collected = pendingRent(me);
        me.gold += collected;
        me.pendingRent = 0;
        me.lastRentAt = System.currentTimeMillis();
        return obj("rent_result", collected > 0, "total_gold", me.gold, "total_gain", collected);
    }

    private Object categories(Call c) {
        JSONArray out = new JSONArray();
        JSONArray list = array(data, "buildings");
        for (int i = 0; i < list.length(); i++) {
            out.put(buildingJson(c.me, list.optJSONObject(i).optString("category")));
        }
        return obj("categorys", out);
    }

    /**
     * Releases the category's points for an honour point each and keeps 10% of the category's gain
     * for good (50% when paid with a diamond per point), as RecoverDetailDialog reckons them.
     */
    private Object poiRecovery(Call c) throws ApiError {
        Player me = c.me;
        String category = c.req("category");
        List<Poi> points = new ArrayList<>();
        for (Poi poi : owned(me)) {
            if (poi.category.equals(category)) {
                points.add(poi);
            }
        }
        if (points.isEmpty()) {
            throw new ApiError(REFUSED, "无可回收据点");
        }
        boolean paid = c.flag("use_diamond");
        if (paid) {
            spendDiamond(me, points.size());
        }
        long gain = (long) (buildingJson(me, category).optLong("gain") * (paid ? 0.5 : 0.1));
        for (Poi poi : points) {
            poi.owner = null;
            poi.defense = 0;
        }
        me.honor += points.size();
        me.permanentGain += gain;
        return obj("honor", points.size(), "gain", gain);
    }

    /** The player's prop talents, a copy of the data file's prop_talent at first use. */
    private JSONObject talent(Player p) {
        if (p.talent == null) {
            p.talent = copy(data.optJSONObject("prop_talent"));
        }
        return p.talent;
    }

    private JSONObject talentGroup(Call c) throws ApiError {
        JSONObject group = find(talent(c.me).optJSONArray("groups"), "prop_type", c.req("prop_type"));
        if (group == null) {
            throw new ApiError(REFUSED, "没有这种道具天赋");
        }
        return group;
    }

    /**
     * Line 0 raises the group's level (its point_cost in talent points, its core_cost in cores:
     * prop 72, or 73 for type 1); another line takes its next slot for 2 points per line level,
     * as ItemSkillDialog lists them.
     */
    private Object updateTalent(Call c) throws ApiError {
        JSONObject status = talent(c.me).optJSONObject("status");
        JSONObject group = talentGroup(c);
        int lineId = c.intReq("line_id");
        int lineLevel = c.intReq("line_level");
        JSONObject line = lineId == 0 ? null : group.optJSONArray("lines").optJSONObject((lineId - 1) * 5 + lineLevel - 1);
        if (lineId != 0 && line == null) {
            throw new ApiError(BAD_REQUEST, "bad line");
        }
        int points = line == null ? group.optInt("point_cost") : 2 * lineLevel;
        int cores = line == null ? group.optInt("core_cost") : 0;
        String core = group.optInt("type") == 1 ? "73" : "72";
        if (status.optInt("talent_value") < points) {
            throw new ApiError(REFUSED, "道具天赋点不足");
        }
        if (c.me.bag.getOrDefault(core, 0L) < cores) {
            throw new ApiError(REFUSED, "道具核心不足");
        }
        if (cores > 0) {
            take(c.me, core, cores);
        }
        put(status, "talent_value", status.optInt("talent_value") - points);
        put(group, "used_points", group.optInt("used_points") + points);
        if (line == null) {
            put(group, "level", group.optInt("level") + 1);
        } else {
            put(line, "line_count", line.optInt("line_count") + 1);
        }
        return new JSONObject();
    }

    /** For the diamonds the screen names: the group's spent points and cores come back. */
    private Object resetTalent(Call c) throws ApiError {
        JSONObject status = talent(c.me).optJSONObject("status");
        JSONObject group = talentGroup(c);
        spendDiamond(c.me, rule("talent_reset_diamond"));
        int points = group.optInt("used_points");
        int cores = group.optInt("core_cost") * group.optInt("level");
        JSONArray lines = group.optJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            put(lines.optJSONObject(i), "line_count", 0);
        }
        put(group, "level", 0);
        put(group, "used_points", 0);
        put(status, "talent_value", status.optInt("talent_value") + points);
        if (cores > 0) {
            grant(c.me, group.optInt("type") == 1 ? "73" : "72", cores);
        }
        return obj("talent_value", points, "prop_core", cores);
    }

    /** A talent point for next_diamond; each buy raises the next by talent_value_diamond. */
    private Object buyTalentValue(Call c) throws ApiError {
        JSONObject status = talent(c.me).optJSONObject("status");
        spendDiamond(c.me, status.optInt("next_diamond"));
        put(status, "talent_value", status.optInt("talent_value") + 1);
        put(status, "next_diamond", status.optInt("next_diamond") + rule("talent_value_diamond"));
        return obj("next_diamond", status.optInt("next_diamond"));
    }

    private Object areaInfo(Call c) throws ApiError {
        int x = c.intReq("xaxis");
        int y = c.intReq("yaxis");
        JSONArray out = new JSONArray();
        for (int camp = 0; camp <= 1; camp++) {
            Map<String, Long> contribution = new HashMap<>();
            Poi best = null;
            int totalLevel = 0;
            for (Poi poi : inCell(x, y)) {
                Player owner = players.get(poi.owner);
                if (owner == null || owner.camp != camp) {
                    continue;
                }
                totalLevel += poi.level;
                contribution.merge(owner.id, 10L * poi.level, Long::sum);
                if (best == null || poiGain(poi) > poiGain(best)) {
                    best = poi;
                }
            }
            JSONArray users = new JSONArray();
            contribution.entrySet().stream()
                    .sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                    .forEach(e -> {
                        JSONObject u = userJson(players.get(e.getKey()));
                        put(u, "contribution", e.getValue());
                        users.put(u);
                    });
            long sum = contribution.values().stream().mapToLong(Long::longValue).sum();
            out.put(obj("camp", camp, "contribution", sum, "max_contribution_uesrs", users,
                    "max_gain_poi", best == null ? null : obj("name", best.name, "location", obj("lat", best.lat, "lng", best.lng)),
                    "total_level", totalLevel));
        }
        return out;
    }

    private Object camps(Call c) throws ApiError {
        int w = Math.min(50, Math.max(1, c.intReq("width")));
        int h = Math.min(50, Math.max(1, c.intReq("height")));
        int x0 = c.intReq("xaxis");
        int y0 = c.intReq("yaxis");
        JSONArray areas = new JSONArray();
        long red = 0;
        long blue = 0;
        for (int x = x0; x < x0 + w; x++) {
            for (int y = y0; y < y0 + h; y++) {
                List<Poi> cell = inCell(x, y);
                if (cell.isEmpty()) {
                    continue;
                }
                areas.put(cellJson(c.me, x, y, cell));
                for (Poi poi : cell) {
                    Player owner = players.get(poi.owner);
                    if (owner != null && owner.camp == 0) {
                        red += poiGain(poi);
                    } else if (owner != null && owner.camp == 1) {
                        blue += poiGain(poi);
                    }
                }
            }
        }
        return obj("areas", areas, "red_gain", red, "blue_gain", blue);
    }

    private Object centerArea(Call c) throws ApiError {
        int w = Math.min(50, Math.max(1, c.intReq("width")));
        int h = Math.min(50, Math.max(1, c.intReq("height")));
        int x0 = c.intReq("xaxis");
        int y0 = c.intReq("yaxis");
        JSONArray out = new JSONArray();
        for (int x = x0; x < x0 + w; x++) {
            for (int y = y0; y < y0 + h; y++) {
                List<Poi> cell = inCell(x, y);
                if (cell.isEmpty()) {
                    continue;
                }
                JSONObject area = cellJson(c.me, x, y, cell);
                JSONArray points = new JSONArray();
                for (Poi poi : cell) {
                    Player owner = players.get(poi.owner);
                    points.put(obj("lat", poi.lat, "lng", poi.lng, "occupy", owner != null,
                            "camp", owner == null ? 2 : owner.camp));
                }
                put(area, "pois", points);
                out.put(area);
            }
        }
        return out;
    }

    private Object areaStatus(Call c) throws ApiError {
        double lat = c.dblReq("lat");
        double lng = c.dblReq("lng");
        rememberLocation(c.me, lat, lng);
        int x = gridX(lng);
        int y = gridY(lat);
        Player lord = lordOf(inCell(x, y));
        return obj("lord", lord == null ? null : userJson(lord), "unlock", isUnlocked(c.me, x, y), "send", false);
    }

    private Object unlockArea(Call c) throws ApiError {
        Player me = c.me;
        double lat = c.dblReq("lat");
        double lng = c.dblReq("lng");
        String cell = gridX(lng) + "," + gridY(lat);
        long cost = rule("unlock_area_gold");
        if (isUnlocked(me, gridX(lng), gridY(lat))) {
            return obj("success", false, "show_message", "该区域已解锁");
        }
        if (me.gold < cost) {
            return obj("success", false, "show_message", "金币不足（需要 " + cost + "）");
        }
        me.gold -= cost;
        me.unlockedAreas.add(cell);
        JSONObject results = obj("success", true, "show_message", "区域已解锁");
        addReward(results, me, new JSONArray(), 20);
        return results;
    }

    private Object areaUpList(Call c) throws ApiError {
        int x = c.intReq("xaxis");
        int y = c.intReq("yaxis");
        JSONArray out = new JSONArray();
        for (int id = 1; id <= 3; id++) {
            out.put(areaItem(c.me, x, y, id));
        }
        return out;
    }

    private Object contributeGold(Call c) throws ApiError {
        Player me = c.me;
        int x = c.intReq("xaxis");
        int y = c.intReq("yaxis");
        int id = c.intReq("id");
        long gold = c.longReq("gold");
        if (id < 1 || id > 3) {
            throw new ApiError(BAD_REQUEST, "bad id " + id);
        }
        if (gold <= 0) {
            return obj("success", false, "show_message", "捐献数量无效");
        }
        if (me.gold < gold) {
            return obj("success", false, "show_message", "金币不足");
        }
        me.gold -= gold;
        String key = x + "," + y + "," + id;
        long total = areaGold.getOrDefault(key, 0L) + gold;
        int level = areaLevels.getOrDefault(key, 1);
        while (total >= 10000L * level) {
            total -= 10000L * level;
            level++;
        }
        areaGold.put(key, total);
        areaLevels.put(key, level);
        return obj("success", true, "total_gold", me.gold, "detail", areaItem(me, x, y, id));
    }

    // --- mercenaries -------------------------------------------------------------------------

    private Object mercenaryList(Call c) throws ApiError {
        int attribute = c.intOpt("attribute", 6);
        JSONArray list = new JSONArray();
        for (JSONObject m : c.me.mercenaries) {
            // 6 is the pool of those not yet in a department (status 0)
            if (attribute != 6 && m.optInt("attribute") == attribute || m.optInt("status") == 0) {
                list.put(copy(m));
            }
        }
        return obj("mercenarys", list, "upper_limit", c.me.mercenaryLimit,
                "buy_limit_diamond", rule("mercenary_slot_diamond"));
    }

    private Object buyMercenarySlot(Call c) throws ApiError {
        spendDiamond(c.me, rule("mercenary_slot_diamond"));
        c.me.mercenaryLimit++;
        return obj("diamond_count", c.me.diamond, "mercenary_max_count", c.me.mercenaryLimit,
                "buy_limit_diamond", rule("mercenary_slot_diamond"));
    }

    private Object recruitStatus(Call c) {
        return obj("energy_max", 100, "energy", c.me.recruitEnergy, "surplus_count",
                Math.max(0, c.me.mercenaryLimit - c.me.mercenaries.size()), "energy_ticket", c.me.energyTickets,
                "diamond_ticket", c.me.diamondTickets, "activity_count", 0,
                "activity_id", null, "activity_endtime", null);
    }

    private Object recruit(Call c) throws ApiError {
        Player me = c.me;
        checkMercenaryRoom(me, 1);
        // a ticket is spent when one is held, else the energy or diamonds the screen shows
        if ("energy".equals(c.opt("recruit_way", ""))) {
            if (me.energyTickets > 0) {
                me.energyTickets--;
            } else if (me.recruitEnergy < rule("recruit_energy")) {
                throw new ApiError(REFUSED, "能量不足");
            } else {
                me.recruitEnergy -= rule("recruit_energy");
            }
        } else if (me.diamondTickets > 0) {
            me.diamondTickets--;
        } else {
            spendDiamond(me, rule("recruit_diamond"));
        }
        return obj("diamond_count", me.diamond, "mercenary", hire(me, 0));
    }

    private Object recruitTen(Call c) throws ApiError {
        Player me = c.me;
        checkMercenaryRoom(me, 10);
        if (me.diamondTickets >= 10) {
            me.diamondTickets -= 10;
        } else {
            spendDiamond(me, rule("recruit_ten_diamond"));
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < 10; i++) {
            list.put(hire(me, 0));
        }
        return obj("diamond_count", me.diamond, "mercenarys", list);
    }

    private Object legendRecruit(Call c) throws ApiError {
        checkMercenaryRoom(c.me, 1);
        return obj("mercenary", hire(c.me, 2));
    }

    private Object fire(Call c) throws ApiError {
        String id = c.req("mercenary_id");
        boolean removed = c.me.mercenaries.removeIf(m -> id.equals(m.optString("id")));
        if (!removed) {
            throw new ApiError(REFUSED, "佣兵不存在");
        }
        JSONObject results = new JSONObject();
        JSONArray props = new JSONArray();
        props.put(grant(c.me, "26", 1));
        put(results, "props", props);
        return results;
    }

    /** Puts one mercenary in its department; the answer lists those still unassigned. */
    private Object assignMercenary(Call c) throws ApiError {
        JSONObject m = mercenary(c.me, c.req("mercenary_id"));
        put(m, "status", 1);
        JSONArray left = new JSONArray();
        for (JSONObject o : c.me.mercenaries) {
            if (o.optInt("status") == 0) {
                left.put(o.optString("id"));
            }
        }
        JSONArray departments = new JSONArray().put(obj("attribute", m.optInt("attribute"), "add_level", 1));
        return obj("userids", left, "departments", departments);
    }

    /** The colour picked for the collector (1 red, 2 yellow, 3 blue): that coloured base is built. */
    private Object chooseColor(Call c) throws ApiError {
        int color = c.intReq("class_id");
        if (color < 1 || color > 3) {
            throw new ApiError(BAD_REQUEST, "bad class_id");
        }
        c.me.bases.put(obj("id", color, "level", 1, "count", 0));
        put(c.me.baseInfo, "main_base_id", color);
        return new JSONObject();
    }

    /** Builds the base card or raises it a level, for the pieces and crystals Role.getUpgradeCost asks. */
    private Object buildBase(Call c) throws ApiError {
        JSONObject base = find(c.me.bases, "id", c.req("id"));
        JSONArray pieces = array(rules, "base_pieces");
        if (base == null || base.optInt("level") >= pieces.length()) {
            throw new ApiError(REFUSED, "无法建造");
        }
        int need = pieces.optInt(base.optInt("level"));
        JSONObject crystals = array(rules, "base_crystals").optJSONObject(base.optInt("level"));
        boolean enough = base.optInt("count") >= need;
        for (Iterator<String> it = crystals.keys(); it.hasNext(); ) {
            String k = it.next();
            enough &= c.me.stock.optLong(k) >= crystals.optLong(k);
        }
        if (!enough) {
            throw new ApiError(REFUSED, "资源不足");
        }
        for (Iterator<String> it = crystals.keys(); it.hasNext(); ) {
            String k = it.next();
            put(c.me.stock, k, c.me.stock.optLong(k) - crystals.optLong(k));
        }
        put(base, "count", base.optInt("count") - need);
        put(base, "level", base.optInt("level") + 1);
        return new JSONObject();
    }

    private Object switchMainBase(Call c) throws ApiError {
        JSONObject base = find(c.me.bases, "id", c.req("id"));
        if (base == null || base.optInt("level") <= 0) {
            throw new ApiError(REFUSED, "基地未建造");
        }
        put(c.me.baseInfo, "main_base_id", base.optInt("id"));
        return new JSONObject();
    }

    /** A won fight pays the data file's prize; a lost one pays nothing. */
    private Object attackBase(Call c) throws ApiError {
        return obj("props", c.flag("victory")
                ? grantAll(c.me, ((JSONObject) defaultResults(c.path)).optJSONArray("props")) : new JSONArray());
    }

    /** A won floor (the one the player is on) raises the player a floor and pays the data file's prize. */
    private Object challengeTower(Call c) throws ApiError {
        if (c.intReq("level") != c.me.towerLevel) {
            throw new ApiError(REFUSED, "不是当前层");
        }
        c.me.towerLevel++;
        return grantAll(c.me, (JSONArray) defaultResults(c.path));
    }

    /** The red events the data file holds, by id; any other id wins nothing. */
    private Object checkRedEvent(Call c) throws ApiError {
        JSONObject event = ((JSONObject) defaultResults(c.path)).optJSONObject(c.opt("eventid", ""));
        return event != null ? event : obj("title", "活动不存在", "status", 0);
    }

    /** The comments the data file keeps under a footprint's UfId; none for another. */
    private Object footprintComments(Call c) throws ApiError {
        JSONArray comments = ((JSONObject) defaultResults(c.path)).optJSONArray(c.opt("ufid", ""));
        return comments != null ? comments : new JSONArray();
    }

    // --- research: levels, and the projects in the research slots ----------------------------

    private Object researchLevels(Call c) {
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, Integer> e : c.me.research.entrySet()) {
            out.put(obj("research_id", e.getKey(), "level", e.getValue()));
        }
        return out;
    }

    private Object researchInfo(Call c) throws ApiError {
        JSONObject j = copy(c.me.stock);
        JSONArray items = new JSONArray();
        for (JSONObject project : c.me.projects) {
            JSONObject item = copy(project);
            item.remove("ends_at");
            put(item, "surplus_time", (project.optLong("ends_at") - System.currentTimeMillis()) / 1000);
            items.put(item);
        }
        put(j, "research_items", items);
        return j;
    }

    /** Takes a free slot; the project lasts research_seconds_per_level for each level it raises to. */
    private Object startResearch(Call c) throws ApiError {
        int id = c.intReq("research_id");
        if (project(c.me, id) != null || c.me.projects.size() >= 3) {
            throw new ApiError(REFUSED, "研究位置已满");
        }
        int level = c.me.research.getOrDefault(id, 0);
        c.me.projects.add(obj("research_id", id, "level", level, "accelerate_value", 0, "data_id", nextDataId++,
                "ends_at", System.currentTimeMillis() + rule("research_seconds_per_level") * (level + 1) * 1000));
        return new JSONObject();
    }

    /** A speed-up item takes its hours (rules.speed_up_hours, else 1) off the project. */
    private Object speedUpResearch(Call c) throws ApiError {
        JSONObject project = project(c.me, c.intReq("research_id"));
        String propId = c.req("prop_id");
        if (project == null || c.me.bag.getOrDefault(propId, 0L) <= 0) {
            throw new ApiError(REFUSED, "道具不足");
        }
        take(c.me, propId, 1);
        long hours = rules.optJSONObject("speed_up_hours").optLong(propId, 1);
        put(project, "ends_at", project.optLong("ends_at") - hours * 3600 * 1000);
        return new JSONObject();
    }

    private Object finishResearch(Call c) throws ApiError {
        JSONObject project = project(c.me, c.intReq("research_id"));
        if (project == null || project.optLong("ends_at") > System.currentTimeMillis()) {
            throw new ApiError(REFUSED, "研究未完成");
        }
        c.me.projects.remove(project);
        c.me.research.put(project.optInt("research_id"), project.optInt("level") + 1);
        return new JSONObject();
    }

    private static JSONObject project(Player me, int researchId) {
        for (JSONObject project : me.projects) {
            if (project.optInt("research_id") == researchId) {
                return project;
            }
        }
        return null;
    }

    private Object useExpBook(Call c) throws ApiError {
        String id = c.req("mercenary_id");
        String propId = c.req("prop_id");
        JSONObject m = mercenary(c.me, id);
        if (c.me.bag.getOrDefault(propId, 0L) <= 0) {
            throw new ApiError(REFUSED, "道具不足");
        }
        take(c.me, propId, 1);
        put(m, "current_exp", m.optInt("current_exp") + 100);
        return new JSONObject();
    }

    private Object buyTaskHour(Call c) throws ApiError {
        if (!"1".equals(c.opt("ad", "0"))) {
            spendDiamond(c.me, rule("task_hour_diamond"));
        }
        c.me.taskHour++;
        return obj("diamond_count", c.me.diamond, "task_hour", c.me.taskHour,
                "refersh_hour_diamond", rule("task_hour_diamond"));
    }

    private Object refreshTasks(Call c) throws ApiError {
        if (!"1".equals(c.opt("ad", "0"))) {
            spendDiamond(c.me, rule("task_refresh_diamond"));
        }
        List<JSONObject> tasks = new ArrayList<>();
        JSONArray all = array(data, "tasks");
        for (int i = 0; i < all.length(); i++) {
            tasks.add(copy(all.optJSONObject(i)));
        }
        Collections.shuffle(tasks, random);
        JSONArray out = new JSONArray();
        for (int i = 0; i < tasks.size(); i++) {
            put(tasks.get(i), "position", i + 1);
            out.put(tasks.get(i));
        }
        c.me.tasks = copy(out);
        return obj("diamond_count", c.me.diamond, "refersh_task_diamond", rule("task_refresh_diamond"), "tasks", out);
    }

    private Object exploreInfo(Call c) throws ApiError {
        JSONObject j = (JSONObject) defaultResults(c.path);
        JSONArray running = new JSONArray();
        for (JSONObject task : c.me.runningTasks) {
            JSONObject out = copy(task);
            out.remove("ends_at");
            put(out, "surplus_times", Math.max(0, (task.optLong("ends_at") - System.currentTimeMillis()) / 1000));
            running.put(out);
        }
        put(j, "task_hour", c.me.taskHour);
        put(j, "tasks", copy(c.me.tasks));
        put(j, "carried_out_tasks", running);
        return j;
    }

    /** Sends a free mercenary on an offered mission: it takes the mission's hours and a running place. */
    private Object doTask(Call c) throws ApiError {
        Player me = c.me;
        JSONObject task = find(me.tasks, "task_id", c.req("task_id"));
        JSONObject m = mercenary(me, c.req("mercenary_id"));
        if (task == null) {
            throw new ApiError(REFUSED, "任务不存在");
        }
        for (JSONObject running : me.runningTasks) {
            if (running.optString("id").equals(m.optString("id"))) {
                throw new ApiError(REFUSED, "佣兵执行任务中");
            }
        }
        if (me.runningTasks.size() >= ((JSONObject) defaultResults("/api/base/ExploreInfo")).optInt("task_limit")) {
            throw new ApiError(REFUSED, "任务数量已满");
        }
        int hour = task.optInt("hour");
        if (me.taskHour < hour) {
            throw new ApiError(REFUSED, "探索时间不足");
        }
        me.taskHour -= hour;
        for (int i = 0; i < me.tasks.length(); i++) {
            if (me.tasks.optJSONObject(i) == task) {
                me.tasks.remove(i);
                break;
            }
        }
        JSONObject running = copy(m);
        put(running, "task_name", task.optString("describe"));
        put(running, "total_times", hour * 3600);
        put(running, "ends_at", System.currentTimeMillis() + hour * 3600 * 1000L);
        me.runningTasks.add(running);
        return obj("success", true);
    }

    /** A mercenary back from its mission brings the data file's reward and is free again. */
    private Object receiveTaskReward(Call c) throws ApiError {
        String id = c.req("mercenary_id");
        for (JSONObject running : c.me.runningTasks) {
            if (running.optString("id").equals(id) && running.optLong("ends_at") <= System.currentTimeMillis()) {
                c.me.runningTasks.remove(running);
                return obj("props", grantAll(c.me, ((JSONObject) defaultResults(c.path)).optJSONArray("props")));
            }
        }
        throw new ApiError(REFUSED, "任务未完成");
    }

    // --- shop --------------------------------------------------------------------------------

    private Object monthCards(Call c) {
        JSONArray cards = array(data, "month_cards");
        JSONObject out = new JSONObject();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = copy(cards.optJSONObject(i));
            Long end = c.me.monthCardEnd.get(card.optString("id"));
            if (end != null && end > System.currentTimeMillis()) {
                put(card, "end_time", dateText(end));
            }
            put(out, card.optString("id"), card);
        }
        return out;
    }

    private Object myDrops(Call c) {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Long> e : c.me.bag.entrySet()) {
            if (e.getValue() > 0) {
                out.put(product(e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    private Object buyProp(Call c) throws ApiError {
        Player me = c.me;
        String id = c.req("id");
        int count = Math.max(1, c.intOpt("count", 1));
        JSONObject item = find(array(data, "props"), "id", id);
        if (item == null) {
            throw new ApiError(REFUSED, "商品不存在");
        }
        long cost = item.optLong("price") * count;
        if (me.diamond < cost) {
            return obj("success", false, "show_message", "钻石不足（需要 " + cost + "）", "diamond_count", me.diamond);
        }
        me.diamond -= cost;
        JSONArray props = new JSONArray();
        JSONObject gives = item.optJSONObject("gives");
        if (gives != null) {
            // a pack: the props it names, by id
            for (Iterator<String> it = gives.keys(); it.hasNext(); ) {
                String given = it.next();
                props.put(grant(me, given, gives.optLong(given) * count));
            }
        } else if (item.has("gain_days")) {
            // days of the daily gain in gold, 5% more per VIP grade, as the shop's text reckons it
            props.put(grant(me, "2", (long) (maxRent(me) * item.optInt("gain_days") * (0.05 * me.vipGrade + 1)) * count));
        } else {
            props.put(grant(me, id, count));
        }
        return obj("success", true, "show_message", "购买成功", "diamond_count", me.diamond, "props", props);
    }

    /** As many of the recipe's product as the held item makes, each taking the recipe's need. */
    private Object synthetiseProp(Call c) throws ApiError {
        String id = c.req("prop_id");
        JSONObject recipe = data.optJSONObject("recipes") == null ? null : data.optJSONObject("recipes").optJSONObject(id);
        if (recipe == null) {
            throw new ApiError(REFUSED, "该道具不能合成");
        }
        long need = recipe.optLong("need");
        long times = c.me.bag.getOrDefault(id, 0L) / need;
        if (times == 0) {
            throw new ApiError(REFUSED, "数量不足（需要 " + need + "）");
        }
        take(c.me, id, times * need);
        return grant(c.me, recipe.optString("id"), times * recipe.optLong("count", 1));
    }

    private Object buyProduct(Call c) throws ApiError {
        Player me = c.me;
        String id = c.req("id");
        String payType = c.opt("pay_type", "standin");
        JSONObject product = find(array(data, "diamond_products"), "id", id);
        boolean monthCard = false;
        if (product == null) {
            product = find(array(data, "month_cards"), "id", id);
            monthCard = product != null;
        }
        if (product == null) {
            throw new ApiError(REFUSED, "商品不存在");
        }
        Order order = new Order();
        order.id = "SO" + (nextOrderId++);
        order.userId = me.id;
        order.product = copy(product);
        order.monthCard = monthCard;
        orders.put(order.id, order);
        // Unpaid until the payment provider reports it: see setProviderPays.
        if (providerPays) {
            payOrder(order.id);
        }
        return obj("pay_str", "standin-pay:pay_type=" + payType + "&order_id=" + order.id, "order_id", order.id);
    }

    private Object orderStatus(Call c) throws ApiError {
        Order order = orders.get(c.req("order_id"));
        if (order == null || !order.userId.equals(c.me.id)) {
            throw new ApiError(REFUSED, "订单不存在");
        }
        return obj("paid", order.paid, "monthcard", order.monthCard ? copy(order.product) : null, "diamond_count", c.me.diamond);
    }

    private boolean providerPays;

    /**
     * Stands in for the payment provider's notice: while on, each new order is paid as it is
     * made. Off by default; only a test turns it on.
     */
    public synchronized void setProviderPays(boolean pays) {
        providerPays = pays;
    }

    /** Marks an order paid and credits its diamonds (and month card) once. */
    private void payOrder(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) {
            return;
        }
        order.paid = true;
        Player me = players.get(order.userId);
        if (order.monthCard) {
            long now = System.currentTimeMillis();
            String id = order.product.optString("id");
            long end = Math.max(now, me.monthCardEnd.getOrDefault(id, 0L)) + order.product.optLong("days", 30) * 86400000L;
            me.monthCardEnd.put(id, end);
            put(order.product, "end_time", dateText(end));
        }
        me.diamond += order.product.optLong("count");
    }

    private Object honorShop(Call c) {
        JSONArray list = array(data, "honor_products");
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = copy(list.optJSONObject(i));
            int bought = c.me.honorBought.getOrDefault(p.optString("id"), 0);
            put(p, "surplus_count", Math.max(0, p.optInt("limit_count") - bought));
            out.put(p);
        }
        return obj("honor", c.me.honor, "products", out);
    }

    private Object buyHonorProp(Call c) throws ApiError {
        Player me = c.me;
        String id = c.req("id");
        JSONObject item = find(array(data, "honor_products"), "id", id);
        if (item == null) {
            throw new ApiError(REFUSED, "商品不存在");
        }
        int bought = me.honorBought.getOrDefault(id, 0);
        if (bought >= item.optInt("limit_count")) {
            throw new ApiError(REFUSED, "兑换次数已用完");
        }
        if (me.honor < item.optLong("price")) {
            throw new ApiError(REFUSED, "荣誉不足");
        }
        me.honor -= item.optLong("price");
        me.honorBought.put(id, bought + 1);
        JSONArray props = new JSONArray();
        props.put(grant(me, id, 1));
        return obj("props", props);
    }

    // --- messages, news, check-in ------------------------------------------------------------

    private Object messages(Call c) {
        JSONArray list = array(data, "messages");
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = copy(list.optJSONObject(i));
            String id = m.optString("id");
            put(m, "read", m.optBoolean("read") || c.me.readMessages.contains(id));
            m.remove("prize");
            out.put(m);
        }
        return out;
    }

    private Object readMessage(Call c) throws ApiError {
        String id = c.req("id");
        if (find(array(data, "messages"), "id", id) == null) {
            throw new ApiError(REFUSED, "消息不存在");
        }
        c.me.readMessages.add(id);
        return new JSONObject();
    }

    private Object acceptPrize(Call c) throws ApiError {
        Player me = c.me;
        String id = c.req("id");
        JSONObject m = find(array(data, "messages"), "id", id);
        if (m == null) {
            throw new ApiError(REFUSED, "消息不存在");
        }
        JSONArray prize = m.optJSONArray("prize");
        if (prize == null || prize.length() == 0) {
            return obj("success", false, "show_message", "没有可领取的奖励", "diamond_count", me.diamond);
        }
        if (me.acceptedPrizes.contains(id)) {
            return obj("success", false, "show_message", "奖励已领取", "diamond_count", me.diamond);
        }
        me.acceptedPrizes.add(id);
        me.readMessages.add(id);
        JSONArray props = grantAll(me, prize);
        return obj("success", true, "show_message", "领取成功", "diamond_count", me.diamond, "props", props);
    }

    private Object unreceivedCount(Call c) {
        JSONArray list = array(data, "messages");
        int count = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            JSONArray prize = m.optJSONArray("prize");
            if (prize != null && prize.length() > 0 && !c.me.acceptedPrizes.contains(m.optString("id"))) {
                count++;
            }
        }
        return obj("count", count);
    }

    private Object newsList(Call c, String channel) {
        Player me = c.me;
        long ts = 0;
        try {
            ts = Long.parseLong(c.opt("timestamp", "0"));
        } catch (NumberFormatException ignored) {
            // a bad timestamp lists from the newest
        }
        boolean newer = "up".equalsIgnoreCase(c.opt("paging", "")) || "new".equalsIgnoreCase(c.opt("paging", ""));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : news) {
            if (!channel.equals(n.optString("channel"))) {
                continue;
            }
            if (channel.equals("camp") && n.optInt("camp", -1) != me.camp) {
                continue;
            }
            if (channel.equals("remind") && !me.id.equals(n.optString("user"))) {
                continue;
            }
            long t = n.optLong("create_time");
            if (ts > 0 && (newer ? t <= ts : t >= ts)) {
                continue;
            }
            items.add(n);
        }
        items.sort((a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time")));
        JSONArray out = new JSONArray();
        for (int i = 0; i < Math.min(20, items.size()); i++) {
            out.put(newsJson(items.get(i)));
        }
        if (channel.equals("remind")) {
            me.newsSeenAt = System.currentTimeMillis();
        }
        return out;
    }

    private Object createNews(Call c) throws ApiError {
        String content = c.opt("content", "").trim();
        String type = c.opt("news_type", "text");
        if (content.isEmpty()) {
            return obj("send", false, "send_message", "内容不能为空");
        }
        if (content.length() > 200) {
            return obj("send", false, "send_message", "内容太长");
        }
        if (c.me.realName == null) {
            // TerritoryMessageFragment opens the real-name prompt on exactly this text
            return obj("send", false, "send_message", "需要实名认证");
        }
        // a player's message is shown as a chat line: nickname, then the text
        JSONObject n = addNews(type.equals("camp") ? "camp" : "world", null, "chat", content, c.me.id, null, null);
        put(n, "camp", c.me.camp);
        return obj("send", true);
    }

    private Object unreadNewsCount(Call c) {
        int count = 0;
        for (JSONObject n : news) {
            if ("remind".equals(n.optString("channel")) && c.me.id.equals(n.optString("user"))
                    && n.optLong("create_time") > c.me.newsSeenAt) {
                count++;
            }
        }
        return obj("count", count);
    }

    private Object checkinList(Call c) {
        return obj("checkin_count", c.me.checkinCount, "can_checkin", !today().equals(c.me.lastCheckinDay),
                "award_list", copy(array(data, "checkin_awards")));
    }

    private Object checkin(Call c) {
        Player me = c.me;
        if (today().equals(me.lastCheckinDay)) {
            return obj("success", false, "show_message", "今天已签到", "diamond_count", me.diamond);
        }
        JSONArray awards = array(data, "checkin_awards");
        JSONArray props = new JSONArray();
        if (awards.length() > 0) {
            JSONObject award = awards.optJSONObject(me.checkinCount % awards.length());
            long count = award.optLong("prop_count");
            if (me.vipGrade >= award.optInt("vip_double_grade", Integer.MAX_VALUE)) {
                count *= 2;
            }
            props.put(grant(me, award.optString("prop_id"), count));
        }
        me.checkinCount++;
        me.lastCheckinDay = today();
        return obj("success", true, "show_message", "签到成功", "diamond_count", me.diamond, "props", props);
    }

    // --- seasons -----------------------------------------------------------------------------

    private Object myGrade(Call c) {
        JSONObject s = copy(season());
        int score = season().optJSONObject("scores") == null ? 0 : season().optJSONObject("scores").optInt(c.me.id);
        String[] names = {"青铜", "白银", "黄金", "白金", "钻石"};
        int[] floors = {0, 1000, 2000, 4000, 8000};
        int grade = 0;
        while (grade + 1 < floors.length && score >= floors[grade + 1]) {
            grade++;
        }
        put(s, "score", score);
        put(s, "grading_id", grade + 1);
        put(s, "grading_name", names[grade]);
        put(s, "next_score", grade + 1 < floors.length ? floors[grade + 1] : floors[grade]);
        s.remove("prize_pool");
        s.remove("scores");
        return s;
    }

    private JSONArray ranking() {
        JSONObject scores = season().optJSONObject("scores");
        List<Player> list = new ArrayList<>(players.values());
        list.sort((a, b) -> Integer.compare(score(scores, b), score(scores, a)));
        JSONArray out = new JSONArray();
        for (Player p : list) {
            JSONObject u = userJson(p);
            put(u, "score", score(scores, p));
            out.put(u);
        }
        return out;
    }

    /** The camps' duel: each camp's best players by score (camp 0 red, camp 1 blue) and the camps' sums. */
    private Object gradingRanking(Call c) {
        JSONArray list = ranking();
        JSONArray red = new JSONArray();
        JSONArray blue = new JSONArray();
        long redScore = 0;
        long blueScore = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.optJSONObject(i);
            if (u.optInt("camp") == 0) {
                red.put(u);
                redScore += u.optLong("score");
            } else if (u.optInt("camp") == 1) {
                blue.put(u);
                blueScore += u.optLong("score");
            }
        }
        // ranked in pairs, red against blue: as many rows as the smaller camp has players
        while (red.length() > blue.length()) {
            red.remove(red.length() - 1);
        }
        while (blue.length() > red.length()) {
            blue.remove(blue.length() - 1);
        }
        return obj("red_score", redScore, "blue_score", blueScore, "red_ranking", red, "blue_ranking", blue);
    }

    private Object luckDraw(Call c) throws ApiError {
        Player me = c.me;
        int count = Math.max(1, c.intOpt("count", 1));
        if (me.tickets < count) {
            throw new ApiError(REFUSED, "抽奖券不足");
        }
        JSONArray pool = prizePool(me);
        List<Integer> left = new ArrayList<>();
        for (int i = 0; i < pool.length(); i++) {
            for (int n = 0; n < pool.optJSONObject(i).optInt("surplus_count"); n++) {
                left.add(i);
            }
        }
        if (left.size() < count) {
            throw new ApiError(REFUSED, "奖池剩余不足");
        }
        me.tickets -= count;
        JSONArray out = new JSONArray();
        for (int i = 0; i < count; i++) {
            int index = left.remove(random.nextInt(left.size()));
            me.prizesDrawn.merge(index, 1, Integer::sum);
            JSONObject prize = pool.optJSONObject(index);
            out.put(grant(me, prize.optString("id"), prize.optLong("count")));
        }
        return out;
    }

    /** The season's prizes, each with its limit_count and what the player has left of it. */
    private JSONArray prizePool(Player me) {
        JSONArray pool = copy(season().optJSONArray("prize_pool"));
        for (int i = 0; i < pool.length(); i++) {
            JSONObject prize = pool.optJSONObject(i);
            put(prize, "surplus_count", prize.optInt("limit_count", 1) - me.prizesDrawn.getOrDefault(i, 0));
        }
        return pool;
    }

    // --- portal / transfer -------------------------------------------------------------------

    private Object payTransfer(Call c) throws ApiError {
        Player me = c.me;
        c.req("lat");
        c.req("lng");
        if (c.intOpt("type", 1) == 2) {
            if (me.diamond < rule("transfer_diamond")) {
                return obj("success", false, "show_message", "钻石不足");
            }
            me.diamond -= rule("transfer_diamond");
        } else {
            if (me.gold < rule("transfer_gold")) {
                return obj("success", false, "show_message", "金币不足");
            }
            me.gold -= rule("transfer_gold");
        }
        return obj("success", true, "total_gold", String.valueOf(me.gold), "total_diamond", String.valueOf(me.diamond),
                "open_up", true);
    }

    private Object useTransfer(Call c) throws ApiError {
        double lat = c.dblReq("lat");
        double lng = c.dblReq("lng");
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return obj("success", false, "show_message", "坐标无效");
        }
        if (transfersLeft(c.me) == 0) {
            return obj("success", false, "show_message", "传送次数不足");
        }
        c.me.transfers++;
        rememberLocation(c.me, lat, lng);
        return obj("success", true, "lat", String.valueOf(lat), "lng", String.valueOf(lng),
                "streetscape_path", "", "streetscape_id", null, "inside_streetscape_id", null);
    }

    /** The data file's answer, with the jumps the player has left. */
    private Object transferStatus(Call c) throws ApiError {
        JSONObject status = (JSONObject) defaultResults(c.path);
        put(status, "can_transfer_count", transfersLeft(c.me));
        return status;
    }

    /** The data file's can_transfer_count less the jumps the player made (useTransfer). */
    private int transfersLeft(Player p) throws ApiError {
        JSONObject status = (JSONObject) defaultResults("/api/transfer/currentstatus");
        return Math.max(0, status.optInt("can_transfer_count") - p.transfers);
    }

    // ------------------------------------------------------------------------------------------
    // JSON shapes (as the app's models read them).

    /** models.UserProfile: user_id, nickname, image_url, camp, vip. */
    private JSONObject userJson(Player p) {
        if (p == null) {
            // an unowned point: an empty id (DefaultMarker.resolveColorForOwner reads it unchecked)
            return obj("user_id", "", "nickname", null, "image_url", null, "camp", 2, "vip", false);
        }
        return obj("user_id", p.id, "nickname", p.nickname, "image_url", p.imageUrl, "camp", p.camp, "vip", p.vip);
    }

    /** models.ExpInfo. */
    private JSONObject expJson(Player p) {
        return obj("level", p.level, "current_empirical", p.exp, "next_empirical", nextExp(p.level),
                "double_empirical", false, "novice", p.level <= 2);
    }

    /** models.StoreMarker. */
    private JSONObject markerJson(Poi poi, Player viewer) {
        Player owner = players.get(poi.owner);
        return obj("poi_id", poi.id, "name", poi.name, "category", poi.category, "data_source", poi.dataSource,
                "camp_color", campColor(poi, viewer), "level", poi.level, "defense", poi.defense,
                "location", obj("lat", poi.lat, "lng", poi.lng),
                "category_detail", obj("address", poi.address, "telephone", poi.telephone, "price", poi.price,
                        "overall_rating", poi.rating, "introduction", poi.introduction, "image_urls", imageUrls(poi),
                        "group_buy", 0, "recommend", 0, "discount", 0, "book", 0),
                "promotion_information", "", "is_auth", false, "is_promotion", false,
                "owner", owner == null ? null : userJson(owner));
    }

    /** A point's photos; a path in the data file is one on this server (servePhoto). */
    private JSONArray imageUrls(Poi poi) {
        JSONArray out = new JSONArray();
        for (String url : poi.imageUrls) {
            out.put(url.startsWith("/") ? baseUrl() + url : url);
        }
        return out;
    }

    /**
     * models.Stronghold (category "single"): the owner's UserProfile fields plus the point's; "distance" is the
     * sign-in range the app measures the point against (Stronghold.getRequiredPower), "show" lets it show the panel.
     */
    private JSONObject strongholdJson(Poi poi, Player viewer, int distance) {
        Player owner = players.get(poi.owner);
        JSONObject j = userJson(owner);
        long shield = Math.max(0, (poi.shieldUntil - System.currentTimeMillis()) / 1000);
        put(j, "category", "single");
        put(j, "gold", occupyGold(poi));
        put(j, "gain", poiGain(poi));
        put(j, "show", true);
        put(j, "distance", rule("occupy_radius_m"));
        put(j, "level", poi.level);
        put(j, "upgrade_gold", rule("upgrade_gold_per_level") * poi.level);
        long ten = 0;
        for (int i = 0; i < 10; i++) {
            ten += rule("upgrade_gold_per_level") * (poi.level + i);
        }
        put(j, "upgrade_gold_10", ten);
        put(j, "upgrade_gain", rule("gain_per_level"));
        put(j, "defense", poi.defense);
        put(j, "base_gain", rule("gain_per_level"));
        put(j, "discount_value", 0);
        put(j, "camp", owner == null ? 2 : owner.camp);
        put(j, "defense_seconds", shield);
        return j;
    }

    /** models.OreRecord (category "ore"). */
    private JSONObject oreJson(Poi poi, Player viewer) {
        Player owner = players.get(poi.owner);
        return obj("category", "ore", "user", owner == null ? null : userJson(owner), "ore_type", poi.oreType,
                "gold", poi.oreGold, "show", true);
    }

    /** models.OccupyInfo (category "multi"); "distance" is the sign-in range (MultiDetailView). */
    private JSONObject occupyInfoJson(Poi poi, int distance) {
        JSONArray users = new JSONArray();
        List<Occupant> sorted = new ArrayList<>(poi.occupants);
        sorted.sort(Comparator.comparingInt(o -> o.position));
        for (Occupant o : sorted) {
            users.put(occupantJson(poi, o));
        }
        return obj("category", "multi", "distance", rule("occupy_radius_m"), "gain", poiGain(poi), "gain_increase", 10 * poi.level,
                "users", users);
    }

    /** models.Occupant: the occupant's UserProfile fields plus the place. */
    private JSONObject occupantJson(Poi poi, Occupant o) {
        JSONObject j = userJson(players.get(o.userId));
        put(j, "position", o.position);
        put(j, "days", o.days);
        put(j, "residual_energy", o.energy);
        put(j, "gain_increase", 10 * poi.level);
        put(j, "name", poi.name);
        put(j, "data_source", poi.dataSource);
        put(j, "poi_id", poi.id);
        put(j, "category", poi.category);
        put(j, "total_pay", o.totalPay);
        put(j, "occupy_user", 1);
        return j;
    }

    /**
     * models.MineInfo (category "base"): the viewer's own base at the top level, this point's base
     * under "bases". The base fields are the stand-in's guess at AttackTarget's keys.
     */
    private JSONObject mineInfoJson(Poi poi, Player viewer) {
        JSONObject j = baseJson(viewer, 1);
        put(j, "category", "base");
        put(j, "equipment_status", new JSONArray(List.of(3, 2, 1)));
        put(j, "bases", baseJson(players.get(poi.owner), poi.level));
        put(j, "ore_id", poi.oreId);
        put(j, "ore_count", poi.oreCount);
        put(j, "version", 1.1);
        return j;
    }

    /** Base / battle stats (models.battle.AttackTarget, not in the sources yet: keys are a guess). */
    private JSONObject baseJson(Player p, int baseLevel) {
        JSONObject j = userJson(p);
        int level = p == null ? baseLevel : p.level;
        put(j, "id", p == null ? "npc" : p.id);
        put(j, "ability", 40 * level);
        put(j, "attack", 10 + 5 * level);
        put(j, "defense", 10 + 4 * level);
        put(j, "speed", 10 + 2 * level);
        put(j, "agility", 5 + 2 * level);
        put(j, "hp", 300 + 80 * level);
        put(j, "seed", p == null ? 1 : Math.abs(p.id.hashCode()) % 100000);
        put(j, "base_style", p == null ? 1 : (p.camp == 0 ? 2 : 1));
        put(j, "base_level", baseLevel);
        put(j, "battle", 1);
        put(j, "defend", 1);
        put(j, "scout", 1);
        put(j, "region", 1);
        return j;
    }

    /** models.Building, for the player's level of that category. */
    private JSONObject buildingJson(Player me, String category) {
        JSONObject b = building(category);
        int level = categoryLevel(me, category);
        int count = 0;
        for (Poi poi : owned(me)) {
            if (poi.category.equals(category)) {
                count++;
            }
        }
        long gain = b == null ? 0 : b.optLong("gain") + (long) (level - 1) * b.optLong("upgrade_gain");
        return obj("category", category, "occupied_count", count, "level", level, "gain", gain,
                "upgrade_gold", rule("category_upgrade_gold") * level,
                "upgrade_gain", b == null ? 0 : b.optInt("upgrade_gain"));
    }

    /** models.ManorInfo: UserProfile + counts + milestones + ExpInfo fields. */
    private JSONObject manorInfo(Player p) {
        JSONObject j = userJson(p);
        int occupied = ownedCount(p);
        int score = score(season().optJSONObject("scores"), p);
        put(j, "occupied_count", occupied);
        put(j, "total_gold", p.gold);
        put(j, "max_gain", maxRent(p));
        put(j, "manor_count", owned(p).size());
        put(j, "generals", new JSONArray(List.of(
                milestone(1, "占领达人", "累计占领据点", occupied, 1, 5, 20, 50),
                milestone(2, "财富积累", "持有金币", p.gold, 1000, 10000, 100000))));
        put(j, "specials", new JSONArray(List.of(
                milestone(101, "赛季先锋", "赛季积分", score, 500, 2000, 5000))));
        JSONObject exp = expJson(p);
        for (Iterator<String> it = exp.keys(); it.hasNext(); ) {
            String k = it.next();
            put(j, k, exp.opt(k));
        }
        return j;
    }

    private static JSONObject milestone(int id, String name, String instruction, long current, long... counts) {
        int grade = 0;
        JSONArray list = new JSONArray();
        for (long n : counts) {
            list.put(n);
            if (current >= n) {
                grade++;
            }
        }
        return obj("id", id, "name", name, "instruction", instruction, "grade", grade, "current_count", current,
                "counts", list);
    }

    /** models.MapPlayer for one grid cell. */
    private JSONObject cellJson(Player me, int x, int y, List<Poi> cell) {
        Player lord = lordOf(cell);
        int total = 0;
        for (Poi poi : cell) {
            total += poi.level;
        }
        return obj("xaxis", x, "yaxis", y, "camp", lord == null ? 2 : lord.camp, "lord", lord == null ? null : userJson(lord),
                "unlock", isUnlocked(me, x, y), "total_level", total);
    }

    /** models.TimedGoldItem: one area upgrade item. */
    private JSONObject areaItem(Player me, int x, int y, int id) {
        String key = x + "," + y + "," + id;
        int level = areaLevels.getOrDefault(key, 1);
        String[] names = {"", "城墙", "市场", "瞭望塔"};
        return obj("id", id, "level", level, "description", names[id] + "：提升区域收益", "status", 1,
                "need_gold", 10000L * level - areaGold.getOrDefault(key, 0L), "total_gold", 10000L * level,
                "surplus_minutes", 0, "total_minutes", 60 * level, "can_operation", me.gold > 0, "type", "public");
    }

    /** models.NewsItem. */
    private JSONObject newsJson(JSONObject n) {
        Poi poi = n.isNull("poi") ? null : pois.get(n.optString("poi"));
        Player active = n.isNull("active_user") ? null : players.get(n.optString("active_user"));
        Player passive = n.isNull("passive_user") ? null : players.get(n.optString("passive_user"));
        JSONArray users = new JSONArray();
        if (active != null) {
            users.put(userJson(active));
        }
        if (passive != null) {
            users.put(userJson(passive));
        }
        return obj("content", n.optString("content"), "active_user", active == null ? null : userJson(active),
                "passive_user", passive == null ? null : userJson(passive), "users", users,
                "poi", poi == null ? null : obj("poi_id", poi.id, "name", poi.name, "category", poi.category,
                        "data_source", poi.dataSource, "address", poi.address),
                "create_time", n.optLong("create_time"), "news_type", n.optString("news_type"),
                "level", n.optInt("level"), "gain", n.optLong("gain"));
    }

    /** models.GoldResult. */
    private JSONObject goldResult(Player me, boolean success, String message) {
        return obj("success", success, "show_message", message, "total_gold", me.gold, "upper_limit", me.occupyLimit);
    }

    /** models.Product for a prop id and count. */
    private JSONObject product(String id, long count) {
        JSONObject item = find(array(data, "props"), "id", id);
        JSONObject names = data.optJSONObject("prop_names");
        String name = item != null ? item.optString("name")
                : names != null && names.has(id) ? names.optString(id) : "道具 " + id;
        return obj("id", id, "name", name, "count", count,
                "instruction", item == null ? "" : item.optString("instruction"));
    }

    // ------------------------------------------------------------------------------------------
    // Game rules.

    private long rule(String name) {
        return rules.optLong(name);
    }

    private long nextExp(int level) {
        return levels[Math.min(Math.max(level, 1), levels.length - 1)];
    }

    /** Adds exp; on a level-up puts "levelup" (models.PlayerLevel) and grants 10 diamonds per level. */
    private void addReward(JSONObject results, Player p, JSONArray props, long exp) {
        put(results, "props", props);
        int before = p.level;
        p.exp += exp;
        while (p.level < levels.length - 1 && p.exp >= levels[p.level]) {
            p.level++;
        }
        if (p.level > before) {
            JSONArray bonus = new JSONArray();
            bonus.put(grant(p, "3", 10L * (p.level - before)));
            put(results, "levelup", obj("level", p.level, "current_empirical", p.exp, "next_empirical", nextExp(p.level),
                    "props", bonus, "new_world", false));
        }
    }

    /** Gives a prop: id 2 is gold, 3 diamonds, the rest go to the bag. Returns the Product. */
    private JSONObject grant(Player p, String id, long count) {
        if ("2".equals(id)) {
            p.gold += count;
        } else if ("3".equals(id)) {
            p.diamond += count;
        } else {
            p.bag.merge(id, count, Long::sum);
        }
        return product(id, count);
    }

    /** Grants each {id, count} of a prize list; the answer lists what was given. */
    private JSONArray grantAll(Player p, JSONArray prize) {
        JSONArray props = new JSONArray();
        for (int i = 0; i < prize.length(); i++) {
            props.put(grant(p, prize.optJSONObject(i).optString("id"), prize.optJSONObject(i).optLong("count")));
        }
        return props;
    }

    private void take(Player p, String id, long count) {
        p.bag.merge(id, -count, Long::sum);
        if (p.bag.get(id) <= 0) {
            p.bag.remove(id);
        }
    }

    private void spendGold(Player p, long amount) throws ApiError {
        if (p.gold < amount) {
            throw new ApiError(REFUSED, "金币不足（需要 " + amount + "）");
        }
        p.gold -= amount;
    }

    private void spendDiamond(Player p, long amount) throws ApiError {
        if (p.diamond < amount) {
            throw new ApiError(REFUSED, "钻石不足（需要 " + amount + "）");
        }
        p.diamond -= amount;
    }

    private long occupyGold(Poi poi) {
        return poi.owner == null ? rule("occupy_gold_base") : rule("occupy_gold_base") + rule("occupy_gold_per_level") * poi.level;
    }

    private long poiGain(Poi poi) {
        return rule("gain_per_level") * Math.max(1, poi.level);
    }

    private long hourlyGain(Player p) {
        long gain = p.permanentGain;
        for (Poi poi : owned(p)) {
            gain += poiGain(poi);
        }
        for (Poi poi : pois.values()) {
            if (occupantOf(poi, p.id) != null) {
                gain += poiGain(poi) / 2;
            }
        }
        return gain;
    }

    private long maxRent(Player p) {
        return hourlyGain(p) * 24;
    }

    private long pendingRent(Player p) {
        long hours = (System.currentTimeMillis() - p.lastRentAt) / 3600000L;
        return Math.min(Math.max(maxRent(p), p.pendingRent), p.pendingRent + hours * hourlyGain(p));
    }

    private List<Poi> owned(Player p) {
        List<Poi> out = new ArrayList<>();
        for (Poi poi : pois.values()) {
            if (p.id.equals(poi.owner)) {
                out.add(poi);
            }
        }
        return out;
    }

    private int ownedCount(Player p) {
        int n = owned(p).size();
        for (Poi poi : pois.values()) {
            if (occupantOf(poi, p.id) != null) {
                n++;
            }
        }
        return n;
    }

    private static Occupant occupantAt(Poi poi, int position) {
        for (Occupant o : poi.occupants) {
            if (o.position == position) {
                return o;
            }
        }
        return null;
    }

    private static Occupant occupantOf(Poi poi, String userId) {
        for (Occupant o : poi.occupants) {
            if (o.userId.equals(userId)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject hire(Player me, int gradeBonus) {
        JSONArray pool = array(data, "recruit_pool");
        JSONObject base = pool.length() == 0 ? new JSONObject() : pool.optJSONObject(random.nextInt(pool.length()));
        String id = "m" + (nextMercenaryId++);
        int grade = Math.min(base.optInt("max_grade", 5), base.optInt("grade", 1) + gradeBonus);
        JSONObject m = obj("id", id, "mercenary_id", id, "user_id", id, "nickname", base.optString("nickname", "佣兵"),
                "image_url", "", "camp", me.camp, "vip", false, "level", 1,
                "mercenary_class", base.optInt("mercenary_class", 1), "ability", base.optInt("ability", 50) + 20 * gradeBonus,
                "grade", grade, "max_grade", base.optInt("max_grade", 5), "attribute", base.optInt("attribute", 3),
                "current_exp", 0, "repeat", false, "status", 0);
        me.mercenaries.add(m);
        return copy(m);
    }

    private void checkMercenaryRoom(Player me, int count) throws ApiError {
        if (me.mercenaries.size() + count > me.mercenaryLimit) {
            throw new ApiError(REFUSED, "佣兵数量已达上限");
        }
    }

    private JSONObject mercenary(Player me, String id) throws ApiError {
        for (JSONObject m : me.mercenaries) {
            if (id.equals(m.optString("id"))) {
                return m;
            }
        }
        throw new ApiError(REFUSED, "佣兵不存在");
    }

    private JSONObject building(String category) {
        return find(array(data, "buildings"), "category", category);
    }

    private int categoryLevel(Player me, String category) {
        Integer level = me.categoryLevels.get(category);
        if (level == null) {
            JSONObject b = building(category);
            level = b == null ? 1 : Math.max(1, b.optInt("level", 1));
        }
        return level;
    }

    private JSONObject addNews(String channel, String forUser, String type, String content, String active, String passive, Poi poi) {
        JSONObject n = obj("id", nextNewsId++, "channel", channel, "user", forUser, "news_type", type, "content", content,
                "active_user", active, "passive_user", passive, "poi", poi == null ? null : poi.id,
                "level", poi == null ? 0 : poi.level, "gain", poi == null ? 0 : poiGain(poi),
                "create_time", System.currentTimeMillis());
        news.add(n);
        return n;
    }

    private Set<String> todaysCheckins(Poi poi) {
        if (!today().equals(poi.checkinDay)) {
            poi.checkinDay = today();
            poi.checkins.clear();
        }
        return poi.checkins;
    }

    private JSONObject season() {
        JSONObject s = data.optJSONObject("season");
        return s == null ? new JSONObject() : s;
    }

    private static int score(JSONObject scores, Player p) {
        return scores == null ? 0 : scores.optInt(p.id);
    }

    // --- places ------------------------------------------------------------------------------

    private Poi poi(String id) throws ApiError {
        Poi poi = pois.get(id);
        if (poi == null) {
            throw new ApiError(REFUSED, "地点不存在");
        }
        return poi;
    }

    /** The posted point; a point the world does not know yet (from the map) is added, unowned. */
    private Poi ensurePoi(Call c) throws ApiError {
        String id = c.req("poi_id");
        Poi poi = pois.get(id);
        if (poi == null) {
            if (!c.params.containsKey("lat") || !c.params.containsKey("lng")) {
                throw new ApiError(REFUSED, "地点不存在");
            }
            poi = new Poi();
            poi.id = id;
            poi.name = c.opt("name", "地点 " + id);
            poi.category = c.opt("category", "single");
            poi.dataSource = c.opt("data_source", "standin");
            poi.lat = c.dblReq("lat");
            poi.lng = c.dblReq("lng");
            pois.put(id, poi);
        }
        return poi;
    }

    /** Bus stops and plain places show on the map but cannot be taken. */
    private static boolean capturable(Poi poi) {
        return !poi.category.equals("bus") && !poi.category.equals("default");
    }

    private static String detailCategory(Poi poi) {
        switch (poi.category) {
            case "multi":
            case "ore":
            case "base":
                return poi.category;
            default:
                return "single";
        }
    }

    private String campColor(Poi poi, Player viewer) {
        if (poi.owner == null) {
            return "";
        }
        if (viewer != null && viewer.id.equals(poi.owner)) {
            return "green";
        }
        Player owner = players.get(poi.owner);
        if (owner == null) {
            return "black";
        }
        return owner.camp == 0 ? "red" : owner.camp == 1 ? "blue" : "black";
    }

    private List<Poi> byDistance(double lat, double lng) {
        List<Poi> list = new ArrayList<>(pois.values());
        list.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        return list;
    }

    private List<Poi> inCell(int x, int y) {
        List<Poi> out = new ArrayList<>();
        for (Poi poi : pois.values()) {
            if (gridX(poi.lng) == x && gridY(poi.lat) == y) {
                out.add(poi);
            }
        }
        return out;
    }

    /** The owner with the most levels in the cell. */
    private Player lordOf(List<Poi> cell) {
        Map<String, Integer> levelsByOwner = new HashMap<>();
        for (Poi poi : cell) {
            if (poi.owner != null) {
                levelsByOwner.merge(poi.owner, poi.level, Integer::sum);
            }
        }
        return levelsByOwner.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(e -> players.get(e.getKey()))
                .orElse(null);
    }

    private boolean isUnlocked(Player me, int x, int y) {
        if (me == null) {
            return false;
        }
        if (me.unlockedAreas.contains(x + "," + y)) {
            return true;
        }
        for (Poi poi : owned(me)) {
            if (gridX(poi.lng) == x && gridY(poi.lat) == y) {
                return true;
            }
        }
        return false;
    }

    /** The app's grid (MapUtils.latLngToPoint): 0.05-degree cells. */
    static int gridX(double lng) {
        return (int) ((lng + 180) / 0.05);
    }

    static int gridY(double lat) {
        return (int) ((90 - lat) / 0.05);
    }

    private int distanceTo(Player p, Poi poi) {
        if (p == null || Double.isNaN(p.lastLat)) {
            return 0;
        }
        return (int) Math.round(distance(p.lastLat, p.lastLng, poi.lat, poi.lng));
    }

    private static void rememberLocation(Player p, double lat, double lng) {
        if (p != null) {
            p.lastLat = lat;
            p.lastLng = lng;
        }
    }

    private static void noteLocation(Call c, String latName, String lngName) {
        try {
            if (c.params.containsKey(latName) && c.params.containsKey(lngName)) {
                rememberLocation(c.me, c.dblReq(latName), c.dblReq(lngName));
            }
        } catch (ApiError ignored) {
            // an unreadable location is simply not remembered
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** "lat,lng" (or "lng,lat" when lngFirst) into {lat, lng}. */
    private static double[] latLng(String text, boolean lngFirst) throws ApiError {
        String[] parts = text.split(",");
        try {
            double a = Double.parseDouble(parts[0].trim());
            double b = Double.parseDouble(parts[1].trim());
            return lngFirst ? new double[]{b, a} : new double[]{a, b};
        } catch (RuntimeException e) {
            throw new ApiError(BAD_REQUEST, "bad location " + text);
        }
    }

    // --- players -----------------------------------------------------------------------------

    private Player byMobile(String mobile) {
        for (Player p : players.values()) {
            if (mobile.equals(p.mobile)) {
                return p;
            }
        }
        return null;
    }

    private Player player(String id) throws ApiError {
        Player p = players.get(id);
        if (p == null) {
            throw new ApiError(REFUSED, "用户不存在");
        }
        return p;
    }

    // ------------------------------------------------------------------------------------------
    // Small helpers.

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        secureRandom.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    private static String today() {
        return LocalDate.now(ZONE).toString();
    }

    /** Dates as text, for Product.end_time and the like: "yyyy-MM-dd HH:mm:ss", China time. */
    private static String dateText(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(ZONE));
        return f.format(new Date(millis));
    }

    static int numericId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE - Math.abs(id.hashCode() % 1000);
        }
    }

    private static String nullable(JSONObject j, String key) {
        return j.isNull(key) ? null : j.optString(key);
    }

    private static JSONArray array(JSONObject j, String key) {
        JSONArray a = j.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The strings of j's list under key (none when it has none). */
    private static List<String> strings(JSONObject j, String key) {
        JSONArray a = array(j, key);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.optString(i));
        }
        return out;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o != null && value.equals(o.optString(key))) {
                return o;
            }
        }
        return null;
    }

    /** A JSON object from key/value pairs; a null value is written as JSON null. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Puts each of own's values (none when own is null) over o's. */
    private static void putAll(JSONObject o, JSONObject own) {
        for (Iterator<String> it = own == null ? Collections.<String>emptyIterator() : own.keys(); it.hasNext(); ) {
            String k = it.next();
            put(o, k, own.opt(k));
        }
    }

    private static JSONObject copy(JSONObject o) {
        return o == null ? new JSONObject() : (JSONObject) copyValue(o);
    }

    private static JSONArray copy(JSONArray a) {
        return a == null ? new JSONArray() : (JSONArray) copyValue(a);
    }

    private static Object copyValue(Object v) {
        try {
            if (v instanceof JSONObject) {
                return new JSONObject(v.toString());
            }
            if (v instanceof JSONArray) {
                return new JSONArray(v.toString());
            }
            return v;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
