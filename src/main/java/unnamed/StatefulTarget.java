/*
 * Extends la with an isReady query for targets that report readiness.
 */
package unnamed;

public interface StatefulTarget extends la {
    boolean isReady();
}
