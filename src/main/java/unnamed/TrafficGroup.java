package unnamed;

/** Traffic group of the SDK init: its channel, "" when the configured one is not usable. */
public final class TrafficGroup {
    public String channel;
}
