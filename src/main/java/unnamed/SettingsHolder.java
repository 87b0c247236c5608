/*
 * Wraps one HotSearchManager reference, set once by the constructor.
 */
package unnamed;

public final class SettingsHolder {
    public final HotSearchManager settings;
    public SettingsHolder(HotSearchManager settings) {
        this.settings = settings;
    }
}
