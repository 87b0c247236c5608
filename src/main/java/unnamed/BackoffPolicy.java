package unnamed;

/**
 * Retry delays of the revenue upload: retry n waits delaysMs[n - 1] (the last entry from then on)
 * plus a random share of it between jitterMin and jitterMax (no jitter when jitterMax is 0).
 */
public final class BackoffPolicy {
    public final long[] delaysMs;
    public final double jitterMin;
    public final double jitterMax;

    public BackoffPolicy(long[] delaysMs, double jitterMin, double jitterMax) {
        this.delaysMs = delaysMs.clone();
        this.jitterMin = jitterMin;
        this.jitterMax = jitterMax;
    }
}
