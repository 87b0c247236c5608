package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotSearchManager implements ViewSize, RewardAdCallback {
    public Object storage; public Object target; public Object pending;

    public HotSearchManager(AdError2 owner) { this.storage = new LinkedHashMap(); this.target = owner; }

    public static void cancelRequest(AdSessionHolder adSessionHolder) { adSessionHolder.cancelled = true; adSessionHolder.timeoutTask.cancel(); adSessionHolder.timeoutTask = AdTask.EMPTY; }

    public static String sanitize(String str) { if (str == null) return ""; return str.replace('\u0004', ' ').replace('\u0005', ' ').trim(); }

    public static String firstNonEmpty(String... strings) { for (String str : strings) { if (!TextUtils.isEmpty(str)) return str; } return ""; }

    public static ArrayList parseHotItems(JSONArray content) { ArrayList items = new ArrayList(); if (content == null) return items; for (int i = 0; i < content.length(); i++) { JSONObject entry = content.optJSONObject(i); if (entry != null) { String rawWord = sanitize(entry.optString("word")); String rawQuery = sanitize(entry.optString("query")); String query = firstNonEmpty(rawQuery, rawWord); String word = firstNonEmpty(rawWord, rawQuery); String desc = sanitize(entry.optString("desc")); String hotScore = sanitize(entry.optString("hotScore")); String hotTag = sanitize(entry.optString("hotTag")); String img = sanitize(entry.optString("img")); String url = sanitize(entry.optString("url")); String rawUrl = sanitize(entry.optString("rawUrl")); String appUrl = sanitize(entry.optString("appUrl")); String searchUrl = ""; if (!TextUtils.isEmpty(query)) try { searchUrl = "https://m.baidu.com/s?word=" + URLEncoder.encode(query, StandardCharsets.UTF_8.name()); } catch (IOException e) { searchUrl = "https://m.baidu.com/s?word=" + query; } String link = firstNonEmpty(url, rawUrl, appUrl, searchUrl); NullSafeStrings item = new NullSafeStrings(word, query, desc, hotScore, hotTag, img, link); if (!TextUtils.isEmpty(item.word)) items.add(item); } }
        return items;
    }

    public static ArrayList parseHotPage(String html) throws JSONException {
        if (TextUtils.isEmpty(html)) throw new JSONException("\u70ed\u641c\u8fd4\u56de\u4e3a\u7a7a");
        int marker = html.indexOf("<!--s-data:"); if (marker < 0) throw new JSONException("\u70ed\u641c\u6570\u636e\u7ed3\u6784\u5df2\u53d8\u66f4");
        int dataStart = marker + "<!--s-data:".length();
        int dataEnd = html.indexOf("-->", dataStart);
        if (dataEnd < 0) throw new JSONException("\u70ed\u641c\u6570\u636e\u7ed3\u6784\u5df2\u53d8\u66f4");
        JSONObject page = new JSONObject(html.substring(dataStart, dataEnd));
        JSONObject data = page.optJSONObject("data");
        JSONArray cards = data == null ? page.optJSONArray("cards") : data.optJSONArray("cards");
        if (cards == null) return new ArrayList();
        for (int i = 0; i < cards.length(); i++) {
            String component; JSONObject card = cards.optJSONObject(i);
            if (card != null) { component = card.optString("component"); JSONArray content = card.optJSONArray("content"); if ("hotList".equals(component)) return parseHotItems(content); if ("tabTextList".equals(component)) { ArrayList items = new ArrayList(); if (content != null) for (int i2 = 0; i2 < content.length(); i2++) { JSONObject tab = content.optJSONObject(i2); if (tab != null) items.addAll(parseHotItems(tab.optJSONArray("content"))); } if (!items.isEmpty()) return items; } }
        }
        return new ArrayList();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) return "";
        StringBuilder sb = new StringBuilder(); try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) { while (true) {
            String readLine = bufferedReader.readLine(); if (readLine != null) sb.append(readLine); else break; } }
        return sb.toString();
    }

    public static ArrayList fetchHotBoard(Context context, String source) throws IOException, JSONException { HttpURLConnection connection = null; ArrayList items; try { String tab = URLEncoder.encode(source, StandardCharsets.UTF_8.name()); connection = (HttpURLConnection) new URL(hotBoardBase(context, "https://top.baidu.com") + "/board?tab=" + tab).openConnection(); connection.setRequestMethod("GET"); connection.setConnectTimeout(10000); connection.setReadTimeout(15000); connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 Chrome/120 Mobile Safari/537.36"); connection.setRequestProperty("Accept", "text/html,application/xhtml+xml"); int responseCode = connection.getResponseCode(); String body = readStream((responseCode < 200 || responseCode >= 300) ? connection.getErrorStream() : connection.getInputStream()); if (responseCode < 200 || responseCode >= 300) throw new IOException("\u767e\u5ea6\u70ed\u641c\u8bf7\u6c42\u5931\u8d25\uff1a" + responseCode); items = parseHotPage(body); } catch (Throwable error) { if (connection != null) connection.disconnect(); throw error;
        }
        connection.disconnect(); return items;
    }

    /**
     * The hot-board server: the manifest meta-data com.fenrizo.gpt.HOT_BOARD_BASE_URL when set,
     * else the fallback (trailing slashes dropped).
     */
    public static String hotBoardBase(Context context, String fallback) {
        String base = null;
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            base = metaData == null ? null : metaData.getString("com.fenrizo.gpt.HOT_BOARD_BASE_URL");
        } catch (Exception ignored) {
            // No package info: the fallback stays.
        }
        base = TextUtils.isEmpty(base) ? fallback : base.trim();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base;
    }

    public static String trimOrNull(String value) { if (value == null) return null; String trimmed = value.trim(); if (trimmed.isEmpty()) return null; return trimmed; }

    @Override
    public boolean isActive() { return !((AdDisplayController)this.target).isDestroyed(); }

    @Override
    public int getHeight() { int height = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().height; if (height == ViewGroup.LayoutParams.MATCH_PARENT) return ((AdRequestHandler)this.target).getHeight(); if (height == 0 || height == ViewGroup.LayoutParams.WRAP_CONTENT) return ((FabSizeProvider)this.pending).button.getMeasuredHeight(); return height; }

    @Override
    public int getWidth() { int width = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().width; if (width == ViewGroup.LayoutParams.MATCH_PARENT) return ((AdRequestHandler)this.target).getWidth(); if (width == 0 || width == ViewGroup.LayoutParams.WRAP_CONTENT) return ((FabSizeProvider)this.pending).getWidth(); return width; }

    @Override
    public int getPaddingStart() { return ((ExtendedFloatingActionButton)this.storage).getPaddingStart(); }

    @Override
    public int getPaddingEnd() { return ((ExtendedFloatingActionButton)this.storage).getPaddingEnd(); }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() { ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(((ExtendedFloatingActionButton)this.storage).getLayoutParams().width, ((ExtendedFloatingActionButton)this.storage).getLayoutParams().height); int width = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().width; int height = ViewGroup.LayoutParams.WRAP_CONTENT; if (width == 0) width = ViewGroup.LayoutParams.WRAP_CONTENT; layoutParams.width = width; int originalHeight = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().height; if (originalHeight != 0) height = originalHeight; layoutParams.height = height; return layoutParams; }

    @Override
    public void onClose() { ((AdDisplayController)this.target).destroy(); }

    @Override
    public void onReady() { ((TaskRunnable)this.storage).run(); }

    @Override
    public void onStart() { ((Handler)this.pending).postDelayed(new TaskRunnable2(18, (AdDisplayController)this.target, (TaskRunnable)this.storage), 300L); }

    @Override
    public void onDismiss() { ((Handler)this.pending).postDelayed(new AutoDestroyTask(24, (AdDisplayController)this.target), 5000L); }

    public boolean hasContent() { ValueSet valueSet = (ValueSet) this.target; return valueSet != null && !valueSet.isEmpty(); }

    public ArrayList readCache(long maxAgeMs, String source) {
        SharedPreferences prefs = (SharedPreferences) this.storage;
        long updatedAt = prefs.getLong("hot_updated_at_" + source, 0L);
        if (updatedAt <= 0) return null;
        if (Math.max(0L, System.currentTimeMillis() - updatedAt) > maxAgeMs) return null;
        String stored = prefs.getString("hot_items_" + source, "");
        if (TextUtils.isEmpty(stored)) return null;
        try {
            ArrayList items = parseHotItems(new JSONArray(stored));
            if (items.isEmpty()) return null;
            return items;
        } catch (JSONException unused) {
            prefs.edit().remove("hot_items_" + source).remove("hot_updated_at_" + source).apply();
            return null;
        }
    }

    public void writeCache(String source, ArrayList items) {
        JSONArray array = new JSONArray();
        int i = 0;
        while (true) {
            int next = i + 1;
            if (i >= items.size()) break;
            NullSafeStrings item = (NullSafeStrings) items.get(i);
            JSONObject entry = new JSONObject();
            try {
                entry.put("word", item.word);
                entry.put("query", item.query);
                entry.put("desc", item.desc);
                entry.put("hotScore", item.hotScore);
                entry.put("hotTag", item.hotTag);
                entry.put("img", item.img);
                entry.put("url", item.url);
                array.put(entry);
            } catch (JSONException unused) {
            }
            i = next;
        }
        ((SharedPreferences) this.storage).edit().putString("hot_items_" + source, array.toString()).putLong("hot_updated_at_" + source, System.currentTimeMillis()).apply();
    }

    public void start(AdLoadCallback adLoadCallback) {
        AdManager2 sdkState = (AdManager2) this.target;
        com.byazt.zh.or sdk = AdSdk.manager;
        boolean ready = sdk.qu();
        RetryPredicate settings = (RetryPredicate) this.storage;
        int state;
        decide: {
            synchronized (sdkState) {
                sdkState.checkInitialized();
                if (sdkState.started && !sdkState.failed) {
                    sdkState.waiting = true;
                    if (adLoadCallback != null) {
                        sdkState.listeners.add(adLoadCallback);
                    }
                } else {
                    sdkState.waiting = false;
                    if (!sdkState.canLoadAds()) {
                        if (adLoadCallback != null) {
                            sdkState.listeners.add(adLoadCallback);
                        }
                        state = 3;
                        break decide;
                    }
                    sdkState.initialize(settings);
                    if (ready) {
                        state = 2;
                        break decide;
                    }
                    if (adLoadCallback != null) {
                        sdkState.listeners.add(adLoadCallback);
                    }
                    if (!sdkState.liveInitialized) {
                        sdkState.liveInitialized = true;
                        state = 4;
                        break decide;
                    }
                }
            }
            state = 1;
        }
        if (state == 1) return;
        if (state == 2) {
            if (adLoadCallback != null) {
                adLoadCallback.onSuccess();
            }
            return;
        }
        if (state != 3) {
            GdtAdListener2 createListener = new GdtAdListener2(10, new SettingsHolder(this));
            if (SdkHolder.config != null) {
                sdk.bm(AppContext.getContext(), SdkHolder.config, createListener);
                return;
            }
            ExceptionThrower.throwIllegalArgument("TTAdConfig is null, please exec TTAdSdk.init before TTAdSdk.start.");
            return;
        }
        AdManager2 manager = (AdManager2) this.target;
        ArrayList waiting;
        synchronized (manager) {
            manager.liveInitialized = false;
            waiting = new ArrayList(manager.listeners);
            manager.listeners.clear();
        }
        for (Object waiter : waiting) {
            ((AdLoadCallback) waiter).onSuccess();
        }
    }

    /**
     * Queues a waiter of GroMoreSdk.initAsync on the SDK state in target. Type 0 waits while init
     * runs: the first switch result starts the SDK (deferredInit) and the start tells it. Type 1
     * starts the SDK now.
     */
    public void enqueue(SwitchTask task) {
        if (task.type == 0) {
            AdManager2 manager = (AdManager2) this.target;
            synchronized (manager) {
                // Checked again under the lock: an init that finished meanwhile is not waited for.
                if (manager.initStarted && !manager.initFinished) {
                    manager.deferredInit = true;
                    manager.listeners.add(task);
                    return;
                }
            }
        }
        start(task);
    }

    /** The SDK-start listener installed by initGroMore (reporter role); null clears it. */
    public AdLoadCallback readyListener;

    /**
     * Replaces the reporter's SDK-start listener. A new one waits with the other listeners in the
     * SDK state for the start outcome, and hears success at once when the SDK is already ready.
     */
    public void setListener(AdLoadCallback listener) {
        AdManager2 manager = (AdManager2) this.target;
        synchronized (manager) {
            if (readyListener != null) {
                manager.listeners.remove(readyListener);
            }
            readyListener = listener;
            if (listener == null) {
                return;
            }
            if (!AdSdk.manager.qu()) {
                manager.listeners.add(listener);
                return;
            }
        }
        listener.onSuccess();
    }

    public void load(Context context, String slotId, int retryCount) {
        GdtAdListener gdtAdListener;
        AdSlotWrapper adSlotWrapper;
        AdSessionHolder session;
        synchronized (this) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.target != null) {
                if (((AdSessionHolder) this.target).slotId.equals(slotId) && !((AdSessionHolder) this.target).cancelled) {
                    AdSessionHolder adSessionHolder = (AdSessionHolder) this.target;
                    long maxAgeMs = adSessionHolder.extendedCache ? 3300000L : 30000L;
                    if (currentTimeMillis - adSessionHolder.startTime < maxAgeMs) return;
                }
                cancelRequest((AdSessionHolder) this.target);
                gdtAdListener = ((AdSessionHolder) this.target).listener;
                this.target = null;
            } else {
                gdtAdListener = null;
            }
            AdTask adTask = (AdTask) this.storage;
            if (adTask != null) {
                adTask.cancel();
            }
            this.storage = AdTask.EMPTY;
            this.pending = null;
            adSlotWrapper = new AdSlotWrapper();
            session = new AdSessionHolder(new GdtAdListener(19, adSlotWrapper), context, slotId, currentTimeMillis, retryCount);
            this.target = session;
            TaskRunnable2 timeoutRunnable = new TaskRunnable2(14, this, session);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(timeoutRunnable, 30000L);
            session.timeoutTask = new InstanceTask(2, handler, timeoutRunnable);
        }
        if (gdtAdListener != null) {
            try {
                FullScreenVideoLoader fullScreenVideoLoader = ((AdSlotWrapper) gdtAdListener.target).loader;
                com.byazt.kwh.or mediationHolder = (com.byazt.kwh.or) fullScreenVideoLoader.loadedAd;
                if (mediationHolder != null && mediationHolder.getMediationManager() != null) {
                    ((com.byazt.kwh.or) fullScreenVideoLoader.loadedAd).getMediationManager().destroy();
                }
                fullScreenVideoLoader.loadedAd = null;
                fullScreenVideoLoader.adSlotId = null;
            } catch (Throwable unused) {
            }
        }
        try {
            adSlotWrapper.loader.load(context, slotId, new LoadCallback(this, session));
        } catch (Throwable unused2) {
            discardTask(session);
        }
    }

    public void discardTask(AdSessionHolder adSessionHolder) {
        GdtAdListener gdtAdListener = null;
        synchronized (this) {
            if (this.target == adSessionHolder) {
                cancelRequest(adSessionHolder);
                gdtAdListener = adSessionHolder.listener;
                this.target = null;
                scheduleRetry(adSessionHolder);
            }
        }
        if (gdtAdListener != null) {
            try {
                FullScreenVideoLoader fullScreenVideoLoader = ((AdSlotWrapper) gdtAdListener.target).loader;
                com.byazt.kwh.or mediationHolder = (com.byazt.kwh.or) fullScreenVideoLoader.loadedAd;
                if (mediationHolder != null && mediationHolder.getMediationManager() != null) {
                    ((com.byazt.kwh.or) fullScreenVideoLoader.loadedAd).getMediationManager().destroy();
                }
                fullScreenVideoLoader.loadedAd = null;
                fullScreenVideoLoader.adSlotId = null;
            } catch (Throwable unused) {
            }
        }
    }

    public void scheduleRetry(AdSessionHolder adSessionHolder) {
        if (adSessionHolder.retryCount >= 2) return;
        RetryState retryState = new RetryState(adSessionHolder.context, adSessionHolder.slotId, adSessionHolder.retryCount + 1);
        this.pending = retryState;
        TaskRunnable2 taskRunnable2 = new TaskRunnable2(15, this, retryState);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(taskRunnable2, 2000L << adSessionHolder.retryCount);
        this.storage = new InstanceTask(2, handler, taskRunnable2);
    }

    public HotSearchManager(String str, LinkedHashMap linkedHashMap, String str2) {
        this.pending = str;
        this.storage = linkedHashMap;
        this.target = str2;
    }

    public HotSearchManager() {
    }
}
