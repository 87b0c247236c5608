package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fenrizo.ads.gromore.GroMoreSdk;

/**
 * Two roles. Built with no arguments it is the SDK init config (appId, appName, settings, params).
 * Built by get it is the environment of a report: the application context, the AdConfig stored by
 * initGroMore, the package and version, the values an activation report names, and enabled, which
 * lets a report read device ids and fall back to cached identifiers.
 */
public final class SdkConfig {
    public String appId;
    public String appName;
    public Object settings;
    public java.util.Map params;

    public Context context;
    public AdConfig adConfig;
    public boolean enabled;
    public String packageName;
    public Integer versionCode;
    public String versionName;
    public String channel;
    public String productName;
    public String sdkType;

    public SdkConfig() {
    }

    /** Never null; values that cannot be read stay null. */
    public static SdkConfig get(Context context, boolean enabled) {
        SdkConfig config = new SdkConfig();
        config.enabled = enabled;
        Context appContext = context != null ? context.getApplicationContext() : null;
        config.context = appContext != null ? appContext : context;
        AdConfig adConfig = GroMoreSdk.state.getConfig();
        config.adConfig = adConfig;
        // Before (or without) a completed initGroMore, the values come from the ad layer's config.
        AdConfigHolder holder = AdManager.config;
        config.appId = MetaDataUtils.firstNonEmpty(adConfig != null ? adConfig.appId : null,
                holder != null ? holder.appId : null);
        config.appName = MetaDataUtils.firstNonEmpty(adConfig != null ? adConfig.appName : null,
                holder != null ? holder.appName : null);
        config.productName = config.appName;
        config.channel = MetaDataUtils.firstNonEmpty(adConfig != null ? adConfig.channel : null,
                holder != null ? holder.channel : null, MetaDataUtils.readMetaData(config.context, "MARKET_CHANNEL"),
                MetaDataUtils.readMetaData(config.context, "CHANNEL"));
        // GroMore is the mediation SDK of CSJ (Pangle).
        config.sdkType = "csj";
        if (config.context != null) {
            try {
                config.packageName = config.context.getPackageName();
                PackageInfo info = config.context.getPackageManager().getPackageInfo(config.packageName, 0);
                config.versionCode = info.versionCode;
                config.versionName = AppContext.trimOrNull(info.versionName);
            } catch (Throwable ignored) {
            }
        }
        return config;
    }
}
