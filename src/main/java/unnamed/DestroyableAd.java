package unnamed;

/** An SDK ad that releases its resources on destroy(). */
public interface DestroyableAd {
    void destroy();
}
