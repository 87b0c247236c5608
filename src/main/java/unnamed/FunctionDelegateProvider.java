/*
 * Interface for objects that expose a Sized value as their function delegate.
 */
package unnamed;

public interface FunctionDelegateProvider {

    Sized getFunctionDelegate();
}
