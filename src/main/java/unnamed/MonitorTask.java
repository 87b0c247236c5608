package unnamed;

/** NetworkMonitor task: kind 1 sends the "network" event (a revenue flush), kind 0 re-checks first. */
public final class MonitorTask implements Runnable {
    public final NetworkMonitor monitor;
    public final int kind;

    public MonitorTask(NetworkMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            monitor.flush("network");
        } else {
            monitor.retryNetworkCheck();
        }
    }
}
