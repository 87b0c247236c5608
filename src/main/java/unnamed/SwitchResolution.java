package unnamed;

/**
 * An ad switch outcome: applied results are published; an unapplied one (a cache miss before the
 * network reply) has no result and resets the SDK state instead.
 */
public final class SwitchResolution {
    public final boolean applied;
    public final AdSwitchResult result;

    public SwitchResolution(boolean applied, AdSwitchResult result) {
        this.applied = applied;
        this.result = result;
    }
}
