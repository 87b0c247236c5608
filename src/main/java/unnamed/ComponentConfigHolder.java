/*
 * Holds one FullScreenVideoLoader in a volatile static field, so a write is visible to other
 * threads.
 */
package unnamed;

public abstract class ComponentConfigHolder {
   public static volatile FullScreenVideoLoader instance;
}
