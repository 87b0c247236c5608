package unnamed;

/**
 * Marks a platform variant; DefaultCallbacks.isVariant tests for it.
 */
public interface VariantMarker {
}
