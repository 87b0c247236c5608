package unnamed;

/** Holds the full-screen loader of one request or preload. */
public final class AdSlotWrapper {
    public final FullScreenVideoLoader loader = new FullScreenVideoLoader();
}
