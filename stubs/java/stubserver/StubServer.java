/*
 * Replacement for the app's backend (ad switch, activation, realtime revenue, feedback)
 * and for the hot-board page, for runs and tests on this machine. Binds 127.0.0.1 only.
 *
 * Answers are computed from the request and from the data files in the folder named by
 * the system property "stubserver.data" (default "stubs/data"): ad-switch.json and
 * hot-board.json. Data files are read on every request. Recorded things live in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance owns one HttpServer whose single root context sends every request to handle on a
 * pool of four threads; the recording collections below are concurrent because those threads write
 * them while tests read them.
 */
public class StubServer {

    private static final String JSON_TYPE = "application/json; charset=UTF-8";
    private static final String HTML_TYPE = "text/html; charset=UTF-8";
    private static final String TEXT_TYPE = "text/plain; charset=UTF-8";
    /**
     * Counted in Unicode code points, not Java chars, by feedback.
     */
    private static final int MAX_FEEDBACK_LENGTH = 500;

    // serializeNulls so "disabledReason": null is sent rather than dropped
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;

    /**
     * Stored feedbacks are copies that carry their assigned id, kept in arrival order.
     */
    private final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    /**
     * Holds keys built by activationKey; a repeated key is answered as already activated and is
     * not counted again.
     */
    private final Set<String> activations = ConcurrentHashMap.newKeySet();
    /**
     * Holds the requestIds already accepted, so only the first valid report for an id reaches
     * revenues.
     */
    private final Set<String> revenueIds = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> revenues = new CopyOnWriteArrayList<>();
    private final List<JsonObject> revenueRequests = new CopyOnWriteArrayList<>();
    /**
     * Counts every request by raw path, 404 and 405 answers included, and is bumped before
     * dispatch, so requests that end in a 500 are counted too.
     */
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and are taken only after validation, so refused submissions leave no gap.
     */
    private final AtomicInteger feedbackIds = new AtomicInteger();

    private StubServer(int port) throws IOException {
        // Port 0 asks the system for a free port, which port() then reports; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            // Daemon threads do not by themselves keep the JVM running once tests finish.
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * The constructor only binds; requests are served once the server has been started here.
     */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        // A delay of 0 closes at once without waiting for exchanges in flight; shutdownNow then
        // interrupts the pool's threads.
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        // Without an argument the port is 18080; a non-numeric argument throws
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer stub = start(port);
        System.out.println("stub server on http://127.0.0.1:" + stub.port());
    }

    // ---- read-only views for tests ----

    public List<JsonObject> feedbacks() {
        // These wrappers are live views: they show entries added after the call but cannot be
        // changed through them.
        return Collections.unmodifiableList(feedbacks);
    }

    public Set<String> activations() {
        return Collections.unmodifiableSet(activations);
    }

    public List<JsonObject> revenues() {
        return Collections.unmodifiableList(revenues);
    }

    /** Every revenue report received, repeats included. */
    public List<JsonObject> revenueRequests() {
        return Collections.unmodifiableList(revenueRequests);
    }

    /**
     * A path that was never requested gives 0 rather than failing on the missing counter.
     */
    public int requestCount(String path) {
        AtomicInteger count = requestCounts.get(path);
        return count == null ? 0 : count.get();
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requestCounts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            String method = ex.getRequestMethod();
            // Paths must match exactly; the query string is not part of the path, and a trailing
            // slash makes the request a 404.
            switch (path) {
                case "/api/client/config/ad-switch":
                    if (allowed(ex, method, "GET")) adSwitch(ex);
                    break;
                case "/api/v1/activation":
                    if (allowed(ex, method, "POST")) activation(ex);
                    break;
                case "/api/v1/android/ad/realtime/revenue":
                    if (allowed(ex, method, "POST")) revenue(ex);
                    break;
                case "/api/client/feedback/submit":
                    if (allowed(ex, method, "POST")) feedback(ex);
                    break;
                case "/board":
                    if (allowed(ex, method, "GET")) board(ex);
                    break;
                case "/page":
                    if (allowed(ex, method, "GET")) page(ex);
                    break;
                default:
                    send(ex, 404, TEXT_TYPE, "not found: " + path);
            }
        } catch (Exception e) {
            // Any exception, such as a data file of the wrong shape or a bad percent escape in the
            // query, becomes a plain-text 500 carrying the exception's text.
            send(ex, 500, TEXT_TYPE, "stub error: " + e);
        } finally {
            // Closing in finally ends the exchange on every branch, including after a 405 or a
            // refusal.
            ex.close();
        }
    }

    private boolean allowed(HttpExchange ex, String method, String wanted) throws IOException {
        if (wanted.equals(method)) {
            return true;
        }
        // Set before send, because send commits the headers.
        ex.getResponseHeaders().set("Allow", wanted);
        send(ex, 405, TEXT_TYPE, "method not allowed: " + method);
        return false;
    }

    // ---- 1. ad switch ----

    private void adSwitch(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        boolean hasTrack = !blank(q.get("track"));
        boolean hasMark = !blank(q.get("appMark"));
        String packageName = q.get("packageName");
        // A request needs track and appMark together, or a packageName. With track alone and no
        // packageName, this first message wins; with track alone plus a packageName, the next
        // check refuses it.
        if (!(hasTrack && hasMark) && blank(packageName)) {
            sendJson(ex, refusal(400, "one locator is required"));
            return;
        }
        if (hasTrack != hasMark) {
            sendJson(ex, refusal(400, "track and appMark must be given together"));
            return;
        }
        String system = q.get("system");
        // system is checked only when it is given; a request without it passes.
        if (system != null && !"android".equals(system)) {
            sendJson(ex, refusal(400, "system must be android"));
            return;
        }

        JsonObject data = readData("ad-switch.json").getAsJsonObject();
        // configs is copied because package overrides are added into it; settings stays the file
        // data itself unless an override exists, and then becomes a deep copy so the loop below
        // leaves data unchanged.
        JsonObject configs = data.has("configs") ? data.getAsJsonObject("configs").deepCopy() : new JsonObject();
        JsonObject settings = data;
        JsonObject packages = data.has("packages") ? data.getAsJsonObject("packages") : new JsonObject();
        // Each top-level key of the package entry except configs replaces the base value whole, so
        // a disableWhen array replaces the base array; configs is merged key by key. Example: base
        // configs {"splash":1,"banner":1} with package configs {"banner":0} gives
        // {"splash":1,"banner":0}, and banner is then dropped below.
        if (!blank(packageName) && packages.has(packageName)) {
            JsonObject override = packages.getAsJsonObject(packageName);
            settings = data.deepCopy();
            for (Map.Entry<String, JsonElement> e : override.entrySet()) {
                if (!e.getKey().equals("configs")) {
                    settings.add(e.getKey(), e.getValue());
                }
            }
            if (override.has("configs")) {
                for (Map.Entry<String, JsonElement> e : override.getAsJsonObject("configs").entrySet()) {
                    configs.add(e.getKey(), e.getValue());
                }
            }
        }

        List<String> hits = new ArrayList<>();
        // Each name in disableWhen is a query parameter, and it counts as a hit only when its
        // decoded value is exactly "1". Example: disableWhen ["vpn","root"] with the query
        // vpn=1&root=0 gives hits ["vpn"], so adEnabled is false and disabledReason is "vpn".
        if (settings.has("disableWhen")) {
            for (JsonElement flag : settings.getAsJsonArray("disableWhen")) {
                if ("1".equals(q.get(flag.getAsString()))) {
                    hits.add(flag.getAsString());
                }
            }
        }
        boolean enabled = hits.isEmpty();

        JsonObject out = new JsonObject();
        out.addProperty("adEnabled", enabled);
        // A setting missing from the data gives null here, which serializeNulls keeps in the
        // output.
        out.addProperty("adMode", str(settings, "adMode"));
        out.addProperty("mode", str(settings, "mode"));
        out.addProperty("modeLabel", str(settings, "modeLabel"));
        // Defaults to 300 when the data has no ttlSeconds.
        out.addProperty("ttlSeconds", settings.has("ttlSeconds") ? settings.get("ttlSeconds").getAsInt() : 300);
        out.addProperty("serverTime", System.currentTimeMillis());
        out.addProperty("disabledReason", enabled ? null : String.join(",", hits));
        JsonObject outConfigs = new JsonObject();
        // When ads are disabled, configs is sent as an empty object.
        if (enabled) {
            // The app treats every listed key as switched on: a placement set to 0 in the data is left out.
            for (Map.Entry<String, JsonElement> e : configs.entrySet()) {
                // A non-numeric value makes getAsInt throw, which handle turns into a 500.
                if (e.getValue().getAsInt() != 0) {
                    outConfigs.addProperty(e.getKey(), e.getValue().getAsInt());
                }
            }
        }
        out.add("configs", outConfigs);
        // With messageInData false, data carries no message field of its own.
        sendJson(ex, ok("ok", out, false));
    }

    // ---- 2. activation ----

    private void activation(HttpExchange ex) throws IOException {
        JsonElement body = readBody(ex);
        // A body that is empty, not JSON, or a bare JSON primitive is refused. Refusals go out as
        // HTTP 200, with code 400 and success false inside the JSON.
        if (body == null || !(body.isJsonObject() || body.isJsonArray())) {
            sendJson(ex, activationRefusal("body must be a JSON object (or an array of them)"));
            return;
        }
        if (body.isJsonObject()) {
            String problem = activationProblem(body.getAsJsonObject());
            if (problem != null) {
                sendJson(ex, activationRefusal(problem));
                return;
            }
            // A valid single object always gets success true and totalCount 1; its successCount is
            // 1 when the key is new and 0 for a repeat.
            boolean fresh = activations.add(activationKey(body.getAsJsonObject()));
            String message = fresh ? "activated" : "already activated";
            sendJson(ex, activationReply(true, message, fresh ? 1 : 0, 0, 1));
            return;
        }
        int success = 0;
        int fail = 0;
        JsonArray batch = body.getAsJsonArray();
        // In a batch, an invalid item counts as a fail, a new valid one as a success, and a
        // repeated valid one as neither, so successCount plus failCount can be below totalCount.
        // Example: [new valid, same again, invalid] gives 1, 1 and 3 with success false; an empty
        // array gives 0, 0 and 0 with success true.
        for (JsonElement item : batch) {
            if (!item.isJsonObject() || activationProblem(item.getAsJsonObject()) != null) {
                fail++;
            } else if (activations.add(activationKey(item.getAsJsonObject()))) {
                success++;
            }
        }
        sendJson(ex, activationReply(fail == 0, "batch processed", success, fail, batch.size()));
    }

    private String activationProblem(JsonObject o) {
        // The first failing rule wins: appId, then activationTime, then the device ids.
        if (blank(str(o, "appId"))) {
            return "appId is required";
        }
        String time = str(o, "activationTime");
        // str gives the text of a JSON string or number alike, so the time passes in either form
        // as long as it is exactly thirteen digits, with no sign, point or spaces.
        if (time == null || !time.matches("\\d{13}")) {
            return "activationTime must be a 13-digit millisecond timestamp";
        }
        if (blank(str(o, "oaid")) && blank(str(o, "imeiMd5")) && blank(str(o, "androidId"))) {
            return "one of oaid, imeiMd5, androidId is required";
        }
        return null;
    }

    private String activationKey(JsonObject o) {
        // The device is taken in the order oaid, androidId, imeiMd5, which is not the order
        // activationProblem lists them in. Since that check has passed, one of the three is
        // non-blank, so device is never null here.
        String device = str(o, "oaid");
        if (blank(device)) device = str(o, "androidId");
        if (blank(device)) device = str(o, "imeiMd5");
        // Absent parts become empty, so an object without packageName and one with
        // "packageName":"" share a key. Example: appId a1, no packageName, no bundleName, channel
        // c and oaid d1 give "a1|||c|d1". Channel is not lowercased here; only query() does that.
        return orEmpty(str(o, "appId")) + "|" + orEmpty(str(o, "packageName")) + "|"
                + orEmpty(str(o, "bundleName")) + "|" + orEmpty(str(o, "channel")) + "|" + device;
    }

    private JsonObject activationReply(boolean success, String message, int ok, int fail, int total) {
        JsonObject data = new JsonObject();
        data.addProperty("successCount", ok);
        data.addProperty("failCount", fail);
        data.addProperty("totalCount", total);
        // ok copies the message into data too; success goes on the top level beside code and
        // message.
        JsonObject reply = ok(message, data, true);
        reply.addProperty("success", success);
        return reply;
    }

    private JsonObject activationRefusal(String message) {
        JsonObject reply = refusal(400, message);
        reply.addProperty("success", false);
        return reply;
    }

    // ---- 3. realtime revenue ----

    private void revenue(HttpExchange ex) throws IOException {
        JsonObject o = readObject(ex);
        if (o == null) return;
        // Recorded before any check, so revenueRequests also holds reports that are refused.
        revenueRequests.add(o);
        String requestId = str(o, "requestId");
        if (blank(requestId)) {
            sendJson(ex, refusal(400, "requestId is required"));
            return;
        }
        if (blank(str(o, "codeId"))) {
            sendJson(ex, refusal(400, "codeId is required"));
            return;
        }
        JsonElement ecpm = o.get("ecpm");
        // ecpm must be a JSON number, so a string such as "1.5" is refused; non-finite and
        // negative values are refused as well, while 0 passes.
        if (ecpm == null || !ecpm.isJsonPrimitive() || !ecpm.getAsJsonPrimitive().isNumber()
                || !Double.isFinite(ecpm.getAsDouble()) || ecpm.getAsDouble() < 0) {
            sendJson(ex, refusal(400, "ecpm must be a number >= 0"));
            return;
        }
        // Duplicates are detected by requestId only: a later report with the same id but a
        // different ecpm is answered "duplicate", and the first one stays in revenues.
        boolean fresh = revenueIds.add(requestId);
        if (fresh) {
            revenues.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("requestId", requestId);
        sendJson(ex, ok(fresh ? "recorded" : "duplicate", data, true));
    }

    // ---- 4. feedback ----

    private void feedback(HttpExchange ex) throws IOException {
        JsonObject o = readObject(ex);
        if (o == null) return;
        String content = str(o, "feedbackContent");
        // Content is read first, but packageName is checked first, so a request lacking both gets
        // the packageName message.
        if (blank(str(o, "packageName"))) {
            sendJson(ex, refusal(400, "packageName is required"));
            return;
        }
        if (blank(content)) {
            sendJson(ex, refusal(400, "feedbackContent is required"));
            return;
        }
        // Counting code points lets 500 emoji (1000 Java chars) through, while 501 code points are
        // refused.
        if (content.codePointCount(0, content.length()) > MAX_FEEDBACK_LENGTH) {
            sendJson(ex, refusal(400, "feedbackContent is longer than " + MAX_FEEDBACK_LENGTH + " characters"));
            return;
        }
        int id = feedbackIds.incrementAndGet();
        // The id goes on a copy, so the parsed request object is left as it was.
        JsonObject stored = o.deepCopy();
        stored.addProperty("id", id);
        feedbacks.add(stored);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        JsonObject reply = ok("feedback submit success", data, false);
        reply.addProperty("timestamp", System.currentTimeMillis());
        sendJson(ex, reply);
    }

    // ---- 5. hot board and item page ----

    private void board(HttpExchange ex) throws IOException {
        String tab = query(ex).get("tab");
        JsonObject all = readData("hot-board.json").getAsJsonObject();
        // tab must name a top-level key of hot-board.json; a missing or unknown tab is a
        // plain-text 404. That key must then hold an array of objects, or the calls below throw
        // into a 500.
        if (blank(tab) || !all.has(tab)) {
            send(ex, 404, TEXT_TYPE, blank(tab) ? "missing tab" : "unknown tab: " + tab);
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (blank(host)) host = "127.0.0.1:" + port();
        JsonArray items = new JsonArray();
        for (JsonElement e : all.getAsJsonArray(tab)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String url = str(item, "url");
            if (url != null && url.startsWith("/")) {
                item.addProperty("url", "http://" + host + url);
            }
            items.add(item);
        }
        // Builds {"data":{"cards":[{"component":"hotList","content":items}]}}.
        JsonObject card = new JsonObject();
        card.addProperty("component", "hotList");
        card.add("content", items);
        JsonArray cards = new JsonArray();
        cards.add(card);
        JsonObject inner = new JsonObject();
        inner.add("cards", cards);
        JsonObject sData = new JsonObject();
        sData.add("data", inner);
        // '<' and '>' only occur inside JSON strings, so escaping them keeps "-->" out of the comment.
        String json = gson.toJson(sData).replace("<", "\\u003c").replace(">", "\\u003e");
        // The JSON sits inside an HTML comment, right after the marker "s-data:".
        String html = "<html><head><meta charset=\"utf-8\"></head><body><!--s-data:" + json
                + "--></body></html>";
        send(ex, 200, HTML_TYPE, html);
    }

    private void page(HttpExchange ex) throws IOException {
        // Without q, the title and the heading are empty.
        String q = escapeHtml(orEmpty(query(ex).get("q")));
        String html = "<html><head><meta charset=\"utf-8\"><title>" + q + "</title></head>"
                + "<body><h1>" + q + "</h1><p>Local stub page for: " + q + "</p></body></html>";
        send(ex, 200, HTML_TYPE, html);
    }

    // ---- helpers ----

    private JsonElement readData(String name) throws IOException {
        // The file is read anew on each call, and a relative folder is resolved against the
        // working directory; a missing file throws IOException, which handle turns into a 500.
        Path file = Paths.get(System.getProperty("stubserver.data", "stubs/data"), name);
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** Parsed body, or null when it is empty or not JSON. */
    private JsonElement readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.trim().isEmpty()) return null;
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            // Gson's parse errors are runtime exceptions, so malformed JSON gives null here; an
            // IOException from reading the stream still propagates.
            return null;
        }
    }

    /** Body as an object; when it is not one, sends the refusal and returns null. */
    private JsonObject readObject(HttpExchange ex) throws IOException {
        JsonElement body = readBody(ex);
        // When this returns null, the refusal has already been written, so the caller must return
        // without sending anything else.
        if (body == null || !body.isJsonObject()) {
            sendJson(ex, refusal(400, "body must be a JSON object"));
            return null;
        }
        return body.getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        // Pairs are split on & before decoding, so an encoded %26 stays inside its value. A key
        // without = maps to "", a repeated key keeps its first value through putIfAbsent, and
        // URLDecoder turns + into a space.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        if (out.containsKey("channel")) {
            // Only channel is put in lower case; every other value keeps its case.
            out.put("channel", out.get("channel").toLowerCase(Locale.ROOT));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // JSON null, objects and arrays give null; numbers and booleans give their text, so true
        // gives "true".
        if (e == null || !e.isJsonPrimitive()) return null;
        return e.getAsJsonPrimitive().getAsString();
    }

    private static boolean blank(String s) {
        // A whitespace-only string counts as blank.
        return s == null || s.trim().isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Also the base of success replies, which ok builds with code 200.
     */
    private static JsonObject refusal(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    /** {"code":200,"message":message,"data":data}; data also gets "message" when asked. */
    private static JsonObject ok(String message, JsonObject data, boolean messageInData) {
        if (messageInData) {
            // Writes into the data object the caller passed in.
            data.addProperty("message", message);
        }
        JsonObject reply = refusal(200, message);
        reply.add("data", data);
        return reply;
    }

    private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        // JSON replies always go out as HTTP 200, and the outcome is carried in their "code"
        // field.
        send(ex, 200, JSON_TYPE, gson.toJson(reply));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        // The length is the UTF-8 byte count, not the char count: "é" is one char but two bytes.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
