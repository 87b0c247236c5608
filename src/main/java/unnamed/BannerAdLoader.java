package unnamed;

/** Interaction listener of a banner express ad: shown and clicked. */
public interface BannerAdLoader {
    void onAdShow();

    void onAdClick();
}
