/*
 * Process-wide singleton that holds network and lifecycle monitoring state under one lock: the
 * application, its AdConfig, a flush handler and the lifecycle and network callback objects. flush
 * reads the application and config and sends a TaskRunnable2 for the event, posting it to the
 * flush handler when one exists and running it on the caller's thread otherwise. registerCallbacks
 * and registerReceiver register the stored lifecycle dispatcher and default network callback. They
 * clear the matching registered flag when the object is missing or registration throws. Fields are
 * copied out under the lock and used after it is released.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

public final class NetworkMonitor {

    public static final NetworkMonitor INSTANCE = new NetworkMonitor();
    /**
     * Guards the shared fields; each method takes a snapshot under it, so registration and task
     * calls run without holding it.
     */
    public final Object lock = new Object();
    public boolean ready;
    public boolean active;
    public long lastChangeTime;
    public int retryCount;
    public boolean started;
    public boolean callbacksRegistered;
    public boolean receiverRegistered;
    public Application application;
    public AdConfig config;
    public HandlerThread flushThread;
    public Handler flushHandler;
    public LifecycleDispatcher flushRunnable;
    public RevenueFlushTask revenueRunnable;
    /** Started activities, and whether any is started (the app is in the foreground). */
    public int startedCount;
    public boolean foreground;

    /**
     * A MonitorTask with index 0, created once with the monitor.
     */
    public final MonitorTask retryTask = new MonitorTask(this, 0);

    public final void reportFailure(AdConfig callback, String event, Context context) {
        // A null config sends nothing.
        if (callback == null) {
            return;
        }

        Handler handler;
        synchronized (lock) {
            handler = this.flushHandler;
        }

        TaskRunnable2 sendTask = new TaskRunnable2(callback, event, context);
        // Without a handler, the task runs synchronously on the calling thread.
        if (handler != null) {
            handler.post(sendTask);
        } else {
            sendTask.run();
        }
    }

    public final void registerCallbacks(Application application) {
        try {
            LifecycleDispatcher callbacks;
            synchronized (lock) {
                callbacks = this.flushRunnable;
            }

            // With no dispatcher, nothing is registered and callbacksRegistered is set to false.
            if (callbacks == null) {
                synchronized (lock) {
                    this.callbacksRegistered = false;
                }
                return;
            }

            application.registerActivityLifecycleCallbacks(callbacks);
        } catch (Throwable throwable) {
            synchronized (NetworkMonitor.this.lock) {
                NetworkMonitor.this.callbacksRegistered = false;
            }
        }
    }

    public final void flush(String event) {
        Application app;
        AdConfig callback;
        synchronized (lock) {
            app = this.application;
            callback = this.config;
        }
        reportFailure(callback, event, app);
    }

    public final void retryNetworkCheck() {
        try {
            Handler handler;
            synchronized (lock) {
                handler = this.flushHandler;
            }

            // Without a handler the "network" event is flushed on this thread at once; with one, a
            // MonitorTask with index 1 is posted instead.
            if (handler == null) {
                flush("network");
                return;
            }

            handler.post(new MonitorTask(this, 1));
        } catch (Throwable ignored) {
            return;
        }
    }

    public final void registerReceiver(Application application) {
        try {
            // "connectivity" is the Context.CONNECTIVITY_SERVICE name.
            ConnectivityManager conMgr = (ConnectivityManager) application.getSystemService("connectivity");
            RevenueFlushTask callback;

            synchronized (lock) {
                callback = this.revenueRunnable;
            }

            // A missing ConnectivityManager or network callback leaves nothing registered and
            // receiverRegistered false.
            if (conMgr == null || callback == null) {
                synchronized (lock) {
                    this.receiverRegistered = false;
                }
                return;
            }

            conMgr.registerDefaultNetworkCallback(callback);
        } catch (Throwable throwable) {
            synchronized (NetworkMonitor.this.lock) {
                NetworkMonitor.this.receiverRegistered = false;
            }
        }
    }
}
