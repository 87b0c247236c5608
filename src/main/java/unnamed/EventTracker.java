package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * App events for the analytics SDK (MobclickAgent). Nothing is sent until init runs with a
 * configured analytics key; the SDK is initialised once.
 */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public Context context;
    public boolean started;

    public synchronized void init(Context context, AdConfig config) {
        String key = AppContext.resolveUmengKey(config != null ? config.analyticsKey : null);
        if (context == null || key == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!started) {
            UMConfigure.init(this.context, key, config.channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            started = true;
        }
    }

    public void track(String event) {
        Context current;
        synchronized (this) {
            current = started ? context : null;
        }
        if (current != null && event != null) {
            MobclickAgent.onEvent(current, event);
        }
    }
}
