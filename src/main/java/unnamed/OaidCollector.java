package unnamed;

import android.content.Context;

import com.fenrizo.ads.gromore.AdSwitchManager;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;

/**
 * Asks the analytics SDK (UMConfigure.getOaid) for the device OAID once per process, when an
 * analytics key is configured, and hands the answer to whoever waits: the OAID cache
 * (OaidProvider) and the listeners. Later requests get the answer at once.
 */
public abstract class OaidCollector {
    /** Guards the fields below. */
    public static final Object state = new Object();
    private static final ArrayList<OaidListener> listeners = new ArrayList<>();
    private static boolean requested;
    private static boolean received;
    private static String oaid;
    private static Context context;
    private static AdConfig config;

    public static void collect(Context context, AdConfig config) {
        requestOaid(context, config, null);
    }

    /**
     * False (and nothing asked) without a context or a configured analytics key; the listener
     * then hears nothing.
     */
    public static boolean requestOaid(Context ctx, AdConfig cfg, OaidListener listener) {
        if (ctx == null || AppContext.resolveUmengKey(cfg != null ? cfg.analyticsKey : null) == null) {
            return false;
        }
        Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        boolean start = false;
        boolean known;
        String value;
        synchronized (state) {
            context = appContext;
            config = cfg;
            known = received;
            value = oaid;
            if (!known) {
                if (listener != null) {
                    listeners.add(listener);
                }
                start = !requested;
                requested = true;
            }
        }
        if (known) {
            if (listener != null) {
                listener.onOaidReceived(value);
            }
        } else if (start) {
            try {
                UMConfigure.getOaid(appContext, AdSwitchManager.oaidProvider.helper);
            } catch (Throwable e) {
                onOaidReceived(null);
            }
        }
        return true;
    }

    /** The analytics SDK's answer (MultiModeHelper.onGetOaid); null or empty when it has none. */
    public static void onOaidReceived(String value) {
        ArrayList<OaidListener> waiting;
        Context ctx;
        AdConfig cfg;
        synchronized (state) {
            received = true;
            oaid = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
            ctx = context;
            cfg = config;
        }
        if (ctx != null) {
            try {
                GroMoreSdk.configCache.second.getOaidWithFallback(cfg, value, ctx);
            } catch (Throwable ignored) {
            }
        }
        for (OaidListener listener : waiting) {
            try {
                listener.onOaidReceived(value);
            } catch (Throwable ignored) {
            }
        }
    }
}
