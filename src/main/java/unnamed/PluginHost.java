package unnamed;

import android.content.res.Resources;
import android.os.Bundle;

/**
 * A plugin host gives its config bundle and package name, and takes the callback with a class
 * loader, resources and a bundle.
 */
public interface PluginHost {
    Bundle config();

    void onPluginListener(int i, ClassLoader classLoader, Resources resources, Bundle bundle);

    String packageName();
}
