package unnamed;

/** The device the ad layer runs on, read once when AdManager is loaded. */
public final class AdEnvironment {
    public static final AdEnvironment instance = new AdEnvironment();

    private AdEnvironment() {
    }
}
