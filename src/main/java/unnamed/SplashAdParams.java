package unnamed;

/** A banner request: the code id and the size in dp. */
public final class SplashAdParams {
    public String adUnitId;
    public int width;
    public int height;

    public SplashAdParams() {
    }

    public SplashAdParams(SplashAdParams other) {
        this.adUnitId = other.adUnitId;
        this.width = other.width;
        this.height = other.height;
    }
}
