package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * A singleton. Shared fields are read and written under lock, while posting and system calls run
 * outside it.
 */
public final class NetworkMonitor {

    public static final NetworkMonitor instance = new NetworkMonitor();
    public final Object lock = new Object();
    public boolean ready;
    public boolean active;
    public long lastChangeTime;
    public int retryCount;
    public boolean initialized;
    public boolean lifecycleRegistered;
    public boolean networkRegistered;
    public Application application;
    public AdConfig callback;
    public HandlerThread thread;
    public Handler handler;
    public LifecycleDispatcher lifecycleCallbacks;
    public RevenueFlushTask networkCallback;

    public final MonitorTask retryTask = new MonitorTask(this, 0);

    public final void dispatchEvent(AdConfig callback, String event, Context context) {
        if (callback == null) {
            return;
        }

        Handler handler;
        // The handler is copied under lock and used outside it, so posting never holds the lock.
        synchronized (lock) {
            handler = this.handler;
        }

        TaskRunnable2 sendTask = new TaskRunnable2(callback, event, context);
        // Without a handler, the event is sent at once on the caller's thread.
        if (handler != null) {
            handler.post(sendTask);
        } else {
            sendTask.run();
        }
    }

    public final void registerLifecycle(Application application) {
        try {
            LifecycleDispatcher callbacks;
            synchronized (lock) {
                callbacks = this.lifecycleCallbacks;
            }

            // With no callbacks object there is nothing to register, so the flag is cleared to
            // match.
            if (callbacks == null) {
                synchronized (lock) {
                    this.lifecycleRegistered = false;
                }
                return;
            }

            application.registerActivityLifecycleCallbacks(callbacks);
        } catch (Throwable throwable) {
            synchronized (NetworkMonitor.this.lock) {
                NetworkMonitor.this.lifecycleRegistered = false;
            }
        }
    }

    public final void dispatchNetworkEvent(String event) {
        Application app;
        AdConfig callback;
        synchronized (lock) {
            app = this.application;
            callback = this.callback;
        }
        dispatchEvent(callback, event, app);
    }

    /**
     * Errors are swallowed. With no handler, the network event is dispatched at once on the
     * caller's thread.
     */
    public final void retryNetworkCheck() {
        try {
            Handler handler;
            synchronized (lock) {
                handler = this.handler;
            }

            if (handler == null) {
                dispatchNetworkEvent("network");
                return;
            }

            handler.post(new MonitorTask(this, 1));
        } catch (Throwable ignored) {
            return;
        }
    }

    public final void registerNetworkCallback(Application application) {
        try {
            // registerDefaultNetworkCallback needs API 24 and ACCESS_NETWORK_STATE, and any throw
            // here clears networkRegistered.
            ConnectivityManager conMgr = (ConnectivityManager) application.getSystemService("connectivity");
            RevenueFlushTask callback;

            synchronized (lock) {
                callback = this.networkCallback;
            }

            // A missing service or callback counts as not registered.
            if (conMgr == null || callback == null) {
                synchronized (lock) {
                    this.networkRegistered = false;
                }
                return;
            }

            conMgr.registerDefaultNetworkCallback(callback);
        } catch (Throwable throwable) {
            synchronized (NetworkMonitor.this.lock) {
                NetworkMonitor.this.networkRegistered = false;
            }
        }
    }
}
