package unnamed;

/**
 * The identity of an activation report: its address and the values the request and the report key
 * are built from; or, when error is set, why it cannot be built (every other field null).
 */
public final class ActivationSpec {
    public final String url;
    public final String appId;
    public final String sdkType;
    public final String productName;
    public final String appMark;
    public final String channel;
    public final String platform;
    public final String error;

    public ActivationSpec(String url, String appId, String sdkType, String productName, String appMark,
            String channel, String platform, String error) {
        this.url = url;
        this.appId = appId;
        this.sdkType = sdkType;
        this.productName = productName;
        this.appMark = appMark;
        this.channel = channel;
        this.platform = platform;
        this.error = error;
    }

    public static ActivationSpec error(String error) {
        return new ActivationSpec(null, null, null, null, null, null, null, error);
    }
}
