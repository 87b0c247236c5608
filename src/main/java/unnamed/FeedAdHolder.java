package unnamed;

/**
 * A feed ad that ActionRunnable kind 11 refreshes.
 */
public interface FeedAdHolder {
    void refresh();
}
