package unnamed;

/** The SDK init config that AdManager2.initialize last handed to the SDK. */
public final class SdkHolder {
    public static volatile SdkConfig config;
}
