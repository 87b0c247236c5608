package unnamed;

/** A request to run again once the SDK is ready; gives the new ad handle. */
public interface RetryAction {
    AdLoadResult execute();
}
