package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/** Default-network callback of NetworkMonitor: when a network becomes available, pending revenue is flushed. */
public final class RevenueFlushTask extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public RevenueFlushTask(int kind, NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.retryNetworkCheck();
    }
}
