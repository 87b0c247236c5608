package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenrizo.ads.gromore.AdSwitchManager;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.AppTestRunner;

import java.time.Duration;

/**
 * Turns the ad layer on as StartActivity.initGroMore does past its app-id check when real ids are set: the SDK state
 * takes its context and config, the ad switch is fetched from the stub server for the package (which starts the SDK
 * stand-in), then AdManager.initialized is set. off() puts the shared static state back for the next test.
 */
public final class AdsOn {
    private AdsOn() {
    }

    public static void on(Context context, String packageName) {
        AppTestRunner.server();
        AdAppIds ids = new AdAppIds();
        ids.splashCodeId = "YOUR_SPLASH_CODE_ID";
        ids.interstitialCodeId = "YOUR_INTERSTITIAL_CODE_ID";
        AdConfig config = new AdConfig("5001121", "浏览器");
        config.channel = "xiaomi";
        config.appFlavor = "liulanqi";
        config.configVersion = "5";
        config.codeIds = ids;
        config.adsEnabled = true;
        Context app = context.getApplicationContext();
        HotSearchManager manager = GroMoreSdk.reporter;
        AdManager2 state = (AdManager2) manager.target;
        synchronized (state) {
            state.context = app;
            state.config = config;
            state.initialized = true;
            state.initStarted = true;
            state.initFinished = false;
        }
        AdRequestInfo info = new AdRequestInfo(BaseBehavior.createBaseInfo(app, config));
        info.packageName = packageName;
        AdSwitchManager.requestWithOaid(app, info, new AdRequestHandler(22, new Tagged(8, manager), config), null);
        for (int i = 0; i < 800 && !(AdManager.isInitialized() && GroMoreSdk.isInitialized()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!AdManager.isInitialized() || !GroMoreSdk.isReady()) {
            throw new AssertionError("the ad switch did not arrive");
        }
        AdManager.initialized = true;
    }

    public static void off() {
        AdManager.initialized = false;
        AdManager2 state = GroMoreSdk.state;
        synchronized (state) {
            state.context = null;
            state.config = null;
            state.initializer = null;
            state.adsEnabled = null;
            state.initialized = false;
            state.initStarted = false;
            state.initFinished = false;
            state.configLoaded = false;
            state.started = false;
            state.liveInitialized = false;
            state.waiting = false;
            state.deferredInit = false;
            state.listeners.clear();
        }
        SdkHolder.config = null;
        ConnectivityNotifier.setConnected(false);
    }
}
