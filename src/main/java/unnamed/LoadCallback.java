package unnamed;

/**
 * Listener of a preload: once the ad can be shown the session counts as loaded (kept 55 minutes)
 * and its timeout is cancelled; a failure drops the session, which schedules a retry.
 */
public final class LoadCallback extends EdgeTreatment {
    public final HotSearchManager cache;
    public final AdSessionHolder session;

    public LoadCallback(HotSearchManager cache, AdSessionHolder session) {
        super(0);
        this.cache = cache;
        this.session = session;
    }

    @Override
    public void onRendered() {
        synchronized (cache) {
            if (cache.target == session && !session.cancelled) {
                session.extendedCache = true;
                session.timeoutTask.cancel();
                session.timeoutTask = AdTask.EMPTY;
            }
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        cache.discardTask(session);
    }
}
