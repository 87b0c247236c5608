package unnamed;

/** The data the feedback server returned with a successful submit (any JSON value, may be null). */
public final class FeedbackPayload {
    public FeedbackPayload(Object data) {
    }
}
