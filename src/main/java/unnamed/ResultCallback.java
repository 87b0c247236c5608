package unnamed;

/**
 * Marker for result callbacks (BaseBehavior); the callbacks that use its members are not in the build.
 */
public interface ResultCallback {
}
