/*
 * Load phases: unknown, preloading started, or loading started.
 */
package unnamed;

public enum LoadState {
    UNKNOWN,

    /**
     * 开始预加载
     */
    PRELOAD,

    /**
     * 开始加载
     */
    LOAD
}
