package unnamed;

/**
 * An ad slot or an ad error, both (int, int, String). As a slot: the ad type (1 splash, 2 reward,
 * 3 full-screen, 4 banner, 5 feed, 6 draw), the ad count and the code id. As an error: the code, 0
 * and the message.
 */
public final class AdError2 {
    public final int code;
    public final String message;

    public AdError2(int code, int count, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError2(code=" + code + ", message=" + message + ")";
    }
}
