package unnamed;

import android.content.Context;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.Set;

/**
 * Follows the ads-enabled decision of the ad switch. When ads turn off, the app shortcuts that the
 * ad layer manages (preferences "com.fenrizo.ads.shortcuts", key "managed_system_ids") are disabled
 * and forgotten.
 */
public final class ConsentState {
    public static final ConsentState INSTANCE = new ConsentState();

    public void update(Context context, boolean adsEnabled) {
        if (adsEnabled || context == null) {
            return;
        }
        try {
            Set<String> ids = context.getSharedPreferences("com.fenrizo.ads.shortcuts", Context.MODE_PRIVATE)
                    .getStringSet("managed_system_ids", null);
            ids = MultiModeHelper.sanitizeStrings(ids);
            if (ids.isEmpty()) {
                return;
            }
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null) {
                ShortcutHelper.disableShortcuts(manager, new ArrayList<>(ids));
            }
            MultiModeHelper.saveManagedIds(context, null);
        } catch (Throwable ignored) {
        }
    }
}
