package unnamed;

/**
 * The payload of an ad event handed to DefaultCallbacks.onEvent.
 */
public interface CallbackData {
}
