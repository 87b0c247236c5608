package unnamed;

/**
 * A key with its display name (the hot-search sources of MainActivity), and the feedback input
 * that GroMoreSdk.submitFeedback reads (content and contact, set by the caller).
 */
public final class ActionSpec {
    public final String value;
    public final String name;
    public String content;
    public String contact;

    public ActionSpec(String value, String name) {
        this.value = value;
        this.name = name;
    }
}
