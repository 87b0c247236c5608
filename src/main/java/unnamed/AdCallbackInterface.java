/*
 * Adds no members to BaseCallback, so implementing it means implementing exactly BaseCallback's
 * methods.
 */
package unnamed;

public interface AdCallbackInterface extends BaseCallback {
}
