package unnamed;

import android.os.Build;

/** The device the ad layer runs on, read once when AdManager is loaded. */
public final class AdEnvironment {
    public static final AdEnvironment instance = new AdEnvironment();

    public final int sdkInt = Build.VERSION.SDK_INT;
    public final String model = Build.MODEL;

    private AdEnvironment() {
    }
}
