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

    public static ArrayList parseHotItems(JSONArray jSONArray) { ArrayList arrayList = new ArrayList(); if (jSONArray == null) return arrayList; for (int i = 0; i < jSONArray.length(); i++) { JSONObject optJSONObject = jSONArray.optJSONObject(i); if (optJSONObject != null) { String sanitize = sanitize(optJSONObject.optString("word")); String sanitize2 = sanitize(optJSONObject.optString("query")); String firstNonEmpty = firstNonEmpty(sanitize2, sanitize); String firstNonEmpty2 = firstNonEmpty(sanitize, sanitize2); String sanitize3 = sanitize(optJSONObject.optString("desc")); String sanitize4 = sanitize(optJSONObject.optString("hotScore")); String sanitize5 = sanitize(optJSONObject.optString("hotTag")); String sanitize6 = sanitize(optJSONObject.optString("img")); String sanitize7 = sanitize(optJSONObject.optString("url")); String sanitize8 = sanitize(optJSONObject.optString("rawUrl")); String sanitize9 = sanitize(optJSONObject.optString("appUrl")); String str = ""; if (!TextUtils.isEmpty(firstNonEmpty)) try { str = "https://m.baidu.com/s?word=" + URLEncoder.encode(firstNonEmpty, StandardCharsets.UTF_8.name()); } catch (IOException e) { str = "https://m.baidu.com/s?word=" + firstNonEmpty; } String firstNonEmpty3 = firstNonEmpty(sanitize7, sanitize8, sanitize9, str); NullSafeStrings nullSafeStrings = new NullSafeStrings(firstNonEmpty2, firstNonEmpty, sanitize3, sanitize4, sanitize5, sanitize6, firstNonEmpty3); if (!TextUtils.isEmpty(nullSafeStrings.primary)) arrayList.add(nullSafeStrings); } }
        return arrayList;
    }

    public static ArrayList parseHotPage(String str) throws JSONException {
        if (TextUtils.isEmpty(str)) throw new JSONException("\u70ed\u641c\u8fd4\u56de\u4e3a\u7a7a");
        int indexOf = str.indexOf("<!--s-data:"); if (indexOf < 0) throw new JSONException("\u70ed\u641c\u6570\u636e\u7ed3\u6784\u5df2\u53d8\u66f4");
        int length = indexOf + "<!--s-data:".length();
        int indexOf2 = str.indexOf("-->", length);
        if (indexOf2 < 0) throw new JSONException("\u70ed\u641c\u6570\u636e\u7ed3\u6784\u5df2\u53d8\u66f4");
        JSONObject jSONObject = new JSONObject(str.substring(length, indexOf2));
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        JSONArray optJSONArray = optJSONObject == null ? jSONObject.optJSONArray("cards") : optJSONObject.optJSONArray("cards");
        if (optJSONArray == null) return new ArrayList();
        for (int i = 0; i < optJSONArray.length(); i++) {
            String optString; JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
            if (optJSONObject2 != null) { optString = optJSONObject2.optString("component"); JSONArray optJSONArray2 = optJSONObject2.optJSONArray("content"); if ("hotList".equals(optString)) return parseHotItems(optJSONArray2); if ("tabTextList".equals(optString)) { ArrayList arrayList = new ArrayList(); if (optJSONArray2 != null) for (int i2 = 0; i2 < optJSONArray2.length(); i2++) { JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2); if (optJSONObject3 != null) arrayList.addAll(parseHotItems(optJSONObject3.optJSONArray("content"))); } if (!arrayList.isEmpty()) return arrayList; } }
        }
        return new ArrayList();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) return "";
        StringBuilder sb = new StringBuilder(); try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) { while (true) {
            String readLine = bufferedReader.readLine(); if (readLine != null) sb.append(readLine); else break; } }
        return sb.toString();
    }

    public static ArrayList fetchHotBoard(Context context, String str) throws IOException, JSONException { HttpURLConnection httpURLConnection = null; ArrayList parseHotPage; try { String tab = URLEncoder.encode(str, StandardCharsets.UTF_8.name()); httpURLConnection = (HttpURLConnection) new URL(hotBoardBase(context, "https://top.baidu.com") + "/board?tab=" + tab).openConnection(); httpURLConnection.setRequestMethod("GET"); httpURLConnection.setConnectTimeout(10000); httpURLConnection.setReadTimeout(15000); httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 Chrome/120 Mobile Safari/537.36"); httpURLConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml"); int responseCode = httpURLConnection.getResponseCode(); String readStream = readStream((responseCode < 200 || responseCode >= 300) ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream()); if (responseCode < 200 || responseCode >= 300) throw new IOException("\u767e\u5ea6\u70ed\u641c\u8bf7\u6c42\u5931\u8d25\uff1a" + responseCode); parseHotPage = parseHotPage(readStream); } catch (Throwable th) { if (httpURLConnection != null) httpURLConnection.disconnect(); throw th;
        }
        httpURLConnection.disconnect(); return parseHotPage;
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

    public static String trimOrNull(String str) { if (str == null) return null; String trim = str.trim(); if (trim.isEmpty()) return null; return trim; }

    @Override
    public boolean isActive() { return !((AdDisplayController)this.target).isDestroyed(); }

    @Override
    public int getHeight() { int i = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().height; if (i == -1) return ((AdRequestHandler)this.target).getHeight(); if (i == 0 || i == -2) return ((FabSizeProvider)this.pending).button.getMeasuredHeight(); return i; }

    @Override
    public int getWidth() { int i = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().width; if (i == -1) return ((AdRequestHandler)this.target).getWidth(); if (i == 0 || i == -2) return ((FabSizeProvider)this.pending).getWidth(); return i; }

    @Override
    public int getPaddingStart() { return ((ExtendedFloatingActionButton)this.storage).getPaddingStart(); }

    @Override
    public int getPaddingEnd() { return ((ExtendedFloatingActionButton)this.storage).getPaddingEnd(); }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() { ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(((ExtendedFloatingActionButton)this.storage).getLayoutParams().width, ((ExtendedFloatingActionButton)this.storage).getLayoutParams().height); int i = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().width; int i2 = -2; if (i == 0) i = -2; layoutParams.width = i; int i3 = ((ExtendedFloatingActionButton)this.storage).getLayoutParams().height; if (i3 != 0) i2 = i3; layoutParams.height = i2; return layoutParams; }

    @Override
    public void onClose() { ((AdDisplayController)this.target).destroy(); }

    @Override
    public void onReady() { ((TaskRunnable)this.storage).run(); }

    @Override
    public void onStart() { ((Handler)this.pending).postDelayed(new TaskRunnable2(18, (AdDisplayController)this.target, (TaskRunnable)this.storage), 300L); }

    @Override
    public void onDismiss() { ((Handler)this.pending).postDelayed(new AutoDestroyTask(24, (AdDisplayController)this.target), 5000L); }

    public boolean hasContent() { ValueSet valueSet = (ValueSet) this.target; return valueSet != null && !valueSet.isEmpty(); }

    public ArrayList readCache(long j, String str) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.storage;
        long j2 = sharedPreferences.getLong("hot_updated_at_" + str, 0L);
        if (j2 <= 0) return null;
        if (Math.max(0L, System.currentTimeMillis() - j2) > j) return null;
        String string = sharedPreferences.getString("hot_items_" + str, "");
        if (TextUtils.isEmpty(string)) return null;
        try {
            ArrayList parseHotItems = parseHotItems(new JSONArray(string));
            if (parseHotItems.isEmpty()) return null;
            return parseHotItems;
        } catch (JSONException unused) {
            sharedPreferences.edit().remove("hot_items_" + str).remove("hot_updated_at_" + str).apply();
            return null;
        }
    }

    public void writeCache(String str, ArrayList arrayList) {
        JSONArray jSONArray = new JSONArray();
        int i = 0;
        while (true) {
            int i2 = i + 1;
            if (i >= arrayList.size()) break;
            NullSafeStrings nullSafeStrings = (NullSafeStrings) arrayList.get(i);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("word", nullSafeStrings.primary);
                jSONObject.put("query", nullSafeStrings.secondary);
                jSONObject.put("desc", nullSafeStrings.tertiary);
                jSONObject.put("hotScore", nullSafeStrings.quaternary);
                jSONObject.put("hotTag", nullSafeStrings.quinary);
                jSONObject.put("img", nullSafeStrings.senary);
                jSONObject.put("url", nullSafeStrings.septenary);
                jSONArray.put(jSONObject);
            } catch (JSONException unused) {
            }
            i = i2;
        }
        ((SharedPreferences) this.storage).edit().putString("hot_items_" + str, jSONArray.toString()).putLong("hot_updated_at_" + str, System.currentTimeMillis()).apply();
    }

    public void start(AdLoadCallback adLoadCallback) {
        AdManager2 adManager2 = (AdManager2) this.target;
        com.byazt.zh.or sdk = AdSdk.manager;
        boolean ready = sdk.qu();
        RetryPredicate settings = (RetryPredicate) this.storage;
        int state;
        decide: {
            synchronized (adManager2) {
                adManager2.checkInitialized();
                if (adManager2.started && !adManager2.failed) {
                    adManager2.waiting = true;
                    if (adLoadCallback != null) {
                        adManager2.listeners.add(adLoadCallback);
                    }
                } else {
                    adManager2.waiting = false;
                    if (!adManager2.canLoadAds()) {
                        if (adLoadCallback != null) {
                            adManager2.listeners.add(adLoadCallback);
                        }
                        state = 3;
                        break decide;
                    }
                    adManager2.initialize(settings);
                    if (ready) {
                        state = 2;
                        break decide;
                    }
                    if (adLoadCallback != null) {
                        adManager2.listeners.add(adLoadCallback);
                    }
                    if (!adManager2.liveInitialized) {
                        adManager2.liveInitialized = true;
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
        ArrayList arrayList;
        synchronized (manager) {
            manager.liveInitialized = false;
            arrayList = new ArrayList(manager.listeners);
            manager.listeners.clear();
        }
        for (Object obj : arrayList) {
            ((AdLoadCallback) obj).onSuccess();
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

    public void load(Context context, String str, int i) {
        GdtAdListener gdtAdListener;
        AdSlotWrapper adSlotWrapper;
        AdSessionHolder adSessionHolder2;
        synchronized (this) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.target != null) {
                if (((AdSessionHolder) this.target).slotId.equals(str) && !((AdSessionHolder) this.target).cancelled) {
                    AdSessionHolder adSessionHolder = (AdSessionHolder) this.target;
                    long j = adSessionHolder.extendedCache ? 3300000L : 30000L;
                    if (currentTimeMillis - adSessionHolder.startTime < j) return;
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
            adSessionHolder2 = new AdSessionHolder(new GdtAdListener(19, adSlotWrapper), context, str, currentTimeMillis, i);
            this.target = adSessionHolder2;
            TaskRunnable2 timeoutRunnable = new TaskRunnable2(14, this, adSessionHolder2);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(timeoutRunnable, 30000L);
            adSessionHolder2.timeoutTask = new InstanceTask(2, handler, timeoutRunnable);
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
            adSlotWrapper.loader.load(context, str, new LoadCallback(this, adSessionHolder2));
        } catch (Throwable unused2) {
            discardTask(adSessionHolder2);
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
