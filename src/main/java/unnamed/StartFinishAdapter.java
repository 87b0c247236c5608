/*
 * Gives ResultCallback implementers empty onStart and onFinish hooks to override selectively.
 */
package unnamed;

public abstract class StartFinishAdapter implements ResultCallback {

  public void onStart() {
  }

  public void onFinish() {
  }
}
