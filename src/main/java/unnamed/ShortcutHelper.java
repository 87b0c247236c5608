/*
 * Static pass-throughs to ShortcutManager: one adds dynamic shortcuts, and one disables shortcuts
 * by id with a fixed message shown when a disabled shortcut is used.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class ShortcutHelper {
    public static void addDynamicShortcuts(ShortcutManager shortcutManager, List list) {
        shortcutManager.addDynamicShortcuts(list);
    }

    public static void disableShortcuts(ShortcutManager shortcutManager, ArrayList list) {
        shortcutManager.disableShortcuts(list, "This shortcut is unavailable.");
    }
}
