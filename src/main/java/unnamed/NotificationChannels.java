/*
 * Static helpers that build two fixed notification channels and set the badge or do-not-disturb
 * flag on a given channel. Building a channel does not register it with NotificationManager;
 * callers have to do that.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannels {
    public static NotificationChannel createDownloaderChannel() {
        return new NotificationChannel("111111", "channel_appdownloader",
            NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Unlike the downloader channel, the id comes from the caller and the importance is high.
     */
    public static NotificationChannel createInstallChannel(String channelId) {
        return new NotificationChannel(channelId,
            "csj_install",
            NotificationManager.IMPORTANCE_HIGH);
    }

    public static void noop() {}

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void enableBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }
}
