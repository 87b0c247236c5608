package unnamed;

/** Code ids of the formats the app configures; the copy constructor freezes a built set. */
public final class AdAppIds {
    public String splashCodeId;
    public String rewardCodeId;
    public String interstitialCodeId;

    public AdAppIds() {
    }

    public AdAppIds(AdAppIds other) {
        this.splashCodeId = other.splashCodeId;
        this.rewardCodeId = other.rewardCodeId;
        this.interstitialCodeId = other.interstitialCodeId;
    }
}
