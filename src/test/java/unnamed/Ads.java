/*
 * Shared fixtures for the ad and reporting tests: endpoint paths used to count stub-server
 * requests, a config with set ids, and helpers that put the static ad state into known shapes.
 * reset clears each singleton the tests touch under that object's lock, and reaches some fields
 * through the reflective set and get. initState and requestSwitch repeat initGroMore's seeding and
 * startup request, while adsOn applies an enabled result directly and waits for the SDK. await
 * pumps the paused main looper between short real sleeps, because results arrive on background
 * threads. Waiter and Events record callbacks as strings for order-sensitive checks, and request
 * and ecpm build inputs for the ad layer and revenue reporting.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.gromore.RealtimeRevenueUploader;
import com.fenrizo.ads.gromore.RevenueReporter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Shared set-up of the ad and reporting tests (jobs 13-18). */
public final class Ads {
    /**
     * These paths are matched against the stub server's per-path request counts.
     */
    public static final String SWITCH = "/api/client/config/ad-switch";
    public static final String ACTIVATION = "/api/v1/activation";
    public static final String REVENUE = "/api/v1/android/ad/realtime/revenue";

    private Ads() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The config initGroMore builds, with configured ids in place of the shipped "YOUR_" placeholders. */
    public static AdConfig config() {
        // AdSdkStartTest expects this app id to reach SdkHolder.config.
        AdConfig c = new AdConfig("5412345", "cllq");
        c.appKey = "k5412345";
        c.channel = "xiaomi";
        // appFlavor must be set; AdSwitchTest shows the request is refused unsent when it is null.
        c.appFlavor = "liulanqi";
        c.configVersion = "5";
        return c;
    }

    /** Robolectric keeps statics from test to test: this puts the process-wide ad state back to a fresh start. */
    public static void reset() {
        AdManager2 s = GroMoreSdk.state;
        // Each field is reset under the state's own monitor, the same lock initState takes.
        synchronized (s) {
            s.config = null;
            s.context = null;
            // initState 1 is the ad_switch_enabled policy, under which nothing loads without the
            // switch.
            s.initState = 1;
            s.adsEnabled = null;
            s.configLoaded = false;
            s.channel = null;
            s.initialized = false;
            s.initializer = null;
            s.liveInitialized = false;
            s.listeners.clear();
            s.initStarted = false;
            s.initFinished = false;
            s.activationStarted = false;
            s.started = false;
            s.failed = false;
            s.waiting = false;
            s.deferredInit = false;
        }
        GroMoreSdk.reporter.readyListener = null;
        set(AdSdk.manager, "started", false);
        SdkHolder.config = null;
        AdManager.initialized = false;
        AdManager.config = null;
        AdManager.context = null;
        // A fresh handler with a null config holder replaces the old one, and splashHandler.first
        // is pointed at the same instance.
        AdManager.handler = new AdRequestHandler((AdConfigHolder) null);
        AdManager.splashHandler.first = AdManager.handler;
        com.fenrizo.ads.gromore.AdSwitchManager.oaidFetchStarted.set(false);
        AdSwitchManager m = AdSwitchManager.instance;
        synchronized (m.lock) {
            m.lastConfig = null;
            m.refreshing = false;
            m.pendingRefresh = false;
            m.pendingReason = null;
            m.lastReason = null;
            m.context = null;
            // Quits the previous refresh thread so that it cannot post results into the next test,
            // and drops its handler with it.
            if (m.refreshThread != null) {
                m.refreshThread.quit();
            }
            m.initialized = false;
            m.refreshHandler = null;
        }
        PeriodicJob job = PeriodicJob.INSTANCE;
        synchronized (job.lock) {
            if (job.thread != null) {
                job.thread.quit();
            }
            job.running = false;
            job.handler = null;
            job.foreground = false;
            job.refCount = 0;
            job.pending = false;
        }
        ScreenCaptureTracker capture = ScreenCaptureTracker.INSTANCE;
        synchronized (capture.lock) {
            capture.screenshotSwitch = 0;
            capture.screenRecordSwitch = 0;
            capture.lifecycleRegistered = false;
            capture.recordingCallbackRegistered = false;
            capture.captureCallbacks.clear();
        }
        ChargingFullTracker charging = ChargingFullTracker.INSTANCE;
        synchronized (charging.lock) {
            if (charging.thread != null) {
                charging.thread.quit();
            }
            charging.initialized = false;
            charging.chargingState = 0;
        }
        synchronized (OaidCollector.state) {
            set(OaidCollector.class, "requested", false);
            set(OaidCollector.class, "received", false);
            set(OaidCollector.class, "oaid", null);
            ((Collection<?>) get(OaidCollector.class, "listeners")).clear();
        }
        ConnectivityNotifier.connected = false;
        ConnectivityNotifier.listeners.clear();
        NetworkMonitor n = NetworkMonitor.INSTANCE;
        synchronized (n.lock) {
            if (n.flushThread != null) {
                n.flushThread.quit();
            }
            n.started = false;
            n.callbacksRegistered = false;
            n.receiverRegistered = false;
            n.flushHandler = null;
        }
        synchronized (RevenueReporter.class) {
            RevenueReporter.pendingStore = null;
        }
        ((Collection<?>) RevenueReporter.requestQueue.keys).clear();
        ((Collection<?>) RealtimeRevenueUploader.IN_FLIGHT_HOLDER.target).clear();
    }

    /** What initGroMore stores in the SDK state before its first switch request (policy ad_switch_enabled). */
    public static AdConfig initState(Application app) {
        AdConfig cfg = config();
        AdManager2 s = GroMoreSdk.state;
        synchronized (s) {
            s.context = app;
            s.config = cfg;
            s.initState = 1;
            // initialized and initStarted are set while initFinished stays false, as before the
            // first switch answer, so initAsync waiters queue instead of hearing ready.
            s.initialized = true;
            s.initStarted = true;
            s.initFinished = false;
        }
        return cfg;
    }

    /** initGroMore's startup switch request, with its init callback. */
    public static void requestSwitch(Application app, AdConfig cfg) {
        // Sends the request with base info built from the app and config; the handler built here
        // is the callback that acts on the switch result.
        com.fenrizo.ads.gromore.AdSwitchManager.requestWithOaid(app,
                new AdRequestInfo(BaseBehavior.createBaseInfo(app, cfg)),
                new AdRequestHandler(22, new Tagged(8, GroMoreSdk.reporter), cfg), null);
    }

    /** A switch result as the server gives it, ad_switch_enabled mode MANUAL with these keys. */
    public static AdSwitchResult result(boolean enabled, String... keys) {
        // Status 200, a 300 s lifetime and resolvedAt now keep the result fresh for five minutes;
        // the LinkedHashSet keeps the keys in order.
        return new AdSwitchResult(enabled, "network", 200, "ok", "MANUAL", "remote", null, null, 300, null,
                System.currentTimeMillis(), new LinkedHashSet<>(Arrays.asList(keys)), "fp");
    }

    /** The state after the startup switch enabled these keys: initialized, the SDK started. */
    public static AdConfig adsOn(Application app, String... keys) {
        AdConfig cfg = initState(app);
        // Applies the result without the network, so no switch request is counted.
        com.fenrizo.ads.gromore.AdSwitchManager.applyResolution(new SwitchResolution(true, result(true, keys)),
                new AdRequestHandler(22, new Tagged(8, GroMoreSdk.reporter), cfg));
        await("SDK start", () -> GroMoreSdk.isReady() && GroMoreSdk.isInitialized());
        return cfg;
    }

    /** The default network with or without INTERNET and VALIDATED (Robolectric's default has neither). */
    public static void network(Application app, boolean up) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (up) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // Replaces the active network's capabilities; with up false, the empty set carries neither
        // capability.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Points the app's backend setting (manifest meta-data) at a closed port: every request fails. */
    public static void backendDown(Application app) {
        // Rewrites the meta-data in Robolectric's package info, so later reads of the backend key
        // get a port nothing listens on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString(UrlBuilder.BASE_URL_KEY, "http://127.0.0.1:1");
    }

    /** Runs the paused main looper until the condition holds; background work gets a bounded real-time wait. */
    public static void await(String what, BooleanSupplier condition) {
        // Fifteen-second real-time limit; on timeout, the AssertionError names what was awaited.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idle runs only what is due now; the 10 ms sleep lets background threads post more
            // work.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // A final idle runs the callbacks posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Records what an AdLifecycle (a waiter of GroMoreSdk.initAsync) hears. */
    public static final class Waiter implements AdLifecycle {
        /**
         * A CopyOnWriteArrayList, since callbacks can arrive on another thread while the test
         * reads the list.
         */
        public final List<String> heard = new CopyOnWriteArrayList<>();

        @Override
        public void runTask() {
            heard.add("ready");
        }

        @Override
        public void onError(int code, String message) {
            // Errors are stored as code then message, for example "-2 Ads are disabled.".
            heard.add(code + " " + message);
        }
    }

    /** Records the events of one requested ad. */
    public static final class Events extends AdEventListener {
        public final List<String> seen = new CopyOnWriteArrayList<>();

        /**
         * Each callback records a short word of the test's own choosing, which need not match the
         * method name, for example onStart records loaded.
         */
        @Override public void onLoadError(AdError2 error) { seen.add("error " + error.code); }
        @Override public void onStart() { seen.add("loaded"); }
        @Override public void onStop() { seen.add("shown"); }
        @Override public void onResume() { seen.add("closed"); }
        @Override public void onEvent(int amount, String name, boolean valid) { seen.add("reward"); }
        @Override public void onStateChanged(AdError2 error) { seen.add("show failed " + error.code); }

        @Override
        public String toString() {
            return seen.toString();
        }
    }

    /** The ad layer's request for one ad: type (1 splash ... 6 draw), code id and business key. */
    public static AdRequestHandler request(int type, String codeId, String key) {
        HotSearchManager holder = new HotSearchManager(new AdError2(type, 1, codeId));
        // The business key is put into holder.pending before the holder is wrapped.
        holder.pending = key;
        return new AdRequestHandler(holder);
    }

    /** The eCPM record the mediation SDK gives for one shown ad. */
    public static EcpmInfo ecpm(String requestId, String price) {
        // Only the request id and price vary; the slot id, SDK name and bidding type 1 are fixed,
        // and everything else is null.
        return new EcpmInfo() {
            public String getRequestId() { return requestId; }
            public String getSlotId() { return "slot-9"; }
            public String getEcpm() { return price; }
            public String getSubChannel() { return null; }
            public String getSdkName() { return "pangle"; }
            public String getCustomSdkName() { return null; }
            public String getRitType() { return null; }
            public String getSegmentId() { return null; }
            public String getAbTestId() { return null; }
            public String getScenarioId() { return null; }
            public String getLevelTag() { return null; }
            public Integer getReqBiddingType() { return 1; }
            public Map<String, String> getCustomData() { return null; }
        };
    }

    public static void set(Object target, String name, Object value) {
        try {
            // A Class target means a static field, so null is passed as the receiver.
            field(target, name).set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Object get(Object target, String name) {
        try {
            return field(target, name).get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that class, not inherited ones;
        // setAccessible allows private fields to be read and written.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
