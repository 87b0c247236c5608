package unnamed;

import android.content.pm.PackageManager;

/** Flags for PackageManager.getApplicationInfo on API 33 and later. */
public final class PackageFlags {
    public static PackageManager.ApplicationInfoFlags metaDataFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }
}
