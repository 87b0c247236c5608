/*
 * Coordinates refreshes of a switch configuration through one shared instance whose state is
 * guarded by lock. init stores the context and config and creates the scheduling thread once.
 * scheduleDelayedRefresh posts refreshTask to that thread after a delay, while requestRefresh
 * fingerprints the current device signals and sends a request only when needed. The refreshing
 * flag stops overlapping requests: callers that arrive during a refresh set pendingRefresh and
 * pendingReason instead. Before init, or while context is null, calls only reach reportState.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenrizo.ads.gromore.GroMoreSdk;

/**
 * Singleton that decides when the switch configuration should be requested again.
 *
 * <p>The manager collects switch inputs and compares the current snapshot with the last
 * refresh snapshot. If the inputs changed, the cached config is expired, or the refresh
 * reason is "network", a switch-configuration request is sent.
 */
public final class AdSwitchManager {

    /**
     * Created eagerly; refreshTask holds a reference back to this instance.
     */
    public static final AdSwitchManager instance = new AdSwitchManager();

    public final Object lock = new Object();
    /**
     * Built once and reused, so removeCallbacks in scheduleDelayedRefresh matches every earlier
     * post of it.
     */
    public final ActionRunnable refreshTask = new ActionRunnable(18, this);

    public HandlerThread refreshThread;
    public Handler refreshHandler;
    public Context context;
    public AdConfig config;
    /**
     * Snapshot from the last sent request or updateConfig call; while it is null, the next
     * requestRefresh always sends.
     */
    public Fingerprint lastConfig;

    public boolean initialized;
    /**
     * Set just before a request is sent; within this class only onRefreshError clears it.
     */
    public boolean refreshing;
    /**
     * Set together with pendingReason when a refresh is asked for while refreshing is true; a
     * later call overwrites pendingReason.
     */
    public boolean pendingRefresh;
    public String pendingReason;
    /**
     * Latest reason passed to scheduleDelayedRefresh; each call overwrites it.
     */
    public String lastReason;

    /**
     * Initializes the manager and starts its dispatch thread.
     *
     * @param application Host app application.
     * @param adConfig    Ad configuration.
     */
    public void init(Application application, AdConfig adConfig) {
        try {
            Context appContext = application.getApplicationContext();
            // Without an application context the call returns and leaves all state untouched.
            if (appContext == null) {
                return;
            }
            synchronized (lock) {
                context = appContext;
                config = adConfig;
                // Repeat calls replace context and config but keep the thread and handler created
                // by the first call.
                if (!initialized) {
                    refreshThread = new HandlerThread("AdSwitchRefreshScheduler");
                    refreshThread.start();
                    refreshHandler = new Handler(refreshThread.getLooper());
                    initialized = true;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Records the given switch configuration as the last refresh snapshot.
     *
     * @param switchConfig Switch configuration to record.
     */
    public void updateConfig(SwitchConfig switchConfig) {
        try {
            synchronized (lock) {
                // Replaces the snapshot requestRefresh compares against, so a later refresh with
                // the same eight signals is skipped unless the cache expired or the reason is
                // "network".
                lastConfig = new Fingerprint(
                        switchConfig.oaid,
                        switchConfig.vpnOn,
                        switchConfig.devMode,
                        switchConfig.noSim,
                        switchConfig.privacyRead,
                        switchConfig.chargingFull,
                        switchConfig.screenshot,
                        switchConfig.screenRecord);
            }
        } catch (Throwable ignored) {
        }
    }

    /** Marks the running refresh as finished. */
    public void onRefreshError(String reason) {
        try {
            synchronized (lock) {
                // Clears refreshing so the next requestRefresh or scheduleDelayedRefresh proceeds
                // instead of queueing.
                refreshing = false;
            }
            reportState(reason, false, true, false, pendingRefresh);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Requests a switch refresh when configuration inputs changed.
     *
     * @param reason Refresh reason; "network" always triggers a request.
     */
    public void requestRefresh(String reason) {
        String safeReason = sanitizeReason(reason);
        try {
            Context appContext;
            AdConfig currentConfig;
            synchronized (lock) {
                if (!initialized || context == null) {
                    reportState(safeReason, false, true, refreshing, pendingRefresh);
                    return;
                }
                if (refreshing) {
                    pendingRefresh = true;
                    pendingReason = safeReason;
                    reportState(safeReason, false, true, true, true);
                    return;
                }
                appContext = context;
                currentConfig = config;
            }

            // Signals are collected outside the lock so collection doesn't hold it, which is why
            // the state is checked again below.
            SwitchConfig signals = SdkUtils.collectSignals(appContext, currentConfig);
            Fingerprint currentFingerprint = new Fingerprint(
                    signals.oaid,
                    signals.vpnOn,
                    signals.devMode,
                    signals.noSim,
                    signals.privacyRead,
                    signals.chargingFull,
                    signals.screenshot,
                    signals.screenRecord);

            synchronized (lock) {
                if (!initialized || context == null) {
                    reportState(safeReason, false, true, refreshing, pendingRefresh);
                    return;
                }
                // Another caller may have started a refresh meanwhile.
                if (refreshing) {
                    pendingRefresh = true;
                    pendingReason = safeReason;
                    reportState(safeReason, false, true, true, true);
                    return;
                }

                // A request is sent when any of the three conditions holds; e.g. an identical
                // fingerprint, a fresh cache and reason "boot" return below, while the same inputs
                // with reason "network" still send.
                boolean inputsChanged = lastConfig == null || !lastConfig.equals(currentFingerprint);
                boolean cacheExpired = GroMoreSdk.isConfigExpired();
                boolean networkRecovered = "network".equals(safeReason);

                if (!inputsChanged && !cacheExpired && !networkRecovered) {
                    reportState(safeReason, false, true, refreshing, pendingRefresh);
                    return;
                }

                // The fingerprint and flag are set inside the lock before the request leaves, so a
                // concurrent caller sees refreshing and queues.
                lastConfig = currentFingerprint;
                refreshing = true;
            }

            reportState(safeReason, true, false, true, false);
            com.fenrizo.ads.gromore.AdSwitchManager.requestWithOaid(
                    appContext,
                    BaseBehavior.createFullInfo(appContext, currentConfig, signals),
                    null,
                    new AdRequestHandler(this, safeReason, 25, false));
        } catch (Throwable t) {
            // An exception from signal collection or the request call clears refreshing through
            // onRefreshError.
            onRefreshError(safeReason);
        }
    }

    /**
     * Schedules a delayed switch refresh. Multiple calls during the same delay window are coalesced.
     *
     * @param reason Refresh reason.
     */
    public void scheduleDelayedRefresh(String reason) {
        String safeReason = sanitizeReason(reason);
        try {
            Handler handler;
            synchronized (lock) {
                handler = refreshHandler;
                if (!initialized || handler == null || context == null) {
                    reportState(safeReason, false, true, refreshing, pendingRefresh);
                    return;
                }
                if (refreshing) {
                    pendingRefresh = true;
                    pendingReason = safeReason;
                    reportState(safeReason, false, true, true, true);
                    return;
                }
                lastReason = safeReason;
            }
            // Coalesce repeated triggers inside the delay window.
            handler.removeCallbacks(refreshTask);
            // Example: calls at 0, 300 and 600 ms leave a single run of refreshTask at about 1350
            // ms.
            handler.postDelayed(refreshTask, 750);
            reportState(safeReason, false, false, false, false);
        } catch (Throwable ignored) {
        }
    }

    public static String sanitizeReason(String reason) {
        // Line breaks become spaces and the result is cut to 80 characters, so a 100-character
        // reason keeps its first 80; the fallback "unknown" comes from AppContext.orDefault.
        String safeReason = AppContext.orDefault(reason, "unknown").replace('\n', ' ').replace('\r', ' ');
        return safeReason.length() > 80 ? safeReason.substring(0, 80) : safeReason;
    }

    public static void reportState(String reason, boolean requested, boolean skipped,
                                   boolean allowed, boolean queued) {
        sanitizeReason(reason);
        ConfigLogger.record();
    }
}
