/*
 * Stores a global connected flag and notifies registered listeners on the main thread, but only
 * when a call changes the flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ConnectivityNotifier {
    public static final Object lock = new Object();
    public static volatile boolean connected = false;
    /**
     * The set is backed by a WeakHashMap, so a listener nothing else references drops out without
     * being removed.
     */
    public static final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    public static void setConnected(boolean value) {
        boolean changed;
        synchronized (lock) {
            // Comparing and storing under one lock means that when two calls race to the same
            // value, only one of them sees a change.
            changed = connected != value;
            connected = value;
        }
        if (changed) {
            ArrayList snapshot;
            synchronized (lock) {
                if (listeners.isEmpty()) {
                    return;
                }
                // The set is copied so that notification runs outside the lock over a stable list.
                snapshot = new ArrayList(listeners);
            }
            AutoDestroyTask notifyTask = new AutoDestroyTask(16, snapshot);
            // The task runs at once when already on the main thread; otherwise it is posted to the
            // main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyTask.run();
            } else {
                new Handler(Looper.getMainLooper()).post(notifyTask);
            }
        }
    }
}
