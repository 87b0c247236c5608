package unnamed;

/** The data the feedback server returned with a successful submit (any JSON value, may be null). */
public final class FeedbackPayload {
    public final Object data;

    public FeedbackPayload(Object data) {
        this.data = data;
    }
}
